/*
 * Robolectric tests of the quiz duel: the app's user logs in through Flows.logIn, while the
 * opponent, and at times the user's other client, act straight on the backend's HTTP API through
 * Players.call with their own tokens. Tests also read and change the backend's quiz state directly
 * through its QuizArea: rounds, their categories and question JSON. The app loads data in
 * background syncs and loaders. So every check polls with Host.waitFor, and requested syncs are
 * run on purpose with Host.runRequestedSyncs. A sync the app asks for is found by comparing the
 * content resolver's sync request count before and after an action (syncRequests, awaitSync). The
 * helpers fall into screen steps (open, tap a row by its text, read round marks), backend steps
 * (accept, reply) and host steps.
 */
package com.sap.solheimcupandroid.ui.quiz;

import static com.sap.solheimcupandroid.ui.quiz.Players.ANN;
import static com.sap.solheimcupandroid.ui.quiz.Players.ANN_ID;
import static com.sap.solheimcupandroid.ui.quiz.Players.BETH;
import static com.sap.solheimcupandroid.ui.quiz.Players.call;
import static com.sap.solheimcupandroid.ui.quiz.Players.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.QuizCategoryAdapter;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.StubAuthenticatorService;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.utils.ReplyToRoundStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.backend.QuizArea;
import stubs.backend.StubServer;

/**
 * The quiz duel from the drawer's "Quiz duel": challenges, answers to them, a round played, giving
 * up, the overview and the detail. Beth plays on the stand-in through her own client.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizDuelTest {

    /** How a client answers a question: right (a pin on the spot), wrong (a pin 2 degrees off), not in time. */
    private static final int RIGHT = 0, WRONG = 1, NONE = 2;
    /**
     * Compared with the "type" field of a question's JSON; answerRightly also uses them as indexes
     * into a three-slot counter, which is why they must stay below 3.
     */
    private static final int CHOICE = 1, PLACE = 2;

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aPlayerFoundBySearchAndARandomSupporterOfATeamAreChallenged() throws Exception {
        // Logged in first, so the overview's first sync runs for this user.
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = overview();
        // Page 1 of the challenge screen is the player search; typing "beth" below filters its
        // list.
        Activity create = newChallenge(drawer, 1);
        ((EditText) create.findViewById(R.id.et_search_input)).setText("beth");
        tap(create.findViewById(R.id.list), "Beth Miller");
        // The create screen finishes once the backend has taken the challenge, so isFinishing
        // marks it as sent.
        Host.waitFor("the challenge", create::isFinishing, 5000);
        String beth = Players.token(BETH);
        JsonObject received = call("GET", "/quizIntents", beth, null).getAsJsonArray().get(0).getAsJsonObject();
        // The opponent's first intent must come from the user (ANN_ID) and carry status 10.
        assertEquals(ANN_ID + " 10", received.getAsJsonObject("player").get("id") + " " + received.get("status"));

        create = newChallenge(drawer, 0);
        assertEquals("A supporter of Team USA", ((TextView) create.findViewById(R.id.btn_team_usa)).getText().toString());
        create.findViewById(R.id.btn_team_usa).performClick();
        Host.waitFor("the challenge", create::isFinishing, 5000);
        // The team challenge was made from the screen only; running the requested sync lets the
        // overview list both new intents.
        Host.runRequestedSyncs();
        shows(drawer, "Beth Miller|waiting for an answer|OPEN");
        shows(drawer, "US|waiting for an answer|OPEN");

        // Beth, a supporter of Team USA, looks for anybody, is matched with Ann and starts the quiz
        long quizId = call("POST", "/quizIntents", beth, "{}").getAsJsonObject().getAsJsonObject("quiz").get("id").getAsLong();
        // Starts the quiz matched for the opponent, in English questions.
        call("PUT", "/quizzes/" + quizId + "?lang=en", beth, null);
        refresh(drawer);
        // The team challenge's row is expected to go once the backend has paired it with the
        // opponent's open request.
        Host.waitFor("no US|", () -> !shown(drawer).contains("US|"), 5000);
        shows(drawer, "Beth Miller|0:0|WAITING");
    }

    @Test
    public void aChallengeIsDeclinedAndTheNextAccepted() throws Exception {
        Flows.logIn(ANN, "fairway1");
        String beth = Players.token(BETH);
        call("POST", "/quizIntents/challengeUser/" + ANN_ID, beth, null);
        DrawerActivity drawer = overview();
        shows(drawer, "Beth Miller|challenges you|NEW");
        answerChallenge(drawer, DialogInterface.BUTTON_NEGATIVE);
        // After the decline, the opponent's first intent reports status 30.
        assertEquals(30, call("GET", "/quizIntents", beth, null).getAsJsonArray().get(0).getAsJsonObject().get("status").getAsInt());
        Host.waitFor("no challenges you", () -> !shown(drawer).contains("challenges you"), 5000);

        call("POST", "/quizIntents/challengeUser/" + ANN_ID, beth, null);
        refresh(drawer);
        answerChallenge(drawer, DialogInterface.BUTTON_POSITIVE);
        // the one who accepts leads: her sync started the quiz, and she chooses first
        JsonObject quiz = call("GET", "/quizzes", beth, null).getAsJsonArray().get(0).getAsJsonObject();
        // The quiz reports status 20 with the user (ANN_ID) as next player, so it was started by
        // the user's sync.
        assertEquals("20 " + ANN_ID, quiz.get("status") + " " + quiz.get("nextPlayerId"));
        shows(drawer, "Beth Miller|0:0|YOUR TURN");
    }

    @Test
    public void aRoundIsPlayedUploadedOnceAndItsResultShown() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = acceptedChallenge();
        // The quiz is read from the backend's own state rather than through the app, so its rounds
        // and questions can be matched.
        QuizArea.Quiz quiz = Host.backend().area(QuizArea.class).quizzesOf(ANN_ID).get(0);
        QuizArea.Round round = quiz.rounds.get(0);
        // The loop keeps overwriting, so the last category in the round's list that has both
        // choice and place questions is chosen.
        long category = 0;
        for (long id : round.categoryIds) {
            category = count(round, id, CHOICE) > 0 && count(round, id, PLACE) > 0 ? id : category;
        }
        Activity detail = open(drawer);
        // A one-element array lets play hand back the chosen category's shown name.
        String[] name = {null};
        ActivityController<QuizQuestionActivity> play = play(detail, category, name);
        answerRightly(play.get(), round, category);
        assertTrue(play.get().isFinishing());
        // Counted before the activity is destroyed, so the sync request its teardown or upload
        // makes is seen as new.
        int syncs = syncRequests();
        // Drives the question activity through the rest of its lifecycle, as leaving the screen
        // would.
        play.pause().stop().destroy();

        // stored at once; a tap on the round meanwhile only asks for the upload
        assertTrue(ReplyToRoundStorage.from(Host.context()).contains(round.id));
        // A null intent means the tap opened no screen while the stored replies waited for upload.
        assertNull(tapRound(detail));
        awaitSync(syncs);
        // After the sync, the backend holds the category the user picked.
        assertEquals(category, round.chosenCategoryId);
        for (QuizArea.Occurrence occurrence : questions(round, category)) {
            // A choice reply must carry the correct answer's id; a place reply must lie under 0.01
            // from the spot, as the pin was set on it.
            assertTrue(occurrence.replyA.answerId != null ? occurrence.replyA.answerId
                    == occurrence.question.get("correctAnswerId").getAsLong() : occurrence.replyA.distance < 0.01);
        }
        // The stored replies are dropped once the upload is done.
        assertFalse(ReplyToRoundStorage.from(Host.context()).contains(round.id));
        refresh(detail);
        // Counted over the tap, the sync and the refresh, so a second upload of the same round
        // would make this 2.
        assertEquals(1, Host.requests("POST " + StubServer.BACKEND + "/quizzes/" + quiz.id + "/round/" + round.id + "?").size());

        // The opponent answers all three wrongly, giving 3:0 for the user and the marks "+++ ---".
        reply(Players.token(BETH), quiz, 0, category, WRONG, WRONG, WRONG);
        refresh(detail);
        // The round's row shows the category name that play captured from the chooser.
        shows(detail, "3:0|Ann\nLee|Beth\nMiller|Round 1|" + name[0] + "|");
        assertEquals("+++ ---", marks(detail, 0));
        refresh(drawer);
        shows(drawer, "Beth Miller|3:0|WAITING");
    }

    @Test
    public void aChoiceOfThreeAnswersIsTakenAndAQuestionLeftStopsItsTimer() throws Exception {
        // Both players' tokens come from direct logins; the app's user logs in later, after the
        // questions have been changed.
        String ann = Players.token(ANN);
        long quizId = accept(ann, Players.token(BETH));
        // The user's other client starts the quiz, so the round's categories exist for changing.
        call("PUT", "/quizzes/" + quizId + "?lang=en", ann, null);
        QuizArea.Round round = Host.backend().area(QuizArea.class).quiz(quizId).rounds.get(0);
        long choices = most(round, CHOICE);
        // the category's questions offer three answers, the right one among them
        for (QuizArea.Occurrence occurrence : questions(round, choices)) {
            if (occurrence.question.get("type").getAsInt() == CHOICE) {
                JsonArray answers = occurrence.question.getAsJsonArray("answers");
                // Removes index 1 if the first answer is the correct one, otherwise index 0, so
                // one wrong answer goes and the correct one stays; this edits the backend's
                // question JSON in place.
                answers.remove(answers.get(0).getAsJsonObject().get("id").equals(occurrence.question.get("correctAnswerId")) ? 1 : 0);
            }
        }
        Flows.logIn(ANN, "fairway1");
        ActivityController<QuizQuestionActivity> play = play(open(overview()), choices, new String[1]);
        // The question text loads in the background; waiting for a non-empty text means the first
        // question is shown.
        Host.waitFor("a question", () -> ((TextView) play.get().findViewById(R.id.tv_question)).length() > 0, 5000);
        String first = ((TextView) play.get().findViewById(R.id.tv_question)).getText().toString();
        Button answer = play.get().findViewById(R.id.btn_answer_1);
        answer.performClick();
        // A tapped answer button is disabled at once, so a second tap cannot count.
        assertFalse(answer.isEnabled());
        // Moves the main looper's clock on, so the screen's own timer can move to the next
        // question.
        Players.later(2000);
        Host.waitFor("the next question", () -> !((TextView) play.get().findViewById(R.id.tv_question)).getText().toString().equals(first), 5000);

        // left before it is answered, the question's timer stops with it
        play.get().onBackPressed();
        // The activity is destroyed after leaving mid-question, so any timer it left would still
        // be queued.
        play.pause().stop().destroy();
        // Fails if the main looper still holds a scheduled task after two more seconds.
        Players.nothingLeftToRun();
    }

    @Test
    public void aQuizIsGivenUp() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = acceptedChallenge();
        Activity detail = open(drawer);
        ListView rounds = detail.findViewById(android.R.id.list);
        tap(rounds, "Give up");
        // Counted before the confirm button is clicked, so the sync that giving up asks for is the
        // one awaited.
        int syncs = syncRequests();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSync(syncs);
        QuizArea.Quiz quiz = Host.backend().area(QuizArea.class).quizzesOf(ANN_ID).get(0);
        // The backend quiz reports status 40 with the opponent as winner.
        assertEquals("40 " + Players.BETH_ID, quiz.status + " " + quiz.winnerId);
        Host.waitFor("no Give up", () -> !shown(detail).contains("Give up"), 5000);
        refresh(drawer);
        shows(drawer, "Beth Miller|0:0|LOST");
    }

    @Test
    public void theOverviewListsChallengesRunningAndFinishedQuizzesAfterASync() throws Exception {
        // what Ann did on another device, and what the others did
        String ann = Players.token(ANN);
        String beth = Players.token(BETH);
        // Two quizzes led by the user: one stays unstarted for the app's sync to start, the other
        // is started and then given up by the opponent.
        long running = accept(ann, beth);
        long finished = accept(ann, beth);
        call("PUT", "/quizzes/" + finished + "?lang=en", ann, null);
        // The opponent's DELETE gives the quiz up, so the user's row for it should read WON.
        call("DELETE", "/quizzes/" + finished, beth, null);
        call("POST", "/quizIntents/challengeUser/" + ANN_ID, beth, null);
        // The user's own challenge to a third player, which the overview shows as waiting for an
        // answer.
        call("POST", "/quizIntents/challengeUser/" + Players.CARLA_ID, ann, null);

        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = overview();
        // One row for each kind: an open challenge, a received challenge, a running quiz and a
        // finished quiz.
        for (String row : new String[]{"Carla Schmidt|waiting for an answer|OPEN", "Beth Miller|challenges you|NEW",
                "Beth Miller|0:0|YOUR TURN", "Beth Miller|0:0|WON"}) {
            shows(drawer, row);
        }
        // the sync started the quiz Ann leads
        assertEquals(20, Host.backend().area(QuizArea.class).quiz(running).status);
    }

    @Test
    public void aLoggedOutUserIsAskedToLogIn() {
        // No login in this test.
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_quiz);
        // The create button stays hidden while no user is logged in.
        assertEquals(View.GONE, drawer.findViewById(R.id.btn_create_quiz_intent).getVisibility());
        Host.runRequestedSyncs();
        // An empty list means the sync sent no request whose path holds "/quiz".
        assertEquals("[]", Host.requests("/quiz").toString());
        // The prompt is a dialog fragment found by its "NOT_LOGGED_IN" tag.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) drawer.getFragmentManager().findFragmentByTag("NOT_LOGGED_IN")).getDialog();
        assertEquals("Log in", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Its positive button leads to the login screen.
        assertTrue(Host.startNext() instanceof ConnectActivity);
    }

    @Test
    public void rightAnswersAndTheNearerPinScore() throws Exception {
        String ann = Players.token(ANN);
        String beth = Players.token(BETH);
        long quizId = accept(ann, beth);
        call("PUT", "/quizzes/" + quizId + "?lang=en", ann, null);
        QuizArea.Quiz quiz = Host.backend().area(QuizArea.class).quiz(quizId);
        // Ann chooses a category of round 1 that asks for places only, Beth one of round 2 with choices only
        long places = most(quiz.rounds.get(0), PLACE);
        long choices = most(quiz.rounds.get(1), CHOICE);
        // "3 3" confirms each chosen category asks only the one type: three place questions and
        // three choice questions.
        assertEquals("3 3", count(quiz.rounds.get(0), places, PLACE) + " " + count(quiz.rounds.get(1), choices, CHOICE));
        // Worked example for round 1 (places): user RIGHT, RIGHT, NONE against the opponent's
        // WRONG, RIGHT, WRONG gives "++- -++"; the nearer pin scores, equal distances both score,
        // and any pin beats none.
        reply(ann, quiz, 0, places, RIGHT, RIGHT, NONE);
        reply(beth, quiz, 0, places, WRONG, RIGHT, WRONG);
        // Round 2 (choices) is answered by the opponent first: WRONG, RIGHT, NONE gives "-+-"
        // against the user's "++-". Totals are 2+2=4 for the user and 2+1=3 for the opponent,
        // hence "4:3".
        reply(beth, quiz, 1, choices, WRONG, RIGHT, NONE);
        reply(ann, quiz, 1, choices, RIGHT, RIGHT, WRONG);

        Flows.logIn(ANN, "fairway1");
        Activity detail = open(overview());
        shows(detail, "4:3|Ann");
        // the nearer pin scores, both at the same distance, and any pin against none
        assertEquals("++- -++", marks(detail, 0));
        // a right choice scores
        assertEquals("++- -+-", marks(detail, 1));
        // Round 3 is unplayed, so every mark is the empty one.
        assertEquals("... ...", marks(detail, 2));
    }

    @Test
    public void theDetailFollowsTheTurns() throws Exception {
        Flows.logIn(ANN, "fairway1");
        DrawerActivity drawer = acceptedChallenge();
        QuizArea.Quiz quiz = Host.backend().area(QuizArea.class).quizzesOf(ANN_ID).get(0);
        Activity detail = open(drawer);
        // Ann chooses: her hint, and a tap opens the categories
        hint(detail, R.id.tv_your_turn);
        // On the user's turn with no category yet, tapping the round opens the category chooser.
        assertEquals(QuizCategoryChooserActivity.class.getName(), tapRound(detail).getComponent().getClassName());

        // Ann's answers are in (from her other client): Beth's turn
        String beth = Players.token(BETH);
        long first = quiz.rounds.get(0).categoryIds.get(0);
        // The user's replies come from a second token, as if from another device, so the detail
        // only changes after a refresh.
        reply(Players.token(ANN), quiz, 0, first, RIGHT, RIGHT, RIGHT);
        refresh(detail);
        hint(detail, R.id.tv_waiting);
        // While waiting for the opponent, a tap on the round starts no screen.
        assertNull(tapRound(detail));

        // Beth answers, then chooses the next round and answers it: Ann answers Beth's choice
        reply(beth, quiz, 0, first, WRONG, WRONG, WRONG);
        // The opponent answers round 1, then picks category index 1 of round 2 and answers it, so
        // round 2's category is fixed for the user.
        reply(beth, quiz, 1, quiz.rounds.get(1).categoryIds.get(1), WRONG, WRONG, WRONG);
        refresh(detail);
        hint(detail, R.id.tv_your_turn);
        // With the category already chosen, the tap goes straight to the questions.
        assertEquals(QuizQuestionActivity.class.getName(), tapRound(detail).getComponent().getClassName());

        // Beth gives up: every round is listed and nothing is left to give up
        call("DELETE", "/quizzes/" + quiz.id, beth, null);
        refresh(detail);
        // Once the quiz is over, the list holds five rows.
        Host.waitFor("every round", () -> ((ListView) detail.findViewById(android.R.id.list)).getCount() == 5, 5000);
        Host.waitFor("no Give up", () -> !shown(detail).contains("Give up"), 5000);
        refresh(drawer);
        shows(drawer, "Beth Miller|3:0|WON");
    }

    @Test
    public void aChallengeThatIsOpenAlreadyIsRefused() throws Exception {
        Flows.logIn(ANN, "fairway1");
        // Both challenges are made first by the user's own client: one to the opponent, and one
        // open request naming a wanted team.
        call("POST", "/quizIntents/challengeUser/" + Players.BETH_ID, Players.token(ANN), null);
        call("POST", "/quizIntents", Players.token(ANN), "{\"wantedOpponentTeamId\":2}");
        DrawerActivity drawer = overview();
        Activity player = newChallenge(drawer, 1);
        ((EditText) player.findViewById(R.id.et_search_input)).setText("beth");
        tap(player.findViewById(R.id.list), "Beth Miller");
        Activity team = newChallenge(drawer, 0);
        team.findViewById(R.id.btn_team_eu).performClick();
        for (Activity create : new Activity[]{player, team}) {
            // Polls in real time rather than looper time, and searches the whole window's views
            // for the refusal text.
            Players.await("the refusal", () -> shown(create.getWindow().getDecorView())
                    .contains("This challenge has already been created."), 5000);
            // A refused challenge leaves the create screen open.
            assertFalse(create.isFinishing());
        }
        // Still only the two challenges made directly; neither screen added another.
        assertEquals(2, call("GET", "/quizIntents", Players.token(ANN), null).getAsJsonArray().size());
    }

    // ---- the screens

    private static DrawerActivity overview() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_quiz);
        // The overview loads its rows in the sync it requests on opening, so that sync is run
        // here.
        Host.runRequestedSyncs();
        return drawer;
    }

    /** The overview's list. */
    private static ListView list(DrawerActivity drawer) {
        // The sticky headers list wraps a plain ListView, whose children and item clicks the
        // helpers below need.
        return ((StickyListHeadersListView) drawer.findViewById(R.id.list)).getWrappedList();
    }

    /** The challenge screen from the overview's button, on its team (0) or player (1) page. */
    private static Activity newChallenge(DrawerActivity drawer, int page) {
        drawer.findViewById(R.id.btn_create_quiz_intent).performClick();
        Activity create = Host.startNext();
        ((ViewPager) create.findViewById(R.id.view_pager)).setCurrentItem(page);
        Host.idle();
        return create;
    }

    /** The detail's refresh, or the overview opened again from the drawer, and the sync it asks for. */
    private static void refresh(Activity screen) {
        // The overview has no refresh menu item; opening the drawer item again reloads it.
        if (screen instanceof DrawerActivity) {
            screen.findViewById(R.id.drawer_quiz).performClick();
            Host.idle();
        } else {
            Shadows.shadowOf(screen).clickMenuItem(R.id.menu_refresh);
        }
        // Both paths only ask for a sync; it is run here, and Host.settle(200) gives the loaders
        // time to show the result.
        Host.runRequestedSyncs();
        Host.settle(200);
    }

    /** Beth challenges Ann, who accepts on the overview. */
    private static DrawerActivity acceptedChallenge() throws Exception {
        call("POST", "/quizIntents/challengeUser/" + ANN_ID, Players.token(BETH), null);
        DrawerActivity drawer = overview();
        // Answering runs the sync the accept asks for, so the quiz exists when this returns.
        answerChallenge(drawer, DialogInterface.BUTTON_POSITIVE);
        return drawer;
    }

    private static void answerChallenge(DrawerActivity drawer, int button) {
        tap(list(drawer), "challenges you");
        // Counted before the dialog button is clicked, so awaitSync waits for the request that the
        // click makes.
        int syncs = syncRequests();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        awaitSync(syncs);
    }

    /** The running quiz of the overview, once its rounds are shown. */
    private static Activity open(DrawerActivity drawer) {
        // Only a running quiz where the user is to play shows "YOUR TURN".
        tap(list(drawer), "YOUR TURN");
        Activity detail = Host.startNext();
        ListView rounds = detail.findViewById(android.R.id.list);
        // More than one child means the rounds have loaded beyond the first row.
        Host.waitFor("the rounds", () -> rounds.getChildCount() > 1, 5000);
        return detail;
    }

    /** Waits for the turn's hint on the last round. */
    private static void hint(Activity detail, int hint) {
        ListView rounds = detail.findViewById(android.R.id.list);
        // The last round is the last adapter position before the footers: getCount() minus footers
        // minus 1.
        Host.waitFor("the hint", () -> rounds.getChildAt(rounds.getCount() - rounds.getFooterViewsCount() - 1)
                .findViewById(hint).getVisibility() == View.VISIBLE, 5000);
    }

    /** Waits for the screen to show the text: its loaders and the scoring run in the background. */
    private static void shows(Activity screen, String text) {
        try {
            Host.waitFor(text, () -> shown(screen).contains(text), 5000);
            Host.idle();
        } catch (AssertionError e) {
            // Rethrown with the screen's texts as the message, so a failure shows what was on
            // screen; the timeout is kept as the cause.
            throw new AssertionError(shown(screen), e);
        }
    }

    /** Taps the first round; returns the screen the app opens, if any. */
    private static Intent tapRound(Activity detail) {
        ListView rounds = detail.findViewById(android.R.id.list);
        // Position 0 with item id 0; the round rows' ids play no part here.
        rounds.performItemClick(rounds.getChildAt(0), 0, 0);
        Host.idle();
        // getNextStartedActivity hands back and removes the last requested start, or null if none
        // was asked.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row that shows the text, once the list shows it. */
    private static void tap(ListView list, String text) {
        int[] row = {-1};
        Host.waitFor("a row with " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The loop keeps overwriting, so the last child showing the text is tapped; -1
                // means not found yet.
                row[0] = shown(list.getChildAt(i)).contains(text) ? i : row[0];
            }
            return row[0] >= 0;
        }, 5000);
        list.performItemClick(list.getChildAt(row[0]), row[0], list.getItemIdAtPosition(row[0]));
        Host.idle();
    }

    /** The marks of A and B in a round's row: + right, - wrong, . none yet. */
    private static String marks(Activity detail, int round) {
        View row = ((ListView) detail.findViewById(android.R.id.list)).getChildAt(round);
        StringBuilder marks = new StringBuilder();
        // The 0 entry is not a view; it puts a space between player A's three marks and player B's
        // three.
        for (int id : new int[]{R.id.iv_player_a_score_1, R.id.iv_player_a_score_2, R.id.iv_player_a_score_3, 0,
                R.id.iv_player_b_score_1, R.id.iv_player_b_score_2, R.id.iv_player_b_score_3}) {
            BitmapDrawable drawable = id == 0 ? null : (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
            // The mark is read from the bitmap's source resource; an image with no drawable or
            // bitmap counts as art 0, shown as ".".
            int art = drawable == null || drawable.getBitmap() == null ? 0 : Shadows.shadowOf(drawable.getBitmap()).getCreatedFromResId();
            marks.append(id == 0 ? ' ' : art == R.drawable.graphic_quiz_correct ? '+' : art == R.drawable.quiz_wrong ? '-' : '.');
        }
        return marks.toString();
    }

    /** The questions' screen for the category the user picks on the round's chooser; name gets the category's name. */
    private static ActivityController<QuizQuestionActivity> play(Activity detail, long category, String[] name) {
        // The intent tapRound returns is started as the chooser, since Robolectric only records a
        // start request.
        Activity chooser = Host.start(QuizCategoryChooserActivity.class, tapRound(detail));
        ListView categories = chooser.findViewById(android.R.id.list);
        Host.waitFor("the categories", () -> categories.getChildCount() == 3, 5000);
        int row = 0;
        // Rows are matched by the category id kept in each row's view holder, not by their
        // position.
        while (((QuizCategoryAdapter.CategoryViewHolder) categories.getChildAt(row).getTag()).id != category) {
            row++;
        }
        name[0] = shown(categories.getChildAt(row));
        categories.performItemClick(categories.getChildAt(row), row, 0);
        // Choosing a category finishes the chooser and asks for the question screen.
        assertTrue(chooser.isFinishing());
        // setup runs create, start and resume, so the question screen is live when returned.
        return Robolectric.buildActivity(QuizQuestionActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Answers the three questions as the user does, in time: the right answer, or a pin on the spot. */
    private static void answerRightly(Activity play, QuizArea.Round round, long category) {
        String[] previous = {""};
        int[] types = new int[3];
        for (int i = 0; i < 3; i++) {
            Host.waitFor("a question", () -> {
                CharSequence text = ((TextView) play.findViewById(R.id.tv_question)).getText();
                // A new question is one whose text is non-empty and differs from the last one
                // answered.
                return text.length() > 0 && !text.toString().equals(previous[0]);
            }, 5000);
            previous[0] = ((TextView) play.findViewById(R.id.tv_question)).getText().toString();
            JsonObject asked = null;
            for (QuizArea.Occurrence occurrence : questions(round, category)) {
                // The asked question is found by its text among the category's questions; if two
                // share a text, the last wins.
                asked = occurrence.question.get("text").getAsString().equals(previous[0]) ? occurrence.question : asked;
            }
            // Counts the asked types, so the final check can require that both kinds were
            // answered.
            types[asked.get("type").getAsInt()]++;
            if (asked.get("type").getAsInt() == PLACE) {
                ((MapView) play.findViewById(R.id.mapview)).getMap().longClickMap(
                        new LatLng(asked.get("latitude").getAsDouble(), asked.get("longitude").getAsDouble()));
                play.findViewById(R.id.btn_accept_location).performClick();
            } else {
                String right = "";
                for (JsonElement option : asked.getAsJsonArray("answers")) {
                    // The correct option's text is found by matching its id with correctAnswerId.
                    right = option.getAsJsonObject().get("id").equals(asked.get("correctAnswerId"))
                            ? option.getAsJsonObject().get("text").getAsString() : right;
                }
                Button[] button = {null};
                String answer = right;
                Host.waitFor("the answers", () -> {
                    for (int id : new int[]{R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4}) {
                        Button shown = play.findViewById(id);
                        // Waits until one of the four buttons shows the correct text, as answers
                        // load after the question.
                        button[0] = shown.getText().toString().equals(answer) ? shown : button[0];
                    }
                    return button[0] != null;
                }, 5000);
                button[0].performClick();
            }
            // Two seconds of looper time let the screen's timer move on to the next question.
            Players.later(2000);
        }
        assertTrue(types[CHOICE] > 0 && types[PLACE] > 0);
    }

    // ---- the stand-in's side

    /** Beth challenges Ann, whose other client accepts: Ann leads the new quiz. */
    private static long accept(String ann, String beth) throws Exception {
        long intent = call("POST", "/quizIntents/challengeUser/" + ANN_ID, beth, null).getAsJsonObject().get("id").getAsLong();
        // The user's PUT accepts the intent; its answer is the new quiz, whose id is returned.
        return call("PUT", "/quizIntents/" + intent, ann, null).getAsJsonObject().get("id").getAsLong();
    }

    /** A client posts its replies to the category's questions of the round, each as told. */
    private static void reply(String token, QuizArea.Quiz quiz, int order, long category, int... how) throws Exception {
        QuizArea.Round round = quiz.rounds.get(order);
        StringBuilder body = new StringBuilder();
        List<QuizArea.Occurrence> questions = questions(round, category);
        for (int i = 0; i < questions.size(); i++) {
            JsonObject question = questions.get(i).question;
            // Each reply names its question; a NONE reply carries only that id.
            body.append(i > 0 ? "," : "").append("{\"questionId\":").append(question.get("id"));
            if (how[i] != NONE && question.get("type").getAsInt() == CHOICE) {
                JsonElement right = question.get("correctAnswerId");
                JsonElement first = question.getAsJsonArray("answers").get(0).getAsJsonObject().get("id");
                // A wrong choice takes the second answer when the first is the correct one,
                // otherwise the first.
                JsonElement wrong = question.getAsJsonArray("answers").get(first.equals(right) ? 1 : 0).getAsJsonObject().get("id");
                body.append(",\"answerId\":").append(how[i] == RIGHT ? right : wrong);
            } else if (how[i] != NONE) {
                // A wrong pin sits 2 degrees of latitude north of the spot; a right one sits on
                // it.
                body.append(",\"latitude\":").append(question.get("latitude").getAsDouble() + (how[i] == RIGHT ? 0 : 2))
                        .append(",\"longitude\":").append(question.get("longitude"));
            }
            body.append("}");
        }
        // how needs an entry for each of the category's questions, in round order, or the loop
        // throws an index error.
        call("POST", "/quizzes/" + quiz.id + "/round/" + round.id, token, "{\"replies\":[" + body + "]}");
    }

    private static List<QuizArea.Occurrence> questions(QuizArea.Round round, long category) {
        List<QuizArea.Occurrence> questions = new ArrayList<QuizArea.Occurrence>();
        for (QuizArea.Occurrence occurrence : round.occurrences) {
            // Keeps the round's own order, which reply relies on when matching how[i] to
            // questions.
            if (occurrence.categoryId() == category) {
                questions.add(occurrence);
            }
        }
        return questions;
    }

    private static int count(QuizArea.Round round, long category, int type) {
        int count = 0;
        for (QuizArea.Occurrence occurrence : questions(round, category)) {
            // Reads the type from the question's JSON, as the backend serves it.
            count += occurrence.question.get("type").getAsInt() == type ? 1 : 0;
        }
        return count;
    }

    /** The category of the round with the most questions of the type. */
    private static long most(QuizArea.Round round, int type) {
        long best = round.categoryIds.get(0);
        for (long category : round.categoryIds) {
            // Strictly greater, so on a tie the earlier category stays; the first category is kept
            // if none has the type.
            best = count(round, category, type) > count(round, best, type) ? category : best;
        }
        return best;
    }

    // ---- the host

    private static int syncRequests() {
        // The number of sync requests made for the app's account and content authority; it only
        // grows, so a rise marks a new request.
        return ShadowContentResolver.getStatus(StubAuthenticatorService.GetAccount(), SolheimContract.CONTENT_AUTHORITY, true).syncRequests;
    }

    /** Runs the sync the app asks for from a background thread, once it asked. */
    private static void awaitSync(int before) {
        // Waits until the count passes the earlier one, then runs the sync and gives its results
        // 200 ms to show.
        Host.waitFor("a sync request", () -> syncRequests() > before, 5000);
        Host.runRequestedSyncs();
        Host.settle(200);
    }
}
