package com.sap.solheimcupandroid.data;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.sap.solheimcupandroid.data.sync.SyncAdapter;

/**
 * Asks the sync framework to run SyncAdapter now on the stub account. The flags are
 * SyncAdapter's SYNC_* bits; none syncs everything.
 */
public class SyncUtils {

    public static void requestManualSync() {
        requestManualSync(SyncAdapter.NO_FLAG);
    }

    public static void requestManualSync(int flags) {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putInt(SyncAdapter.EXTRA_SYNC_FLAG, flags);
        ContentResolver.requestSync(StubAuthenticatorService.GetAccount(), SolheimContract.CONTENT_AUTHORITY, extras);
    }

    /**
     * After a language change: the localized data is loaded again from the start.
     */
    public static void resetAndResync(Context context) {
        requestManualSync(SyncAdapter.SYNC_RESET_TIMESTAMPS | SyncAdapter.SYNC_ALL);
    }
}
