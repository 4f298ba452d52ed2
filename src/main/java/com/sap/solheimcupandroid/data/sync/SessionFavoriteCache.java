/*
 * Records bookmark changes to sessions in a private SharedPreferences file keyed by the session id
 * as a string, with true for an add and false for a removal. Each entry stays until synced removes
 * it. Adding or removing also inserts or deletes the favourite row in the content provider,
 * requests a user sync, and starts or cancels the session alarm. A static map, shared by all
 * instances, hands out one notification id per session.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.utils.SessionAlarmScheduler;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SessionFavoriteCache {

    private final static String SHARED_PREFERENCE_STORE_NAME = "session_favorite_cache";
    /**
     * Static and not saved, so it only lasts as long as the process. A new id is one above the
     * highest id in use, for example 0 for the first session and 1 for the second.
     */
    private static final HashMap<Long, Integer> scheduledSessionNotifications = new HashMap<>();
    private final SharedPreferences mSharedPreferences;
    private final ContentResolver mContentResolver;
    private final long mUserId;
    private final Context mContext;

    /**
     * Builds a new instance on each call; instances share only the preference file and the static
     * map.
     */
    public static SessionFavoriteCache get(Context context) {
        return new SessionFavoriteCache(context);
    }

    private SessionFavoriteCache(final Context context) {
        mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE);
        mContentResolver = context.getContentResolver();
        // The user id is read once here, so the inserted and deleted rows use the user who was
        // current when the instance was built.
        mUserId = SolheimConfig.getUserId(context);
        mContext = context;
    }

    public void addSessionBookmark(final long sessionId) {
        // Add the entry into the content resolver
        final ContentValues contentValues = new ContentValues();
        contentValues.put("session_id", sessionId);
        contentValues.put("user_id", mUserId);
        try {
            mContentResolver.insert(SolheimContract.SessionFavourites.CONTENT_URI, contentValues);
            // The pending flag is written only if the insert did not throw. The alarm starts only
            // in that case.
            mSharedPreferences.edit().putBoolean(String.valueOf(sessionId), true).commit();
        } catch (Exception e) {
            // The entry could not be inserted; no sync is requested and no alarm is started
            return;
        }

        // Trigger a manual sync
        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        // Started only after the insert succeeded, because the catch returns early.
        SessionAlarmScheduler.startAlarm(mContext, sessionId);
    }

    public void removeSessionBookmark(final long sessionId) {
        // Unlike adding, the flag is written before the delete, and the delete's result is not
        // checked.
        mSharedPreferences.edit().putBoolean(String.valueOf(sessionId), false).commit();
        mContentResolver.delete(SolheimContract.SessionFavourites.buildSessionFavouriteUri(sessionId, mUserId), null, null);
        // Trigger a manual sync
        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        SessionAlarmScheduler.cancelAlarm(mContext, sessionId);
    }

    public Map<String, Boolean> getSessionBookmarks() {
        // The cast holds while this class is the only writer of the file, since it stores nothing
        // but booleans.
        return (Map<String, Boolean>) mSharedPreferences.getAll();
    }

    public void synced(final long sessionId, final boolean added) {
        // Removes the entry whichever value it holds; the contains check only avoids a write when
        // there is nothing to remove.
        if (mSharedPreferences.contains(String.valueOf(sessionId))) {
            mSharedPreferences.edit().remove(String.valueOf(sessionId)).commit();
        }
    }

    public static boolean hasScheduledNotification(long sessionId) {
        return scheduledSessionNotifications.containsKey(sessionId);
    }

    public static int addNotification(long sessionId) {
        int notificationId;
        if (hasScheduledNotification(sessionId)) {
            notificationId = scheduledSessionNotifications.get(sessionId);
        } else {
            // Freed ids are reused only when they were the highest; for example, with ids 0, 1 and
            // 2, removing session 1 and adding another gives 3.
            notificationId = scheduledSessionNotifications.isEmpty() ? 0 : Collections.max(scheduledSessionNotifications.values()) + 1;
            scheduledSessionNotifications.put(sessionId, notificationId);
        }
        return notificationId;
    }

    public static int removeScheduledNotification(long sessionId) {
        int notificationId;
        if (!scheduledSessionNotifications.containsKey(sessionId)) {
            // 0 is also the id handed to the first session, so this return value alone does not
            // show whether a session had an id.
            return 0;
        } else {
            notificationId = scheduledSessionNotifications.get(sessionId);
            scheduledSessionNotifications.remove(sessionId);
        }
        return notificationId;
    }

    public static int getNotificationId(long sessionId) {
        // Unboxing throws NullPointerException for a session without an id, so check
        // hasScheduledNotification first.
        return scheduledSessionNotifications.get(sessionId);
    }

    public static void cancelAllNotifications(Context context) {
        // Loops over a copy of the keys, so the loop is unaffected if cancelAlarm changes the map;
        // the map itself is not cleared here.
        for (long sessionId : Arrays.asList(scheduledSessionNotifications.keySet().toArray(new Long[scheduledSessionNotifications.keySet().size()]))) {
            SessionAlarmScheduler.cancelAlarm(context, sessionId);
        }
    }

}
