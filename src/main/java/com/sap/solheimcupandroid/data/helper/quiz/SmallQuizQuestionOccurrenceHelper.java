/*
 * Maps question occurrences within a round to rows under the quiz-question-occurrences content
 * URI. Each row links an occurrence to its place in the round and, by id, to the replies of
 * players A and B. getSyncContentOperation builds these operations for a list of full occurrences,
 * which this helper accepts as small ones, and does not execute them.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuizQuestionOccurrence;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuestionOccurrence;

import java.util.ArrayList;
import java.util.List;

public class SmallQuizQuestionOccurrenceHelper extends ProviderHelper<SmallQuestionOccurrence> {

    public SmallQuizQuestionOccurrenceHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizQuestionOccurrences.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SmallQuestionOccurrence occurrence) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("quiz_question_occurrence_id", occurrence.id);
        contentValues.put("quiz_question_occurrence_round_order", occurrence.roundOrder);

        // Each reply id is put only when that reply is non-null, so a null reply leaves its column
        // out of the values.
        if (occurrence.replyA != null){
            contentValues.put("quiz_question_occurrence_reply_player_a", occurrence.replyA.id);
        }

        if (occurrence.replyB != null){
            contentValues.put("quiz_question_occurrence_reply_player_b", occurrence.replyB.id);
        }

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SmallQuestionOccurrence occurrence) {
        return SolheimContract.QuizQuestionOccurrences.buildQuizQuestionOccurenceUri(occurrence.id);
    }

    /**
     * Each FullQuizQuestionOccurrence is passed straight to getProviderOperation, which this
     * helper types for SmallQuestionOccurrence. So only the id, order and reply ids above reach
     * the row. Operations keep the input order.
     */
    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<FullQuizQuestionOccurrence> occurrences) {
        List<ContentProviderOperation> contentProviderOperations = new ArrayList<>();

        SmallQuizQuestionOccurrenceHelper helper = new SmallQuizQuestionOccurrenceHelper(context);

        for(FullQuizQuestionOccurrence occurrence : occurrences) {
            contentProviderOperations.add(helper.getProviderOperation(occurrence));
        }

        return contentProviderOperations;
    }
}
