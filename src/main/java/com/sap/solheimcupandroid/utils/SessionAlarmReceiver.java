/*
 * Turns a reminder alarm into a notification. It reads the session id and notification id from the
 * intent, looks up the session's title, start and end through the content resolver, and posts a
 * notification whose tap opens the main screen with the session details on top. The notification
 * id from the intent is used both as the pending intent's request code and as the posted
 * notification's id, so reminders of different sessions stay apart.
 */
package com.sap.solheimcupandroid.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.event.SessionDetailsActivity;

/**
 * Fired by SessionAlarmScheduler's alarm: shows the reminder of a favourite session, which opens
 * the session's details.
 */
public class SessionAlarmReceiver extends BroadcastReceiver {

    /**
     * Order matters: the title, start and end are read below by index 0, 1 and 2.
     */
    private static final String[] PROJECTION = {"session_title", "session_start_date", "session_end_date"};

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which is queried like any other id. When no row matches,
        // nothing is shown.
        long sessionId = intent.getLongExtra(SessionAlarmScheduler.EXTRA_SESSION_ID, 0);
        // This is the id that SessionAlarmScheduler.cancelAlarm cancels, so removing the favourite
        // also removes a reminder that is already showing.
        int notificationId = intent.getIntExtra(SessionAlarmScheduler.EXTRA_NOTIFICATION_ID, 0);

        Cursor cursor = context.getContentResolver().query(SolheimContract.Sessions.buildSessionUri(sessionId),
                PROJECTION, null, null, null);
        // With no cursor, the receiver returns without notifying.
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            String title = cursor.getString(0);
            // Start and end are passed as stored millisecond values, and DateFormatter builds the
            // text from both.
            String startingIn = new DateFormatter(context).getStartingInDescription(cursor.getLong(1), cursor.getLong(2));

            // Back from the details goes to the main screen.
            PendingIntent pendingIntent = TaskStackBuilder.create(context)
                    .addNextIntent(DrawerActivity.newIntent(context))
                    .addNextIntent(SessionDetailsActivity.newIntent(context, sessionId))
                    .getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(startingIn)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setTicker(context.getString(R.string.reminder_title))
                    .build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
        // Reached whether or not a row was found, so the cursor is closed on both paths.
        cursor.close();
    }
}
