/*
 * Persists one LiveScoreStoreContainer as a Gson JSON string in the private SharedPreferences file
 * "live_score_storage_2" under the key "1", so each addLiveScore replaces the previous value.
 * Instances come from the from factory. A null context leaves the preferences null, which makes
 * writes do nothing and makes reads return an empty container.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;

import java.util.Map;

public class LiveScoreStorage {
    private static final String SHARED_PREFERENCE_STORE_NAME = "live_score_storage_2";
    /**
     * Null fields are written as JSON null instead of being left out.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private LiveScoreStorage(final Context context) {
        this.sharedPreferences = getSharedPreferences(context);
    }

    public static LiveScoreStorage from(final Context context) {
        return new LiveScoreStorage(context);
    }

    private SharedPreferences getSharedPreferences(final Context context) {
        return context != null ?
                context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE) : null;
    }

    private final SharedPreferences sharedPreferences;

    public void addLiveScore(final LiveScoreStoreContainer liveScoreStoreContainer) {
        if (this.sharedPreferences != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            this.sharedPreferences.edit().putString(LiveScoreStoreContainer.id, gson.toJson(liveScoreStoreContainer)).commit();
        }
    }

    public LiveScoreStoreContainer getLiveScore() {
        LiveScoreStoreContainer lssc = new LiveScoreStoreContainer();

        if (this.sharedPreferences != null) {
            final Map<String, String> all = (Map<String, String>) this.sharedPreferences.getAll();
            // With no stored entry, the lookup gives null and Gson returns null for it, so the
            // result is null rather than the empty container.
            lssc = this.gson.fromJson(all.get(LiveScoreStoreContainer.id), LiveScoreStoreContainer.class);
        }

        return lssc;
    }

    public static class LiveScoreStoreContainer {
        public static final String id = "1";
        public LiveScoreFetcher liveScoreFetcher;
    }
}
