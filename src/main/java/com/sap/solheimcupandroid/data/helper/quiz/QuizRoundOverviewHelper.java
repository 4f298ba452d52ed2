/*
 * Writes a round overview together with its question occurrences and their replies. The round row
 * goes to the quiz-rounds URI, the same table and item URI builder that SmallQuizRoundHelper uses,
 * but buildContentValues here puts only the chosen category id. persist executes everything at
 * once. The round is written first, then, for each occurrence, its replies before the occurrence
 * row that refers to their ids.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizRoundOverview;
import com.sap.solheimcupandroid.data.pojo.quiz.SmallQuestionOccurrence;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

public class QuizRoundOverviewHelper extends ProviderHelper<QuizRoundOverview> {

    public QuizRoundOverviewHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizRounds.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizRoundOverview round) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("quiz_round_chosen_category_id", round.chosenCategoryId);

        return contentValues;
    }

    @Override
    protected Uri getItemUri(QuizRoundOverview round) {
        return SolheimContract.QuizRounds.buildQuizRoundUri(round.id);
    }

    /**
     * For each occurrence, reply A, reply B and the occurrence run in that order, and null replies
     * are skipped. This matches the null checks on the reply columns in
     * SmallQuizQuestionOccurrenceHelper. A null questionOccurrences list throws
     * NullPointerException after the round has already been written.
     */
    public void persist(Context context, QuizRoundOverview overview) {
        QuestionReplyHelper replyHelper = new QuestionReplyHelper(context);
        SmallQuizQuestionOccurrenceHelper occurrenceHelper = new SmallQuizQuestionOccurrenceHelper(context);

        ProviderExecuter.execute(context, getProviderOperation(overview));

        for(SmallQuestionOccurrence occurrence: overview.questionOccurrences) {
            if (occurrence.replyA != null) {
                ProviderExecuter.execute(context, replyHelper.getProviderOperation(occurrence.replyA));
            }

            if (occurrence.replyB != null) {
                ProviderExecuter.execute(context, replyHelper.getProviderOperation(occurrence.replyB));
            }

            ProviderExecuter.execute(context, occurrenceHelper.getProviderOperation(occurrence));
        }
    }
}
