package com.sap.solheimcupandroid.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.sap.solheimcupandroid.Host;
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
 * What a later event sync does with the server's changes after the start sync: deletions and
 * images.
 */
@RunWith(RobolectricTestRunner.class)
public class EventChangesSyncTest {

    private final EventArea mBackend = Host.backend().area(EventArea.class);

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    private static int count(Uri uri) {
        Cursor cursor = Host.context().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static void syncAgain() {
        SyncUtils.requestManualSync();
        assertEquals(1, Host.runRequestedSyncs());
    }

    @Test
    public void anItemTheServerMarksDeletedLeavesTheStore() {
        Host.runRequestedSyncs();
        mBackend.change("session", 4, "deleted", 1);
        mBackend.change("player", 6, "deleted", 1);

        syncAgain();
        assertEquals(7, count(SolheimContract.Sessions.CONTENT_URI));
        assertEquals(0, count(SolheimContract.Sessions.buildSessionUri(4)));
        assertEquals(5, count(SolheimContract.Players.CONTENT_URI));
        assertEquals(0, count(SolheimContract.Players.buildPlayerUri(6)));
    }

    @Test
    public void onlyAChangedImageIsFetchedAgain() {
        Host.runRequestedSyncs();
        int before = Host.backend().requests().size();
        mBackend.change("player", 2, "imageUpdatedAt", EventArea.now());
        // a changed player whose pictures did not change
        mBackend.change("player", 3, "firstName", "Spain");

        syncAgain();
        List<String> images = new ArrayList<String>();
        for (String request : Host.backend().requests().subList(before, Host.backend().requests().size())) {
            if (request.matches("GET .*/\\d+/(image|coverImage|flag)\\b.*")) {
                images.add(request);
            }
        }
        assertEquals(1, images.size());
        assertTrue(images.get(0), images.get(0).contains("/players/2/image?"));
        Cursor portrait = Host.context().getContentResolver().query(SolheimContract.Players.buildPlayerUri(3),
                new String[]{"player_first_name", "player_portrait_image"}, null, null, null);
        assertTrue(portrait.moveToFirst());
        assertEquals("Spain", portrait.getString(0));
        assertTrue(portrait.getBlob(1).length > 0);
        portrait.close();
    }
}
