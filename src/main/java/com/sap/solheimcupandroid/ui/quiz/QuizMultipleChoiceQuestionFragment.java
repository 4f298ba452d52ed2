/*
 * Shows one multiple choice question with a 15 second countdown bar and four shuffled answers, and
 * turns the user's choice, or a timeout, into a MultipleChoiceReply. onCreateView starts a timer
 * loop on a Handler and restarts the question and answer loaders. onLoadFinished fills in the
 * question text, the correct answer id and the button-to-answer mapping, and the question result
 * starts the category loader. onClickAnswer, reached from a button or from the timer running out,
 * locks the buttons, marks the correct answer and hands the reply to the callback two seconds
 * later. Clearing the callback on that first answer also ends the timer loop at its next tick.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.MultipleChoiceReply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a multiple choice question
 */
public class QuizMultipleChoiceQuestionFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This key is only used in the bundle built for the category loader, never in the fragment's
     * own arguments.
     */
    private static final String EXTRA_QUIZ_CATEGORY_ID = "quiz_category_id";
    private static final String EXTRA_QUIZ_QUESTION_ID = "quiz_question_id";
    /**
     * The same value is the progress bar's maximum and the distance from startTime to the
     * deadline, both in milliseconds.
     */
    private static final int TIME_TO_ANSWER_IN_MILLISECONDS = 15000;

    @InjectView(R.id.pb_timer)
    ProgressBar mPbTimer;

    @InjectView(R.id.tv_question)
    TextView mTvQuestion;

    @InjectView(R.id.tv_category_name)
    TextView mTvCategoryName;

    @InjectViews({R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4})
    List<Button> mBtnsAnswer;

    @InjectViews({R.id.iv_correct_answer_indicator_1, R.id.iv_correct_answer_indicator_2, R.id.iv_correct_answer_indicator_3, R.id.iv_correct_answer_indicator_4})
    List<View> mIvsCorrectAnswerIndicators;

    /**
     * Stays 0 until the question row loads; it is compared against the answer row ids stored in
     * mAnswerMapping.
     */
    private long mCorrectAnswerId;
    /**
     * Set when the view is created, so answerTime counts from view creation rather than from when
     * the text appears.
     */
    private long startTime;
    private long endTime;

    /**
     * Maps each button to the id of the answer row shown on it. It is filled only when exactly
     * four answers load, and stays empty otherwise.
     */
    private HashMap<Button,Long> mAnswerMapping = new HashMap<Button, Long>();
    /**
     * Maps each button to the indicator view with the same list index.
     */
    private HashMap<View,View> mAnswerIndicator = new HashMap<View, View>();

    /**
     * Maps a cursor row position to a button index. A non-empty array means the shuffle is already
     * done.
     */
    private SparseIntArray mAnswerRandomizer = new SparseIntArray();

    /**
     * Set only by newInstance, not stored in the arguments. While it is null the timer loop stops
     * reposting itself.
     */
    private QuizQuestionActivity.QuestionCallback callback;

    /**
     * Runs the timer loop; its pending ticks are dropped with the view.
     */
    private final Handler mTimerHandler = new Handler();

    /**
     * The question id travels in the arguments so the loaders can read it; the callback is kept in
     * a plain field.
     */
    public static QuizMultipleChoiceQuestionFragment newInstance(long questionId, QuizQuestionActivity.QuestionCallback callback) {
        QuizMultipleChoiceQuestionFragment fragment = new QuizMultipleChoiceQuestionFragment();
        fragment.callback = callback;

        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_QUIZ_QUESTION_ID, questionId);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public QuizMultipleChoiceQuestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multiple_choice, container, false);

        ButterKnife.inject(this, rootView);

        startTime = System.currentTimeMillis();
        endTime = startTime + TIME_TO_ANSWER_IN_MILLISECONDS;

        final Handler handler = mTimerHandler;
        // Because the maximum is in milliseconds, progress can be set directly to the elapsed
        // time: 7500 ms after start the bar is half full.
        mPbTimer.setMax(TIME_TO_ANSWER_IN_MILLISECONDS);

        long quizQuestionId = getArguments().getLong(EXTRA_QUIZ_QUESTION_ID);

        // Reposts itself every 16 ms while time remains, which gives about sixty updates a second.
        final Runnable updateProgressBar = new Runnable() {

            @Override
            public void run() {
                // A null callback means an answer was already given, so the loop ends without
                // reposting.
                if (callback != null) {
                    // While the fragment is off screen the loop keeps polling but does not move
                    // the bar. endTime is wall-clock time, so if the fragment shows again after
                    // the deadline, it times out on the next tick.
                    if (isRemoving() || isDetached() || isHidden() || !isVisible()) {
                        // Fragment is not currently in the layout so no reason to do our updating
                        handler.postDelayed(this, 16);
                        return;
                    }

                    long now = System.currentTimeMillis();
                    if (now < endTime) {
                        mPbTimer.setProgress((int)(now - startTime));
                        handler.postDelayed(this, 16);
                    }
                    else {
                        // At the deadline, onClickAnswer(null) reports a reply with no answer id
                        // and no answer time.
                        if (callback != null) {
                            onClickAnswer(null);
                        }
                    }
                }
            }
        };

        // The first tick runs straight away, not after 16 ms.
        handler.post(updateProgressBar);

        // These load the question and its answers. The category loader needs the question's
        // category id, so it starts from onLoadFinished.
        getActivity().getSupportLoaderManager().restartLoader(
                Queries.QuizQuestions._TOKEN, getArguments(), this);
        // restartLoader drops any earlier load under the same id, so every new view loads fresh
        // data.
        getActivity().getSupportLoaderManager().restartLoader(
                Queries.QuizAnswers._TOKEN, getArguments(), this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer loop, which would otherwise poll the removed fragment for ever. A new
        // view starts a new loop.
        mTimerHandler.removeCallbacksAndMessages(null);

        // The view fields are null after this, and nothing may touch them until the next
        // onCreateView injects them again.
        ButterKnife.reset(this);
    }

    /**
     * A null pressedButton means the time ran out. The question id is read from the arguments, so
     * the method works even when no answer was chosen.
     */
    @OnClick({R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4})
    public void onClickAnswer(Button pressedButton) {
        // Disabling every button blocks a second choice during the two second pause before the
        // result is reported.
        for (Button button : mBtnsAnswer) {
            button.setEnabled(false);
        }

        if (pressedButton != null) {
            pressedButton.setTextColor(Color.WHITE);
            pressedButton.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        }

        // On a timeout, answerId and answerTime keep whatever defaults MultipleChoiceReply gives
        // them.
        final MultipleChoiceReply reply = new MultipleChoiceReply(getArguments().getLong(EXTRA_QUIZ_QUESTION_ID));
        if (pressedButton != null) {
            reply.answerId = mAnswerMapping.get(pressedButton);
            // Whole seconds, truncated: an answer after 7.9 s is stored as 7.
            reply.answerTime = (int)((System.currentTimeMillis() - startTime) / 1000);
        }

        // A button has no answer id when the answers were not placed (not four rows, or not yet
        // loaded), so the ids are compared from the correct answer's side.
        if(pressedButton != null && Long.valueOf(mCorrectAnswerId).equals(mAnswerMapping.get(pressedButton))) {
            // A correct pick shows only its own indicator, and its dark blue background stays as
            // it is.
            mAnswerIndicator.get(pressedButton).setVisibility(View.VISIBLE);
        }
        else {
            // On a wrong pick or a timeout, the correct button is shown in medium blue with its
            // indicator, while a wrong pressed button stays dark blue.
            for (Button answer : mBtnsAnswer) {
                if (Long.valueOf(mCorrectAnswerId).equals(mAnswerMapping.get(answer))) {
                    answer.setTextColor(Color.WHITE);
                    answer.setBackgroundColor(getResources().getColor(R.color.medium_blue));
                    mAnswerIndicator.get(answer).setVisibility(View.VISIBLE);
                }
            }
        }

        // The callback is copied before the field is cleared. The timer loop then sees null and
        // stops, while the delayed runnable still delivers the reply through the copy.
        final QuizQuestionActivity.QuestionCallback tmpCallback = callback;
        callback = null;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                tmpCallback.onQuestionResult(reply);
            }
        };
        // The two second delay leaves the marking on screen before the activity replaces the
        // fragment. This is a new Handler, not mTimerHandler, so onDestroyView does not cancel it.
        new Handler().postDelayed(runnable, 2000);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any loader id not handled below.
        CursorLoader cursorLoader = null;
        switch (id) {
            case Queries.QuizQuestions._TOKEN:
                cursorLoader = new CursorLoader(
                        getActivity(),
                        SolheimContract.QuizQuestions.buildQuizQuestionUri(args.getLong(EXTRA_QUIZ_QUESTION_ID)),
                        Queries.QuizQuestions.PROJECTION,
                        null,
                        null,
                        "quiz_question_id ASC");
                break;
            case Queries.QuizCategories._TOKEN:
                // args here is the bundle built in onLoadFinished, which carries the category id.
                cursorLoader = new CursorLoader(
                        getActivity(),
                        SolheimContract.QuizCategories.buildQuizCategoryUri(args.getLong(EXTRA_QUIZ_CATEGORY_ID)),
                        Queries.QuizCategories.PROJECTION,
                        null,
                        null,
                        null);
                break;
            case Queries.QuizAnswers._TOKEN:
                // Answers are selected by question id through a selection argument rather than a
                // per-question URI.
                cursorLoader = new CursorLoader(
                        getActivity(),
                        SolheimContract.QuizAnswers.CONTENT_URI,
                        Queries.QuizAnswers.PROJECTION,
                        "quiz_question_id=?",
                        new String[]{String.valueOf(args.getLong(EXTRA_QUIZ_QUESTION_ID))},
                        "quiz_question_id ASC");
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case Queries.QuizQuestions._TOKEN:
                // For an empty cursor, the question text stays unset, mCorrectAnswerId stays 0 and
                // the category loader never starts.
                if (data.moveToFirst()) {
                    mTvQuestion.setText(data.getString(Queries.QuizQuestions.INDEX_QUESTION_TEXT));
                    mCorrectAnswerId = data.getLong(Queries.QuizQuestions.INDEX_CORRECT_ANSWER_ID);
                    Bundle arguments = new Bundle();
                    arguments.putLong(EXTRA_QUIZ_CATEGORY_ID, data.getLong(Queries.QuizQuestions.INDEX_CATEGORY_ID));
                    // The category loader is started here because its id is only known once the
                    // question row is read.
                    getActivity().getSupportLoaderManager().restartLoader(
                            Queries.QuizCategories._TOKEN, arguments, this);
                }
                data.close();
                break;
            case Queries.QuizCategories._TOKEN:
                if (data.moveToFirst()) {
                    mTvCategoryName.setText(data.getString(Queries.QuizCategories.INDEX_NAME));
                    data.close();
                }
                break;
            case Queries.QuizAnswers._TOKEN: {
                // Buttons are filled only when exactly four answers arrive. Once the randomizer is
                // non-empty, later loads leave the answers where they are.
                if (data.getCount() == 4 && mAnswerRandomizer.size() == 0) {
                    // Shuffle the four answer positions
                    ArrayList<Integer> randomPicks = new ArrayList<Integer>();
                    randomPicks.addAll(Arrays.asList(0, 1, 2, 3));

                    int i;
                    for (i = 0; i < 4; i++) {
                        // Picks a random index among the positions left. From [0,1,2,3] a random
                        // value of 0.6 gives index 2, which is value 2. From the remaining
                        // [0,1,3], 0.6 * 3 = 1.8 gives index 1, which is value 1.
                        int pick = (int) (Math.random() * (randomPicks.size()));
                        mAnswerRandomizer.put(i, randomPicks.get(pick));
                        // pick is a primitive int, so this removes by index and not by value,
                        // which shrinks the list by one each round.
                        randomPicks.remove(pick);
                    }

                    for (i = 0; i < 4; i++) {
                        // Cursor row i goes to the button at mAnswerRandomizer.get(i), so the row
                        // order in the cursor does not decide where an answer appears.
                        data.moveToPosition(i);
                        int indexToInsert = mAnswerRandomizer.get(i);
                        // Button and indicator share an index, so each answer gets its own
                        // indicator.
                        mBtnsAnswer.get(indexToInsert).setText(data.getString(Queries.QuizAnswers.INDEX_TEXT));
                        mAnswerMapping.put(mBtnsAnswer.get(indexToInsert), data.getLong(Queries.QuizAnswers.INDEX_ID));
                        mAnswerIndicator.put(mBtnsAnswer.get(indexToInsert), mIvsCorrectAnswerIndicators.get(indexToInsert));
                    }
                    data.close();
                }
            }
            break;
        }
    }

    /**
     * No cursor reference is kept after onLoadFinished, so there is nothing here to drop.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
