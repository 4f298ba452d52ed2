/*
 * Posts a system notification that a logged-in user has earned a badge. It reads the badge's name,
 * level description and image blob from the highest-level badge URI, and uses the launcher icon
 * when no image is stored. Tapping the notification opens a back stack of the main drawer screen,
 * the user's profile and the badge list. Nothing is shown when no user is logged in or when no
 * earned level of that badge is found.
 */
package com.sap.solheimcupandroid.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.usermanagement.BadgesActivity;
import com.sap.solheimcupandroid.ui.usermanagement.UserProfileActivity;

public class BadgeNotificationBuilder {

    /**
     * Column order here must match INDEX_IMAGE, INDEX_NAME and INDEX_DESCRIPTION below.
     */
    private static final String[] PROJECTION = new String[] {
            "badge_image",
            "badge_name",
            "badge_level_description"
    };

    private static final int INDEX_IMAGE = 0;
    private static final int INDEX_NAME = 1;
    private static final int INDEX_DESCRIPTION = 2;

    public static void showFor(Context context, long badgeId) {
        if(SolheimConfig.isUserLoggedIn(context)) {
            Intent mainIntent = DrawerActivity.newIntent(context);
            Intent profileIntent = UserProfileActivity.newIntent(context, SolheimConfig.getUserId(context));
            Intent badgesIntent = BadgesActivity.newIntent(context, SolheimConfig.getUserId(context));

            // The negated badge id is used both as the pending intent request code and as the
            // notification id. Each badge therefore gets its own slot, and a repeat for the same
            // badge replaces the earlier one, while FLAG_CANCEL_CURRENT drops any earlier pending
            // intent with that code. For badge 7, both values are -7.
            PendingIntent pendingIntent = TaskStackBuilder.create(context)
                    .addNextIntent(mainIntent)
                    .addNextIntent(profileIntent)
                    .addNextIntent(badgesIntent)
                    .getPendingIntent(-(int)badgeId, PendingIntent.FLAG_CANCEL_CURRENT);

            // Only levels whose badge_level_earned is above zero match. Sorting by rank descending
            // puts the highest earned level in the first row, which is the only row read.
            Cursor cursor = context.getContentResolver().query(SolheimContract.Badges.buildBadgeWithHighestLevelUri(), PROJECTION, "badge_level_earned>0 AND badge_level.badge_id=?", new String[]{String.valueOf(badgeId)}, "badge_level.badge_id ASC, badge_level_rank DESC");
            if(cursor.moveToFirst()) {
                String name = cursor.getString(INDEX_NAME);
                String description = cursor.getString(INDEX_DESCRIPTION);
                byte[] blob = cursor.getBlob(INDEX_IMAGE);
                Bitmap bitmap;

                // A null or zero-length blob both fall back to the bundled launcher bitmap.
                if(blob == null || blob.length == 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                }
                else {
                    bitmap = ImageUtils.createFromByteArray(blob);
                }

                Notification noti = new NotificationCompat.Builder(context)
                        .setContentTitle(context.getString(R.string.you_received_badge))
                        .setContentText(name + " (" + description + ")").setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setTicker(context.getString(R.string.you_received_badge))
                        .build();

                NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

                mNotifyMgr.notify(-(int)badgeId, noti);
            }
            cursor.close();
        }
    }
}
