/*
 * Checks that the timeline lists the page's posts and the account's tweets together, newest first,
 * and that coming back to it adds new ones without repeats. syncAndOpenTheTimeline() builds the
 * drawer, runs the requested syncs, waits until the backend gets no more requests, opens the
 * timeline and waits for a finished first row. rows() reads each adapter item of the fragment in
 * R.id.container as "header: text". The second test drives the drawer's lifecycle by hand through
 * its ActivityController, so the timeline is resumed after a visit to the share screen.
 */
package com.sap.solheimcupandroid.ui.event;

import static com.sap.solheimcupandroid.Flows.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.TimelineArrayAdapter;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.SocialArea;

/**
 * The timeline: the Facebook page's posts and the Twitter account's tweets, loaded by the sync and
 * shown newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    /** What the stand-ins hold, newest first (a post without text is not shown). */
    private static final List<String> POSTS = Arrays.asList(
            "Solheim Cup: Celebrations on the 18th green. What a week in St. Leon-Rot!",
            "Solheim Cup News: And that's it! Thank you for a great week.",
            "Solheim Cup: Europe leads after day two. Watch the highlights. #SolheimCup2015",
            "Solheim Cup News: The afternoon fourballs start now #SolheimCup2015",
            "Solheim Cup: The pairings for the first morning are out.",
            "Solheim Cup News: Practice rounds underway, pictures by @solheim_news",
            "Solheim Cup News: Tickets for the weekend are still available: http://www.example.org/tickets #SolheimCup2015");

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aSyncLoadsThePostsAndTheTimelineShowsThemNewestFirst() {
        ActivityController<DrawerActivity> drawer = syncAndOpenTheTimeline();
        // Seven rows come from eight stored posts, four per network, the one without text being
        // left out.
        assertEquals(POSTS, rows(drawer.get()));
    }

    @Test
    public void backOnTheTimelineNewPostsComeFirstAndNoneIsShownTwice() {
        ActivityController<DrawerActivity> drawer = syncAndOpenTheTimeline();
        Host.settle(1100); // the page's posts are asked for since the last second seen
        // One new item per network is added after the first fetch; the Facebook one is expected
        // above the tweet in the rows.
        Host.backend().area(SocialArea.class).post("twitter", "solheim_news", "Trophy tour starts today");
        Host.backend().area(SocialArea.class).post("facebook", "112233445566778", "See you in 2017!");

        // the user looks at the share screen and comes back
        assertNotNull(Shadows.shadowOf(drawer.get()).getOptionsMenu().findItem(R.id.menu_post));
        Shadows.shadowOf(drawer.get()).clickMenuItem(R.id.menu_post);
        // The drawer is paused and stopped by hand, as happens when another activity covers it,
        // and later restarted, started and resumed so the timeline loads again on return.
        drawer.pause().stop();
        Activity share = Host.startNext();
        assertTrue(share instanceof ShareSubActivity);
        share.onBackPressed();
        drawer.restart().start().resume();

        // A post shown twice would push the count past POSTS plus 2, and the wait would then time
        // out after 20 seconds.
        Host.waitFor("the new posts", () -> rows(drawer.get()).size() == POSTS.size() + 2, 20000);
        List<String> expected = new ArrayList<String>(POSTS);
        expected.add(0, "Solheim Cup: See you in 2017!");
        expected.add(1, "Solheim Cup News: Trophy tour starts today");
        assertEquals(expected, rows(drawer.get()));
        // Each table now holds five posts, one more than after the first sync, so only the new
        // item of each network was stored.
        assertEquals(5, count(SolheimContract.FBPosts.CONTENT_URI, null));
        assertEquals(5, count(SolheimContract.TwitterPosts.CONTENT_URI, null));
    }

    /** The app's first sync, then the drawer's timeline item, until the posts are shown. */
    private static ActivityController<DrawerActivity> syncAndOpenTheTimeline() {
        ActivityController<DrawerActivity> drawer =
                Robolectric.buildActivity(DrawerActivity.class, DrawerActivity.newIntent(Host.context())).setup();
        // Runs the syncs that starting the drawer requested.
        Host.runRequestedSyncs();
        // the sync's posts are fetched in the background after it: the user comes a bit later
        int[] requests = {-1};
        long[] since = {0};
        Host.waitFor("the end of the sync's fetch", () -> {
            int now = Host.backend().requests().size();
            if (now != requests[0]) {
                requests[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 2000;
        }, 30000);

        drawer.get().findViewById(R.id.drawer_timeline).performClick();
        // The first row can be a placeholder whose loading flag is set, so the wait needs a
        // non-empty list whose first item is no longer loading.
        Host.waitFor("the timeline", () -> !rows(drawer.get()).isEmpty()
                && !((TimelineArrayAdapter.Timeline) adapter(drawer.get()).getItem(0)).loading, 20000);
        // After the first sync each network's table holds four posts.
        assertEquals(4, count(SolheimContract.FBPosts.CONTENT_URI, null));
        assertEquals(4, count(SolheimContract.TwitterPosts.CONTENT_URI, null));
        return drawer;
    }

    private static ListAdapter adapter(DrawerActivity drawer) {
        // The cast assumes the timeline fragment is the one shown in R.id.container.
        return ((TimelineFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.container)).getListAdapter();
    }

    /** The rows of the timeline as "header: text". */
    private static List<String> rows(DrawerActivity drawer) {
        // Reads the adapter rather than views, so rows outside the screen count too.
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = adapter(drawer);
        for (int i = 0; i < adapter.getCount(); i++) {
            TimelineArrayAdapter.Timeline row = (TimelineArrayAdapter.Timeline) adapter.getItem(i);
            rows.add(row.header + ": " + row.message);
        }
        return rows;
    }
}
