/*
 * ProviderHelper for user credentials that maps the contained user to a users-table row. Its
 * insert rewrites the user's session favourites directly through the ContentResolver and produces
 * no batch operation.
 */
package com.sap.solheimcupandroid.data.helper.user;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.common.base.Optional;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.user.User;

public class UserCredentialsHelper extends ProviderHelper<UserManagement.UserCredentials> {

    public UserCredentialsHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Users.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(UserManagement.UserCredentials userCredentials) {
        User user = userCredentials.user;
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", user.id);
        contentValues.put("user_team_bookmark", user.favoriteTeamId);
        contentValues.put("user_first_name", user.firstName);
        contentValues.put("user_last_name", user.lastName);
        contentValues.put("user_facebook_id",
                Optional.fromNullable(user.facebookId).or(""));
        contentValues.put("user_linkedin_id",
                Optional.fromNullable(user.linkedInId).or(""));
        contentValues.put("user_twitter_id",
                Optional.fromNullable(user.twitterId).or(""));
        contentValues.put("user_xing_id",
                Optional.fromNullable(user.xingId).or(""));
        contentValues.put("user_email",
                Optional.fromNullable(user.email).or(""));
        contentValues.put("user_has_password", user.hasPassword);
        contentValues.put("user_deleted", user.deleted);
        contentValues.put("user_image_timestamp_server",
                mDateFormatter.IsoToMilliseconds(user.imageUpdatedAt));
        return contentValues;
    }

    @Override
    protected Uri getItemUri(UserManagement.UserCredentials userCredentials){
        return SolheimContract.Users.buildUserUri(userCredentials.user.id);
    }

    @Override
    public ContentProviderOperation insert(UserManagement.UserCredentials userCredentials) {
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();
        long userId = userCredentials.user.id;
        // The delete must precede the inserts, otherwise re-running would leave stale favourites
        // alongside the new ones.
        contentResolver.delete(SolheimContract.Users.buildSessionBookmarksUri(userId),
                null, null);
        for (Id sessionId : userCredentials.user.favoriteSessions) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("session_id",
                    sessionId.id);
            contentValues.put("user_id", userId);
            contentResolver.insert(SolheimContract.SessionFavourites.CONTENT_URI, contentValues);
        }
        return null;
    }
}
