package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.util.Log;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the text files the app ships, as UTF-8.
 */
public class AssetUtil {

    /**
     * The whole asset at path, or null when it can't be read.
     */
    public static String readFromfile(String path, Context context) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            Log.e(AssetUtil.class.getSimpleName(), "can't read asset " + path, e);
            return null;
        }
    }

    /**
     * The whole raw resource, or null when it can't be read.
     */
    public static String getRawContent(Context context, int rawRes) {
        try {
            return read(context.getResources().openRawResource(rawRes));
        } catch (IOException e) {
            Log.e(AssetUtil.class.getSimpleName(), "can't read raw resource " + rawRes, e);
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            return CharStreams.toString(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
    }
}
