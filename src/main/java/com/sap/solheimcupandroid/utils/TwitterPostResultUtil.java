/*
 * Reads every row of the TwitterPosts content Uri into TwitterPost objects and hands the list to a
 * TwitterPostCallback. The only shared state is mFetchResultTask: start puts a new task there each
 * time, because an AsyncTask can execute only once, and stop cancels whatever task is there. The
 * list is delivered from doInBackground, so a callback that touches views must post to the main
 * thread itself.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored tweets, oldest first, on a background task and passes them to the callback.
 */
public class TwitterPostResultUtil {

    private final ContentResolver mContentResolver;

    private final TwitterPostCallback mCallback;

    /**
     * Null until the first start; stop leaves the cancelled task here, and the next start replaces
     * it.
     */
    private FetchResultTask mFetchResultTask = null;

    public TwitterPostResultUtil(Context context, TwitterPostCallback twitterPostCallback) {
        this.mCallback = twitterPostCallback;
        mContentResolver = context.getContentResolver();
    }

    /**
     * A previous task is cancelled first so only the latest run reports.
     */
    public void start() {

        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }

        mFetchResultTask = new FetchResultTask();
        mFetchResultTask.execute();
    }

    /**
     * cancel(false) does not interrupt a running query; it only makes the isCancelled check in
     * doInBackground skip the callback.
     */
    public void stop() {
        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }
    }

    /**
     * onResultFetched receives an empty list when the table has no rows.
     */
    public abstract static class TwitterPostCallback {
        protected abstract void onResultFetched(final List<TwitterPost> posts);
    }

    private class FetchResultTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {

            List<TwitterPost> result = new ArrayList<>();

            // The column indices below follow the order of Queries.TwitterPosts.PROJECTION.
            try {
                // An SQLiteException thrown by the query or the reads is caught below, so the
                // posts read before it are still delivered.
                Cursor cursor = mContentResolver.query(SolheimContract.TwitterPosts.CONTENT_URI,
                        Queries.TwitterPosts.PROJECTION, null, null, SolheimContract.TwitterPosts.DEFAULT_SORT);
                try {
                    while (cursor.moveToNext()) {
                        TwitterPost post = new TwitterPost();

                        post.dbId = cursor.getLong(Queries.TwitterPosts.INDEX_ID);
                        post.setId(cursor.getLong(Queries.TwitterPosts.INDEX_POST_ID));
                        post.setCreated_at(cursor.getString(Queries.TwitterPosts.INDEX_POST_CREATED));
                        post.setText(cursor.getString(Queries.TwitterPosts.INDEX_POST_MESSAGE));
                        post.setMedia_id(cursor.getLong(Queries.TwitterPosts.INDEX_POST_PHOTO_ID));
                        post.setMedia_url(cursor.getString(Queries.TwitterPosts.INDEX_POST_PHOTO_URI));
                        post.setUserName(cursor.getString(Queries.TwitterPosts.INDEX_POST_NAME));
                        post.setCreated(cursor.getLong(Queries.TwitterPosts.INDEX_SM_CREATED));

                        result.add(post);
                    }
                } finally {
                    cursor.close();
                }
            } catch (final SQLiteException e) {
            }

            // A run cancelled by a later start or by stop while it was reading drops its list
            // here.
            if (!isCancelled()) {
                // Runs on the background thread: the caller makes blocking network calls in it.
                mCallback.onResultFetched(result);
            }
            return null;
        }
    }
}
