/*
 * Maps configured Twitter account names to rows of their own table, and builds operations that
 * replace the table with a given account list.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaTwitterConfig;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaTwitterConfigHelper extends ProviderHelper<SocialMediaTwitterConfig> {

    public SocialMediaTwitterConfigHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.SocialMediaTwitterConfigs.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SocialMediaTwitterConfig twitterConfig) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("social_media_twitteraccount", twitterConfig.getTwitterAccount());

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SocialMediaTwitterConfig twitterConfig) {
        // The account name itself keys the row URI, so no numeric id is involved.
        return SolheimContract.SocialMediaTwitterConfigs.buildSocialMediaTwitterConfigUri(twitterConfig.getTwitterAccount());
    }

    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<SocialMediaTwitterConfig> twitterConfigs) {
        List<ContentProviderOperation> providerOperations = new ArrayList<>();
        SocialMediaTwitterConfigHelper twitterHelper = new SocialMediaTwitterConfigHelper(context);
        // Clears the table first, then inserts each account, so after the batch the table holds
        // exactly this list; with an empty list only the delete remains and the table is emptied.
        providerOperations.add(ContentProviderOperation.newDelete(twitterHelper.getContentUri()).build());
        for (SocialMediaTwitterConfig config : twitterConfigs) {
            providerOperations.add(twitterHelper.insert(config));
        }

        return providerOperations;
    }
}
