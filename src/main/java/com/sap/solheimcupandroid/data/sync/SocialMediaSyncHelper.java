/*
 * Fetches the social media configuration from the backend through the REST adapter and writes it
 * into the app's content provider as a single batch. The outcome is recorded in the caller's
 * SyncResult counters: success adds one entry, provider failures count as IO exceptions, and
 * network or conversion failures count as parse exceptions.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaConfigHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.timeline.SocialMediaManagement;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;

import retrofit.RetrofitError;

/**
 * Class for doing the synchronization of social media config
 * from the Solheim Backend.
 */
public class SocialMediaSyncHelper {

	public static void sync (Context context, final SyncResult syncResult) {

		ContentResolver mContentResolver = context.getContentResolver();
		SocialMediaManagement socialAdapter = SolheimRESTAdapter.getSocialMediaAdapter();

		try {
			SocialMediaConfig socialMediaConfig = socialAdapter.getSocialMediaConfig();
			socialMediaConfig.getFacebookPageIds();
			socialMediaConfig.getTwitterAccounts();
			try {
				mContentResolver.applyBatch(
						"com.sap.solheimcupandroid.provider",
						SocialMediaConfigHelper.getSyncContentOperation(context, socialMediaConfig)
				);
				// One entry is counted for the whole configuration, however many provider
				// operations the batch contained.
				syncResult.stats.numEntries++;
			} catch (RemoteException e) {
				syncResult.stats.numIoExceptions++;
				return;
			} catch (OperationApplicationException e) {
				syncResult.stats.numIoExceptions++;
				return;
			}
		} catch (RetrofitError e) {
			// A RetrofitError means no configuration was received, so the provider is left
			// untouched.
			syncResult.stats.numParseExceptions++;
			return;
		}
	}
}
