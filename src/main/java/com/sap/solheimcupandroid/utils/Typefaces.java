/*
 * Hands out shared Typeface objects by font name: the first request for a name reads the asset,
 * and later requests return the cached instance.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts, from assets/fonts/<name>.ttf, each loaded once.
 */
public class Typefaces {

    private static final Map<String, Typeface> sCache = new HashMap<String, Typeface>();

    public static Typeface get(Context context, String name) {
        // The lock covers lookup and insert together, because HashMap is not synchronised.
        synchronized (sCache) {
            Typeface typeface = sCache.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
                sCache.put(name, typeface);
            }
            return typeface;
        }
    }
}
