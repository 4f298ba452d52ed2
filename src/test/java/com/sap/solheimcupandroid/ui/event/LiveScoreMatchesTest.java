package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ExpandableListView;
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

/**
 * The matches of each round on the live score's home screen (one fetch per class: see
 * LiveScoreHomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreMatchesTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aRoundListsItsMatchesWithTheirStates() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_livescore);
        ExpandableListView list = (ExpandableListView) drawer.findViewById(R.id.elv_livescore_overview);
        Host.waitFor("the rounds", () -> list.getCount() == 3, 10000);

        // the user opens the rounds (the latest is on top), the last one first
        CourseScreens.tap(list, 2);
        CourseScreens.tap(list, 1);
        CourseScreens.tap(list, 0);
        assertEquals(3 + 5, list.getCount());

        List<String> rows = new ArrayList<String>();
        List<Integer> colours = new ArrayList<Integer>();
        // Sunday Singles: matches 3 to 5; Friday Fourballs: match 2; Friday Foursomes: match 1
        for (int position : new int[] {1, 2, 3, 5, 7}) {
            rows.add(CourseScreens.text(list, position, R.id.tv_oc_match)
                    + " | " + CourseScreens.text(list, position, R.id.tv_oc_gamescore)
                    + " | " + CourseScreens.text(list, position, R.id.tv_oc_player_eu)
                    + " | " + CourseScreens.text(list, position, R.id.tv_oc_player_us)
                    + " | " + CourseScreens.text(list, position, R.id.tv_game_description));
            int colour = ((TextView) CourseScreens.row(list, position).findViewById(R.id.tv_oc_gamescore))
                    .getCurrentTextColor();
            colours.add(colour == Color.BLUE || colour == Color.RED ? colour : 0);
        }
        // a match not started shows its tee time (UTC), one under way or decided its state
        assertEquals(Arrays.asList(
                "Match 3 | 9:00 | Europe Player 1 | USA Player 1 |   One player against one.",
                "Match 4 | 9:12 | Europe Player 2 | USA Player 2 | null",
                "Match 5 | 9:24 | Europe Player 3 | USA Player 3 | null",
                "Match 2 | 1 UP | Europe Player 2, Europe Player 3 | USA Player 1, USA Player 3 |  "
                        + " Each player plays her own ball; the better score of the team counts.",
                "Match 1 | 3&2 | Europe Player 1, Europe Player 2 | USA Player 1, USA Player 2 |  "
                        + " Two players per team play one ball, taking turns."), rows);
        // the leading side's colour: blue for Europe, red for the USA
        assertEquals(Arrays.asList(0, 0, 0, Color.RED, Color.BLUE), colours);
    }
}
