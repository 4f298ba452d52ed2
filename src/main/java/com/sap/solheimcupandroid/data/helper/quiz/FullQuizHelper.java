/*
 * Stores a fully loaded quiz and everything under it in the local provider.
 * getSyncContentOperation links each round to its quiz, then writes in order the rounds, the
 * quiz's small form through SmallQuizHelper, and finally the quiz row itself. Each of these goes
 * through its own ProviderExecuter call.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuiz;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuizRound;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuiz;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FullQuizHelper extends ProviderHelper<FullQuiz> {

    public FullQuizHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Quizzes.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(FullQuiz quiz) {
        ContentValues values = new ContentValues();

        values.put("quiz_id", quiz.id);
        // Flags the row as holding the full quiz. This write comes last for each quiz, after its
        // rounds and its small form.
        values.put("quiz_full_quiz_loaded", true);

        return values;
    }

    @Override
    protected Uri getItemUri(FullQuiz item) {
        return SolheimContract.Quizzes.buildQuizUri(item.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<FullQuiz> quizzes) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        FullQuizHelper quizHelper = new FullQuizHelper(context);

        for (FullQuiz quiz : quizzes) {
            // Link the rounds to their quiz
            for (FullQuizRound round : quiz.rounds) {
                // Round rows take quiz_id from this field, so it has to be set before
                // FullQuizRoundHelper builds their operations.
                round.quizId = quiz.id;
            }

            // Insert all rounds
            ProviderExecuter.execute(context, FullQuizRoundHelper.getSyncContentOperation(context, quiz.rounds));

            // Insert small quiz
            ProviderExecuter.execute(context,
                    SmallQuizHelper.getSyncContentOperation(context, Arrays.<SmallQuiz>asList(quiz)));

            // Insert full quiz
            ProviderExecuter.execute(context, quizHelper.getProviderOperation(quiz));
        }
        // Nothing is ever added to this list, so callers receive an empty list; all writes were
        // handed to ProviderExecuter in the loop.
        return list;
    }
}
