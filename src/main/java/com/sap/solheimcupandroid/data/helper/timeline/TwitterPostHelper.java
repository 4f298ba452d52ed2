/*
 * Maps TwitterPost objects onto TwitterPosts table rows and turns a list of posts into one
 * provider operation each, for the caller to apply as a batch. The overrides supply ProviderHelper
 * with the table URI, the per-row URI and the column values.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;

import java.util.ArrayList;
import java.util.List;

public class TwitterPostHelper extends ProviderHelper<TwitterPost> {

    public TwitterPostHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.TwitterPosts.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(TwitterPost twitterPost) {
        ContentValues contentValues = new ContentValues();

        // The post's own id goes in the id column, while row URIs use the local dbId.
        contentValues.put("id",twitterPost.getId());
        contentValues.put("created_at",twitterPost.getCreated_at());
        contentValues.put("text",twitterPost.getText());
        contentValues.put("media_url",twitterPost.getImageUrl());
        contentValues.put("media_id",twitterPost.getImageId());
        contentValues.put("user",twitterPost.getUserName());
        // createdTime stores getCreated() as epoch milliseconds next to the raw created_at text; a
        // post whose getCreated() is null throws here.
        contentValues.put("createdTime",twitterPost.getCreated().getTime());

        return contentValues;
    }

    @Override
    protected Uri getItemUri(TwitterPost twitterPost) {
        return SolheimContract.TwitterPosts.buildTwitterPostsUri(twitterPost.dbId);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<TwitterPost> twitterPostData) {
        List<ContentProviderOperation> providerOperations = new ArrayList<>();
        TwitterPostHelper twitterHelper = new TwitterPostHelper(context);
        // ProviderHelper picks the kind of each operation; unlike FBPostHelper, this takes a plain
        // list rather than a response wrapper, and an empty list gives no operations.
        for(TwitterPost post : twitterPostData) {
            providerOperations.add(twitterHelper.getProviderOperation(post));
        }

        return providerOperations;
    }
}
