package com.sap.solheimcupandroid.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.EventArea;

/**
 * The event sync the app requests at its start, through its sync service, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSyncTest {

    private final ContentResolver mResolver = Host.context().getContentResolver();

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    private int count(Uri uri) {
        Cursor cursor = mResolver.query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private String sessionTitle(long sessionId) {
        Cursor cursor = mResolver.query(SolheimContract.Sessions.buildSessionUri(sessionId),
                Queries.Session.PROJECTION, null, null, null);
        cursor.moveToFirst();
        String title = cursor.getString(Queries.Session.INDEX_SESSION_TITLE);
        cursor.close();
        return title;
    }

    @Test
    public void theStartSyncFillsTheStoreAndALaterSyncBringsOnlyWhatChanged() {
        EventArea backend = Host.backend().area(EventArea.class);

        assertEquals(1, Host.runRequestedSyncs());
        assertEquals(8, count(SolheimContract.Sessions.CONTENT_URI));
        assertEquals(2, count(SolheimContract.Teams.CONTENT_URI));
        assertEquals(6, count(SolheimContract.Players.CONTENT_URI));
        assertEquals(4, count(SolheimContract.Countries.CONTENT_URI));
        assertEquals(84, count(SolheimContract.PlayerFacts.CONTENT_URI));
        assertEquals("Opening Ceremony", sessionTitle(1));

        // the images came too
        Cursor portrait = mResolver.query(SolheimContract.Players.buildPlayerUri(1),
                new String[]{"player_portrait_image"}, null, null, null);
        assertTrue(portrait.moveToFirst());
        assertTrue(portrait.getBlob(0).length > 0);
        portrait.close();

        // a local edit of session 1 shows whether the next sync sends it again
        ContentValues local = new ContentValues();
        local.put("session_title", "edited here");
        mResolver.update(SolheimContract.Sessions.buildSessionUri(1), local, null, null);
        backend.change("session", 2, "name", "Foursomes, changed");

        SyncUtils.requestManualSync();
        assertEquals(1, Host.runRequestedSyncs());
        assertEquals("Foursomes, changed", sessionTitle(2));
        assertEquals("edited here", sessionTitle(1));
    }
}
