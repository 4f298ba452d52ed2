/*
 * Checks the drawer's fan barometer against the backend's VotingArea counts: a vote and its
 * percentage bars, a vote with no answer chosen, and paging between questions. fanBarometer()
 * opens the drawer item and waits until either the question text or the result text has content,
 * since either layout may be the one shown. bars() reads the progress values of the first count
 * bars in BARS order, and the tests compare them with the percentages the screen prints.
 */
package com.sap.solheimcupandroid.ui.quiz;

import static com.sap.solheimcupandroid.ui.quiz.Players.ANN;
import static com.sap.solheimcupandroid.ui.quiz.Players.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.VotingArea;

/**
 * The fan barometer of the drawer: the open question, the vote, and the results of the stand-in's
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
public class VotingsTest {

    /**
     * The four result bars, in the same order as the answers shown on screen.
     */
    private static final int[] BARS = {R.id.pb_v_result01, R.id.pb_v_result02, R.id.pb_v_result03, R.id.pb_v_result04};

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aUserVotesAndSeesTheResultBars() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = fanBarometer();
        // A fresh user sees the open question, its voting period and four answers.
        assertTrue(shown(drawer), shown(drawer).matches(
                "Which hole will see the most birdies\\?\\|Vote until .+ - .+\\|Hole 3\\|Hole 9\\|Hole 16\\|Hole 18\\|Vote"));

        // The second answer is Hole 9.
        drawer.findViewById(R.id.btn_answer_2).performClick();
        drawer.findViewById(R.id.btn_vote).performClick();
        Host.waitFor("the results", () -> drawer.findViewById(R.id.ll_v_result_layout).getVisibility() == View.VISIBLE, 5000);
        // Gives the bars time to settle after the result layout appears.
        Players.later(1500);
        // 3, 5, 8 and 4 votes before, and Ann's for Hole 9
        assertEquals(6, Host.backend().area(VotingArea.class).count(3, 32));
        // Out of 21 votes: 3 → 14 %, 6 → 29 %, 8 → 38 %, 4 → 19 %, rounded.
        assertTrue(shown(drawer), shown(drawer).matches("Which hole will see the most birdies\\?\\|Vote of .+"
                + "\\|Hole 3\\|14 %\\|Hole 9\\|29 %\\|Hole 16\\|38 %\\|Hole 18\\|19 %"));
        assertEquals("14 29 38 19", bars(drawer, 4));
    }

    @Test
    public void aVoteNeedsAnAnswerAndTheResultsPageThroughEveryQuestion() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = fanBarometer();
        // Voting with no answer selected.
        drawer.findViewById(R.id.btn_vote).performClick();
        // a vote goes out in an AsyncTask: wait until the tasks started so far have delivered
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker only runs after the
        // vote's task has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        Host.waitFor("the vote's task", done::get, 5000);
        Host.idle();
        // The vote layout stays visible, and the counts still total the original 20, so no vote
        // was recorded.
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_v_vote_layout).getVisibility());
        assertEquals(20, Host.backend().area(VotingArea.class).count(3, 31) + Host.backend().area(VotingArea.class).count(3, 32)
                + Host.backend().area(VotingArea.class).count(3, 33) + Host.backend().area(VotingArea.class).count(3, 34));

        drawer.findViewById(R.id.btn_answer_4).performClick();
        drawer.findViewById(R.id.btn_vote).performClick();
        // Answer 4 raises its count from 4 to 5.
        Host.waitFor("the results", () -> Host.backend().area(VotingArea.class).count(3, 34) == 5, 5000);
        // having voted, the screen opens on the results; older questions follow, and the ends stay put
        drawer = fanBarometer();
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_v_vote_layout).getVisibility());
        // 5 of 21 votes is 24 %.
        assertTrue(shown(drawer), shown(drawer).contains("Hole 18|24 %"));
        // Back does nothing on the newest question, so the screen stays on the same question.
        drawer.findViewById(R.id.iv_v_back).performClick();
        assertTrue(shown(drawer), shown(drawer).startsWith("Which hole will see the most birdies?"));
        drawer.findViewById(R.id.iv_v_forw).performClick();
        Players.later(1500);
        assertTrue(shown(drawer), shown(drawer).matches("Which session will be the most exciting\\?\\|Vote of .+"
                + "\\|Foursomes\\|20 %\\|Fourball\\|25 %\\|Singles\\|55 %"));
        // This question has only three answers, so the fourth bar is hidden.
        assertEquals(View.GONE, drawer.findViewById(BARS[3]).getVisibility());
        assertEquals("20 25 55", bars(drawer, 3));
        // The first press reaches the oldest question and the second stays there; back then
        // returns to the session question, which shows that there are exactly three questions.
        drawer.findViewById(R.id.iv_v_forw).performClick();
        drawer.findViewById(R.id.iv_v_forw).performClick();
        assertTrue(shown(drawer), shown(drawer).startsWith("Who will win the 2015 cup?|Vote of 9/17/15"));
        drawer.findViewById(R.id.iv_v_back).performClick();
        assertTrue(shown(drawer), shown(drawer).startsWith("Which session will be the most exciting?"));
    }

    private static DrawerActivity fanBarometer() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_fanbarometer);
        // Either text gaining content shows that the voting has loaded, whichever layout is
        // showing.
        Host.waitFor("the voting", () -> ((android.widget.TextView) drawer.findViewById(R.id.tv_question)).length()
                + ((android.widget.TextView) drawer.findViewById(R.id.tv_result)).length() > 0, 5000);
        return drawer;
    }

    private static String bars(DrawerActivity drawer, int count) {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The values are joined with single spaces, for example "14 29 38 19".
            bars.append(i > 0 ? " " : "").append(((ProgressBar) drawer.findViewById(BARS[i])).getProgress());
        }
        return bars.toString();
    }
}
