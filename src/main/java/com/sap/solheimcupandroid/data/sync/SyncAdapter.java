/*
 * Android sync adapter that reads a bit-flag int from the sync extras and calls the per-entity
 * sync helpers that match it, all reporting into the same SyncResult. On the first run, or until a
 * run succeeds, it prefetches the teams, writes them in one batch, records that in shared
 * preferences, and then syncs team images and social media. After that it can reset the stored
 * timestamps, and then it either syncs everything (no flag or SYNC_ALL) or only the chosen
 * subsets.
 */
package com.sap.solheimcupandroid.data.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.helper.event.TeamHelper;
import com.sap.solheimcupandroid.data.helper.timeline.SocialMediaPostsUpdateHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.event.EventManagement;
import com.sap.solheimcupandroid.data.pojo.event.Team;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaPost;
import com.sap.solheimcupandroid.utils.FlagHelper;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

	/*
	 * The values for the sync flag
	 * should be bit flags, containing the what entities are synchronized
	 * 
	 * An int to extras must be passed to the sync call to use this feature
	 */
	public static final String EXTRA_SYNC_FLAG = "sync_flag";

	/**
	 * A missing extra also resolves to this value and is treated like SYNC_ALL.
	 */
	public static final int NO_FLAG = 0; //No flag given, everything is synchronized

	public static final int SYNC_ALL =           0x01;

	public static final int SYNC_IMAGES =        0x02;

	public static final int SYNC_USER_IMAGE =    0x08;

	/**
	 * Flags are combined with bitwise OR; for example, SYNC_RESET_TIMESTAMPS | SYNC_ALL is 0x05,
	 * which resets and then runs a full sync.
	 */
	public static final int SYNC_RESET_TIMESTAMPS = 0x4;

	public static final int SYNC_USER        =   0x10; //For now, this includes the favorite sessions as well

	public static final int SYNC_QUIZ        =   0x20;

	public static final int SYNC_QUIZ_REPLIES=   0x40;

	public static final int SYNC_GAMIFICATION    = 0x80;

	/**
	 * Preference key that is set only after the team batch has been applied, so a failed prefetch
	 * is tried again on the next sync.
	 */
	private static final String TEAMS_PREFETCHED = "teams_prefetched";

	public SyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
	}

	public SyncAdapter(Context context, boolean autoInitialize,
					   boolean allowParallelSyncs) {
		super(context, autoInitialize, allowParallelSyncs);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
	ContentProviderClient provider, SyncResult syncResult) {

		boolean teamsPrefetched = SolheimConfig.getSharedPreferences(getContext()).getBoolean(TEAMS_PREFETCHED, false);

		// The prefetch runs before the flags are read, so it happens whatever subset was
		// requested.
		if(!teamsPrefetched) { //first time the team data is needed before anything else, thus prefetch it
			initialSync(syncResult);
		}

		int flags = getSyncFlag(extras);

		// The reset runs before any fetching, so the syncs in this same run use the cleared
		// timestamps. 0x04 on its own matches no branch below, so it resets and syncs nothing.
		if( FlagHelper.containsFlag(flags, SYNC_RESET_TIMESTAMPS)) {
			resetTimestamps();
		}

		if( flags == NO_FLAG || FlagHelper.containsFlag(flags, SYNC_ALL) ) {
			syncAll(syncResult);
		}
		else {
			if (FlagHelper.containsFlag(flags, SYNC_USER)) {
				syncUser(syncResult);
			}
			if (FlagHelper.containsFlag(flags, SYNC_GAMIFICATION)) {
				syncGamification(syncResult);
			}
			// syncQuiz already uploads replies and syncs round details, so the replies-only path
			// runs only when SYNC_QUIZ is absent and the user is logged in.
			if (FlagHelper.containsFlag(flags, SYNC_QUIZ)) {
				syncQuiz(syncResult);
			}
			else if (FlagHelper.containsFlag(flags, SYNC_QUIZ_REPLIES)
					&& SolheimConfig.isUserLoggedIn(getContext())) {
				QuizSyncHelper.uploadReplyToRounds(getContext(), syncResult);
				QuizSyncHelper.syncRoundDetails(getContext(), syncResult);
			}
			// syncImages already includes the user image sync, so SYNC_USER_IMAGE is used only
			// when SYNC_IMAGES is not set.
			if(FlagHelper.containsFlag(flags, SYNC_IMAGES)){
				syncImages(syncResult);
			}
			else if(FlagHelper.containsFlag(flags,SYNC_USER_IMAGE)){
				UserImageSyncHelper.sync(getContext(), syncResult);
			}
		}

	}

	/**
	 * Syncs the social media config and then starts a post update whose callback ignores both
	 * success and failure, so this step adds nothing to syncResult.
	 */
	private void fetchFirstSocialMedia(final SyncResult syncResult) {

		syncSocialMediaConfig(syncResult);

		SocialMediaPostsUpdateHelper socUpdate = new SocialMediaPostsUpdateHelper();

		socUpdate.update(getContext(), new SocialMediaPostsUpdateHelper.SocialMediaPostUpdateCallback() {
			@Override
			protected void onPostsUpdated(List<SocialMediaPost> allPosts) {

			}

			@Override
			protected void onFailure(Exception e) {

			}
		});

	}

	/**
	 * Steps run in a fixed order and share one syncResult. The helpers shown here catch their own
	 * errors into its counters, so a failure in one step does not stop the steps after it.
	 */
	private void syncAll(SyncResult syncResult) {

		syncUser(syncResult);
		syncSocialMediaConfig(syncResult);
		syncEvent(syncResult);
		syncQuiz(syncResult);
		syncGamification(syncResult);
		syncImages(syncResult);

	}



	private void syncSocialMediaConfig(SyncResult syncResult) {
		
		SocialMediaSyncHelper.sync(getContext(), syncResult);

	}

	private void syncEvent(SyncResult syncResult){
		EventSyncBatchHelper.sync(getContext(), syncResult);
	}

	private void syncUser(SyncResult syncResult){
		UserSyncHelper.sync(getContext(), syncResult);
	}

	private void syncImages(SyncResult syncResult){
		Context context = getContext();

		UserImageSyncHelper.sync(context, syncResult);

		ImageSyncBatchHelper.sync(context, syncResult);
	}

	/**
	 * Every quiz step requires a logged-in user. They run in order: sync, start quizzes, fetch
	 * full quizzes, upload replies, then fetch round details.
	 */
	private void syncQuiz(SyncResult syncResult){
		if (SolheimConfig.isUserLoggedIn(getContext())) {
			QuizSyncHelper.sync(getContext(), syncResult);
			QuizSyncHelper.startNecessaryQuizzes(getContext(), syncResult);
			QuizSyncHelper.fetchFullQuizzes(getContext(), syncResult);
			QuizSyncHelper.uploadReplyToRounds(getContext(), syncResult);
			QuizSyncHelper.syncRoundDetails(getContext(), syncResult);
		}
	}

	private void syncGamification(SyncResult syncResult) {
		GamificationSyncHelper.sync(getContext(), syncResult);
	}

	/**
	 * A null bundle or an absent key gives NO_FLAG, which onPerformSync treats as a full sync.
	 */
	private int getSyncFlag(Bundle extras){
		int flags = NO_FLAG;

		if(extras != null && extras.containsKey(EXTRA_SYNC_FLAG)) {
			flags = extras.getInt(EXTRA_SYNC_FLAG);
		}

		return flags;
	}

	private void resetTimestamps(){
		EventSyncBatchHelper.resetTimestamp(getContext());
		GamificationSyncHelper.resetTimestamp(getContext());
	}

	private void initialSync(SyncResult syncResult) {

		ContentResolver mContentResolver = getContext().getContentResolver();
		EventManagement eventAdapter = SolheimRESTAdapter.getEventManagementAdapter();

		String LANGUAGE_CODE = LanguageUtils.getLanguageCode();

		try {
			List<Team> teamSync = eventAdapter.getTeams(LANGUAGE_CODE, 0L);
			ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();
			providerOperations.addAll( TeamHelper.getSyncContentOperation(getContext(), teamSync) );
			try {
				mContentResolver.applyBatch(
						"com.sap.solheimcupandroid.provider",
						providerOperations
				);

				// The flag is written only after applyBatch succeeds, so an exception leaves it
				// unset and the next onPerformSync retries.
				SolheimConfig.getEditor(getContext())
					.putBoolean(TEAMS_PREFETCHED, true)
					.commit();
				ImageSyncBatchHelper.syncTeam(getContext(), syncResult);
				fetchFirstSocialMedia(syncResult);
				// Success counts each provider operation as an entry; a provider failure likewise
				// counts every operation as an IO exception.
				syncResult.stats.numEntries += providerOperations.size();

			} catch (RemoteException e) {
				syncResult.stats.numIoExceptions += providerOperations.size();
				return;
			} catch (OperationApplicationException e) {
				syncResult.stats.numIoExceptions += providerOperations.size();
				return;
			}
		} catch (RetrofitError e) {
			// A network failure counts once and leaves the prefetch flag unset.
			syncResult.stats.numParseExceptions++;
			return;
		}

	}

	}
