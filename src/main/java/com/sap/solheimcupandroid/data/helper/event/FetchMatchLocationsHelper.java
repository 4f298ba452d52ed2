/*
 * Throttles and runs a background fetch of match locations, saves a successful result into
 * MatchLocationsStorage, and reports to the caller's refresh callback whether it did so.
 * fetchLocations allows one request per 60 seconds and returns the seconds still to wait. Its
 * throttle time, context and callback are static fields separate from FetchLiveScoreHelper's, and
 * a pending task reports to the latest call's context and callback.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.Context;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.event.EventManagement;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocator;
import com.sap.solheimcupandroid.data.pojo.event.PlayerLocatorFetcher;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.MatchLocationsStorage;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class FetchMatchLocationsHelper {

    private static final int THROTTLE_SECONDS = 60;
    private static final long THROTTLE_MILLIS = THROTTLE_SECONDS * 1000;
    private static MatchLocationsRefreshCallback mRefreshCallback;
    /**
     * 0 means no request has started yet, so the first call always runs.
     */
    private static long lastSyncTime = 0;
    private static Context mActivity = null;

    public static int fetchLocations(Context activity, MatchLocationsRefreshCallback refreshCallback) {

        mActivity = activity;
        mRefreshCallback = refreshCallback;
        int secToSync = 0;
        long currTime = System.currentTimeMillis();
        if (lastSyncTime > 0) {
            long ls = currTime - lastSyncTime;
            if (ls < THROTTLE_MILLIS){
                // For a non-negative elapsed time inside the window the result is 1 to 60. For
                // example, 42,900 ms since the last start gives 60 - 42 = 18 seconds.
                secToSync = (THROTTLE_SECONDS - ((int)ls / 1000));
            }
        }

        if (secToSync == 0) {

            // Set when the request starts, so a failed request also throttles the next minute.
            lastSyncTime = currTime;

            // Execute Fetch Match Locations task
            FetchMatchLocations fetchLSTask = new FetchMatchLocations(new MatchLocationsCallback() {
                @Override
                public void onTaskDone(PlayerLocatorFetcher score) {
                    // Only a non-null response is stored; each success saves a new container
                    // holding the full list, with no merging with earlier data.
                    if (score != null && mActivity != null) {
                        MatchLocationsStorage storage = MatchLocationsStorage.from(mActivity);

                        MatchLocationsStorage.MatchLocationsStoreContainer sc = new MatchLocationsStorage.MatchLocationsStoreContainer();

                        sc.storeFetcher = score;
                        storage.addMatchLocations(sc);
                        mRefreshCallback.onTaskDone(true);
                    } else {
                        mRefreshCallback.onTaskDone(false);
                    }
                }
            });

            fetchLSTask.execute();
        } else {
            // Throttled calls report false at once, on the calling thread, without starting a
            // task.
            mRefreshCallback.onTaskDone(false);
        }

        return secToSync;

    }

    private static class FetchMatchLocations extends AsyncTask<Void, Void, PlayerLocatorFetcher> {
        private MatchLocationsCallback mCallback;

        public FetchMatchLocations(MatchLocationsCallback callback) {
            mCallback = callback;
        }

        @Override
        protected PlayerLocatorFetcher doInBackground(Void... params) {

            EventManagement eventAdapter = SolheimRESTAdapter.getEventManagementAdapter();
            PlayerLocatorFetcher fetcher;
            // Runs on a worker thread with the current language code; a RetrofitError becomes
            // null, which is reported as failure.
            try {
                PlayerLocator[] info = eventAdapter.getMatchLocations(LanguageUtils.getLanguageCode());
                fetcher = new PlayerLocatorFetcher();
                fetcher.games = new ArrayList<>();
                for (PlayerLocator pl : info) {
                    fetcher.games.add(pl);
                }
            } catch (RetrofitError error) {
                // either no connection or server error
                fetcher = null;
            }

            return fetcher;
        }

        @Override
        protected void onPostExecute(PlayerLocatorFetcher result) {
            // Runs on the main thread, so the storage write and the refresh callback happen there.
            mCallback.onTaskDone(result);
            super.onPostExecute(result);
        }
    }

    public interface MatchLocationsCallback {
        void onTaskDone(PlayerLocatorFetcher score);
    }

    /**
     * Receives true only when a response arrived and was stored.
     */
    public interface MatchLocationsRefreshCallback {
        void onTaskDone(boolean success);
    }

}
