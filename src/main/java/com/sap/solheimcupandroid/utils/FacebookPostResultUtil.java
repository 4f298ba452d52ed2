/*
 * Loads all stored posts from the content provider on a background thread and hands them to a
 * callback the caller supplies. start cancels any running load and launches a new AsyncTask, and
 * stop cancels the current one. The task maps each row, oldest first, into a FacebookPost and
 * calls onResultFetched only if it has not been cancelled. That call is made from doInBackground,
 * so it runs on the worker thread, not the main thread.
 */
package com.sap.solheimcupandroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPost;

import java.util.ArrayList;
import java.util.List;

public class FacebookPostResultUtil {

    private final ContentResolver mContentResolver;

    private final FaceBookPostCallback mCallback;

    /**
     * Holds the latest task so that start and stop can cancel it. cancel(false) lets a running
     * query finish but marks the task cancelled, which suppresses the callback.
     */
    private FetchResultTask mFetchResultTask = null;

    public FacebookPostResultUtil(Context context, FaceBookPostCallback fbPostCallback) {
        this.mCallback = fbPostCallback;
        mContentResolver = context.getContentResolver();
    }

    public void start() {

        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }

        mFetchResultTask = new FetchResultTask();
        mFetchResultTask.execute();
    }

    public void stop() {
        if (mFetchResultTask != null) {
            mFetchResultTask.cancel(false);
        }
    }

    public abstract static class FaceBookPostCallback {
        protected abstract void onResultFetched(final List<FacebookPost> posts);
    }

    private class FetchResultTask extends AsyncTask<Long, Void, List<FacebookPost>> {
        @Override
        protected List<FacebookPost> doInBackground(final Long... params) {

            List<FacebookPost> posts = new ArrayList<>();

            try {
                getFacebookPosts(posts);
            } catch (final SQLiteException e) {
            }

            return posts;
        }

        private void getFacebookPosts(final List<FacebookPost> result) {

            // Rows are sorted by createdTime ascending, so the list is oldest first.
            Cursor cursor = mContentResolver.query(SolheimContract.FBPosts.CONTENT_URI, Queries.FBPosts.PROJECTION, null, null, "createdTime ASC");

            try {
                while (cursor.moveToNext()) {
                    FacebookPost post = new FacebookPost();

                    post.dbId = cursor.getLong(Queries.FBPosts.INDEX_ID);
                    post.setCreated_time(cursor.getString(Queries.FBPosts.INDEX_POST_CREATED));
                    post.setLink(cursor.getString(Queries.FBPosts.INDEX_POST_LINK));
                    post.setMessage(cursor.getString(Queries.FBPosts.INDEX_POST_MESSAGE));
                    post.setObject_id(cursor.getString(Queries.FBPosts.INDEX_POST_PHOTO_ID));
                    post.setPicture(cursor.getString(Queries.FBPosts.INDEX_POST_PHOTO_URI));
                    post.setId(cursor.getString(Queries.FBPosts.INDEX_POST_ID));
                    post.setStatus_type(cursor.getString(Queries.FBPosts.INDEX_POST_STATUS));
                    post.setType(cursor.getString(Queries.FBPosts.INDEX_POST_TYPE));
                    post.setCreated(cursor.getLong(Queries.FBPosts.INDEX_SM_CREATED));
                    post.setFromName(cursor.getString(Queries.FBPosts.INDEX_POST_NAME));

                    result.add(post);
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }

            // The callback is invoked here rather than in onPostExecute.
            if(!isCancelled()) {
                mCallback.onResultFetched(result);
            }
        }
    }
}
