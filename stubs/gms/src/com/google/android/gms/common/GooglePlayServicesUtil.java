// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * The stand-in is part of the app, so it is always available.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * A plain dialog naming the error code. The request code is not used, since there is nothing
     * to install or update.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Shown in the app's licences dialog.
     */
    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "Maps and location are provided by a small stand-in for Google Play services "
                + "written for this app. It contains no Google code and draws no map tiles.";
    }
}
