/*
 * Wipes the current user's locally held data in one pass: config values, every favourites, user
 * and quiz table behind the content provider, the quiz-list sync timestamp, badge progress,
 * scheduled session notifications and the image loader's disk cache. Favourites, user and quiz
 * rows are deleted outright. Badge and badge-level rows are kept, and only their counters and
 * earned flags are reset.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.sync.SessionFavoriteCache;

public class UserUtils {
	
	public static void clearUserData(Context context) {
		SolheimConfig.clearUserData(context);
		UserImageStore.uploadSucceeded(context);
		ContentResolver contentResolver = context.getContentResolver();
		// A null selection with null arguments deletes every row of the table, so each of these
		// calls empties a table completely.
		contentResolver.delete(SolheimContract.SessionFavourites.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.Users.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.Quizzes.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizAnswers.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizCategories.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizCategoryOptions.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizIntents.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizQuestionOccurrences.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizQuestionReplies.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizQuestions.CONTENT_URI, null, null);
		contentResolver.delete(SolheimContract.QuizRounds.CONTENT_URI, null, null);
		// commit() writes synchronously, so the timestamp key is already gone when this method
		// returns.
		SolheimConfig.getEditor(context)
				.remove("sync_quiz_list_timestamp")
				.commit();
		
		// reset badges
		ContentValues badgesValues = new ContentValues();
		badgesValues.put("badge_shares", 0);
		badgesValues.put("badge_wins", 0);
		badgesValues.put("badge_badges_awarded", 0);
		// A null where clause updates every badge row, so the badge definitions survive while each
		// count returns to zero.
		contentResolver.update(SolheimContract.Badges.CONTENT_URI, badgesValues, null, null);

		ContentValues badgeLevelsValues = new ContentValues();
		badgeLevelsValues.put("badge_level_earned", false);
		contentResolver.update(SolheimContract.BadgeLevels.CONTENT_URI, badgeLevelsValues, null, null);

		SessionFavoriteCache.cancelAllNotifications(context);
		ImageLoader.getInstance().clearDiskCache();
	}	
	
}
