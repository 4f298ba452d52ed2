package com.sap.solheimcupandroid.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.sync.SessionFavoriteCache;

/**
 * Reminders of favourite sessions: an alarm shortly before the session starts, which
 * SessionAlarmReceiver turns into a notification. Notification ids come from SessionFavoriteCache.
 */
public class SessionAlarmScheduler {

    /**
     * The reminder goes off this long before the session starts (15 minutes).
     */
    private static final long REMINDER_LEAD_TIME = 15 * 60 * 1000;

    static final String EXTRA_SESSION_ID = "session_id";
    static final String EXTRA_NOTIFICATION_ID = "notification_id";

    private static final String[] PROJECTION = {"session_start_date"};

    /**
     * Sessions that are unknown or already started get no reminder. Within the lead time the alarm
     * fires at once.
     */
    public static void startAlarm(Context context, long sessionId) {
        long start = 0;
        Cursor cursor = context.getContentResolver().query(SolheimContract.Sessions.buildSessionUri(sessionId),
                PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                start = cursor.getLong(0);
            }
            cursor.close();
        }
        if (start <= System.currentTimeMillis()) {
            return;
        }

        int notificationId = SessionFavoriteCache.addNotification(sessionId);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, start - REMINDER_LEAD_TIME,
                buildPendingIntent(context, sessionId, notificationId));
    }

    /**
     * Cancels the alarm and removes a reminder already shown for the session.
     */
    public static void cancelAlarm(Context context, long sessionId) {
        boolean scheduled = SessionFavoriteCache.hasScheduledNotification(sessionId);
        int notificationId = SessionFavoriteCache.removeScheduledNotification(sessionId);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(buildPendingIntent(context, sessionId, notificationId));

        if (scheduled) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * The session's URI as data makes the intent, and so the alarm, one per session.
     */
    private static PendingIntent buildPendingIntent(Context context, long sessionId, int notificationId) {
        Intent intent = new Intent(context, SessionAlarmReceiver.class);
        intent.setData(SolheimContract.Sessions.buildSessionUri(sessionId));
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
