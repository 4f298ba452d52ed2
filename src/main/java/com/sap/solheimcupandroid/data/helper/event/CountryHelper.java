/*
 * Maps Country objects to rows under SolheimContract.Countries, each becoming one insert, update
 * or delete chosen by ProviderHelper. The column values are the country's id, name, iso code and
 * flag timestamp.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for building content provider operations for Country objects
 */
public class CountryHelper extends ProviderHelper<Country> {

    public CountryHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Countries.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(Country country) {

        final ContentValues contentValues = new ContentValues();

        contentValues.put("country_id", country.id);
        contentValues.put("country_name", country.name);
        contentValues.put("country_iso", country.iso);
        // The server's ISO timestamp is stored as milliseconds through the injected DateFormatter,
        // which the ProviderHelper constructor sets.
        contentValues.put("country_flag_image_timestamp_server", mDateFormatter.IsoToMilliseconds(country.flagUpdatedAt));

        return contentValues;

    }

    @Override
    protected Uri getItemUri(Country country) {
        return SolheimContract.Countries.buildCountryUri(country.id);
    }

    /**
     * One helper serves the whole list, so injection happens once, but each item still costs one
     * provider query. Operations keep the input order, and an empty list yields an empty list.
     */
    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Country> items) {

        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        final CountryHelper countryContentHelper = new CountryHelper(context);

        for (Country item : items) {
            operations.add(countryContentHelper.getProviderOperation(item));
        }
        return operations;

    }

}
