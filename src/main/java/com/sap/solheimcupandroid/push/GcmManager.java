package com.sap.solheimcupandroid.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sap.solheimcupandroid.BuildConfig;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.pojo.push.PushNotificationTokenRegistration;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.io.IOException;

import retrofit.RetrofitError;

/**
 * Registers the device for push messages: the registration id is kept together with the app
 * version it was made for, sent to the backend, and put into the login and sign-up bodies.
 */
public class GcmManager {

    private static final String TAG = "Push:" + GcmManager.class.getSimpleName();

    /**
     * The project number of the app's push sender.
     */
    private static final String SENDER_ID = "000000000000";

    private static final String PREFERENCES = "gcm";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "app_version";

    private static final String DEVICE_TYPE = "ANDROID";

    /**
     * Set by checkPlayServices; registerInBackground works with it.
     */
    private static Context sContext;

    /**
     * There is no activity at the caller, so no dialog is offered when the services are missing.
     */
    public static boolean checkPlayServices(Context context) {
        sContext = context.getApplicationContext();
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * The stored registration id, or "" when there is none or it was made for another app version.
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String registrationId = preferences.getString(PROPERTY_REG_ID, "");
        if (preferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
            return "";
        }
        return registrationId;
    }

    /**
     * Registers with the push service off the main thread, stores the new id and sends it to the
     * backend together with the one it replaces.
     */
    public static void registerInBackground() {
        final Context context = sContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oldRegistrationId = getPreferences(context).getString(PROPERTY_REG_ID, null);
                    String registrationId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    storeRegistrationId(context, registrationId);
                    sendRegistrationIdToBackend(context, registrationId, oldRegistrationId);
                } catch (IOException e) {
                    Log.e(TAG, "registration failed", e);
                } catch (RetrofitError e) {
                    Log.e(TAG, "sending the registration id failed", e);
                }
            }
        }, "gcm-register").start();
    }

    /**
     * Fills the push fields of a login, sign-up or connect body.
     */
    public static void fillPushTokenID(Context context, UserManagement.PushTokenIdInfo info) {
        String registrationId = getRegistrationId(context);
        info.pushTokenId = registrationId.isEmpty() ? null : registrationId;
        info.lang = LanguageUtils.getLanguageCode();
        info.buildType = getBuildType();
        info.deviceType = DEVICE_TYPE;
    }

    private static void sendRegistrationIdToBackend(Context context, String registrationId, String oldRegistrationId) {
        PushNotificationTokenRegistration registration = new PushNotificationTokenRegistration();
        registration.userId = SolheimConfig.isUserLoggedIn(context) ? String.valueOf(SolheimConfig.getUserId(context)) : null;
        registration.tokenId = registrationId;
        registration.oldTokenId = oldRegistrationId;
        registration.lang = LanguageUtils.getLanguageCode();
        registration.buildType = getBuildType();
        registration.deviceType = DEVICE_TYPE;
        SolheimRESTAdapter.getPushNotificationTokenRegistrationManagementAdapter().postPushNotificationToken(registration);
    }

    private static void storeRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit()
                .putString(PROPERTY_REG_ID, registrationId)
                .putInt(PROPERTY_APP_VERSION, getAppVersion(context))
                .commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getBuildType() {
        return BuildConfig.DEBUG ? "debug" : "release";
    }

    private static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
            throw new IllegalStateException(e);
        }
    }
}
