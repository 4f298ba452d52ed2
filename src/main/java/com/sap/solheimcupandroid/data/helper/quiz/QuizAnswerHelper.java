/*
 * Maps quiz answers to rows of the answers table. The ProviderHelper base builds each operation
 * from the table URI, the row URI made from the answer id, and the values here.
 * getSyncContentOperation returns one operation per answer, in input order, and writes nothing
 * itself.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizAnswer;

import java.util.ArrayList;
import java.util.List;

public class QuizAnswerHelper extends ProviderHelper<QuizAnswer> {

    public QuizAnswerHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizAnswers.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizAnswer answer) {
        ContentValues values = new ContentValues();

        // This links the answer to its question. The id is taken from the answer as given, since
        // this class never fills it in.
        values.put("quiz_question_id", answer.quizQuestionId);
        values.put("quiz_answer_id", answer.id);
        values.put("quiz_answer_text", answer.text);

        return values;
    }

    @Override
    protected Uri getItemUri(QuizAnswer answer) {
        return SolheimContract.QuizAnswers.buildQuizAnswerUri(answer.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizAnswer> questionAnswer) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        QuizAnswerHelper helper = new QuizAnswerHelper(context);
        for (QuizAnswer answer : questionAnswer) {
            list.add(helper.getProviderOperation(answer));
        }
        return list;
    }
}
