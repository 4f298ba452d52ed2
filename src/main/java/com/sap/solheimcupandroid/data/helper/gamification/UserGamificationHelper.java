/*
 * Stores a user's gamification score and handicap on that user's row through ProviderHelper, which
 * asks these overrides for the table, the row URI and the values.
 */
package com.sap.solheimcupandroid.data.helper.gamification;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.gamification.UserScore;

public class UserGamificationHelper extends ProviderHelper<UserScore> {

    public UserGamificationHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Users.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(UserScore user) {
        ContentValues values = new ContentValues();

        // Only score and handicap are written, with no id column, so the target row is chosen
        // solely through getItemUri from userId.
        values.put("user_score", user.points);
        values.put("user_handicap", user.handicap);

        return values;
    }

    @Override
    protected Uri getItemUri(UserScore user) {
        return SolheimContract.Users.buildUserUri(user.userId);
    }
}
