/*
 * Maps quizzes to rows under the quizzes content URI and writes both players of each quiz as
 * users. getSyncContentOperation returns one quiz operation per quiz for the caller to apply. The
 * two player operations, built by QuizOpponentHelper, are executed at once inside its loop.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class SmallQuizHelper extends ProviderHelper<SmallQuiz> {

    public SmallQuizHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Quizzes.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SmallQuiz quiz) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("quiz_id", quiz.id);
        contentValues.put("quiz_updated_timestamp_server", mDateFormatter.IsoToMilliseconds(quiz.updatedAt));
        contentValues.put("quiz_status", quiz.status);
        // playerA and playerB are used without checks, so both must be non-null or a
        // NullPointerException is thrown. Only their ids go into the quiz row; the rest of each
        // player is written to the users table.
        contentValues.put("quiz_player_a_id", quiz.playerA.id);
        contentValues.put("quiz_player_b_id", quiz.playerB.id);
        contentValues.put("quiz_next_player_id", quiz.nextPlayerId);
        contentValues.put("quiz_current_round", quiz.currentRound);
        contentValues.put("quiz_winner_id", quiz.winnerId);

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SmallQuiz quiz) {
        return SolheimContract.Quizzes.buildQuizUri(quiz.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<SmallQuiz> quizzes) {
        SmallQuizHelper smallQuizHelper = new SmallQuizHelper(context);
        QuizOpponentHelper opponentHelper = new QuizOpponentHelper(context);

        final ArrayList<ContentProviderOperation> contentOperations = new ArrayList<>();

        // Both players are written every time, with no null checks, player A before player B. For
        // two quizzes the returned list holds two operations, and four user operations have
        // already run by the time it returns.
        for(SmallQuiz quiz: quizzes) {
            contentOperations.add(smallQuizHelper.getProviderOperation(quiz));

            // Persist both opponents
            ProviderExecuter.execute(context, opponentHelper.getProviderOperation(quiz.playerA));
            ProviderExecuter.execute(context, opponentHelper.getProviderOperation(quiz.playerB));
        }

        return contentOperations;
    }
}
