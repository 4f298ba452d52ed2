/*
 * Maps quiz players to rows under the users content URI, so that the players named by quizzes and
 * quiz intents get a user row. The ProviderHelper hooks build one operation per player.
 * getSyncContentOperation collects these operations in input order without executing them.
 */
package com.sap.solheimcupandroid.data.helper.quiz;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.quiz.QuizPlayer;

import java.util.ArrayList;
import java.util.List;

public class QuizOpponentHelper extends ProviderHelper<QuizPlayer> {

    public QuizOpponentHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Users.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(QuizPlayer user) {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("user_id", user.id);
        contentValues.put("user_team_bookmark", user.favoriteTeamId);
        // Null first or last names become empty strings, so both name columns always get a value.
        // The image timestamp goes through the same ISO-to-milliseconds conversion as the other
        // dates.
        contentValues.put("user_first_name", user.firstName != null ? user.firstName : "" );
        contentValues.put("user_last_name", user.lastName != null ? user.lastName : "");
        contentValues.put("user_image_timestamp_server", mDateFormatter.IsoToMilliseconds(user.imageUpdatedAt));
        return contentValues;
    }

    @Override
    protected Uri getItemUri(QuizPlayer user) {
        return SolheimContract.Users.buildUserUri(user.id);
    }

    /**
     * Returns one operation per player; an empty input gives an empty list.
     */
    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<QuizPlayer> users) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        QuizOpponentHelper userHelper = new QuizOpponentHelper(context);

        for(QuizPlayer user : users) {
            operations.add(userHelper.getProviderOperation(user));
        }

        return  operations;
    }
}
