/*
 * Application subclass that sets up process-wide state once at startup: logging flags, the default
 * HTTPS socket factory, language, image and locale caches, the Dagger object graph, a stub sync
 * account with periodic sync, session alarms, the image loader, a license entry and push
 * registration. onCreate runs these steps in a fixed order. The graph it builds is the one that
 * inject and getObjectGraph hand out, so both need onCreate to have run. onConfigurationChanged
 * reuses the same caches, and only when the language string changes does it rebuild them, resync
 * and reschedule the alarms.
 */
package com.sap.solheimcupandroid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.StubAuthenticatorService;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.libs.ssl.CustSSLSocketFactory;
import com.survivingwithandroid.weather.lib.util.LogUtils;
import com.sap.solheimcupandroid.modules.FormatterModule;
import com.sap.solheimcupandroid.modules.SolheimModule;
import com.sap.solheimcupandroid.modules.WeatherModule;
import com.sap.solheimcupandroid.push.GcmManager;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.LocaleHelper;
import com.sap.solheimcupandroid.utils.SessionAlarmScheduler;
import com.sap.solheimcupandroid.utils.SolheimImageDownloader;
import com.sap.solheimcupandroid.utils.WeatherProxy;

import dagger.ObjectGraph;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.licenses.License;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SolheimApplication extends Application {

    protected WeatherProxy mWeatherProxy;

    /**
     * Set by mGraph.inject(this) in onCreate and null before that; onConfigurationChanged
     * reinitializes this injected instance when the language changes.
     */
    @Inject protected DateFormatter mDateFormatter = null;

    private ObjectGraph mGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so the libraries' debug logging is already off during the setup below.
        setLogLevels();

        //remove ssl3 from the list of supported protocols
        disableSSLv3();

        // initialize language cache
        LanguageUtils.init(this);

        // initialize image utilities
        ImageUtils.init(this);

        // initialize locale cache
        LocaleHelper.init();

        // create object graph using the SolheimModule instance
        this.mGraph = ObjectGraph.create(new SolheimModule(this));

        // inject this instance (for Dagger dependencies)
        this.mGraph.inject(this);

        // make sure there is always a default sync account set to avoid the Android chooser dialog
        this.createStubSyncAccount();

        // initial sync
        SyncUtils.requestManualSync();

        // reload notification alarms
        loadNotifications();

        // image caching
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .imageDownloader(new SolheimImageDownloader(getApplicationContext()))
                .memoryCache(new WeakMemoryCache())
                .build();

        // WeakMemoryCache keeps decoded bitmaps through weak references, so the garbage collector
        // may reclaim them; SolheimImageDownloader is the one that fetches the images.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

        // An ExceptionInInitializerError during registration is only logged, so startup carries on
        // to push registration.
        try {
            // added license dialog
            LicenseResolver.registerLicense(new License() {

                @Override
                public String getVersion() {
                    return "";
                }

                @Override
                public String getUrl() {
                    return "";
                }

                @Override
                public String getSummaryText(Context context) {
                    // Fetched from Play Services each time the summary is requested.
                    return GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context);
                }

                @Override
                public String getName() {
                    return "GoogleMapsV2";
                }

                @Override
                public String getFullText(Context context) {
                    return "";
                }
            });
        } catch (ExceptionInInitializerError ex) {
            Log.e(SolheimApplication.class.getSimpleName(), " Error initializing License Dialog " + ex.getStackTrace());
        }

        Context context = getApplicationContext();

        // Check device for Play Services APK.
        if (GcmManager.checkPlayServices(context)) {
            String regid = GcmManager.getRegistrationId(context);
            // An empty id means no registration is stored for this device yet, so a new
            // registration is started.
            if (regid.isEmpty()) {
                GcmManager.registerInBackground();
            }
            else {
                Log.d("Push:" + SolheimApplication.class.getSimpleName(), "Found regid: " + regid);
            }
        }
        else {
            Log.d("Push:" + SolheimApplication.class.getSimpleName(), "No valid Google Play Services APK found.");
        }
    }

    /**
     * These are static flags, so debug logging goes off process-wide for the weather library,
     * Volley and Universal Image Loader.
     */
    private void setLogLevels() {
        LogUtils.DEBUG = false;
        VolleyLog.DEBUG = false;
        L.writeLogs(false);
    }

    /**
     * Builds a TLS context with the default key managers, trust managers and randomness (the three
     * nulls). It wraps the context's factory in CustSSLSocketFactory and installs that as the
     * default for every HttpsURLConnection opened later in the process.
     */
    private void disableSSLv3() {
        SSLContext sslcontext = null;
        try {
            //try using "TLS" instead of "SSL"
            sslcontext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sslcontext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        final SSLSocketFactory custSSLFactory = new CustSSLSocketFactory(sslcontext
                .getSocketFactory());
        HttpsURLConnection.setDefaultSSLSocketFactory(custSSLFactory);
    }

    /**
     * Schedules one alarm per favourited session. It runs at startup and again after a language
     * change.
     */
    private void loadNotifications() {
        // Queries every favourite with no selection or sort order, and passes each row's session
        // id to SessionAlarmScheduler.
        Cursor favourites = this.getContentResolver().query(SolheimContract.SessionFavourites.CONTENT_URI, Queries.SessionFavourite.PROJECTION, null, null, null);
        while(favourites.moveToNext()) {
            long sessionId = favourites.getLong(Queries.SessionFavourite.INDEX_SESSION_ID);
            SessionAlarmScheduler.startAlarm(this, sessionId);
        }
        favourites.close();
    }

    /**
     * The stub account comes from StubAuthenticatorService. addAccountExplicitly returns false
     * when the account already exists, so on later launches nothing is changed.
     */
    private void createStubSyncAccount(){
        Account account = StubAuthenticatorService.GetAccount();
        // Get an instance of the Android account manager
        AccountManager accountManager = (AccountManager) this.getSystemService(ACCOUNT_SERVICE);

        /*
         * Add the account and account type, no password or user data.
         * Sync settings are only applied if the account was newly added.
         */
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Marks the account syncable and turns on automatic sync, both the device-wide master
            // switch and this account's setting for the provider authority.
            ContentResolver.setIsSyncable(account, "com.sap.solheimcupandroid.provider", 1);
            ContentResolver.setMasterSyncAutomatically(true);
            ContentResolver.setSyncAutomatically(account, "com.sap.solheimcupandroid.provider", true);
            // The period is in seconds, so 14400 s is 4 hours; the empty Bundle carries no extras.
            ContentResolver.addPeriodicSync(
                    account,
                    "com.sap.solheimcupandroid.provider",
                    new Bundle(),
                    14400L);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // reinitialize locale cache
        LocaleHelper.init();

        // make sure we don't query for resources if they haven't changed
        String oldLanguageCode = LanguageUtils.getLanguageCode();
        // Compares the cached language code with the current language string resource, ignoring
        // case. A configuration change that keeps the same string skips the rest.
        String newLanguageCode = this.getResources().getString(R.string.language);

        // if language has changed since instantiating application...
        if(!newLanguageCode.equalsIgnoreCase(oldLanguageCode)) {
            // ...reinitialize language cache
            LanguageUtils.init(this);
            // Reinitializes the injected formatter, which onCreate must therefore have set.
            mDateFormatter.init(this);

            // ...RE-sync localized data
            SyncUtils.resetAndResync(this);

            // reload notification alarms
            loadNotifications();
        }
    }

    /**
     * Builds a new list on each call, with a fresh SolheimModule bound to this application.
     */
    protected List<Object> getModules() {
        return Arrays.asList(
                new SolheimModule(this),
                new FormatterModule(),
                new WeatherModule()
        );
    }

    public void inject(Object object) {
        this.mGraph.inject(object);
    }

    public ObjectGraph getObjectGraph() {
        return mGraph;
    }

    /**
     * Casts the application context, so it works from any Context in this process as long as the
     * application object is a SolheimApplication; otherwise the cast throws ClassCastException.
     */
    public static SolheimApplication get(Context context) {
        return (SolheimApplication) context.getApplicationContext();
    }

}
