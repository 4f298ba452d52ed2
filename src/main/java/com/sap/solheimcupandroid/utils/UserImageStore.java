package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one Base64 avatar waiting for upload in its own private preferences, so it survives until
 * the user image sync has sent it.
 */
public class UserImageStore {

    private static final String PREFERENCES = "user_image_store";
    private static final String IMAGE_FOR_UPLOAD = "image_for_upload";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Replaces any image still waiting.
     */
    public static void setImageForUpload(Context context, String base64Image) {
        getPreferences(context).edit().putString(IMAGE_FOR_UPLOAD, base64Image).commit();
    }

    public static boolean isImageUploadPending(Context context) {
        return getPreferences(context).contains(IMAGE_FOR_UPLOAD);
    }

    /**
     * Null when nothing is waiting.
     */
    public static String getImageForUpload(Context context) {
        return getPreferences(context).getString(IMAGE_FOR_UPLOAD, null);
    }

    /**
     * Drops the waiting image, after the upload or when the user's data is cleared.
     */
    public static void uploadSucceeded(Context context) {
        getPreferences(context).edit().remove(IMAGE_FOR_UPLOAD).commit();
    }
}
