/*
 * Writes a gamification reward from the server into the local provider and raises badge
 * notifications. persist first writes the user's score on its own, then gathers the badge counter
 * updates and earned-level flags into one batch and applies it. Only when that batch succeeds and
 * the container reports a new badge does it notify observers of the badge table and show
 * notifications.
 */
package com.sap.solheimcupandroid.data.helper.gamification;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.gamification.GamificationRewardContainer;
import com.sap.solheimcupandroid.utils.BadgeNotificationBuilder;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;

public class GamificationRewardContainerPersister {

    public static void persist(Context context, GamificationRewardContainer container) {
        // Update the user's score
        container.score.userId = SolheimConfig.getUserId(context);
        UserGamificationHelper gamificationHelper = new UserGamificationHelper(context);
        // The score goes through ProviderExecuter and not into the batch below, so it is not tied
        // to that batch's success or failure.
        ProviderExecuter.execute(context, gamificationHelper.getProviderOperation(container.score));

        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        for (GamificationRewardContainer.ReceivedBadge receivedBadge : container.receivedBadges) {
            // Update wins and shares
            list.add(ContentProviderOperation
                    .newUpdate(SolheimContract.Badges.buildBadgeUri(receivedBadge.badge.id))
                    .withValue("badge_wins", receivedBadge.wins)
                    .withValue("badge_shares", receivedBadge.shares)
                    .build());
            // Mark all in achievedLevels as earned
            for (Id rewardedLevelIds : receivedBadge.achievedLevels) {
                // Each achieved level id adds one update that sets badge_level_earned to true. A
                // badge with two achieved levels therefore adds three operations: one for wins and
                // shares, and two for the levels.
                list.add(ContentProviderOperation
                        .newUpdate(SolheimContract.BadgeLevels.buildBadgeLevelUri(rewardedLevelIds.id))
                        .withValue("badge_level_earned", true)
                        .build());
            }
        }

        try {
            context.getContentResolver().applyBatch("com.sap.solheimcupandroid.provider", list);

            // Notifications follow the receivedNewBadge flag, not the list. When the flag is set,
            // every entry in receivedBadges gets one notification; when it is clear, none are
            // shown. A failed batch skips this whole step silently.
            if (container.receivedNewBadge) {
                context.getContentResolver().notifyChange(SolheimContract.Badges.CONTENT_URI, null);
                // Show notifications for the received badges
                for (GamificationRewardContainer.ReceivedBadge receivedBadge : container.receivedBadges) {
                    BadgeNotificationBuilder.showFor(context, receivedBadge.badge.id);
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // Ignored
        }
    }
}
