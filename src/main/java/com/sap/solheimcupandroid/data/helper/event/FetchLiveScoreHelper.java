/*
 * Throttles and runs background fetches of live scores and hole data, saves the results into
 * LiveScoreStorage and LiveScoreHoleStorage, and tells the UI through a refresh callback whether
 * new scores were stored. fetchLiveScore allows one request per 60 seconds and returns the seconds
 * still to wait. Until a full fetch succeeds it asks for everything and replaces stored rounds;
 * afterwards it passes the caller's since value and merges in stored rounds missing from the
 * response. All state is static and shared: a pending task reports to the latest caller's context
 * and callback, and fetchLiveScoreHoles reads fetchAllData.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.event.EventManagement;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScoreHolesFetcher;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Hole;
import com.sap.solheimcupandroid.data.pojo.event.LiveScore_Round;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.LiveScoreHoleStorage;
import com.sap.solheimcupandroid.utils.LiveScoreStorage;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.RetrofitError;

public class FetchLiveScoreHelper {

    private static final int THROTTLE_SECONDS = 60;
    private static final long THROTTLE_MILLIS = THROTTLE_SECONDS * 1000;
    private static LiveScoreRefreshCallback mRefreshCallback;
    private static boolean fetchAllData = true;
    private static boolean forgetOldData = false;
    /**
     * 0 means no request has started yet, so the first call is never throttled.
     */
    private static long lastSyncTime = 0;
    private static Context mActivity = null;

    public static int fetchLiveScore(Context activity, LiveScoreRefreshCallback refreshCallback, Long since) {

        mActivity = activity;
        mRefreshCallback = refreshCallback;
        int secToSync = 0;
        long currTime = System.currentTimeMillis();
        if (lastSyncTime > 0) {
            long ls = currTime - lastSyncTime;
            if (ls < THROTTLE_MILLIS){
                // The cast applies to ls before dividing, and integer division truncates. For
                // example, 15,400 ms since the last start gives 60 - 15 = 45, while 59,999 ms
                // still gives 1, so a throttled call never returns 0.
                secToSync = (THROTTLE_SECONDS - ((int)ls / 1000));
            }
        }

        if (secToSync == 0) {

            // Stamped when the request starts, not when it succeeds, so a failed request also
            // blocks the next 60 seconds.
            lastSyncTime = currTime;

            // Execute Fetch Live Scores task
            FetchLiveScore fetchLSTask = new FetchLiveScore(new LiveScoreCallback() {
                @Override
                public void onTaskDone(LiveScoreFetcher score) {
                    if (score != null && mActivity != null) {
                        LiveScoreStorage liveScoreStorage = LiveScoreStorage.from(mActivity);

                        // On a full fetch the response replaces stored rounds outright, and
                        // clearing the flag makes later fetches merge.
                        if (forgetOldData){
                            forgetOldData = false;
                        } else {
                            LiveScoreStorage.LiveScoreStoreContainer lsContainer = liveScoreStorage.getLiveScore();
                            if (lsContainer != null && lsContainer.liveScoreFetcher != null && lsContainer.liveScoreFetcher.rounds != null) {
                                // Keeps each stored round whose number is absent from the
                                // response; a round present in both is taken from the response.
                                // For example, stored rounds 1, 2, 3 with response round 3 give
                                // new 3, old 1, old 2 before sorting.
                                for (LiveScore_Round oldRound : lsContainer.liveScoreFetcher.rounds){
                                    boolean addRound = true;
                                    for (LiveScore_Round newRound : score.rounds){
                                        if (newRound.number == oldRound.number){
                                            addRound = false;
                                        }
                                    }
                                    if (addRound) {
                                        score.rounds.add(oldRound);
                                    }
                                }
                            }
                        }

                        LiveScoreStorage.LiveScoreStoreContainer lssc = new LiveScoreStorage.LiveScoreStoreContainer();
                        // Appended old rounds sit after the new ones, so the list is put into
                        // LiveScore_Round's own ordering before saving.
                        Collections.sort(score.rounds);
                        lssc.liveScoreFetcher = score;
                        liveScoreStorage.addLiveScore(lssc);
                        mRefreshCallback.onTaskDone(true);
                    } else {
                        // A failed full fetch restores fetchAllData, so the next allowed call asks
                        // for everything again.
                        if (forgetOldData) {
                            forgetOldData = false;
                            fetchAllData = true;
                        }
                        mRefreshCallback.onTaskDone(false);
                    }
                }
            });
            // Until a full fetch succeeds, a fetch that passes the throttle asks for everything with since = 1 and
            // discards stored rounds. The callback reads forgetOldData later, on the main thread.
            if (fetchAllData){
                fetchAllData = false;
                since = 1L;
                forgetOldData = true;
            }

            fetchLSTask.execute(since);
        } else {
            // Throttled calls report failure right away, on the calling thread, without starting a
            // task.
            mRefreshCallback.onTaskDone(false);
        }

        return secToSync;

    }

    /**
     * Not throttled. Holes are fetched when nothing is stored, or while no full live score fetch
     * has yet succeeded.
     */
    public static void fetchLiveScoreHoles(Activity activity) {
        mActivity = activity;
        boolean fetchHoles = false;
        if (mActivity != null) {
            LiveScoreHoleStorage liveScoreHoleStorage = LiveScoreHoleStorage.from(mActivity);
            LiveScoreHoleStorage.LiveScoreHoleStoreContainer holesContainer = liveScoreHoleStorage.getHoles();
            if (holesContainer == null) {
                fetchHoles = true;
            } else if (holesContainer.liveScoreHolesFetcher == null) {
                fetchHoles = true;
            }
            if (fetchAllData) {
                fetchHoles = true;
            }
            if (fetchHoles) {
                // Execute Fetch Live Score Holes task
                FetchLiveScoreHoles fetchHolesTask = new FetchLiveScoreHoles(new LiveScoreHoleCallback() {
                    @Override
                    public void onTaskDone(LiveScoreHolesFetcher score) {
                        // The result is saved even when the fetch failed; a stored container with
                        // a null fetcher makes the next call fetch again.
                        LiveScoreHoleStorage liveScoreHoleStorage = LiveScoreHoleStorage.from(mActivity);
                        LiveScoreHoleStorage.LiveScoreHoleStoreContainer lshsc = new LiveScoreHoleStorage.LiveScoreHoleStoreContainer();
                        lshsc.liveScoreHolesFetcher = score;
                        liveScoreHoleStorage.addHoles(lshsc);
                    }
                });
                fetchHolesTask.execute();
            }
        }
    }

    private static class FetchLiveScore extends AsyncTask<Long, Void, LiveScoreFetcher> {
        private LiveScoreCallback mCallback;

        public FetchLiveScore(LiveScoreCallback callback) {
            mCallback = callback;
        }

        @Override
        protected LiveScoreFetcher doInBackground(Long... params) {

            EventManagement eventAdapter = SolheimRESTAdapter.getEventManagementAdapter();
            LiveScoreFetcher fetcher = null;
            try {
                // Runs on a worker thread; a RetrofitError is swallowed and null is returned,
                // which the callback treats as failure.
                fetcher = eventAdapter.getLiveScores(LanguageUtils.getLanguageCode(), params[0]);
            } catch (RetrofitError error) {
                // either no connection or server error
            }

            return fetcher;
        }

        @Override
        protected void onPostExecute(LiveScoreFetcher result) {
            // onPostExecute runs on the main thread, so the callback, the storage writes and the
            // static flag changes all happen there.
            mCallback.onTaskDone(result);
            super.onPostExecute(result);
        }
    }

    private static class FetchLiveScoreHoles extends AsyncTask<Void, Void, LiveScoreHolesFetcher> {
        private LiveScoreHoleCallback mCallback;


        public FetchLiveScoreHoles(LiveScoreHoleCallback callback) {
            mCallback = callback;
        }

        @Override
        protected LiveScoreHolesFetcher doInBackground(Void... params) {

            EventManagement eventAdapter = SolheimRESTAdapter.getEventManagementAdapter();
            LiveScoreHolesFetcher fetcher;
            try {
                LiveScore_Hole[] info = eventAdapter.getHoles();
                fetcher = new LiveScoreHolesFetcher();
                fetcher.holes = new ArrayList<>();
                // Copies the response array into the list the holder carries.
                for (LiveScore_Hole ho : info) {
                    fetcher.holes.add(ho);
                }
            } catch (RetrofitError error) {
                // either no connection or server error
                fetcher = null;
            }

            return fetcher;
        }

        @Override
        protected void onPostExecute(LiveScoreHolesFetcher result) {
            mCallback.onTaskDone(result);
            super.onPostExecute(result);
        }
    }

    /**
     * Internal handoff of the raw response from the task to the merge-and-store logic in
     * fetchLiveScore.
     */
    public interface LiveScoreCallback {
        void onTaskDone(LiveScoreFetcher score);
    }

    /**
     * What callers receive: true only when a non-null response was stored.
     */
    public interface LiveScoreRefreshCallback {
        void onTaskDone(boolean success);
    }

    public interface LiveScoreHoleCallback {
        void onTaskDone(LiveScoreHolesFetcher score);
    }

}
