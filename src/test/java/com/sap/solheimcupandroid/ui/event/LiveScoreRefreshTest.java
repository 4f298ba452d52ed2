package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import java.time.OffsetDateTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.LiveScoreArea;

/**
 * The refresh of the live score's home screen. The app fetches the live score at most once a
 * minute (in real time, per process), so this test waits that minute.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreRefreshTest {

    private static final String LIVE_SCORE = "GET /backend.example/scbackend/api/liveScore?";

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /** The state of Friday's fourball match 2, with its round opened. */
    private static String match2(ExpandableListView list) {
        if (!list.isGroupExpanded(1)) {
            CourseScreens.tap(list, 1);
        }
        return CourseScreens.text(list, 2, R.id.tv_oc_gamescore);
    }

    @Test
    public void refreshPicksUpAChangedScoreOnceAMinute() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_livescore);
        long firstFetch = System.currentTimeMillis();
        ExpandableListView list = (ExpandableListView) drawer.findViewById(R.id.elv_livescore_overview);
        TextView lastSync = (TextView) drawer.findViewById(R.id.tv_lastsync);
        Host.waitFor("the rounds", () -> list.getCount() == 3, 10000);
        assertEquals("1 UP", match2(list));

        // Europe wins hole 10 of match 2 (better balls 3 against 4); singles match 3 is halved over 18 holes
        LiveScoreArea scores = Host.backend().area(LiveScoreArea.class);
        scores.setHoleStrokes(2, 10, "3", "4", "4", "5");
        for (int hole = 1; hole <= 18; hole++) {
            scores.setHoleStrokes(3, hole, "4", "4");
        }
        Menu menu = Shadows.shadowOf(drawer).getOptionsMenu();

        // within the minute the refresh fetches nothing
        menu.performIdentifierAction(R.id.menu_refresh, 0);
        assertEquals("Last update 9/18/15 - 6:00", lastSync.getText().toString());
        Host.settle(500);
        assertEquals(1, Host.requests(LIVE_SCORE).size());
        assertEquals("1 UP", match2(list));

        // a minute after the first fetch it asks for what changed since the score shown
        Host.settle(firstFetch + 60500 - System.currentTimeMillis());
        menu.performIdentifierAction(R.id.menu_refresh, 0);
        assertEquals("Loading data…", lastSync.getText().toString());
        Host.waitFor("the refreshed score", () -> !lastSync.getText().toString().startsWith("Loading"), 10000);
        long shown = OffsetDateTime.parse("2015-09-18T18:00:00Z").toInstant().toEpochMilli();
        assertEquals(LIVE_SCORE + "lang=en&since=" + shown + "&dev=a", Host.requests(LIVE_SCORE).get(1));
        // the answer held the changed rounds only; the other is kept
        assertEquals(3, list.getCount());
        assertEquals("AS", match2(list));
        assertEquals("Friday Foursomes", CourseScreens.text(list, 3, R.id.tv_rp_round));
        assertEquals("1", CourseScreens.text(list, 3, R.id.tv_score1));
        // the halved match gives each team half a point
        assertEquals("0.5:0.5", CourseScreens.text(list, 0, R.id.tv_score1) + ":" + CourseScreens.text(list, 0, R.id.tv_score2));
        assertEquals("1.5", ((TextView) drawer.findViewById(R.id.tv_overall_score_eu)).getText().toString());
        assertEquals("0.5", ((TextView) drawer.findViewById(R.id.tv_overall_score_us)).getText().toString());
    }
}
