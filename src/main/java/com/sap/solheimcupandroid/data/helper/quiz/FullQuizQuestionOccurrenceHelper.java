/*
 * Stores question occurrences, each pairing a question id with a round id, in two forms. For each
 * occurrence, getSyncContentOperation hands the small form to ProviderExecuter during the call
 * through SmallQuizQuestionOccurrenceHelper. The full form's operation is only collected in the
 * returned list.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuizQuestionOccurrence;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class FullQuizQuestionOccurrenceHelper extends ProviderHelper<FullQuizQuestionOccurrence> {

    public FullQuizQuestionOccurrenceHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizQuestionOccurrences.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(FullQuizQuestionOccurrence question) {
        ContentValues values = new ContentValues();

        values.put("quiz_question_id", question.question.id);
        // Nothing in this class sets roundId; FullQuizRoundHelper assigns it from the round before
        // calling getSyncContentOperation.
        values.put("quiz_round_id", question.roundId);

        return values;
    }

    @Override
    protected Uri getItemUri(FullQuizQuestionOccurrence item) {
        return SolheimContract.QuizQuestionOccurrences.buildQuizQuestionOccurenceUri(item.id);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<FullQuizQuestionOccurrence> questions) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        FullQuizQuestionOccurrenceHelper questionHelper = new FullQuizQuestionOccurrenceHelper(context);
        SmallQuizQuestionOccurrenceHelper smallQuestionHelper = new SmallQuizQuestionOccurrenceHelper(context);
        for (FullQuizQuestionOccurrence question : questions) {
            // Small question occurrence
            ProviderExecuter.execute(context, smallQuestionHelper.getProviderOperation(question));
            // Full question occurrence
            list.add(questionHelper.getProviderOperation(question));
        }
        return list;
    }
}
