/*
 * Fetches recent tweets for the configured Twitter accounts and stores the new ones through the
 * content provider. It reports the new ones together with the previously known posts through a
 * callback. update() first gets an application bearer token, reusing the cached one if it is under
 * eight hours old, and otherwise requesting a new one with client credentials from a raw resource.
 * readTwitterPosts() then chains two loaders: the known posts first, then the social media config
 * listing the accounts. For each account a page is fetched, known posts are dropped, new ones are
 * saved and the last seen id is advanced. The fields carry state between these nested callbacks.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.network.TwitterApiAdapter;
import com.sap.solheimcupandroid.data.network.TwitterOAuthAdapter;
import com.sap.solheimcupandroid.data.network.timeline.TwitterAuthManagement;
import com.sap.solheimcupandroid.data.network.timeline.TwitterTimelineManagement;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaTwitterConfig;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterAuth;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.SocialMediaConfigResultUtil;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.TwitterPostResultUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedString;

public class TwitterPostsUpdateHelper {

    /**
     * SharedPreferences keys: the cached token and its type, the token's save time in epoch
     * milliseconds, and the highest saved post id, which is read with a default of 1.
     */
    private static final String TWITTER_AUTH_TOKEN = "twitter_auth_token";
    private static final String TWITTER_AUTH_TOKEN_TYPE = "twitter_auth_token_type";
    private static final String TWITTER_AUTH_TOKEN_TIME = "twitter_auth_token_time";
    private static final String SYNC_EVENT_TWITTER = "twitter_last_id";

    /**
     * Receives the outcome of update(); within one run onFailure can fire once per failing account
     * and still be followed by onPostsUpdated.
     */
    public static abstract class TwitterPostUpdateCallback {
        protected abstract void onPostsUpdated(List<TwitterPost> posts);

        protected abstract void onFailure(Exception networkError);
    }

    private TwitterPostUpdateCallback mCallBack;
    private TwitterPostResultUtil mTwitterPostResultUtil = null;
    private String access;
    private long lastAuth;
    private SocialMediaConfigResultUtil mSocialMediaConfig = null;
    /**
     * Built from the first account's fetched list, which later lists are appended to, then the
     * known posts last.
     */
    private List<TwitterPost> result = null;
    /**
     * Posts delivered by TwitterPostResultUtil; used both to filter fetched tweets and as the tail
     * of the result.
     */
    private List<TwitterPost> dbResult = null;
    /**
     * Read once per run before any account is fetched, so every account's getPage call receives
     * the same value.
     */
    private long lastSyncId;
    private List<SocialMediaTwitterConfig> twitterAccounts = null;

    /**
     * Entry point; the callback is stored in a field because the token, post and config callbacks
     * all report through it later.
     */
    public void update(final Context context, TwitterPostUpdateCallback callback) {
        mCallBack = callback;
        // Each run starts a fresh list; the helper is reused on every resume of the timeline.
        result = null;
        lastAuth = SolheimConfig.getSharedPreferences(context).getLong(TWITTER_AUTH_TOKEN_TIME, 0);
        // A missing save time reads as 0, so the first run always requests a token; a token saved
        // 9 hours ago gives 9h > 8h and is refreshed, one saved 2 hours ago is reused.
        if ((System.currentTimeMillis() - lastAuth) > DateUtils.HOUR_IN_MILLIS * 8) {
            TwitterAuthManagement twitterAdapter = TwitterOAuthAdapter.getTwitterAuthManagement();
            Gson gson = new GsonBuilder().create();
            String twitterContent = AssetUtil.getRawContent(context, R.raw.twitter);
            TwitterAccess access = gson.fromJson(twitterContent, TwitterAccess.class);
            String basicAccess = "Basic ";
            try {
                // Builds the Basic authorization header as base64 of urlencoded id, a colon and
                // the urlencoded secret, as the OAuth2 client credentials grant expects.
                String client_id = URLEncoder.encode(access.client_id, "UTF-8");
                String client_secret = URLEncoder.encode(access.client_secret, "UTF-8");
                String completeString = client_id + ":" + client_secret;
                byte[] bytes = completeString.getBytes(Charset.defaultCharset());
                // NO_WRAP keeps the base64 text free of line breaks, which would otherwise end up
                // inside the header value.
                basicAccess += Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                // Fallback only runs if UTF-8 is reported unsupported; it skips URL encoding and
                // uses Base64.DEFAULT.
                basicAccess += Base64.encodeToString((access.client_id + ":" + access.client_secret).
                        getBytes(), Base64.DEFAULT);
            }
            // Form body asking the token endpoint for an application-only token.
            String grant_type = "grant_type=client_credentials";
            TypedString body = new TypedString(grant_type);
            twitterAdapter.getAccessToken(basicAccess, body, new Callback<TwitterAuth>() {
                @Override
                public void success(TwitterAuth token, Response response) {
                    // Token, type and timestamp are all persisted before posts are read, so the
                    // next update within eight hours takes the cached branch.
                    SolheimConfig.getEditor(context).
                            putString(TWITTER_AUTH_TOKEN, token.getAccess_token()).commit();
                    SolheimConfig.getEditor(context).
                            putString(TWITTER_AUTH_TOKEN_TYPE, token.getToken_type()).commit();
                    SolheimConfig.getEditor(context)
                            .putLong(TWITTER_AUTH_TOKEN_TIME, System.currentTimeMillis()).commit();
                    readTwitterPosts(context, token);
                }

                @Override
                public void failure(RetrofitError error) {
                    mCallBack.onFailure(error);
                }
            });
        } else {
            // Cached branch: rebuilds the TwitterAuth from preferences, falling back to an empty
            // token and the "Bearer" type.
            TwitterAuth authToken = new TwitterAuth();
            String token = SolheimConfig.getSharedPreferences(context).getString(TWITTER_AUTH_TOKEN,
                    "");
            String type = SolheimConfig.getSharedPreferences(context).
                    getString(TWITTER_AUTH_TOKEN_TYPE, "Bearer");
            authToken.setAccess_token(token);
            authToken.setToken_type(type);
            readTwitterPosts(context, authToken);
        }
    }

    /**
     * Loads known posts, then the account config, then fetches each account in turn; start() on
     * each loader kicks off the next step only from within the previous callback.
     */
    private void readTwitterPosts(final Context context, TwitterAuth token) {
        access = token.getAccessString();
        mTwitterPostResultUtil = new TwitterPostResultUtil(context, new TwitterPostResultUtil.
                TwitterPostCallback() {
            @Override
            protected void onResultFetched(final List<TwitterPost> twitterPosts) {
                // Must be set before the config loader starts, since the account loop filters
                // against it.
                dbResult = twitterPosts;
                lastSyncId = SolheimConfig.getSharedPreferences(context).
                        getLong(SYNC_EVENT_TWITTER, 1);
                mSocialMediaConfig = new SocialMediaConfigResultUtil(context, new
                        SocialMediaConfigResultUtil.SocialMediaConfigCallback() {
                            @Override
                            protected void onResultFetched(SocialMediaConfig config) {
                                // A null config reports onFailure(null) and never calls
                                // onPostsUpdated.
                                if (config != null) {
                                    twitterAccounts = config.getTwitterAccounts();
                                    TwitterTimelineManagement twitterAdapter =
                                            TwitterApiAdapter.getTwitterTimelineManagement();
                                    for (Iterator<SocialMediaTwitterConfig> iAccount =
                                                 twitterAccounts.iterator();
                                         iAccount.hasNext(); ) {
                                        SocialMediaTwitterConfig twitterAccount = iAccount.next();
                                        try {
                                            // Fetches one page per account with the shared last id
                                            // and the access string; the list must allow removal
                                            // because known tweets are removed through its
                                            // iterator.
                                            List<TwitterPost> twitterData = twitterAdapter.
                                                    getPage(lastSyncId, twitterAccount.
                                                            getTwitterAccount(), access);
                                            for (Iterator<TwitterPost> iData = twitterData.iterator();
                                                 iData.hasNext(); ) {
                                                TwitterPost tweet = iData.next();
                                                // Duplicate detection relies on TwitterPost.equals,
                                                // as List.contains compares with it.
                                                if (dbResult.contains(tweet)) {
                                                    iData.remove();
                                                }
                                            }
                                            saveNewPosts(context, twitterData);
                                            // The first account's list becomes result itself, and
                                            // later accounts' posts are appended to that same
                                            // list.
                                            if (result == null) {
                                                result = twitterData;
                                            } else {
                                                result.addAll(twitterData);
                                            }
                                        } catch (Exception e) {
                                            // An error for one account is reported and the loop
                                            // continues with the next account.
                                            mCallBack.onFailure(e);
                                        }
                                    }
                                    if (result == null) {
                                        result = new ArrayList<>();
                                    }
                                    // New posts come first, followed by all known posts; with no
                                    // accounts the result is just the known posts.
                                    result.addAll(dbResult);
                                    mCallBack.onPostsUpdated(result);
                                } else {
                                    result = new ArrayList<>();
                                    mCallBack.onFailure(null);
                                }
                            }
                        });
                mSocialMediaConfig.start();
            }
        });
        mTwitterPostResultUtil.start();
    }

    /**
     * Applies the sync operations for the new posts in one batch, then stores the highest post id
     * among them. Failures are swallowed and leave the stored id unchanged. Since each account
     * calls this, the key ends up holding the maximum from the last account that had new posts.
     */
    private void saveNewPosts(Context context, List<TwitterPost> newData) {
        ContentResolver mContentResolver = context.getContentResolver();
        try {
            ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();
            providerOperations.addAll(TwitterPostHelper.getSyncContentOperation(context, newData));
            try {
                mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", providerOperations);
                if (newData.size() > 0) {
                    // Starting at 1 matches the default of the preference; for ids 5, 12 and 9 the
                    // stored value becomes 12.
                    long newLastSyncId = 1;
                    for (TwitterPost post : newData) {
                        if (post.getId() > newLastSyncId) {
                            newLastSyncId = post.getId();
                        }
                    }
                    SolheimConfig.getEditor(context).putLong(SYNC_EVENT_TWITTER, newLastSyncId).
                            commit();
                }
            } catch (RemoteException | OperationApplicationException e) {
            } catch (Exception e) {
            }
        } catch (RetrofitError retrofitError) {
        }
    }

    /**
     * Gson target for the raw credentials resource; field names must match its JSON keys.
     */
    class TwitterAccess {
        public String client_id;
        public String client_secret;
    }
}
