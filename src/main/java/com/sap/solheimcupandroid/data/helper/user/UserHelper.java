/*
 * Writes users to the users table, where the credentials-based insert also rebuilds the user's
 * session favourites, their alarms and the registered login. Batch insertion of a plain User is
 * not supported and yields null.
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
import com.sap.solheimcupandroid.data.sync.SessionFavoriteCache;
import com.sap.solheimcupandroid.utils.SessionAlarmScheduler;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.apache.http.MethodNotSupportedException;

public class UserHelper extends ProviderHelper<User> {

    public UserHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Users.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", user.id);
        contentValues.put("user_team_bookmark", user.favoriteTeamId);
        contentValues.put("user_first_name",
                user.firstName != null ? user.firstName : "");
        contentValues.put("user_last_name",
                user.lastName != null ? user.lastName : "");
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
    protected Uri getItemUri(User user) {
        return SolheimContract.Users.buildUserUri(user.id);
    }

    /**
     * Deletes the user's bookmarks and cancels notifications, then inserts each favourite and
     * starts its alarm, so only current favourites get alarms. Depending on getOperationType the
     * user row is then inserted or updated; each case registers the credentials in SolheimConfig
     * first. It returns the row Uri, or null for any other operation type.
     */
    public Uri insert(UserManagement.UserCredentials userCredentials) {
        Uri rowUri = null;
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();
        long userId = userCredentials.user.id;
        contentResolver.delete(SolheimContract.Users.buildSessionBookmarksUri(userId),
                null, null);
        SessionFavoriteCache.cancelAllNotifications(context);
        for (Id sessionId : userCredentials.user.favoriteSessions) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("session_id",
                    sessionId.id);
            contentValues.put("user_id", userId);
            contentResolver.insert(SolheimContract.SessionFavourites.CONTENT_URI, contentValues);
            SessionAlarmScheduler.startAlarm(context, sessionId.id);
        }
        // The operation type is decided from the user, after the favourites were already
        // rewritten, so favourites change even when the row is neither inserted nor updated.
        switch (getOperationType(userCredentials.user)) {
            case INSERT:
                SolheimConfig.registerUser(getContext(), userCredentials);
                rowUri = contentResolver.insert(getContentUri(), buildContentValues(userCredentials.user));
                break;
            case UPDATE:
                SolheimConfig.registerUser(context, userCredentials);
                contentResolver.update(SolheimContract.Users.buildUserUri(userCredentials.user.id),
                        buildContentValues(userCredentials.user), null, null);
                // The Uri is built from the id SolheimConfig now holds, which registerUser set
                // just above.
                rowUri = SolheimContract.Users.buildUserUri(SolheimConfig.getUserId(getContext()));
                break;
            default:
                break;
        }
        return rowUri;
    }

    @Override
    public ContentProviderOperation insert(User pojo) {
        try {
            throw new MethodNotSupportedException("No batch processing for User");
        } catch (MethodNotSupportedException e) {
            return null;
        }
    }
}
