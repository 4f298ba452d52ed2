/*
 * Maps configured Facebook page ids to rows of their own table, and builds the operations that
 * replace that table's contents with a given page list.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaFacebookConfig;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaFacebookConfigHelper extends ProviderHelper<SocialMediaFacebookConfig> {

    public SocialMediaFacebookConfigHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.SocialMediaFBConfigs.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SocialMediaFacebookConfig facebookConfig) {
        ContentValues contentValues = new ContentValues();

        // Only the page id is stored; the same id also keys the row URI.
        contentValues.put("social_media_fb_page", facebookConfig.getPageId());

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SocialMediaFacebookConfig facebookConfig) {
        return SolheimContract.SocialMediaFBConfigs.buildSocialMediaFBConfigUri(facebookConfig.getPageId());
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<SocialMediaFacebookConfig> fbConfigs) {
        List<ContentProviderOperation> providerOperations = new ArrayList<>();
        SocialMediaFacebookConfigHelper fbkHelper = new SocialMediaFacebookConfigHelper(context);
        // The delete comes first in the list, so the table is emptied before the inserts when the
        // batch runs; an empty page list leaves just the delete, which clears the table.
        providerOperations.add(ContentProviderOperation.newDelete(fbkHelper.getContentUri()).build());
        for (SocialMediaFacebookConfig fbConfig : fbConfigs) {
            // One insert per page, in list order; a repeated page id gives a repeated insert.
            providerOperations.add(fbkHelper.insert(fbConfig));
        }
        return providerOperations;
    }
}
