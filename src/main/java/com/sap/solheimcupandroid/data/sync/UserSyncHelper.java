/*
 * For a logged-in user, pushes cached favorite-session changes to the backend, then fetches the
 * user's details and rewrites the local user row and favorite list in one provider batch. If the
 * backend reports that the current user is deleted, local user data is cleared and the start
 * screen is opened on the main thread. Any failure counts as a single IO exception.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.os.Handler;
import android.os.Looper;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.user.User;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.UserUtils;

import java.util.ArrayList;
import java.util.Map;

/*
 * Class for doing the synchronization of user's data
 * (including favorite sessions)
 * to and from the Solheim Backend.
 * 
 */
public class UserSyncHelper {
	public static void sync(final Context context, final SyncResult syncResult){
		if(SolheimConfig.isUserLoggedIn(context)) {
			// Uploading first means the favorite list fetched next already reflects the local
			// changes that were sent.
			uploadSessionFavoriteChanges(context, syncResult);
			try {
				UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();
				long localUserID = SolheimConfig.getUserId(context);
				String token = SolheimConfig.getShorttermToken(context);
				User user = userManagementAdapter.getUserDetails(localUserID, token);
				UserHelper userHelper = new UserHelper(context);
				ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();
				providerOperations.add(userHelper.update(user));
				// The user's bookmarks are deleted and then re-inserted from the server list in
				// the same batch, so the server list replaces the local one: local {1,2} with
				// server {2,3} ends as {2,3}.
				providerOperations.add(ContentProviderOperation.newDelete(SolheimContract.Users.buildSessionBookmarksUri(localUserID)).build());
				for (Id id : user.favoriteSessions) {
					ContentValues values = new ContentValues();
					values.put("session_id", id.id);
					values.put("user_id", localUserID);
					providerOperations.add(ContentProviderOperation.newInsert(SolheimContract.SessionFavourites.CONTENT_URI)
							.withValues(values).build());
				}
				context.getContentResolver().applyBatch("com.sap.solheimcupandroid.provider", providerOperations);
				// The login state and user id are read again after the batch, so the data is
				// cleared only if the deleted user is still the one stored locally.
				if (SolheimConfig.isUserLoggedIn(context) &&
						SolheimConfig.getUserId(context) == user.id && user.deleted) {
					UserUtils.clearUserData(context);
					// the sync thread has no looper, so post to the main thread
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							context.startActivity(StartActivity.newIntent(context));
						}
					});
				}
			} catch (Exception ignore) {
				syncResult.stats.numIoExceptions++;
			}
		}
	}

	private static void uploadSessionFavoriteChanges(Context context, SyncResult syncResult){
		SessionFavoriteCache cache = SessionFavoriteCache.get(context);
		Map<String, Boolean> sessionFavoriteChanges = cache.getSessionBookmarks();
		// An empty map means no pending changes and no network calls.
		if(sessionFavoriteChanges.size() != 0) {
			UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();
			long localUserID = SolheimConfig.getUserId(context);
			String token = SolheimConfig.getShorttermToken(context);

			try {

				for (String sessionId : sessionFavoriteChanges.keySet()) {
					UserManagement.SessionId session = new UserManagement.SessionId(Long.valueOf(sessionId));
					// True sends an add and false sends a remove for that session.
					if (sessionFavoriteChanges.get(sessionId)) {
						userManagementAdapter.addFavoriteSession(token, localUserID, session);
					} else {
						userManagementAdapter.removeFavoriteSession(token, localUserID, session);
					}
					// Each change is marked synced right after its call succeeds. Because one try
					// wraps the loop, a failure stops the remaining uploads, which stay cached for
					// the next run.
					cache.synced(Long.valueOf(sessionId), sessionFavoriteChanges.get(sessionId));
				}

			} catch (Exception ignore) {
				syncResult.stats.numIoExceptions++;
			}
		}

	}

}
