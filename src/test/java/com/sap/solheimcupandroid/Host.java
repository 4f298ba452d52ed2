package com.sap.solheimcupandroid;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.StubAuthenticatorService;
import com.sap.solheimcupandroid.data.sync.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stubs.backend.StubServer;

/**
 * The host's part, which Android does for the app and Robolectric doesn't: the stand-in servers,
 * running the app's sync adapter for each sync it requests, starting the activities it starts,
 * and letting the main looper and the background work run.
 */
public final class Host {

    private static final Map<ShadowContentResolver.Status, Integer> sHandledSyncs =
            new WeakHashMap<ShadowContentResolver.Status, Integer>();

    private Host() {
    }

    /**
     * The stand-in server; StandIns started it, at the state of its data, before the app.
     */
    public static StubServer backend() {
        return StubServer.start();
    }

    /**
     * Forgets what a previous run in this process left in the app's singletons; the next
     * application then starts them as a fresh process would.
     */
    public static void endOfRun() throws Exception {
        ImageLoader.getInstance().destroy();
        Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and the background threads run until the condition holds, or fails
     * after timeoutMillis.
     */
    public static void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the background threads run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Runs the app's sync adapter, as the sync framework would on its own thread, once for each
     * sync the app requested since the last call (with the extras of the latest request), until
     * no request is left. Returns how many syncs ran.
     */
    public static int runRequestedSyncs() {
        Account account = StubAuthenticatorService.GetAccount();
        String authority = SolheimContract.CONTENT_AUTHORITY;
        int ran = 0;
        while (true) {
            idle();
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority, true);
            Integer handled = sHandledSyncs.get(status);
            if (handled != null && handled >= status.syncRequests) {
                return ran;
            }
            sHandledSyncs.put(status, status.syncRequests);
            runSync(status.syncExtras == null ? new Bundle() : status.syncExtras);
            ran++;
        }
    }

    /** One run of the app's sync adapter with these extras, on a sync thread. */
    public static void runSync(final Bundle extras) {
        Robolectric.setupService(SyncService.class).onBind(new Intent());
        final Account account = StubAuthenticatorService.GetAccount();
        final ContentProviderClient provider = context().getContentResolver()
                .acquireContentProviderClient(SolheimContract.CONTENT_AUTHORITY);
        final Throwable[] failure = new Throwable[1];
        Thread sync = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    syncAdapter().onPerformSync(account, extras, SolheimContract.CONTENT_AUTHORITY, provider,
                            new SyncResult());
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        }, "sync");
        sync.start();
        waitFor("the sync", () -> !sync.isAlive(), 60000);
        provider.release();
        if (failure[0] != null) {
            throw new AssertionError("the sync failed", failure[0]);
        }
    }

    private static com.sap.solheimcupandroid.data.sync.SyncAdapter syncAdapter() {
        try {
            Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
            adapter.setAccessible(true);
            return (com.sap.solheimcupandroid.data.sync.SyncAdapter) adapter.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts an activity as the system would and brings it to the front. */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Starts the activity the app asked for last, as the system would, or returns null when it
     * asked for none.
     */
    @SuppressWarnings("unchecked")
    public static Activity startNext() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
