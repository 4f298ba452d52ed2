/*
 * Maps quiz questions to rows under the quiz-questions content URI, with columns that depend on
 * the question type. getSyncContentOperation walks the questions in order. For type 1 it tags
 * every answer with its question id and writes the answers at once through QuizAnswerHelper and
 * ProviderExecuter. It then adds the question's own operation to the returned list. So a
 * question's answers are stored before the caller applies that question's operation.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizAnswer;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizQuestion;
import com.sap.solheimcupandroid.utils.ProviderExecuter;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestionHelper extends ProviderHelper<QuizQuestion> {

    public QuizQuestionHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizQuestions.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizQuestion question) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("quiz_question_id", question.id);
        contentValues.put("quiz_question_type", question.questionType);
        contentValues.put("quiz_category_id", question.categoryId);
        contentValues.put("quiz_question_text", question.text);

        // Type 1 stores the correct answer id and type 2 stores latitude and longitude. Any other
        // type stores only the four shared columns. For example, a type 2 question gets six values
        // and a type 1 question gets five.
        switch (question.questionType) {
            case 1:
                contentValues.put("quiz_question_correct_answer_id", question.correctAnswerId);
                break;
            case 2:
                contentValues.put("quiz_question_latitude", question.latitude);
                contentValues.put("quiz_question_longitude", question.longitude);
                break;
        }

        return contentValues;
    }

    @Override
    protected Uri getItemUri(QuizQuestion question) {
        return SolheimContract.QuizQuestions.buildQuizQuestionUri(question.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizQuestion> questions) {
        final ArrayList<ContentProviderOperation> contentOperations = new ArrayList<>();

        QuizQuestionHelper quizQuestionHelper = new QuizQuestionHelper(context);

        for(QuizQuestion question : questions) {
            // Only type 1 has answers handled here; every other type goes straight to the question
            // operation.
            switch (question.questionType) {
                case 1:

                    // Persist all quiz answers in DB
                    for(QuizAnswer answer: question.answers) {
                        // The question id is set on each answer before QuizAnswerHelper builds
                        // their operations, so each answer carries the question that holds it. A
                        // type 1 question with a null answers list throws NullPointerException
                        // here.
                        answer.quizQuestionId = question.id;
                    }

                    // Answers are executed for each question inside the loop and are not part of
                    // the returned list.
                    ProviderExecuter.execute(context, QuizAnswerHelper.getSyncContentOperation(context,
                        question.answers));
                    break;
            }

            // Insert question itself
            contentOperations.add(quizQuestionHelper.getProviderOperation(question));
        }

        return contentOperations;
    }
}
