/*
 * Gives the sync framework one SyncAdapter shared by the whole process; onCreate builds it under a
 * lock and onBind returns its binder.
 */
package com.sap.solheimcupandroid.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the sync framework the one SyncAdapter of the process.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();

    static SyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            // Later service instances reuse the adapter already built.
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
