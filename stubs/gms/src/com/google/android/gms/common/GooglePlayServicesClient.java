// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * A client of a Play Services API (here: LocationClient).
 */
public interface GooglePlayServicesClient {

    void connect();

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }
}
