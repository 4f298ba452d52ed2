/*
 * Robolectric check of the path from the live score's round list to a match's holes and on to one
 * player's scorecard. It expands Friday Foursomes, taps its match to start the round activity and
 * reads the hole groups of the expandable list by flat position. Tapping a player row then starts
 * the scorecard activity, whose WebView HTML is matched for the round line and the total and split
 * into per-hole cells by a regular expression. Each new activity is taken from what the tap
 * started before its views are read.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A match's holes and a player's scorecard, reached from the live score's home screen (one fetch
 * per class: see LiveScoreHomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreScorecardTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    private static int imageRes(View row, int id) {
        ImageView image = (ImageView) row.findViewById(id);
        // 0 stands for no drawable, so a row without a dot never matches a dot resource.
        return image.getDrawable() == null ? 0 : Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMatchShowsItsScorecardPerHole() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_livescore);
        ExpandableListView rounds = (ExpandableListView) drawer.findViewById(R.id.elv_livescore_overview);
        Host.waitFor("the rounds", () -> rounds.getCount() == 3, 10000);
        // Friday Foursomes, its match 1 (won 3&2 by Europe after 16 holes)
        CourseScreens.tap(rounds, 2);
        CourseScreens.tap(rounds, 3);
        // The tap starts the match's activity rather than changing this screen, so its views are
        // read from the started activity.
        Activity match = Host.startNext();
        assertTrue(match instanceof LiveScoreRoundActivity);
        assertEquals("Details Friday Foursomes", match.getTitle().toString());
        assertEquals("Match 1", ((TextView) match.findViewById(R.id.tv_rd_match_name)).getText().toString());
        assertEquals("Last update 9/18/15 - 10:55", ((TextView) match.findViewById(R.id.tv_lastsync)).getText().toString());

        // each hole played, the latest first, opened, with a headline and a row per player for each side
        ExpandableListView holes = (ExpandableListView) match.findViewById(R.id.lv_holes);
        // Sixteen holes were played, each expanded into 7 rows: a headline, then for each side a
        // side row followed by its two player rows.
        assertEquals(16 * 7, holes.getCount());
        List<String> rows = new ArrayList<String>();
        for (int hole : new int[] {16, 14, 10, 1}) {
            // Latest hole first, 7 rows per hole: hole 16 starts at 0, hole 14 at 14, hole 10 at
            // 42 and hole 1 at 105.
            int group = (16 - hole) * 7;
            View row = CourseScreens.row(holes, group);
            rows.add(CourseScreens.text(holes, group, R.id.tv_lsm_hole) + " | " + CourseScreens.text(holes, group, R.id.tv_lsm_score)
                    + " | " + (row.findViewById(R.id.iv_flag_eu).getVisibility() == View.VISIBLE ? "EU" : "")
                    + (row.findViewById(R.id.iv_flag_us).getVisibility() == View.VISIBLE ? "US" : "")
                    + " | " + CourseScreens.text(holes, group + 1, R.id.tv_ls_rm_score_game)
                    + (imageRes(CourseScreens.row(holes, group + 1), R.id.iv_ls_rm_dot_4some) == R.drawable.dot_blue ? " won" : "")
                    + " : " + CourseScreens.text(holes, group + 4, R.id.tv_ls_rm_score_game)
                    + (imageRes(CourseScreens.row(holes, group + 4), R.id.iv_ls_rm_dot_4some) == R.drawable.dot_red ? " won" : ""));
        }
        assertEquals(Arrays.asList(
                "Hole 16, Par 3 | 3&2 | EU | 4 : 4",
                "Hole 14, Par 4 | 3 UP | EU | 3 won : 4",
                "Hole 10, Par 4 | 1 UP | EU | C : 4 won",
                "Hole 1, Par 4 | AS |  | 5 : 5"), rows);
        List<String> players = new ArrayList<String>();
        // Children of the first group, hole 16: rows 2 and 3 are the Europe players, rows 5 and 6
        // the USA players, with the side rows at 1 and 4.
        for (int child : new int[] {2, 3, 5, 6}) {
            players.add(CourseScreens.text(holes, child, R.id.tv_ls_rm_player));
        }
        assertEquals(Arrays.asList("Europe Player 1", "Europe Player 2", "USA Player 1", "USA Player 2"), players);

        // a player's scorecard: her strokes on each hole of the match against par
        CourseScreens.tap(holes, 2);
        Activity scorecard = Host.startNext();
        assertTrue(scorecard instanceof LiveScoreScoreActivity);
        assertEquals("Europe Player 1", scorecard.getTitle().toString());
        String html = Shadows.shadowOf((WebView) scorecard.findViewById(R.id.wv_score)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<b>Round 1</b></td><td class=description>Friday morning"));
        // 70 strokes on a par 72 course, conceded and unplayed holes counted at par
        assertTrue(html, html.contains("<b>70</b></font> (-2)"));
        List<String> cells = new ArrayList<String>();
        // Captures each div's class and text; numeric text gets "/" plus the class with "Color"
        // removed, so a div of class birdyColor holding 3 becomes "3/birdy", while non-numeric
        // text such as "C" or "-" stays bare.
        Matcher cell = Pattern.compile("<div class=(\\w+)>([^<]*)</div>").matcher(html);
        while (cell.find()) {
            cells.add(cell.group(2) + (cell.group(2).matches("\\d+") ? "/" + cell.group(1).replace("Color", "") : ""));
        }
        // One cell per hole of the course: hole 10 shows C, and holes 17 and 18, never played
        // after the match ended on hole 16, show "-".
        assertEquals(Arrays.asList(
                "5/bogy", "3/birdy", "3/par", "5/par", "3/birdy", "4/par", "2/birdy", "4/par", "5/par",
                "C", "2/birdy", "4/par", "6/bogy", "3/birdy", "4/par", "4/bogy", "-", "-"), cells);
    }
}
