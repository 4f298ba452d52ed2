/*
 * Tests favourite sessions for a logged-in user. It covers marking and unmarking from the session
 * details menu, the copy kept in the backend's event area, and the reminder alarm set for a future
 * favourite along with the notification that alarm posts. It also checks that no toggle appears
 * when login was skipped. Each toggle first writes the local favourites table, and the backend
 * only changes once the requested syncs run; a manual sync afterwards must leave the local row as
 * it was. mEvents and mAlarms are taken when each test instance is built and are shared by its
 * helpers.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.backend.EventArea;

/**
 * Favourite sessions of a logged-in user, kept in the store and on the stand-in, and their
 * reminders. The user is Ann Lee (id 1) of the stand-in's users.json.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * The logged-in user's id, used both in the favourites URI and in the backend's favourites
     * lookup.
     */
    private static final long ANN = 1;

    private final EventArea mEvents = Host.backend().area(EventArea.class);
    private final AlarmManager mAlarms = (AlarmManager) Host.context().getSystemService(Context.ALARM_SERVICE);

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /** Session 3 ("Friday Fourballs") starts tomorrow; returns its start. */
    private long moveFridayFourballsToTomorrow() {
        // One day ahead (24 * 3600 * 1000 = 86400000 ms) keeps the start well past the reminder
        // lead time; the end is an hour after the start.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        mEvents.change("session", 3, "start", Instant.ofEpochMilli(start).toString());
        mEvents.change("session", 3, "end", Instant.ofEpochMilli(start + 3600000).toString());
        return start;
    }

    /**
     * Taps the agenda row showing the title and returns the details activity the tap starts.
     */
    private static Activity openSession(DrawerActivity drawer, String title) {
        EventScreens.tap(((StickyListHeadersListView) drawer.findViewById(R.id.list)).getWrappedList(), title);
        return Host.startNext();
    }

    /** Opens the menu again, as the user would, and waits until it offers the item. */
    private static void assertMenuOffers(Activity details, int item) {
        // The menu is only rebuilt on invalidate, so without this call the old item would stay;
        // the wait then covers the loads that decide which item is visible.
        details.invalidateOptionsMenu();
        Host.waitFor("the menu item " + details.getResources().getResourceEntryName(item), () -> {
            MenuItem shown = Shadows.shadowOf(details).getOptionsMenu().findItem(item);
            return shown != null && shown.isVisible();
        }, 10000);
    }

    private static boolean stored(long sessionId) {
        // A favourite is looked up by session and user. Only a count of exactly one counts as
        // stored, so zero rows and duplicates both give false.
        Cursor favourite = Host.context().getContentResolver().query(
                SolheimContract.SessionFavourites.buildSessionFavouriteUri(sessionId, ANN), null, null, null, null);
        boolean stored = favourite.getCount() == 1;
        favourite.close();
        return stored;
    }

    @Test
    public void aLoggedInUserMarksAndUnmarksAFavourite() {
        DrawerActivity drawer = Flows.logIn("ann.lee@example.org", "fairway1");
        // the profile seen before stays in its own screen while the favourite's syncs run
        Flows.openProfile(drawer).onBackPressed();
        Activity details = openSession(drawer, "Saturday Foursomes");
        assertMenuOffers(details, R.id.menu_add_favourite);

        // The click writes the local row at once, but the backend only sees the favourite after
        // runRequestedSyncs.
        Shadows.shadowOf(details).clickMenuItem(R.id.menu_add_favourite);
        assertTrue(stored(5));
        Host.runRequestedSyncs();
        assertEquals(Arrays.asList(5L), mEvents.favoriteSessions(ANN));
        // A manual sync then downloads favourites, and the row must survive it, which shows the
        // upload and the download agree.
        SyncUtils.requestManualSync();
        Host.runRequestedSyncs();
        assertTrue(stored(5));
        assertMenuOffers(details, R.id.menu_remove_favourite);

        // Unmarking mirrors marking: the local row is deleted first, the backend list is empty
        // after the sync, and no row comes back after the next manual sync.
        Shadows.shadowOf(details).clickMenuItem(R.id.menu_remove_favourite);
        assertFalse(stored(5));
        Host.runRequestedSyncs();
        assertEquals(Collections.emptyList(), mEvents.favoriteSessions(ANN));
        SyncUtils.requestManualSync();
        Host.runRequestedSyncs();
        assertFalse(stored(5));
        assertMenuOffers(details, R.id.menu_add_favourite);
    }

    @Test
    public void aFavouriteGetsAReminderWhoseNotificationOpensTheSession() throws Exception {
        long start = moveFridayFourballsToTomorrow();
        Activity details = openSession(Flows.logIn("ann.lee@example.org", "fairway1"), "Friday Fourballs");

        Shadows.shadowOf(details).clickMenuItem(R.id.menu_add_favourite);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(mAlarms).getNextScheduledAlarm();
        // The reminder is due 15 minutes (900000 ms) before the start, so a start at t ms gives a
        // trigger at t - 900000.
        assertEquals(start - 15 * 60 * 1000, alarm.getTriggerAtMs());

        // Firing the alarm's PendingIntent by hand does what the alarm would, and idle lets the
        // notification be posted.
        alarm.operation.send();
        Host.idle();
        NotificationManager notifications = (NotificationManager) Host.context().getSystemService(
                Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Friday Fourballs", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The notification's content intent must start the details of the same session.
        shown.get(0).contentIntent.send();
        Activity opened = Host.startNext();
        assertTrue(opened instanceof SessionDetailsActivity);
        assertEquals("Friday Fourballs", EventScreens.text(opened, R.id.tv_agenda_title));
    }

    @Test
    public void theServersFavouritesComeWithTheLoginAndOnlyUpcomingOnesRemind() {
        moveFridayFourballsToTomorrow();
        // Favourites are added on the backend before login: session 2 keeps its past time, while
        // session 3 was moved to tomorrow.
        mEvents.addFavoriteSession(ANN, 2);
        mEvents.addFavoriteSession(ANN, 3);
        Activity details = openSession(Flows.logIn("ann.lee@example.org", "fairway1"), "Friday Fourballs");
        assertTrue(stored(2));
        assertTrue(stored(3));
        // session 2 is over
        assertEquals(1, Shadows.shadowOf(mAlarms).getScheduledAlarms().size());

        // unmarked, the reminder goes
        assertMenuOffers(details, R.id.menu_remove_favourite);
        Shadows.shadowOf(details).clickMenuItem(R.id.menu_remove_favourite);
        // peekNextScheduledAlarm gives null once no alarm remains, so removing the favourite
        // cancels its alarm.
        assertNull(Shadows.shadowOf(mAlarms).peekNextScheduledAlarm());
    }

    @Test
    public void aUserWhoIsNotLoggedInHasNoFavouriteToggle() {
        // Storing LOGIN_SKIPPED makes the start activity lead to the drawer without a login;
        // commit writes it synchronously, before the start.
        SolheimConfig.getEditor(Host.context()).putBoolean(StartActivity.LOGIN_SKIPPED, true).commit();
        Host.start(StartActivity.class, StartActivity.newIntent(Host.context()));
        // The first sync fills the agenda before the drawer activity is taken.
        Host.runRequestedSyncs();
        Activity details = openSession((DrawerActivity) Host.startNext(), "Saturday Foursomes");

        // Waiting for the title ensures the details have loaded, so a missing item cannot be
        // blamed on a menu built too early.
        EventScreens.text(details, R.id.tv_agenda_title);
        details.invalidateOptionsMenu();
        Host.idle();
        Menu menu = Shadows.shadowOf(details).getOptionsMenu();
        // Neither the add item nor the remove item exists at all, rather than just being hidden:
        // findItem returns null for both.
        assertNull(menu.findItem(R.id.menu_add_favourite));
        assertNull(menu.findItem(R.id.menu_remove_favourite));
    }
}
