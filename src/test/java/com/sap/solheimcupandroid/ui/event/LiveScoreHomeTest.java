package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The live score's home screen (drawer item Live score) over the stand-in's scores. The live
 * score is fetched at most once a minute per process, so each class of these tests fetches once.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreHomeTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void theHomeScreenShowsTheRoundsAndTheTeamTotals() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_livescore);
        TextView eu = (TextView) drawer.findViewById(R.id.tv_overall_score_eu);
        Host.waitFor("the live score", () -> eu.getText().length() > 0, 10000);

        // the first fetch of the process asks for everything
        assertEquals(1, Host.requests("GET /backend.example/scbackend/api/liveScore?lang=en&since=1&").size());
        // match 1 won 3&2 by Europe; match 2 under way; the singles not started
        assertEquals("1", eu.getText().toString());
        assertEquals("0", ((TextView) drawer.findViewById(R.id.tv_overall_score_us)).getText().toString());
        assertEquals("Last update 9/18/15 - 6:00",
                ((TextView) drawer.findViewById(R.id.tv_lastsync)).getText().toString());

        ExpandableListView rounds = (ExpandableListView) drawer.findViewById(R.id.elv_livescore_overview);
        assertEquals(3, rounds.getCount());
        List<String> names = new ArrayList<String>();
        List<String> days = new ArrayList<String>();
        List<String> scores = new ArrayList<String>();
        List<Integer> playing = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            names.add(CourseScreens.text(rounds, i, R.id.tv_rp_round));
            days.add(CourseScreens.text(rounds, i, R.id.tv_rp_day));
            scores.add(CourseScreens.text(rounds, i, R.id.tv_score1) + ":" + CourseScreens.text(rounds, i, R.id.tv_score2));
            ImageView active = (ImageView) CourseScreens.row(rounds, i).findViewById(R.id.iv_rp_activegame);
            playing.add(active.getDrawable() == null ? 0
                    : Shadows.shadowOf(active.getDrawable()).getCreatedFromResId());
        }
        // the latest round first
        assertEquals(Arrays.asList("Sunday Singles", "Friday Fourballs", "Friday Foursomes"), names);
        assertEquals(Arrays.asList("Sunday", "Friday afternoon", "Friday morning"), days);
        assertEquals(Arrays.asList("0:0", "0:0", "1:0"), scores);
        // only the round under way is marked as playing
        assertEquals(Arrays.asList(0, R.drawable.playing, 0), playing);
    }
}
