package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinQuestion;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.PTPReply;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ReplyToPTPStorage;

import java.util.List;

/**
 * Plays the place-the-pin questions one after another: the current ones, or the training ones
 * when the current ones are done. Each reply is stored for the upload; after the last question
 * the caller gets RC_PTP_SEND_ANSW and uploads them.
 */
public class PlaceThePinQuestionActivity extends DrawerSubActivity {

    /**
     * Handed over in static fields like the result screen's data: neither is parcelable. The
     * points of the round stay readable for the result screen after this activity finished.
     */
    private static PlaceThePinInfo sInfo = null;
    private static SupportYourTeamFragment.SupportYourTeamInfo sSytInfo = null;
    private static int sCurrentPoints = 0;
    private static final String STATE_QUESTION_INDEX = "question_index";

    private List<PlaceThePinQuestion> mQuestions;
    private int mQuestionIndex = 0;

    /**
     * The reply of a question is null when it has none; currentPoints is the running total of the
     * round.
     */
    public interface PTPQuestionCallback {
        void onQuestionResult(PTPReply reply, int currentPoints);
    }

    public static Intent newIntent(Context context, PlaceThePinInfo info, SupportYourTeamFragment.SupportYourTeamInfo sytInfo) {
        sInfo = info;
        sSytInfo = sytInfo;
        sCurrentPoints = 0;
        return new Intent(context, PlaceThePinQuestionActivity.class);
    }

    /**
     * The points of the round played last.
     */
    public static int getCurrentPoints() {
        return sCurrentPoints;
    }

    private final PTPQuestionCallback mCallback = new PTPQuestionCallback() {
        @Override
        public void onQuestionResult(PTPReply reply, int currentPoints) {
            sCurrentPoints = currentPoints;
            if (reply != null) {
                ReplyToPTPStorage.from(PlaceThePinQuestionActivity.this).addReplyToPTP(reply);
            }
            mQuestionIndex++;
            if (mQuestionIndex < mQuestions.size()) {
                showQuestion();
            } else {
                setResult(SupportYourTeamFragment.RC_PTP_SEND_ANSW);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(sSytInfo != null && sSytInfo.header != null ? sSytInfo.header : getString(R.string.ptp_introduction));

        if (sInfo == null) {
            finish();
            return;
        }
        // the same test labels the entry screen's button "game" or "training"
        mQuestions = !sInfo.currentQuestions.isEmpty() ? sInfo.currentQuestions : sInfo.trainingQuestions;
        if (mQuestions.isEmpty()) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mQuestionIndex = savedInstanceState.getInt(STATE_QUESTION_INDEX, 0);
        }
        showQuestion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_QUESTION_INDEX, mQuestionIndex);
    }

    private void showQuestion() {
        boolean lastCall = mQuestionIndex == mQuestions.size() - 1;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlaceThePinQuestionFragment.newInstance(mCallback,
                        mQuestions.get(mQuestionIndex), sCurrentPoints, lastCall))
                .commit();
    }
}
