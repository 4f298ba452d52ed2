/*
 * Maps the social media configuration to rows, and builds one batch that replaces the stored
 * configuration: the main config table, its Facebook page rows and its Twitter account rows.
 * Building the column values also copies the post hashtag into shared preferences, outside any
 * batch.
 */
package com.sap.solheimcupandroid.data.helper.timeline;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;

public class SocialMediaConfigHelper extends ProviderHelper<SocialMediaConfig> {

    public SocialMediaConfigHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.SocialMediaConfigs.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SocialMediaConfig socialMediaConfig) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("social_media_id", socialMediaConfig.id);
        contentValues.put("social_media_posthashtag", socialMediaConfig.getPostHashtag());

        // Whenever values are built, the hashtag is committed to shared preferences right away,
        // whether or not the resulting provider operation is ever applied, so the preference can
        // change even when the batch later fails.
        SolheimConfig.getEditor(getContext()).putString(
                "social_media_posthashtag",
                socialMediaConfig.getPostHashtag()).commit();

        return contentValues;
    }

    @Override
    protected Uri getItemUri(SocialMediaConfig socialMediaConfig) {
        // Row URIs use the config id, the same value stored in social_media_id.
        return SolheimContract.SocialMediaConfigs.buildSocialMediaConfigUri(socialMediaConfig.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, SocialMediaConfig socialMediaConfiguration) {
        SocialMediaConfigHelper socialMediaConfigHelper = new SocialMediaConfigHelper(context);
        ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();

        // The delete is part of the returned batch, so the table is only cleared when the batch is
        // applied. The main config row is therefore always inserted after it.
        providerOperations.add(ContentProviderOperation.newDelete(SolheimContract.SocialMediaConfigs.CONTENT_URI).build());

        providerOperations.add(socialMediaConfigHelper.insert(socialMediaConfiguration));
        // Order in the batch: config delete, config insert, then the page helper's own delete and
        // inserts, then the account helper's. Each child helper clears its table first, so all
        // three tables end up fully replaced by this configuration.
        providerOperations.addAll(SocialMediaFacebookConfigHelper.getSyncContentOperation(context, socialMediaConfiguration.getFacebookPageIds()));
        providerOperations.addAll(SocialMediaTwitterConfigHelper.getSyncContentOperation(context, socialMediaConfiguration.getTwitterAccounts()));

        return providerOperations;
    }
}
