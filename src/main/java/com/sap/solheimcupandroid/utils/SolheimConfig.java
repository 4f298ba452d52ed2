package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;

import retrofit.RetrofitError;

/**
 * The user's preferences: who is logged in with which tokens, plus the sync and social media
 * keys other classes keep in the same file. Writes use commit, so a value is there as soon as
 * the call returns.
 */
public class SolheimConfig {

    private static final String PREFERENCES = "solheim_config";

    private static final String USER_ID = "user_id";
    private static final String LONGTERM_TOKEN = "user_longterm_token";
    private static final String SHORTTERM_TOKEN = "user_shortterm_token";
    private static final String SHORTTERM_TOKEN_EXPIRES_AT = "user_shortterm_token_expires_at";

    private static final long NO_USER = -1;

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getLong(USER_ID, NO_USER) != NO_USER && preferences.contains(SHORTTERM_TOKEN);
    }

    /**
     * -1 while no user is logged in.
     */
    public static long getUserId(Context context) {
        return getSharedPreferences(context).getLong(USER_ID, NO_USER);
    }

    /**
     * The token sent as JSESSIONID. An expired one is first renewed with the long-term token,
     * which blocks, so this runs off the main thread. When the renewal fails the old token is
     * returned and the call it is used for fails as before.
     */
    public static String getShorttermToken(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        String token = preferences.getString(SHORTTERM_TOKEN, null);
        String expiresAt = preferences.getString(SHORTTERM_TOKEN_EXPIRES_AT, null);
        if (token == null || expiresAt == null
                || new DateFormatter(context).IsoToMilliseconds(expiresAt) > System.currentTimeMillis()) {
            return token;
        }
        try {
            UserManagement.Token newToken = SolheimRESTAdapter.getUserManagementAdapter()
                    .refreshToken(new UserManagement.LongtermToken(getUserId(context),
                                                                   preferences.getString(LONGTERM_TOKEN, null)));
            storeToken(context, newToken);
            return newToken.token;
        } catch (RetrofitError e) {
            Log.e(SolheimConfig.class.getSimpleName(), "token refresh failed", e);
            return token;
        }
    }

    public static void registerUser(Context context, UserManagement.UserCredentials credentials) {
        getEditor(context)
                .putLong(USER_ID, credentials.user.id)
                .putString(LONGTERM_TOKEN, credentials.longtermToken)
                .commit();
        storeToken(context, credentials.token);
    }

    public static void clearUserData(Context context) {
        getEditor(context)
                .remove(USER_ID)
                .remove(LONGTERM_TOKEN)
                .remove(SHORTTERM_TOKEN)
                .remove(SHORTTERM_TOKEN_EXPIRES_AT)
                .commit();
    }

    private static void storeToken(Context context, UserManagement.Token token) {
        getEditor(context)
                .putString(SHORTTERM_TOKEN, token.token)
                .putString(SHORTTERM_TOKEN_EXPIRES_AT, token.expiresAt)
                .commit();
    }
}
