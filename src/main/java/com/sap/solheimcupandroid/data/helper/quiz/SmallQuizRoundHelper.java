/*
 * Maps quiz rounds to rows under the quiz-rounds content URI and builds sync operations for rounds
 * together with their question occurrences. Nothing is executed here; the caller applies the
 * returned list.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallRound;

import java.util.ArrayList;
import java.util.List;

public class SmallQuizRoundHelper extends ProviderHelper<SmallRound> {

    public SmallQuizRoundHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizRounds.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SmallRound round) {
        final ContentValues contentValues = new ContentValues();

        // Unlike QuizRoundOverviewHelper, which puts only the chosen category, these rows also
        // store the round id and its order.
        contentValues.put("quiz_round_id", round.id);
        contentValues.put("quiz_round_order", round.quizOrder);
        contentValues.put("quiz_round_chosen_category_id", round.chosenCategoryId);

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SmallRound round) {
        return SolheimContract.QuizRounds.buildQuizRoundUri(round.id);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<SmallRound> rounds) {
        final ArrayList<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
        SmallQuizRoundHelper roundHelper = new SmallQuizRoundHelper(context);

        for(SmallRound round : rounds) {
            // Each round's occurrence operations come before the round's own operation. For
            // example, rounds with three and two occurrences give seven operations: three
            // occurrences, round one, two occurrences, round two. A null questionOccurrences list
            // on a round throws NullPointerException.
            contentProviderOperations.addAll(SmallQuizQuestionOccurrenceHelper.getSyncContentOperation(context, round.questionOccurrences));
            contentProviderOperations.add(roundHelper.getProviderOperation(round));
        }

        return contentProviderOperations;
    }
}
