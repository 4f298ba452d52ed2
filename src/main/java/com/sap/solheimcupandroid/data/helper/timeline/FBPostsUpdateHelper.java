/*
 * Loads stored posts, reads the page list from the social media configuration, and fetches each
 * page's posts newer than the last sync time. It saves the ones not already stored and hands
 * stored plus new posts to a callback. Control runs through nested callbacks: the stored-post
 * query finishes first, its callback starts the configuration query, and that callback runs the
 * fetch loop. The fields carry state between these stages and across pages of one run, and update
 * resets only result and syncFailed. The last-sync timestamp in shared preferences moves forward
 * for each saved page and is written back to its starting value on any failure.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.network.FacebookGraphAdapter;
import com.sap.solheimcupandroid.data.network.timeline.FBTimelineManagement;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPost;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPostData;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaFacebookConfig;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.FacebookPostResultUtil;
import com.sap.solheimcupandroid.utils.SocialMediaConfigResultUtil;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;

public class FBPostsUpdateHelper {

    /**
     * Shared-preferences key holding the time of the last successful fetch, in milliseconds.
     */
    private static final String SYNC_EVENT_FB = "facebook_last_access";

    private String accessToken;
    /**
     * Last sync time in seconds, as sent to getPage; it is set once per run, before the page loop.
     */
    private long last_sync;
    /**
     * The same time in milliseconds, as read from preferences, kept so that a failure can write it
     * back unchanged.
     */
    private long storedSync;
    /**
     * Set by markSyncFailed; once true, later pages in the run still save their posts but no
     * longer move the stored timestamp forward.
     */
    private boolean syncFailed;

    private FaceBookPostUpdateCallback mCallBack;

    /**
     * Receives the merged post list on success; onFailure can receive null when no configuration
     * is found.
     */
    public abstract static class FaceBookPostUpdateCallback {
        protected abstract void onPostsUpdated(List<FacebookPost> allFaceBookPosts);
        protected abstract void onFailure(Exception e);
    }

    private FacebookPostResultUtil mFBPostResultUtil = null;
    private SocialMediaConfigResultUtil mSocialMediaConfig = null;

    private List<FacebookPost> result = null;
    /**
     * Posts already stored, from step I; used both to drop duplicates and as part of the final
     * result.
     */
    private List<FacebookPost> dbResult = null;
    private List<SocialMediaFacebookConfig> fbPages = null;
    private List<SocialMediaFacebookConfig> fbPagesNotProcessed = new ArrayList<SocialMediaFacebookConfig>();

    /**
     * @param context The Context object used to access the contentResolver
     * @param callback The Callback object that gets called incase of success or failure
     */
    public void update(final Context context, final FaceBookPostUpdateCallback callback) {

        mCallBack = callback;
        // Each run starts a fresh list; the helper is reused on every resume of the timeline.
        result = null;
        syncFailed = false;

        Gson gson = new GsonBuilder().create();
        FBAccess fbAccess = gson.fromJson(AssetUtil.getRawContent(context, R.raw.fb), FBAccess.class);
        // The two fields from the raw JSON resource are joined with a pipe, and the result is sent
        // unchanged with every page request.
        accessToken = fbAccess.client_id + "|" + fbAccess.client_secret;

        mFBPostResultUtil = new FacebookPostResultUtil(context, new FacebookPostResultUtil.FaceBookPostCallback() {
            // ---------------------------------------------
            // I. Retrieve FaceBook Posts (database)
            // ---------------------------------------------
            @Override
            protected void onResultFetched(List<FacebookPost> faceBookPosts) {
                dbResult = faceBookPosts;

                // Falls back to the fixed default when no sync time has been stored yet; the value
                // is in milliseconds.
                last_sync = SolheimConfig.getSharedPreferences(context).getLong(SYNC_EVENT_FB, 1422745200000L);
                storedSync = last_sync;
                // Integer division to seconds: a stored 7,250 ms becomes 7, dropping the fraction,
                // so a post right at that boundary can be fetched again and is then removed by the
                // duplicate filter in step V.
                last_sync = last_sync / 1000L;

                // ---------------------------------------------
                // II. Retrieve Social Configuration (database)
                // ---------------------------------------------
                mSocialMediaConfig = new SocialMediaConfigResultUtil(context, new SocialMediaConfigResultUtil.SocialMediaConfigCallback() {
                    @Override
                    protected void onResultFetched(SocialMediaConfig socialMediaConfig) {
                        if (socialMediaConfig != null) {
                            // ---------------------------------------------
                            // III. setup call to retrieve FB posts
                            // ---------------------------------------------
                            fbPages = socialMediaConfig.getFacebookPageIds();
                            fbPagesNotProcessed.addAll(fbPages);

                            FBTimelineManagement fbPageAdapter = FacebookGraphAdapter.getFBTimelineManagement();
                            // ---------------------------------------------
                            // IV. perform call (retrieve FB posts)
                            // ---------------------------------------------
                            for(SocialMediaFacebookConfig fbPage : fbPages) {

                                // Taken before the request, so posts created while the request
                                // runs fall after the saved timestamp and are asked for again on
                                // the next run.
                                long newLastAccess = System.currentTimeMillis();

                                try {
                                    // Requests this page's posts since last_sync, in seconds;
                                    // every page in the loop uses the same last_sync.
                                    FacebookPostData fbData = fbPageAdapter.getPage(fbPage.getPageId(), last_sync, accessToken);

                                    // ---------------------------------------------
                                    // V. filter out TimeLine Posts already in database
                                    // ---------------------------------------------
                                    for( Iterator<FacebookPost> iData = fbData.data.iterator(); iData.hasNext(); ) {
                                        FacebookPost fbpost = iData.next();
                                        // Relies on FacebookPost equality; a post matching a
                                        // stored one is removed in place, so it is neither saved
                                        // twice nor listed twice in the result.
                                        if( dbResult.contains(fbpost) ) {
                                            iData.remove();
                                        }
                                    }
                                    // ---------------------------------------------
                                    // VI. save filtered FB Posts in Database
                                    // ---------------------------------------------
                                    saveNewPosts(context, fbData, newLastAccess);

                                    // ---------------------------------------------
                                    // VII. finally attach result return
                                    // ---------------------------------------------
                                    if(result == null) {
                                        // The first successful page's list becomes the result
                                        // itself, and later pages are appended into it.
                                        result = fbData.data;
                                      } else {
                                        result.addAll(fbData.data);
                                      }
                                } catch(Exception e) {
                                    // A page that throws, whether in the request or in the filter,
                                    // resets the timestamp and reports onFailure. The loop then
                                    // goes on with the next page, and the run still ends in
                                    // onPostsUpdated.
                                    markSyncFailed(context);
                                    mCallBack.onFailure(e);
                                }
                            }
                            // ---------------------------------------------
                            // Add known(DB) posts to list of
                            // fetched(server) posts
                            // ---------------------------------------------
                            if(result == null) {
                                result = new ArrayList<FacebookPost>();
                            }
                            // Stored posts are appended after the new ones, so a run that fetched
                            // nothing returns just the stored posts.
                            result.addAll(dbResult);

                            mCallBack.onPostsUpdated(result);

                        } else {
                            result = new ArrayList<FacebookPost>();

                            // Without a configuration nothing is fetched and onFailure gets null
                            // instead of an exception, so handlers must accept a null argument.
                            mCallBack.onFailure(null);
                        }
                    }
                });
                // The configuration query starts only after the stored posts are known, because
                // the filter in step V needs dbResult.
                mSocialMediaConfig.start();
            }
        });
        // Starts step I; every later step runs from its callback.
        mFBPostResultUtil.start();
    }

    /**
     * Applies one page's filtered posts as a single batch on the provider authority. An empty
     * filtered page still applies an empty batch and so still advances the timestamp.
     */
    private void saveNewPosts(Context context, FacebookPostData newData, long newLastAccess) {
        ContentResolver mContentResolver = context.getContentResolver();
        try {
            ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();
            providerOperations.addAll(FBPostHelper.getSyncContentOperation(context, newData));

            try {
                mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", providerOperations);

                // Every page that saves overwrites the timestamp until a page of this run fails,
                // while last_sync for this run was read once before the loop.
                if (!syncFailed) {
                    SolheimConfig.getEditor(context).putLong(SYNC_EVENT_FB, newLastAccess).commit();
                }

            } catch (RemoteException | OperationApplicationException e) {
                // failures while saving keep the timestamp read before the loop
                markSyncFailed(context);
            } catch (Exception e) {
                // failures while saving keep the timestamp read before the loop
                markSyncFailed(context);
            }
        } catch(RetrofitError e) {
            // failures while building the operations keep the timestamp read before the loop
            markSyncFailed(context);
        }
    }

    private void markSyncFailed(Context context) {
        syncFailed = true;
        // Writes back the value read before the loop. Example: stored 5,000 ms, page one saves and
        // writes its newLastAccess, page two fails, and the key returns to 5,000. The next run
        // then asks every page again from this run's starting point.
        SolheimConfig.getEditor(context).putLong(SYNC_EVENT_FB, storedSync).commit();
    }

    /**
     * Gson target for the raw resource read in update; the field names must match the JSON keys.
     */
    class FBAccess {
        public String client_id;
        public String client_secret;
    }

}
