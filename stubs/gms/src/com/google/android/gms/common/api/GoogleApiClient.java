// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Only the failure listener is used. As in the 2014 library it extends the older
 * GooglePlayServicesClient listener, so it can be handed to a LocationClient.
 */
public interface GoogleApiClient {

    public interface OnConnectionFailedListener extends GooglePlayServicesClient.OnConnectionFailedListener {

        @Override
        void onConnectionFailed(ConnectionResult result);
    }
}
