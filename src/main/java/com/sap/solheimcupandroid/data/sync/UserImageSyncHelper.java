/*
 * Keeps user profile images in the content provider in step with the backend. It first uploads the
 * logged-in user's pending image, then downloads every user image whose local timestamp differs
 * from its server timestamp. The upload writes the server's returned update time into
 * user_image_timestamp_server, and the download writes user_image_timestamp_local. A row is
 * therefore refetched whenever those two columns differ.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.network.ImageManagement;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.UserImageStore;

/*
 * Class for doing the synchronization of user's profile image
 * to and from the Solheim Backend.
 * 
 */
public class UserImageSyncHelper {
	public static void sync(final Context context, final SyncResult syncResult){
		// The upload runs first because it changes the own row's server timestamp, so the download
		// in this same call fetches the new image back and aligns the local timestamp.
		uploadUserImage(context, syncResult);
		downloadUserImages(context, syncResult);
	}

	private static void downloadUserImages(Context context, SyncResult syncResult){
		final DiskCache diskcache = ImageLoader.getInstance().getDiskCache();
		final MemoryCache memCache = ImageLoader.getInstance().getMemoryCache();
		ContentResolver mContentResolver = context.getContentResolver();
		DateFormatter dateFormatter = new DateFormatter(context);
		String preferredResolution = ImageUtils.getPreferredResolution();
		String[] projection = {"user_id", "user_image", "user_image_timestamp_local", "user_image_timestamp_server"};
		UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();
		// The selection compares two columns of the same row; rows whose timestamps match are
		// skipped.
		Cursor outdatedImages = mContentResolver.query(SolheimContract.Users.CONTENT_URI, projection, "user_image_timestamp_local != user_image_timestamp_server", null, null);
		while (outdatedImages.moveToNext()) {
			// Each row has its own try, so a failed image counts one IO exception and the loop
			// moves on to the next user.
			try {
				long id = outdatedImages.getLong(0);
				ImageManagement.Image image = userManagementAdapter.getImage(SolheimConfig.getShorttermToken(context), preferredResolution, id);
				ContentValues values = new ContentValues();
				// The local timestamp is set to the server's updatedAt in milliseconds, so the row
				// stops matching the selection until the server time changes again.
				values.put("user_image_timestamp_local", dateFormatter.IsoToMilliseconds(image.updatedAt));
				values.put("user_image", ImageUtils.decodeBase64(image.imageData));
				// Both caches are keyed by the image URI string; evicting them makes the image
				// loader read the new bytes instead of a stale copy.
				DiskCacheUtils.removeFromCache(SolheimContract.Users.buildUserImageUri(id).toString(), diskcache);
				MemoryCacheUtils.removeFromCache(SolheimContract.Users.buildUserImageUri(id).toString(), memCache);
				mContentResolver.update(SolheimContract.Users.buildUserUri(id), values, null, null);
				syncResult.stats.numUpdates++;

			} catch (Exception ignore) {
				syncResult.stats.numIoExceptions++;
			}
		}
		outdatedImages.close();
	}

	private static void uploadUserImage(Context context, SyncResult syncResult){
		// Runs only when a user is logged in and an upload has been flagged as pending.
		if(SolheimConfig.isUserLoggedIn(context) && UserImageStore.isImageUploadPending(context)){

			DateFormatter dateFormatter = new DateFormatter(context);

			try{
				UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();
				long localUserID = SolheimConfig.getUserId(context);
				String token = SolheimConfig.getShorttermToken(context);
				UserManagement.ImageUpload imageUploadPOJO = new UserManagement.ImageUpload(UserImageStore.getImageForUpload(context));
				UserManagement.ImageUpdated imageUpdated = userManagementAdapter.setUserImage(token, SolheimConfig.getUserId(context), imageUploadPOJO);
				ContentValues values = new ContentValues();
				values.put("user_image_timestamp_server", dateFormatter.IsoToMilliseconds(imageUpdated.updatedAt));
				context.getContentResolver().update(SolheimContract.Users.buildUserUri(localUserID), values, null, null);
				// Marked as succeeded only after both the backend call and the provider update
				// succeed; any exception keeps the upload pending for the next sync.
				UserImageStore.uploadSucceeded(context);
				syncResult.stats.numUpdates++;

			} catch(Exception ignore){
				syncResult.stats.numIoExceptions++;
			}

		}
	}

}
