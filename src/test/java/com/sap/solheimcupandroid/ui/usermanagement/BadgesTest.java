/*
 * Checks badges from three sides: the rows the login sync stores, the badges list drawn from them,
 * and the notifications a reward raises. Results are read through Robolectric shadows and
 * SolheimContract queries. Helpers turn the earned levels, a user's score and each visible badge
 * tile into plain values to compare. shareOnFacebook is the action that earns a reward, and score
 * lets a test wait until the reward is applied before it counts notifications.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.event.ShareSubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Badges and rewards: the sync of badges and achievements, the badges screen, the notification of
 * a reward.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void theLoginsSyncLoadsTheBadgesAndTheUsersAchievements() {
        Flows.logIn("ann.lee@example.org", "fairway1");
        // Ann's login stores four badges with ten levels between them, three of which are earned.
        assertEquals(4, Flows.count(SolheimContract.Badges.CONTENT_URI, null));
        assertEquals(10, Flows.count(SolheimContract.BadgeLevels.CONTENT_URI, null));
        // earnedLevels sorts by level id, so the list can be compared as a string.
        assertEquals("[11, 31, 41]", earnedLevels().toString());
        Cursor user = Host.context().getContentResolver().query(SolheimContract.Users.buildUserUri(1),
                new String[] {"user_score", "user_handicap"}, null, null, null);
        assertTrue(user.moveToFirst());
        assertEquals(120, user.getLong(0));
        // The handicap is stored as text, so it is read with getString and compared as "12.4".
        assertEquals("12.4", user.getString(1));
        user.close();
    }

    @Test
    public void theBadgesScreenShowsAchievedAndOpenBadgesWithTheirLevels() {
        Activity profile = Flows.openProfile(Flows.logIn("ann.lee@example.org", "fairway1"));
        // "3/10" is earned levels over all levels: the 3 and 10 counted in the sync test.
        assertEquals("3/10", ((TextView) profile.findViewById(R.id.tv_user_badges)).getText().toString());
        Flows.tap(profile, R.id.vg_badges);
        Activity badges = Host.startNext();
        assertTrue(badges instanceof BadgesActivity);

        List<String> tiles = tiles(badges);
        // There is one visible tile per badge level, so the 10 matches the stored level count.
        assertEquals(10, tiles.size());
        assertTrue(tiles.toString(), tiles.contains("Social fan - First share - 1/1 achieved"));
        assertTrue(tiles.toString(), tiles.contains("Social fan - 5 shares - 2/5 open"));
        assertTrue(tiles.toString(), tiles.contains("Quiz player - First round - 1/1 achieved"));
        assertTrue(tiles.toString(), tiles.contains("Collector - 3 badges - 2/3 open"));
    }

    @Test
    public void aRewardNotifiesEachNewBadgeOnceAndTheNotificationOpensTheBadgesScreen() throws Exception {
        DrawerActivity drawer = Flows.logIn("beth.miller@example.org", "birdie22");
        // the profile opens in its own screen, and back returns to the main screen
        Activity profile = Flows.openProfile(drawer);
        // Back from the profile finishes it and starts nothing, so the drawer is underneath again.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        assertNull(Host.startNext());
        shareOnFacebook(drawer, "Great first day!");
        NotificationManager notifications =
                (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Her first share earns two levels at once, one in Social fan and one in Collector, and
        // each raises its own notification.
        Host.waitFor("the notifications", () -> Shadows.shadowOf(notifications).size() == 2, 10000);
        List<String> texts = new ArrayList<String>();
        for (Notification notification : Shadows.shadowOf(notifications).getAllNotifications()) {
            assertEquals("You received a badge", Shadows.shadowOf(notification).getContentTitle().toString());
            texts.add(Shadows.shadowOf(notification).getContentText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Social fan (First share)"));
        assertTrue(texts.toString(), texts.contains("Collector (2 badges)"));

        // a second share reaches no new level: no notification
        shareOnFacebook(drawer, "And a second one");
        // Waiting until the score reaches 60 shows that the second share's reward was processed
        // before the count is checked to still be 2.
        Host.waitFor("the reward", () -> score(2) == 60, 10000);
        assertEquals(2, Shadows.shadowOf(notifications).size());

        // Sending the first notification's content intent opens BadgesActivity.
        Shadows.shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Activity badges = Host.startNext();
        assertTrue(badges instanceof BadgesActivity);
        assertTrue(tiles(badges).contains("Social fan - First share - 1/1 achieved"));
    }

    /** Shares a text on Facebook from the timeline's post action, signing in to Facebook first if needed. */
    private static void shareOnFacebook(DrawerActivity drawer, String text) {
        Flows.tap(drawer, R.id.drawer_timeline);
        Shadows.shadowOf(drawer).clickMenuItem(R.id.menu_post);
        Activity share = Host.startNext();
        assertTrue(share instanceof ShareSubActivity);
        Flows.fill(share, R.id.et_share_message, text);
        Flows.tap(share, R.id.btn_post_with_facebook);
        // peek leaves the started activity in place so Flows.signIn can still take it; when
        // nothing was started, the share goes ahead without a sign-in.
        if (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            Flows.signIn(share);
        }
        // The share screen finishes once the post is done.
        Host.waitFor("the share", share::isFinishing, 10000);
    }

    /** Ids of the earned badge levels. */
    private static List<Long> earnedLevels() {
        Cursor levels = Host.context().getContentResolver().query(SolheimContract.BadgeLevels.CONTENT_URI,
                new String[] {"badge_level_id"}, "badge_level_earned>0", null, "badge_level_id");
        List<Long> ids = new ArrayList<Long>();
        while (levels.moveToNext()) {
            ids.add(levels.getLong(0));
        }
        levels.close();
        return ids;
    }

    private static long score(long userId) {
        Cursor user = Host.context().getContentResolver().query(SolheimContract.Users.buildUserUri(userId),
                new String[] {"user_score"}, null, null, null);
        // Returns -1 when the user has no stored row, so a wait on the score keeps polling.
        long score = user.moveToFirst() ? user.getLong(0) : -1;
        user.close();
        return score;
    }

    /** Each tile of the badges list: "title description score achieved|open". */
    private static List<String> tiles(Activity badges) {
        // The list fills asynchronously, and this wait guards against reading an empty adapter.
        Host.waitFor("the badges", () -> ((ListView) badges.findViewById(android.R.id.list)).getCount() > 0, 10000);
        ListView list = (ListView) badges.findViewById(android.R.id.list);
        List<String> tiles = new ArrayList<String>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // Each row view is built fresh from the adapter and holds several tiles as its
            // children.
            ViewGroup cells = (ViewGroup) list.getAdapter().getView(row, null, list);
            for (int i = 0; i < cells.getChildCount(); i++) {
                View tile = cells.getChildAt(i);
                // Hidden tiles hold no badge level and are left out of the result.
                if (tile.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // The icon's filter is cast to PorterDuffColorFilter; color 0 means untinted,
                // which reads as achieved, and any other color reads as open.
                int filter = ((PorterDuffColorFilter) ((ImageView) tile.findViewById(R.id.iv_badge)).getColorFilter()).getColor();
                tiles.add(text(tile, R.id.tv_badge_title) + " " + text(tile, R.id.tv_badge_description) + " "
                        + text(tile, R.id.tv_badge_score) + (filter == 0 ? " achieved" : " open"));
            }
        }
        return tiles;
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }
}
