/*
 * Drives the place-the-pin quiz end to end under Robolectric against the test backend. Each test
 * logs in through Flows and opens the drawer item, then builds the question and result activities
 * itself from the drawer's record of started intents. The helpers run in a fixed order: play()
 * waits for the entry button and builds the questions' screen, pin() and next() answer one
 * question at a time, result() hands the finished screen back and builds the result screen, and
 * back() returns a finished screen's result to the drawer. play() and result() only peek at the
 * started-activity record, so back() must pop that entry before it returns the result.
 */
package com.sap.solheimcupandroid.ui.quiz;

import static com.sap.solheimcupandroid.ui.quiz.Players.ANN;
import static com.sap.solheimcupandroid.ui.quiz.Players.call;
import static com.sap.solheimcupandroid.ui.quiz.Players.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.utils.ReplyToPTPStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import stubs.backend.PlaceThePinArea;
import stubs.backend.StubServer;

/**
 * Place the pin, from the drawer's "Support your team": the day's questions, the result screen
 * and its buttons, the training, the rules, and the login it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportYourTeamTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        Host.endOfRun();
    }

    @Test
    public void theDaysQuestionsAreAnsweredUploadedAndScored() throws Exception {
        // a supporter of Europe scored 40 points today already
        JsonObject dora = call("POST", "/users", null,
                "{\"email\":\"dora@example.org\",\"password\":\"eagle333\",\"firstName\":\"Dora\",\"lastName\":\"Kim\"}").getAsJsonObject();
        // The token sits inside a nested "token" object of the sign-up reply.
        String doraToken = dora.getAsJsonObject("token").get("token").getAsString();
        // Team 1 puts Dora's 40 points into the team total asserted later: Ann's 101 plus Dora's
        // 40 gives 141.
        call("POST", "/users/" + dora.getAsJsonObject("user").get("id").getAsLong() + "/favoriteTeam", doraToken, "{\"teamId\":1}");
        // The same objects give the question texts that pin() checks and the coordinates it pins
        // at.
        List<JsonObject> day = Host.backend().area(PlaceThePinArea.class).currentQuestions();
        call("POST", "/placeThePin/results", doraToken,
                "{\"replies\":[{\"questionId\":" + day.get(0).get("id").getAsLong() + ",\"receivedPoints\":40}]}");
        // the first question asks within 10 km: a pin on the spot still scores all its points
        day.get(0).addProperty("maxRadiusInKM", 10);

        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_support_your_team);
        // Ticking "skip" before confirming keeps the intro from coming back, which the dialog
        // count check further down relies on.
        AlertDialog intro = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) intro.findViewById(R.id.skip)).setChecked(true);
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "Play now" is the label while the day's questions are still open.
        Activity play = play(drawer, "Play now");

        // no pin refused, then a pin on the spot
        play.findViewById(R.id.btn_accept_location).performClick();
        // The hint is searched in the whole decor view and polled for up to 5 seconds.
        Players.await("the hint", () -> shown(play.getWindow().getDecorView())
                .contains("Place a pin on the map first (long press)."), 5000);
        // Without a pin the OK button stays hidden, and nothing is stored for upload.
        assertEquals(View.GONE, play.findViewById(R.id.btn_ptp_ok).getVisibility());
        assertTrue(ReplyToPTPStorage.from(Host.context()).getReplyToPTPs().replies.isEmpty());
        // Zero degrees north puts the pin exactly on the answer, so the distance is 0 km and the
        // full 100 points are given.
        pin(play, day.get(0), 0);
        assertEquals("You were 0 km away: 100 points.|Next", shown(play));
        next(play);
        // the quick one times out
        assertEquals(day.get(1).get("question").getAsString(), ((TextView) play.findViewById(R.id.tv_question)).getText().toString());
        Players.await("the end of the time", () -> shown(play).startsWith("Time is up!"), 15000);
        next(play);
        // a pin beyond the question's radius is worth a point
        pin(play, day.get(2), 30);
        assertTrue(shown(play), shown(play).matches("You were \\d+ km away: 1 points\\.\\|Show results"));
        next(play);

        // result() also checks that the stored replies were uploaded before the result screen
        // opened.
        Activity result = result(drawer, play);
        StringBuilder points = new StringBuilder();
        // Only Ann's rows are kept, in the order the backend lists them, which must follow the
        // day's question order.
        for (PlaceThePinArea.Score score : Host.backend().area(PlaceThePinArea.class).scores()) {
            points.append(score.userId == Players.ANN_ID ? score.questionId + ":" + score.points + " " : "");
        }
        assertEquals(day.get(0).get("id") + ":100 " + day.get(1).get("id") + ":0 " + day.get(2).get("id") + ":1 ", points.toString());
        // The next questions' date is expected in UTC, written in US English, one day after today.
        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US));
        // The round gives 100 + 0 + 1 = 101, which is also the day's total and the overall total;
        // the team's total adds Dora's 40.
        assertEquals("Good pins! Your team is happy.|This round|101 points|Your points for the current questions|101 points"
                + "|Your points in total|101 points|Your team's points|141 points|Next questions|" + tomorrow
                + "|Play the quiz|Fan barometer", shown(result));
        rules(result);

        // "Play the quiz" finishes the result screen, and its result sends the drawer to the quiz
        // overview.
        result.findViewById(R.id.btn_play_quiz_from_syt).performClick();
        back(drawer, result);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuizOverviewFragment);

        // the day's questions are done: the training counts nothing, and the intro stays away
        int dialogs = ShadowDialog.getShownDialogs().size();
        drawer.findViewById(R.id.drawer_support_your_team).performClick();
        Host.idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The label changes to "Training" once the day's questions are done.
        Activity training = play(drawer, "Training");
        // The training questions come from the same quiz.json data the backend serves.
        JsonArray questions = StubServer.data("quiz.json").getAsJsonObject().getAsJsonObject("placeThePin")
                .getAsJsonArray("trainingQuestions");
        pin(training, questions.get(0).getAsJsonObject(), 0);
        next(training);
        // 250 km of 500: the points fall with the distance's logarithm, from 100 at 25 km to 2 at 500 km
        pin(training, questions.get(1).getAsJsonObject(), 250 / 111.25);
        assertTrue(shown(training), shown(training).matches("You were 25\\d km away: 25 points\\.\\|Next"));
        next(training);
        pin(training, questions.get(2).getAsJsonObject(), 30);
        next(training);
        // The training round is 100 + 25 + 1 = 126, but the current-question and overall totals
        // stay at 101.
        Activity second = result(drawer, training);
        assertTrue(shown(second), shown(second).startsWith("Very good pins!|This round|126 points"
                + "|Your points for the current questions|101 points|Your points in total|101 points"));
        // The fan-barometer button leads the drawer to VotingsFragment.
        second.findViewById(R.id.btn_fb_from_syt).performClick();
        back(drawer, second);
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VotingsFragment);
    }

    @Test
    public void aQuestionLeftStopsItsTimerAndARoundLeftWhileItUploadsOpensNoResult() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_support_your_team);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Button button = drawer.findViewById(R.id.btn_play_ptp);
        Host.waitFor("the questions", button::isEnabled, 5000);
        button.performClick();
        // getNext (not peek) removes this start from the record, so the later play() finds the
        // next one.
        ActivityController<PlaceThePinQuestionActivity> left = Robolectric.buildActivity(PlaceThePinQuestionActivity.class,
                Shadows.shadowOf(drawer).getNextStartedActivityForResult().intent).setup();
        // Backing out of an open question and taking the activity through its whole teardown must
        // leave no timer behind, which nothingLeftToRun checks.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Players.nothingLeftToRun();

        List<JsonObject> day = Host.backend().area(PlaceThePinArea.class).currentQuestions();
        Activity play = play(drawer, "Play now");
        // Three exact pins answer the whole day, after which the questions' screen finishes
        // itself.
        for (int i = 0; i < 3; i++) {
            pin(play, day.get(i), 0);
            next(play);
        }
        assertTrue(play.isFinishing());
        // the result goes back as back() hands it, but the user leaves before the upload answers
        Shadows.shadowOf(drawer).getNextStartedActivityForResult();
        Shadows.shadowOf(drawer).receiveResult(play.getIntent(), Shadows.shadowOf(play).getResultCode(), null);
        // Switching to the quiz item leaves the entry screen before the upload has answered.
        drawer.findViewById(R.id.drawer_quiz).performClick();
        // The storage empties once the upload has gone through.
        Host.waitFor("the upload", () -> ReplyToPTPStorage.from(Host.context()).getReplyToPTPs().replies.isEmpty(), 5000);
        Players.later(500);
        // An empty record is fine; only a started result screen fails the test.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(drawer).peekNextStartedActivityForResult();
        assertTrue(started == null || !started.intent.getComponent().getClassName().equals(PlaceThePinResultActivity.class.getName()));
        // The replies must be posted exactly once, even though the screen was left.
        assertEquals(1, Host.requests("POST " + StubServer.BACKEND + "/placeThePin/results").size());
    }

    @Test
    public void theRulesDialogOpens() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_support_your_team);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rules(drawer);
    }

    @Test
    public void aLoggedOutUserGetsTheNotLoggedInDialog() {
        // No login has happened here, so the screen must show the not-logged-in dialog at once.
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_support_your_team);
        assertTrue(notLoggedIn(drawer).isShowing());
        Button play = drawer.findViewById(R.id.btn_play_ptp);
        assertEquals("Log in to play", play.getText().toString());
        // The play button leads to the login screen instead of the questions.
        play.performClick();
        assertTrue(Host.startNext() instanceof ConnectActivity);

        // The fan barometer hides both its vote layout and its result layout when logged out.
        drawer = Flows.openDrawerItem(R.id.drawer_fanbarometer);
        AlertDialog dialog = notLoggedIn(drawer);
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_v_vote_layout).getVisibility());
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_v_result_layout).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(Host.startNext() instanceof ConnectActivity);
        // Neither screen may contact the backend while logged out.
        assertEquals("[]", Host.requests("/placeThePin").toString());
        assertEquals("[]", Host.requests("/voting").toString());
    }

    private static AlertDialog notLoggedIn(DrawerActivity drawer) {
        // The dialog is found by its tag in the framework fragment manager, not in the support
        // one.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) drawer.getFragmentManager().findFragmentByTag("NOT_LOGGED_IN")).getDialog();
        assertEquals(Host.context().getString(R.string.not_logged_in), Shadows.shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** The rules from the menu the drawer puts in the action bar. */
    private static void rules(Activity screen) {
        MenuItem item = Shadows.shadowOf(screen).getOptionsMenu().findItem(R.id.menu_ptp_rules);
        assertEquals("Rules", item.getTitle().toString());
        // For FEATURE_OPTIONS_PANEL, Activity.onMenuItemSelected dispatches to
        // onOptionsItemSelected, as a tap in the action bar would.
        screen.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        AlertDialog rules = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("Rules", Shadows.shadowOf(rules).getTitle().toString());
        // The rules are HTML loaded into the dialog's WebView with loadDataWithBaseURL, and the
        // test reads back the data of the last such call.
        String html = Shadows.shadowOf((WebView) Shadows.shadowOf(rules).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("each question has a time limit"));
    }

    /** The entry screen's button, once the questions are there, and the questions' screen it opens. */
    private static Activity play(DrawerActivity drawer, String label) {
        Button play = drawer.findViewById(R.id.btn_play_ptp);
        // The button becomes enabled once the questions have loaded; the wait is capped at 5
        // seconds.
        Host.waitFor("the questions", play::isEnabled, 5000);
        assertEquals(label, play.getText().toString());
        play.performClick();
        // Peeking leaves the start in the record for back() to pop later.
        Activity questions = Robolectric.buildActivity(PlaceThePinQuestionActivity.class,
                Shadows.shadowOf(drawer).peekNextStartedActivityForResult().intent).setup().get();
        // Lets the new screen's queued work run before the test touches its views.
        Host.idle();
        return questions;
    }

    /** A pin the given degrees north of the answer, accepted. */
    private static void pin(Activity play, JsonObject question, double north) {
        // Checking the question text first makes sure each pin goes to the question the test
        // expects.
        assertEquals(question.get("question").getAsString(), ((TextView) play.findViewById(R.id.tv_question)).getText().toString());
        // The coordinates are stored as strings, latitude first.
        double latitude = Double.parseDouble(question.getAsJsonArray("coordinates").get(0).getAsString());
        double longitude = Double.parseDouble(question.getAsJsonArray("coordinates").get(1).getAsString());
        ((MapView) play.findViewById(R.id.mapview)).getMap().longClickMap(new LatLng(latitude + north, longitude));
        play.findViewById(R.id.btn_accept_location).performClick();
    }

    private static void next(Activity play) {
        play.findViewById(R.id.btn_ptp_ok).performClick();
        // Gives the next question, or the finish, time to run.
        Players.later(500);
    }

    /** The questions' screen hands its result to the entry screen, which uploads and opens the result screen. */
    private static Activity result(DrawerActivity drawer, Activity play) {
        back(drawer, play);
        // the record holds the screens the login started too: wait for the result screen
        Host.waitFor("the result", () -> Shadows.shadowOf(drawer).peekNextStartedActivityForResult() != null
                && Shadows.shadowOf(drawer).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                        .equals(PlaceThePinResultActivity.class.getName()), 5000);
        // An empty store shows that the upload finished before the result screen was started.
        assertTrue(ReplyToPTPStorage.from(Host.context()).getReplyToPTPs().replies.isEmpty());
        Activity result = Robolectric.buildActivity(PlaceThePinResultActivity.class,
                Shadows.shadowOf(drawer).peekNextStartedActivityForResult().intent).setup().get();
        Host.idle();
        return result;
    }

    /** The finished screen's result goes back to the entry screen, which started it. */
    private static void back(DrawerActivity drawer, Activity screen) {
        // The screen must have finished itself, so that it has a result to hand back.
        assertTrue(screen.isFinishing());
        // Pops the start entry that play() and result() only peeked at.
        Shadows.shadowOf(drawer).getNextStartedActivityForResult();
        Host.returnResult(drawer, screen);
    }
}
