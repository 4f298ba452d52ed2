/*
 * Persists one LiveScoreHoleStoreContainer as a Gson JSON string in a private SharedPreferences
 * file under the fixed key "1", so each addHoles overwrites the previous value. Instances come
 * from the from factory. A null context leaves the preferences null, which makes writes do nothing
 * and makes reads return an empty container.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreHolesFetcher;

import java.util.Map;

public class LiveScoreHoleStorage {
    private static final String SHARED_PREFERENCE_STORE_NAME = "live_score_hole_storage";
    /**
     * serializeNulls writes null fields as JSON null instead of leaving them out.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private LiveScoreHoleStorage(final Context context) {
        this.sharedPreferences = getSharedPreferences(context);
    }
    public static LiveScoreHoleStorage from(final Context context) {
        return new LiveScoreHoleStorage(context);
    }

    private SharedPreferences getSharedPreferences(final Context context) {
        return context != null ?
                context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE) : null;
    }

    private final SharedPreferences sharedPreferences;

    public void addHoles(final LiveScoreHoleStoreContainer liveScoreHoleStoreContainer) {
        if (this.sharedPreferences != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            this.sharedPreferences.edit().putString(LiveScoreHoleStoreContainer.id, gson.toJson(liveScoreHoleStoreContainer)).commit();
        }
    }
    public LiveScoreHoleStoreContainer getHoles() {
        LiveScoreHoleStoreContainer lssc = new LiveScoreHoleStoreContainer();

        if (this.sharedPreferences != null) {
            final Map<String, String> all = (Map<String, String>) this.sharedPreferences.getAll();
            // When nothing has been stored, the lookup gives null and Gson returns null for it, so
            // the caller gets null rather than the empty container.
            lssc = this.gson.fromJson(all.get(LiveScoreHoleStoreContainer.id), LiveScoreHoleStoreContainer.class);
        }

        return lssc;
    }

    public static class LiveScoreHoleStoreContainer {
        public static final String id = "1";
        public LiveScoreHolesFetcher liveScoreHolesFetcher;
    }
}
