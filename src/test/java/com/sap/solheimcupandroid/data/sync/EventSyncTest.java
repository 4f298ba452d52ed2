/*
 * Runs the app's event sync against StubServer's data and checks what lands in the store. The
 * first sync comes from the app's own start request. Later syncs follow EventArea.change edits on
 * the server: a renamed session, deleted flags and image timestamps. Each test checks that a later
 * sync applies only those changes and leaves local edits and unchanged images alone.
 */
package com.sap.solheimcupandroid.data.sync;

import static com.sap.solheimcupandroid.Flows.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.EventArea;

/**
 * The event sync the app requests at its start, through its sync service, against the stand-in,
 * and what a later sync does with the server's changes: edits, deletions and images.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSyncTest {

    private final ContentResolver mResolver = Host.context().getContentResolver();
    /**
     * EventArea is the part of StubServer whose data change() edits between syncs.
     */
    private final EventArea mBackend = Host.backend().area(EventArea.class);

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * Expects the session row to exist, since the title is read right after moveToFirst.
     */
    private String sessionTitle(long sessionId) {
        Cursor cursor = mResolver.query(SolheimContract.Sessions.buildSessionUri(sessionId),
                Queries.Session.PROJECTION, null, null, null);
        cursor.moveToFirst();
        String title = cursor.getString(Queries.Session.INDEX_SESSION_TITLE);
        cursor.close();
        return title;
    }

    /**
     * requestManualSync records one request. Asserting that runRequestedSyncs ran exactly 1 proves
     * no other request was still waiting.
     */
    private static void syncAgain() {
        SyncUtils.requestManualSync();
        assertEquals(1, Host.runRequestedSyncs());
    }

    @Test
    public void theStartSyncFillsTheStoreAndALaterSyncBringsOnlyWhatChanged() {
        // The single sync is the one the app requested at its start. The counts below follow the
        // data StubServer was reset to before the application was created.
        assertEquals(1, Host.runRequestedSyncs());
        assertEquals(8, count(SolheimContract.Sessions.CONTENT_URI, null));
        assertEquals(2, count(SolheimContract.Teams.CONTENT_URI, null));
        assertEquals(6, count(SolheimContract.Players.CONTENT_URI, null));
        assertEquals(4, count(SolheimContract.Countries.CONTENT_URI, null));
        assertEquals(84, count(SolheimContract.PlayerFacts.CONTENT_URI, null));
        assertEquals("Opening Ceremony", sessionTitle(1));

        // the images came too
        Cursor portrait = mResolver.query(SolheimContract.Players.buildPlayerUri(1),
                new String[]{"player_portrait_image"}, null, null, null);
        assertTrue(portrait.moveToFirst());
        // A non-empty blob shows the sync fetched player 1's portrait along with the player row.
        assertTrue(portrait.getBlob(0).length > 0);
        portrait.close();

        // a local edit of session 1 shows whether the next sync sends it again
        ContentValues local = new ContentValues();
        local.put("session_title", "edited here");
        mResolver.update(SolheimContract.Sessions.buildSessionUri(1), local, null, null);
        mBackend.change("session", 2, "name", "Foursomes, changed");

        syncAgain();
        assertEquals("Foursomes, changed", sessionTitle(2));
        assertEquals("edited here", sessionTitle(1));
    }

    @Test
    public void anItemTheServerMarksDeletedLeavesTheStore() {
        Host.runRequestedSyncs();
        // The server's deleted flag of 1 makes the sync remove the row, so sessions go from 8 to 7
        // and players from 6 to 5.
        mBackend.change("session", 4, "deleted", 1);
        mBackend.change("player", 6, "deleted", 1);

        syncAgain();
        assertEquals(7, count(SolheimContract.Sessions.CONTENT_URI, null));
        assertEquals(0, count(SolheimContract.Sessions.buildSessionUri(4), null));
        assertEquals(5, count(SolheimContract.Players.CONTENT_URI, null));
        assertEquals(0, count(SolheimContract.Players.buildPlayerUri(6), null));
    }

    @Test
    public void onlyAChangedImageIsFetchedAgain() {
        Host.runRequestedSyncs();
        // The number of requests served so far, so the sub-list below holds only the second sync's
        // requests.
        int before = Host.backend().requests().size();
        mBackend.change("player", 2, "imageUpdatedAt", EventArea.now());
        // a changed player whose pictures did not change
        mBackend.change("player", 3, "firstName", "Spain");

        syncAgain();
        List<String> images = new ArrayList<String>();
        for (String request : Host.backend().requests().subList(before, Host.backend().requests().size())) {
            // Matches GET requests whose path ends in a numeric id followed by image, coverImage
            // or flag. Exactly one must remain: player 2's image, whose imageUpdatedAt changed.
            if (request.matches("GET .*/\\d+/(image|coverImage|flag)\\b.*")) {
                images.add(request);
            }
        }
        assertEquals(1, images.size());
        assertTrue(images.get(0), images.get(0).contains("/players/2/image?"));
        Cursor portrait = mResolver.query(SolheimContract.Players.buildPlayerUri(3),
                new String[]{"player_first_name", "player_portrait_image"}, null, null, null);
        assertTrue(portrait.moveToFirst());
        assertEquals("Spain", portrait.getString(0));
        // Player 3's new first name arrived, yet its stored portrait is still there although it
        // was not fetched again.
        assertTrue(portrait.getBlob(1).length > 0);
        portrait.close();
    }
}
