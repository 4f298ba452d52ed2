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

/**
 * Loads the stored Facebook posts, oldest first, on a background task and passes them to the
 * callback.
 */
public class FacebookPostResultUtil {

    private final ContentResolver mContentResolver;

    private final FaceBookPostCallback mCallback;

    private FetchResultTask mFetchResultTask = null;

    public FacebookPostResultUtil(Context context, FaceBookPostCallback fbPostCallback) {
        this.mCallback = fbPostCallback;
        mContentResolver = context.getContentResolver();
    }

    /**
     * A previous task is cancelled first so only the latest run reports. cancel(false) lets a
     * running query finish, but the isCancelled check then suppresses its callback.
     */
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
        protected abstract void onResultFetched(final List<FacebookPost> lastAccessResult);
    }

    private class FetchResultTask extends AsyncTask<Long, Void, List<FacebookPost>> {
        @Override
        protected List<FacebookPost> doInBackground(final Long... params) {

            List<FacebookPost> lastAccessResult = new ArrayList<>();

            // If the query itself throws SQLiteException, the callback is skipped and an empty
            // list is returned.
            try {
                getFacebookPosts(lastAccessResult);
            } catch (final SQLiteException e) {
            }

            return lastAccessResult;
        }

        private void getFacebookPosts(final List<FacebookPost> result) {

            // The column indices below must follow the order of Queries.FBPosts.PROJECTION.
            Cursor lastAccessCursor = mContentResolver.query(SolheimContract.FBPosts.CONTENT_URI, Queries.FBPosts.PROJECTION, null, null, "createdTime ASC");

            try {
                while (lastAccessCursor.moveToNext()) {
                    FacebookPost post = new FacebookPost();

                    post.dbId = lastAccessCursor.getLong(0);
                    post.setCreated_time(lastAccessCursor.getString(2));
                    post.setLink(lastAccessCursor.getString(4));
                    post.setMessage(lastAccessCursor.getString(3));
                    post.setObject_id(lastAccessCursor.getString(5));
                    post.setPicture(lastAccessCursor.getString(6));
                    post.setId(lastAccessCursor.getString(1));
                    post.setStatus_type(lastAccessCursor.getString(7));
                    post.setType(lastAccessCursor.getString(8));
                    post.setCreated(lastAccessCursor.getLong(10));
                    post.setFromName(lastAccessCursor.getString(9));

                    result.add(post);
                }
            } catch (Exception e) {

            } finally {
                lastAccessCursor.close();
            }

            if(!isCancelled()) {
                // Runs on the background thread, not the UI thread, so the callback must post any
                // UI work itself.
                mCallback.onResultFetched(result);
            }
        }
    }
}
