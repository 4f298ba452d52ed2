/*
 * Persists one PlayerLocatorFetcher, wrapped in MatchLocationsStoreContainer, as a JSON string in
 * a private SharedPreferences file under the fixed key MatchLocationsStoreContainer.id.
 * addMatchLocations overwrites that single entry, and getMatchLocations reads it back with Gson. A
 * null Context leaves sharedPreferences null, so writes do nothing and reads return an empty
 * container.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocatorFetcher;

import java.util.Map;

public class MatchLocationsStorage {
    private static final String SHARED_PREFERENCE_STORE_NAME = "match_location_storage";
    private final Gson gson;
    private final SharedPreferences sharedPreferences;

    public static MatchLocationsStorage from(Context context) {
        return new MatchLocationsStorage(context);
    }

    private MatchLocationsStorage(Context context) {
        gson = new GsonBuilder().serializeNulls().create();
        sharedPreferences = getSharedPreferences(context);
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context != null ? context.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE) : null;
    }


    public void addMatchLocations(MatchLocationsStoreContainer matchStoreContainer) {
        if (sharedPreferences != null) {
            // commit() writes synchronously on the calling thread. Because the key never changes,
            // each call replaces the previous container.
            sharedPreferences.edit().putString(MatchLocationsStoreContainer.id, new GsonBuilder().serializeNulls().create().toJson(matchStoreContainer)).commit();
        }
        
    }

    public MatchLocationsStoreContainer getMatchLocations() {
        MatchLocationsStoreContainer matchStoreContainer = new MatchLocationsStoreContainer();
        
        if (sharedPreferences != null) {
            // If nothing is stored under the key, fromJson receives null and returns null, so the
            // caller gets null, not the empty container.
            Map<String, String> allEntries = (Map<String, String>) sharedPreferences.getAll();
            
            matchStoreContainer = gson.fromJson(allEntries.get(MatchLocationsStoreContainer.id), MatchLocationsStoreContainer.class);
        }
        
        return matchStoreContainer;
    }


    public static class MatchLocationsStoreContainer {

        /**
         * The only key used, for both reads and writes.
         */
        public static final String id = "1";
        public PlayerLocatorFetcher storeFetcher;



    }


}
