/*
 * Runs the Facebook update and then the Twitter update, then merges and sorts both lists into one
 * timeline. The two helpers are created once and reused on every update call, while each call gets
 * its own result list.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.Context;

import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPost;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaPost;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocialMediaPostsUpdateHelper {

    public static abstract class SocialMediaPostUpdateCallback {
        protected abstract void onPostsUpdated(List<SocialMediaPost> allSocialMediaPosts);
        protected abstract void onFailure(Exception e);
    }

    private FBPostsUpdateHelper mFBPostsUpdateHelper;
    private TwitterPostsUpdateHelper mTwitterPostsUpdateHelper;

    public SocialMediaPostsUpdateHelper() {
        mFBPostsUpdateHelper = new FBPostsUpdateHelper();
        mTwitterPostsUpdateHelper = new TwitterPostsUpdateHelper();
    }

    public void update(final Context context, final SocialMediaPostUpdateCallback callback) {
        final List<SocialMediaPost> result = new ArrayList<>();

        // The Twitter update starts only from the Facebook success callback; a Facebook failure
        // goes straight to the caller and Twitter is not queried.
        mFBPostsUpdateHelper.update(context, new FBPostsUpdateHelper.FaceBookPostUpdateCallback() {
            @Override
            protected void onPostsUpdated(List<FacebookPost> allFaceBookPosts) {
                result.addAll(allFaceBookPosts);

                mTwitterPostsUpdateHelper.update(context, new TwitterPostsUpdateHelper.TwitterPostUpdateCallback() {
                    @Override
                    protected void onPostsUpdated(List<TwitterPost> allTwitterPosts) {
                        result.addAll(allTwitterPosts);

                        // Sorts by SocialMediaPost's natural ordering, so posts from both sources
                        // are interleaved rather than grouped by source.
                        Collections.sort(result);

                        callback.onPostsUpdated(result);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A Twitter failure drops the Facebook posts already gathered; the caller
                        // receives only the exception.
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            protected void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
