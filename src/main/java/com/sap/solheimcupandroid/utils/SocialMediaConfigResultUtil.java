/*
 * Builds the stored social media config from three tables. The first row of the main table gives
 * the id and hashtag. Two further tables give the Facebook page ids and the Twitter accounts as
 * lists of strings. start runs this on a new background task each time, and stop cancels the
 * current one. The callback is invoked on that task's background thread, and only while the task
 * is not cancelled.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored social media config (hashtag, Facebook pages, Twitter accounts) on a background
 * task and passes it to the callback, or null when none is stored.
 */
public class SocialMediaConfigResultUtil {

    private final ContentResolver mContentResolver;

    private final SocialMediaConfigCallback mCallback;

    /**
     * Null until the first start. After that it holds the latest task, which is what start and
     * stop cancel.
     */
    private FetchResultTask mFetchResultTask = null;

    public SocialMediaConfigResultUtil(Context context, SocialMediaConfigCallback callback) {
        this.mCallback = callback;
        mContentResolver = context.getContentResolver();
    }

    /**
     * A previous task is cancelled first so only the latest run reports.
     */
    public void start() {

        if (mFetchResultTask != null) {
            // cancel(false) does not interrupt the work. It only stops the report if the
            // isCancelled check in doInBackground has not yet passed.
            mFetchResultTask.cancel(false);
        }

        // A new task is needed because an AsyncTask instance can be executed only once.
        mFetchResultTask = new FetchResultTask();
        mFetchResultTask.execute();
    }

    public void stop() {
        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }
    }

    public abstract static class SocialMediaConfigCallback {
        protected abstract void onResultFetched(SocialMediaConfig config);
    }

    private class FetchResultTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {

            SocialMediaConfig config = null;
            try {
                // When the query throws, config stays null, so the callback gets null just as it
                // does for an empty table.
                config = getSocialMediaConfig();
            } catch (final SQLiteException e) {
            }

            if (!isCancelled()) {
                // Runs on the background thread: the callers make blocking network calls in it.
                mCallback.onResultFetched(config);
            }
            return null;
        }

        private SocialMediaConfig getSocialMediaConfig() {
            SocialMediaConfig config = null;
            // DEFAULT_SORT decides which row is taken when several are stored, since only the
            // first is read.
            Cursor cursor = mContentResolver.query(SolheimContract.SocialMediaConfigs.CONTENT_URI,
                    Queries.SocialMediaConfig.PROJECTION, null, null, SolheimContract.SocialMediaConfigs.DEFAULT_SORT);
            try {
                if (cursor.moveToFirst()) {
                    config = new SocialMediaConfig();
                    config.id = cursor.getLong(Queries.SocialMediaConfig.INDEX_SMC_ID);
                    config.setPostHashtag(cursor.getString(Queries.SocialMediaConfig.INDEX_SMC_HASHTAG));
                }
            } finally {
                cursor.close();
            }

            // The two lists are queried only when a main row exists. Otherwise the child tables
            // are not read at all.
            if (config != null) {
                config.setFbPageIds(getColumn(SolheimContract.SocialMediaFBConfigs.CONTENT_URI,
                        Queries.SocialMediaFBConfig.PROJECTION, Queries.SocialMediaFBConfig.INDEX_SMC_FB_PAGE));
                config.setTwitterAccs(getColumn(SolheimContract.SocialMediaTwitterConfigs.CONTENT_URI,
                        Queries.SocialMediaTwitterConfig.PROJECTION, Queries.SocialMediaTwitterConfig.INDEX_SMC_TWITTER_ACCOUNT));
            }
            return config;
        }

        /**
         * Returns the string at index from every row in the provider's order. The list is empty,
         * never null, when no rows exist.
         */
        private List<String> getColumn(Uri uri, String[] projection, int index) {
            List<String> values = new ArrayList<>();
            Cursor cursor = mContentResolver.query(uri, projection, null, null, null);
            try {
                // The cursor starts before the first row, so moveToNext visits each row once,
                // starting with the first.
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(index));
                }
            } finally {
                cursor.close();
            }
            return values;
        }
    }
}
