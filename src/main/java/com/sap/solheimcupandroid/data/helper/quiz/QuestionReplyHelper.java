/*
 * Maps quiz question replies to rows of the replies table through ProviderHelper, which uses these
 * overrides for the table, the row URI built from the reply id, and the column values.
 * getSyncContentOperation returns one operation per reply, in input order. FullQuizRoundHelper
 * instead calls getProviderOperation directly for each non-null reply.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizQuestionReply;

import java.util.ArrayList;
import java.util.List;

public class QuestionReplyHelper extends ProviderHelper<QuizQuestionReply> {

    public QuestionReplyHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.QuizQuestionReplies.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizQuestionReply answer) {
        ContentValues values = new ContentValues();

        values.put("quiz_question_reply_id", answer.id);
        values.put("quiz_question_reply_answer_id", answer.answerId);
        values.put("quiz_question_reply_latitude", answer.latitude);
        values.put("quiz_question_reply_longitude", answer.longitude);

        // A missing distance becomes an explicit NULL, so the distance key is present in the
        // values on both branches; otherwise the value is stored as given.
        if (answer.distance == null)
            values.putNull("quiz_question_reply_distance");
        else
            values.put("quiz_question_reply_distance", answer.distance);

        return values;
    }

    @Override
    protected Uri getItemUri(QuizQuestionReply answer) {
        return SolheimContract.QuizQuestionReplies.buildQuestionReplyUri(answer.id);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizQuestionReply> questionReplies) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        QuestionReplyHelper helper = new QuestionReplyHelper(context);
        // An empty input list gives an empty result.
        for (QuizQuestionReply reply : questionReplies) {
            list.add(helper.getProviderOperation(reply));
        }
        return list;
    }
}
