/*
 * Runs one quiz round: it loads the round's questions for the chosen category, shows them one at a
 * time as fragments and collects a Reply for each. onCreate reads the questions in round order and
 * fills mReplyToRound.replies with one placeholder reply per question, plus a map from question id
 * to type. showNextQuestion picks a fragment for the current index by its type, and the shared
 * callback stores the result at that index, moves on, and leaves after the third result. Each
 * onPause stores the replies gathered so far and requests a sync.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.LocationReply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.MultipleChoiceReply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.Reply;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToRound;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.QuizStatus;
import com.sap.solheimcupandroid.utils.ReplyToRoundStorage;

import java.util.HashMap;

public class QuizQuestionActivity extends DrawerSubActivity {

    private static final String EXTRA_QUIZ_CHOSEN_CATEGORY_ID = "quiz_chosen_category_id";
    private static final String EXTRA_QUIZ_ROUND_ID = "quiz_round_id";
    private static final String EXTRA_QUIZ_ID = "quiz_id";

    /**
     * Question fragments receive this instance from newInstance and call it with their finished
     * reply.
     */
    public interface QuestionCallback {
        void onQuestionResult(Reply reply);
    }

    public static Intent newIntent(Context context, long roundId, long chosenCategoryId, long quizId) {
        Intent intent = new Intent(context, QuizQuestionActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_QUIZ_ROUND_ID, roundId);
        bundle.putLong(EXTRA_QUIZ_CHOSEN_CATEGORY_ID, chosenCategoryId);
        bundle.putLong(EXTRA_QUIZ_ID, quizId);
        intent.putExtras(bundle);

        return intent;
    }

    private int mCurrentQuestionNumber = 0;
    private ReplyToRound mReplyToRound = new ReplyToRound();
    private HashMap<Long,Integer> mQuestionType = new HashMap<Long, Integer>();

    /**
     * Replaces the placeholder at the current index, so the replies keep the order of the query.
     */
    final QuestionCallback callback = new QuestionCallback() {
        @Override
        public void onQuestionResult(Reply reply) {
            mReplyToRound.replies.set(getCurrentQuestionNo(), reply);

            mCurrentQuestionNumber++;

            // The round ends after a fixed three results, whatever the number of rows loaded.
            // onBackPressed leaves the activity, which runs onPause and saves the replies.
            if(mCurrentQuestionNumber == 3) {
                onBackPressed();
            }
            else {
                showNextQuestion();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.quiz));

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            long roundId = extras.getLong(EXTRA_QUIZ_ROUND_ID);
            long chosenCategoryId = extras.getLong(EXTRA_QUIZ_CHOSEN_CATEGORY_ID);

            Cursor cursor = getContentResolver().query(SolheimContract.QuizRounds.buildQuizQuestionForRoundAndCategoryUri(roundId, chosenCategoryId),
                    Queries.QuizQuestionsWithQuestionOccurrence.PROJECTION,
                    null,
                    null,
                    "quiz_question_occurrence_round_order ASC");
            // The cursor is sorted by round order, so list index i is the i-th question of the
            // round.
            while(cursor.moveToNext()) {
                int questionType = cursor.getInt(Queries.QuizQuestionsWithQuestionOccurrence.INDEX_TYPE);
                long questionId = cursor.getInt(Queries.QuizQuestionsWithQuestionOccurrence.INDEX_ID);
                Reply reply;
                // Any type other than multiple choice gets a LocationReply placeholder.
                switch(questionType) {
                    case QuizStatus.QUIZ_TYPE_MULTIPLE_CHOICE:
                        reply = new MultipleChoiceReply(questionId);
                    break;
                    default:
                        reply = new LocationReply(questionId);
                }
                mReplyToRound.replies.add(reply);
                mQuestionType.put(questionId, questionType);
            }
            cursor.close();

            showNextQuestion();
        }
        else {
            // Without extras there is nothing to query, so the activity closes without showing a
            // question.
            finish();
        }
    }

    private int getCurrentQuestionNo() {
        return mCurrentQuestionNumber;
    }

    private void showNextQuestion() {
        Fragment fragment = null;

        // The type is looked up through the current placeholder's question id, which ties the
        // index to the map filled in onCreate.
        long questionId = mReplyToRound.replies.get(mCurrentQuestionNumber).questionId;
        int questionType = mQuestionType.get(questionId);
        if(questionType == QuizStatus.QUIZ_TYPE_MULTIPLE_CHOICE) {
            fragment = QuizMultipleChoiceQuestionFragment.newInstance(mReplyToRound.replies.get(mCurrentQuestionNumber).questionId, callback);
            // replace leaves only the current question's fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        else if (questionType == QuizStatus.QUIZ_TYPE_LOCATION) {
            fragment = QuizLocationQuestionFragment.newInstance(mReplyToRound.replies.get(mCurrentQuestionNumber).questionId, callback);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        else {
            // An unknown type records an empty Reply at once and moves on through the callback
            // without showing a fragment, or ends the round if this was the third result.
            Reply reply = new Reply(questionId);
            callback.onQuestionResult(reply);
        }
    }

    @Override
    protected void onPause() {
        // Runs on every pause, not only at the end of the round, so unanswered questions are saved
        // as their placeholders. The quiz and round ids default to 0 when the intent lacks them.
        ReplyToRoundStorage.ReplyToRoundUploadContainer replyToRoundUploadContainer = new ReplyToRoundStorage.ReplyToRoundUploadContainer();

        replyToRoundUploadContainer.quizId = getIntent().getLongExtra(EXTRA_QUIZ_ID,0);
        replyToRoundUploadContainer.roundId = getIntent().getLongExtra(EXTRA_QUIZ_ROUND_ID,0);

        replyToRoundUploadContainer.replyToRound = mReplyToRound;

        ReplyToRoundStorage.from(this).addReplyToRoundResult(replyToRoundUploadContainer);

        // Requests a manual sync right after the replies are stored.
        SyncUtils.requestManualSync(40);

        super.onPause();
    }
}
