package com.sap.solheimcupandroid;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.StubAuthenticatorService;
import com.sap.solheimcupandroid.data.sync.SyncService;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stubs.backend.StubServer;

/**
 * The host's part, which Android does for the app and Robolectric doesn't: the stand-in servers,
 * running the app's sync adapter for each sync it requests, starting the activities it starts and
 * handing back their results, and letting the main looper and the background work run; and what
 * the screen shows and the stand-ins served.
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
        // its queue would keep waiting for the messages of activities that are gone
        Crouton.cancelAllCroutons();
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
    private static void runSync(final Bundle extras) {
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

    /**
     * Hands the result of a finished activity to the activity that started it for a result, as the
     * system does, and lets the opener's work run.
     */
    public static void returnResult(Activity opener, Activity finished) {
        Shadows.shadowOf(opener).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * What a browser does with the sign-in page the app's WebView was asked to load (Robolectric
     * loads none): once the WebView has a page of the stand-ins, fetches it without following
     * redirects and hands each redirect target to the WebView's client on the main thread, loading
     * it when the client lets it through, until a page answers without a redirect or the client
     * keeps the URL; then lets the app's work run. No page outside the stand-ins is fetched.
     */
    public static void browse(android.webkit.WebView webView) {
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(webView);
        String server = backend().url();
        waitFor("a page of the stand-ins in the web view",
                () -> shadow.getLastLoadedUrl() != null && shadow.getLastLoadedUrl().startsWith(server), 30000);
        String url = shadow.getLastLoadedUrl();
        while (true) {
            if (!url.startsWith(server)) {
                throw new AssertionError("the page leaves the stand-ins: " + url);
            }
            String location;
            try {
                java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                page.setInstanceFollowRedirects(false);
                location = page.getResponseCode() / 100 == 3 ? page.getHeaderField("Location") : null;
                page.disconnect();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            if (location == null || shadow.getWebViewClient().shouldOverrideUrlLoading(webView, location)) {
                idle();
                return;
            }
            webView.loadUrl(location);
            url = location;
        }
    }

    /**
     * The device's media provider, which Robolectric has none of: when the app starts a camera
     * capture into a file (the picture chooser), Android hands that file to it (MediaStore.scanFile).
     * This one indexes nothing and answers without a content Uri, so the file's own Uri stays. Call
     * before the app opens a picture chooser.
     */
    public static void mediaProvider() {
        android.content.ContentProvider media = new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                return new Bundle();
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
                return null;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return null;
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                              String[] selectionArgs) {
                return 0;
            }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.MediaStore.AUTHORITY;
        media.attachInfo(context(), info);
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, media);
    }

    /** The texts of the visible text views under the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether the screen shows the text (e.g. in a crouton), once what is due has run. */
    public static boolean shows(Activity activity, int text) {
        idle();
        return texts(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }

    /** The requests the stand-ins served ("METHOD path?query") that contain the fragment, in order. */
    public static List<String> requests(String fragment) {
        List<String> requests = new ArrayList<String>();
        for (String request : backend().requests()) {
            if (request.contains(fragment)) {
                requests.add(request);
            }
        }
        return requests;
    }

    /** Whether a thread of this name (background work the app started) still runs. */
    public static boolean running(String thread) {
        for (Thread running : Thread.getAllStackTraces().keySet()) {
            if (running.getName().equals(thread)) {
                return true;
            }
        }
        return false;
    }
}
