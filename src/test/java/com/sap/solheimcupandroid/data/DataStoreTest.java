/*
 * Checks that rows put into the app's content provider come back out through the contract's URIs,
 * joined and projected the way the screens read them. Each test writes rows with the insert helper
 * and reads them back with Queries' projections and column indexes. The first test follows the
 * joins: a session by id, a speaker's sessions, a team's players with their country, and a player
 * with the team. The second test checks a LIKE selection and an update and a delete that each
 * touch one row.
 */
package com.sap.solheimcupandroid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sap.solheimcupandroid.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local store as the app reaches it: the provider the manifest registers, at the contract's
 * URIs, read with Queries' projections.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    /**
     * The resolver reaches the provider that Robolectric registers from the manifest for the
     * contract's authority.
     */
    private final ContentResolver mResolver = Host.context().getContentResolver();

    /**
     * Host.endOfRun clears the image loader, the crouton queue and the sync service's static
     * adapter, so the next test's application starts them fresh.
     */
    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * Takes arguments in pairs of column name and value. Long values are stored as longs, and
     * every other value is cast to String, so an Integer throws ClassCastException. Returns the
     * URI the provider answers for the new row.
     */
    private Uri insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            if (value instanceof Long) {
                values.put((String) columnsAndValues[i], (Long) value);
            } else {
                values.put((String) columnsAndValues[i], (String) value);
            }
        }
        return mResolver.insert(uri, values);
    }

    @Test
    public void eventDataGoesInAndComesBackThroughTheJoins() {
        insert(SolheimContract.Sessions.CONTENT_URI, "session_id", 7L, "session_title", "Opening ceremony",
                "session_start_date", 1000L, "session_end_date", 2000L);
        insert(SolheimContract.Teams.CONTENT_URI, "team_id", 1L, "team_name", "Europe");
        insert(SolheimContract.Countries.CONTENT_URI, "country_id", 3L, "country_name", "Sweden", "country_iso", "SE");
        // Player 12 is in team 2, which has no row, and has no country, so the team 1 join further
        // down must leave it out.
        Uri player = insert(SolheimContract.Players.CONTENT_URI, "player_id", 11L, "team_id", 1L, "country_id", 3L,
                "player_first_name", "Anna", "player_last_name", "Berg");
        insert(SolheimContract.Players.CONTENT_URI, "player_id", 12L, "team_id", 2L,
                "player_first_name", "Jo", "player_last_name", "Smith");
        // The provider's answer is built from the player_id that was given, so it equals
        // buildPlayerUri(11).
        assertEquals(SolheimContract.Players.buildPlayerUri(11), player);

        Cursor session = mResolver.query(SolheimContract.Sessions.buildSessionUri(7), Queries.Session.PROJECTION,
                null, null, null);
        assertTrue(session.moveToFirst());
        assertEquals("Opening ceremony", session.getString(Queries.Session.INDEX_SESSION_TITLE));
        assertEquals(2000L, session.getLong(Queries.Session.INDEX_SESSION_END_DATE));
        session.close();

        // a speaker's sessions, through the pairs of session and speaker
        insert(SolheimContract.Speakers.CONTENT_URI, "speaker_id", 5L, "speaker_first_name", "Liv");
        // Session 7 reaches speaker 5 only through this pair row, since the speakers URI reads
        // sessions through the pairs table.
        insert(SolheimContract.SessionSpeakers.CONTENT_URI, "session_id", 7L, "speaker_id", 5L);
        Cursor sessions = mResolver.query(SolheimContract.Speakers.buildSessionsUri(5), Queries.Session.PROJECTION,
                null, null, null);
        assertTrue(sessions.moveToFirst());
        assertEquals("Opening ceremony", sessions.getString(Queries.Session.INDEX_SESSION_TITLE));
        sessions.close();

        // a team's players with their country, by the join the teams screen uses
        Cursor players = mResolver.query(SolheimContract.Teams.buildPlayersUriWithCountry(1),
                Queries.PlayerWithFlag.PROJECTION, null, null, null);
        // Only player 11 belongs to team 1, so the count is exactly 1.
        assertEquals(1, players.getCount());
        assertTrue(players.moveToFirst());
        // INDEX_NAME holds the first and last name joined by a space, "Anna" and "Berg" giving
        // "Anna Berg".
        assertEquals("Anna Berg", players.getString(Queries.PlayerWithFlag.INDEX_NAME));
        assertEquals("Sweden", players.getString(Queries.PlayerWithFlag.INDEX_COUNTRY_NAME));
        assertEquals("SE", players.getString(Queries.PlayerWithFlag.INDEX_COUNTRY_ISO));
        players.close();

        // a player with the team's name
        Cursor withTeam = mResolver.query(SolheimContract.Players.buildPlayerWithTeamUri(11),
                Queries.Player.PROJECTION, null, null, null);
        assertTrue(withTeam.moveToFirst());
        // Team name and id come from the teams join on the player's team_id of 1.
        assertEquals("Europe", withTeam.getString(Queries.Player.INDEX_TEAM_NAME));
        assertEquals(1L, withTeam.getLong(Queries.Player.INDEX_TEAM_ID));
        withTeam.close();
    }

    @Test
    public void aSelectionNarrowsThePathAndUpdatesAndDeletesReachOneRow() {
        insert(SolheimContract.Sessions.CONTENT_URI, "session_id", 1L, "session_title", "A");
        insert(SolheimContract.Sessions.CONTENT_URI, "session_id", 2L, "session_title", "B2");

        // "B%" matches "B2" but not "A", so one row comes back even though the query runs on the
        // whole sessions path.
        Cursor all = mResolver.query(SolheimContract.Sessions.CONTENT_URI, Queries.Agenda.PROJECTION,
                "session_title LIKE ?", new String[]{"B%"}, null);
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals("B2", all.getString(Queries.Agenda.INDEX_SESSION_TITLE));
        all.close();

        ContentValues title = new ContentValues();
        title.put("session_title", "A2");
        // Both the update and the delete go through the item URI, so each returns a count of 1.
        // Session 1 becomes "A2" and session 2 is gone.
        assertEquals(1, mResolver.update(SolheimContract.Sessions.buildSessionUri(1), title, null, null));
        assertEquals(1, mResolver.delete(SolheimContract.Sessions.buildSessionUri(2), null, null));

        Cursor left = mResolver.query(SolheimContract.Sessions.CONTENT_URI, Queries.Agenda.PROJECTION, null, null, null);
        assertTrue(left.moveToFirst());
        assertEquals("A2", left.getString(Queries.Agenda.INDEX_SESSION_TITLE));
        // No second row shows that the delete removed session 2.
        assertFalse(left.moveToNext());
        left.close();
    }
}
