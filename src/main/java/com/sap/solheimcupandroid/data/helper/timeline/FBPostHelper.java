/*
 * Maps FacebookPost objects onto rows of the FBPosts content table, and turns one fetched page of
 * posts into a list of provider operations. The three overrides are the hooks ProviderHelper uses:
 * the table URI, the per-row URI and the column values. The static method runs every post of one
 * response through them, so the caller can apply the whole list as one batch.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPost;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPostData;

import java.util.ArrayList;
import java.util.List;

public class FBPostHelper extends ProviderHelper<FacebookPost> {

    public FBPostHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.FBPosts.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(FacebookPost fbPost) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("post_id", fbPost.getId());
        contentValues.put("created_time", fbPost.getCreated_time());
        contentValues.put("message", fbPost.getMessage());
        contentValues.put("object_uri", fbPost.getPicture());
        contentValues.put("object_id", fbPost.getObject_id());
        contentValues.put("status_type", fbPost.getStatus_type());
        contentValues.put("type", fbPost.getType());
        contentValues.put("link", fbPost.getLink());
        contentValues.put("user", fbPost.getFromName());
        // Next to the raw created_time value, createdTime stores getCreated() as epoch
        // milliseconds through getTime(), so a post whose getCreated() is null throws here.
        contentValues.put("createdTime", fbPost.getCreated().getTime());

        return contentValues;
    }

    @Override
    protected Uri getItemUri(FacebookPost fbPost) {
        // Row URIs are keyed by the local dbId, not by the value stored in post_id.
        return SolheimContract.FBPosts.buildFBPostsUri(fbPost.dbId);
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, FacebookPostData fbPostData) {
        List<ContentProviderOperation> providerOperations = new ArrayList<>();
        FBPostHelper fbHelper = new FBPostHelper(context);
        // One operation per post, in list order; an empty data list gives an empty operation list.
        for(FacebookPost post : fbPostData.data) {
            providerOperations.add(fbHelper.getProviderOperation(post));
        }
        return providerOperations;
    }

}
