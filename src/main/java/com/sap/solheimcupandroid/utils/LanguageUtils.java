/*
 * Caches the app's language string resource in a static field. getLanguageCode returns null until
 * init has run.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;

import com.sap.solheimcupandroid.R;

public class LanguageUtils {

    private static String mLanguageCode = null;

    public static void init(Context context) {
        mLanguageCode = context.getResources().getString(R.string.language);
    }

    public static String getLanguageCode() {
        return mLanguageCode;
    }
}
