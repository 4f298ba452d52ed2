/*
 * Synchronises gamification data: the badge list incrementally, and the logged-in user's score and
 * badge progress in full. sync always runs syncBadges and runs syncGamification only when a user
 * is logged in. Only the badge list has a stored timestamp, so user progress is fetched whole on
 * every run, which lets syncGamification clear all earned levels before marking the current ones.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.gamification.BadgeHelper;
import com.sap.solheimcupandroid.data.helper.gamification.UserGamificationHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.gamification.UserGamificationManagement;
import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.gamification.Badge;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class GamificationSyncHelper {

  public static void sync(final Context context, final SyncResult syncResult) {
    syncBadges(context, syncResult);
    if (SolheimConfig.isUserLoggedIn(context)) {
      syncGamification(context, syncResult);
    }
  }

  /**
   * Clears only the badge timestamp, so the next syncBadges asks from zero; user progress has no
   * timestamp to clear.
   */
  public static void resetTimestamp(final Context context) {
    SolheimConfig.getEditor(context).remove(SYNC_BADGES_TIMESTAMP).commit();
  }

  private static void syncBadges(final Context context, final SyncResult syncResult) {

    final ContentResolver mContentResolver = context.getContentResolver();

    final UserGamificationManagement gamificationAdapter =
        SolheimRESTAdapter.getUserGamificationAdapter();

    // Taken before the request so the next delta starts no later than when this fetch began.
    final long CURRENT = System.currentTimeMillis();
    final long LAST_SYNC = SolheimConfig.getSharedPreferences(context).getLong(SYNC_BADGES_TIMESTAMP, 0);
    final String LANGUAGE_CODE = LanguageUtils.getLanguageCode();

    try {
      List<Badge> badges = gamificationAdapter.getBadges(LAST_SYNC, LANGUAGE_CODE);
      try {
        mContentResolver.applyBatch("com.sap.solheimcupandroid.provider",
            BadgeHelper.getSyncContentOperation(context, badges));

        SolheimConfig.getEditor(context).putLong(SYNC_BADGES_TIMESTAMP, CURRENT).commit();

        // Counts one entry per successful batch, unlike EventSyncBatchHelper, which counts
        // operations.
        syncResult.stats.numEntries += 1;
      } catch (RemoteException e) {
        syncResult.stats.numIoExceptions += 1;
      } catch (OperationApplicationException e) {
        syncResult.stats.numIoExceptions += 1;
      }
    } catch (RetrofitError e) {
      syncResult.stats.numParseExceptions++;
    }
  }

  private static void syncGamification(final Context context, final SyncResult syncResult) {
    final ContentResolver mContentResolver = context.getContentResolver();

    final UserGamificationManagement gamificationAdapter =
        SolheimRESTAdapter.getUserGamificationAdapter();

    try {
      // Authenticated with the user id and short-term token from SolheimConfig; a RetrofitError
      // here skips all writes below.
      UserGamificationManagement.UserBadges userBadges = gamificationAdapter.getBadgesAchieved(SolheimConfig.getUserId(context),
          SolheimConfig.getShorttermToken(context));

      // the score is stored under the player's id
      userBadges.score.userId = userBadges.player.id;
      try {
        // Written on its own before the badge batch, so the score update remains even if that
        // batch later fails.
        ProviderExecuter.execute(context,
            (new UserGamificationHelper(context)).getProviderOperation(userBadges.score));

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Clears every earned flag through the whole BadgeLevels URI with no selection. It must
        // stay first so the true values added below overwrite it, leaving earned only the levels
        // the server listed.
        operations.add(ContentProviderOperation.newUpdate(SolheimContract.BadgeLevels.CONTENT_URI)
            .withValue("badge_level_earned", false)
            .build());

        for (UserGamificationManagement.LevelingBadges badges : userBadges.levelingBadges) {
          // Copies wins, shares and the awarded count onto the row of each badge, found by its id.
          operations.add(ContentProviderOperation
              .newUpdate(SolheimContract.Badges.buildBadgeUri(badges.badge.id))
              .withValue("badge_wins", badges.wins)
              .withValue("badge_shares", badges.shares)
              .withValue("badge_badges_awarded", badges.awardedBadgesCount)
              .build());

          // For example, a badge with achieved levels 3 and 5 adds two updates that mark just
          // those rows earned; its other levels keep the false from the reset.
          for (Id level : badges.achievedLevels) {
            operations.add(ContentProviderOperation
                .newUpdate(SolheimContract.BadgeLevels.buildBadgeLevelUri(level.id))
                .withValue("badge_level_earned", true)
                .build());
          }
        }

        // One batch of the reset, one update per badge and one per level; for example 2 badges
        // with 3 levels in total give 6 operations.
        mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", operations);
        syncResult.stats.numEntries += 1;
      } catch (RemoteException e) {
        syncResult.stats.numIoExceptions += 1;
      } catch (OperationApplicationException e) {
        syncResult.stats.numIoExceptions += 1;
      }

    } catch (RetrofitError e) {
      syncResult.stats.numParseExceptions++;
    }
  }

  /**
   * Preferences key holding the time of the last successful badge sync.
   */
  private static final String SYNC_BADGES_TIMESTAMP = "sync_badges_timestamp";

}
