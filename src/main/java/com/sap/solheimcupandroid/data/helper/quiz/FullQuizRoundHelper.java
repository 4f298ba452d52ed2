/*
 * Stores a quiz round with its questions, replies, question occurrences, categories and category
 * options. getSyncContentOperation follows two paths. The small round, each question, each small
 * occurrence and each category go to ProviderExecuter during the call. Replies, full occurrences,
 * new category options and the full round are collected in the returned list: per round in that
 * order, with rounds in input order.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuizQuestionOccurrence;
import com.sap.solheimcupandroid.data.pojo.quiz.FullQuizRound;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizCategory;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizCategoryOption;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizQuestion;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class FullQuizRoundHelper extends ProviderHelper<FullQuizRound> {

    public FullQuizRoundHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizRounds.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(FullQuizRound round) {
        ContentValues values = new ContentValues();

        // The only column is quiz_id, which FullQuizHelper sets on each round before calling here.
        values.put("quiz_id", round.quizId);

        return values;
    }

    @Override
    protected Uri getItemUri(FullQuizRound item) {
        return SolheimContract.QuizRounds.buildQuizRoundUri(item.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<FullQuizRound> rounds) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        FullQuizRoundHelper roundFullHelper = new FullQuizRoundHelper(context);
        SmallQuizRoundHelper roundSmallHelper = new SmallQuizRoundHelper(context);
        QuestionReplyHelper questionReplyHelper = new QuestionReplyHelper(context);

        for (FullQuizRound round : rounds) {
            // Round in small quiz
            ProviderExecuter.execute(context, roundSmallHelper.getProviderOperation(round));

            // Questions
            for (FullQuizQuestionOccurrence occurrence : round.questionOccurrences) {
                // This must be set before FullQuizQuestionOccurrenceHelper.getSyncContentOperation
                // runs below, since it writes roundId into quiz_round_id.
                occurrence.roundId = round.id;
                // QuizQuestionHelper takes a list, so the single question is wrapped in a
                // one-element list.
                ArrayList<QuizQuestion> questions = new ArrayList<>();
                questions.add(occurrence.question);
                ProviderExecuter.execute(context, QuizQuestionHelper.getSyncContentOperation(context, questions));

                // Replies
                if (occurrence.replyA != null)
                    list.add(questionReplyHelper.getProviderOperation(occurrence.replyA));
                // Each occurrence adds zero, one or two reply operations; with replyA set and
                // replyB null, only one is added.
                if (occurrence.replyB != null)
                    list.add(questionReplyHelper.getProviderOperation(occurrence.replyB));
            }
            // Question occurrences in round
            list.addAll(FullQuizQuestionOccurrenceHelper.getSyncContentOperation(context, round.questionOccurrences));

            // Categories
            list.addAll(QuizCategoryHelper.getSyncContentOperation(context, round.categoryOptions));

            // Options in round
            List<QuizCategoryOption> categoryOptions = new ArrayList<>();
            // QuizCategoryHelper writes categories itself and returns an empty list, so the addAll
            // above adds nothing. Here each category becomes an option pairing this round's id
            // with the category id. Three categories give three candidates, and
            // QuizCategoryOptionsHelper keeps only those it classifies as inserts.
            for (QuizCategory category : round.categoryOptions) {
                categoryOptions.add(new QuizCategoryOption(round.id, category.id));
            }
            list.addAll(QuizCategoryOptionsHelper.getSyncContentOperation(context, categoryOptions));

            // Full round
            list.add(roundFullHelper.getProviderOperation(round));
        }
        return list;
    }
}
