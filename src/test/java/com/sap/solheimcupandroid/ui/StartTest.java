/*
 * Covers two start-up paths under Robolectric. The first is a first launch of the connect screen,
 * which must trigger exactly one sync that fills eight sessions. The second is a switch of the
 * language to German, which must relocalize formats, schedule a reminder that was missing, and
 * request a full resync whose data comes back in German. The language test first moves session 3 a
 * day ahead through the backend's event area and syncs. It then stores a favourite for that
 * session directly through the content resolver, so no alarm exists before the change, and the
 * configuration change is what schedules it.
 */
package com.sap.solheimcupandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.sync.SyncAdapter;
import com.sap.solheimcupandroid.data.StubAuthenticatorService;
import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.LanguageUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import stubs.backend.EventArea;

/**
 * The program's start: the launcher, its routes, the first sync, and a change of language.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aNewUserStartsOnTheConnectScreenWithTheEventSynced() {
        // Launching alone must request the sync, and the count runRequestedSyncs returns must be
        // 1, so start-up requests no duplicate.
        Flows.launch(ConnectActivity.class);

        assertEquals(1, Host.runRequestedSyncs());
        Cursor sessions = Host.context().getContentResolver().query(SolheimContract.Sessions.CONTENT_URI,
                Queries.Agenda.PROJECTION, null, null, null);
        // Eight rows under the agenda projection is the whole event's session count after that one
        // sync; the cursor is closed after use.
        assertEquals(8, sessions.getCount());
        sessions.close();
    }

    @Test
    public void aNewLanguageReloadsTextsFormatsAndRemindersAndResyncsTheLocalizedData() throws Exception {
        Context context = Host.context();
        // a favourite session that lies ahead
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        // mDateFormatter is private, so reflection reads the instance the application itself uses.
        // The same instance is later asked for a German weekday, which shows the language change
        // reaches it in place.
        Field injected = SolheimApplication.class.getDeclaredField("mDateFormatter");
        injected.setAccessible(true);
        DateFormatter formatter = (DateFormatter) injected.get(SolheimApplication.get(context));
        // Session 3 becomes one hour long (3600000 ms) starting tomorrow, written in the ISO form
        // this formatter produces. It is synced so the store holds the future times before the
        // favourite is added.
        Host.backend().area(EventArea.class).change("session", 3, "start", formatter.MilliSecondsToIso(start));
        Host.backend().area(EventArea.class).change("session", 3, "end", formatter.MilliSecondsToIso(start + 3600000));
        Host.runRequestedSyncs();
        ContentValues favourite = new ContentValues();
        favourite.put("session_id", 3L);
        favourite.put("user_id", 5L);
        // Inserting straight into the favourites table schedules no alarm by itself, which the
        // assertion below checks.
        context.getContentResolver().insert(SolheimContract.SessionFavourites.CONTENT_URI, favourite);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty());

        // setQualifiers changes the resources' locale, but the application only reacts once
        // onConfigurationChanged gets a configuration copied from the updated resources.
        RuntimeEnvironment.setQualifiers("de");
        Configuration german = new Configuration(context.getResources().getConfiguration());
        RuntimeEnvironment.getApplication().onConfigurationChanged(german);

        assertEquals("de", LanguageUtils.getLanguageCode());
        assertEquals("Montag", formatter.getWeekday(1442232000000L)); // Monday, 14 Sep 2015, noon UTC
        assertFalse(Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty());
        // The requested sync's single int flag extra must hold both SYNC_RESET_TIMESTAMPS and
        // SYNC_ALL, combined with bitwise OR.
        assertEquals(SyncAdapter.SYNC_RESET_TIMESTAMPS | SyncAdapter.SYNC_ALL,
                ShadowContentResolver.getStatus(StubAuthenticatorService.GetAccount(),
                        SolheimContract.CONTENT_AUTHORITY).syncExtras.getInt(SyncAdapter.EXTRA_SYNC_FLAG));

        // Running that one requested sync refills the sessions, and session 1's title now comes
        // back in German.
        assertEquals(1, Host.runRequestedSyncs());
        Cursor session = context.getContentResolver().query(SolheimContract.Sessions.buildSessionUri(1),
                Queries.Session.PROJECTION, null, null, null);
        session.moveToFirst();
        assertEquals("Eröffnungsfeier", session.getString(Queries.Session.INDEX_SESSION_TITLE));
        session.close();
    }
}
