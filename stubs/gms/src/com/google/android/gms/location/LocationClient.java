// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Reports one fixed location, read from the system properties "gms.location.latitude" and
 * "gms.location.longitude" (default: near the venue). Callbacks arrive on the main looper, as
 * with the real client: connect() is connecting until onConnected(null) has been posted and run.
 */
public class LocationClient implements GooglePlayServicesClient {

    static final String PROPERTY_LATITUDE = "gms.location.latitude";
    static final String PROPERTY_LONGITUDE = "gms.location.longitude";
    static final String DEFAULT_LATITUDE = "49.2459";
    static final String DEFAULT_LONGITUDE = "8.6365";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ConnectionCallbacks mConnectionCallbacks;
    private boolean mConnecting = false;
    private boolean mConnected = false;

    private final Runnable mConnectTask = new Runnable() {
        @Override
        public void run() {
            mConnecting = false;
            mConnected = true;
            mConnectionCallbacks.onConnected(null);
        }
    };

    /**
     * The stand-in always connects, so the failure listener is never called.
     */
    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        mConnectionCallbacks = connectionCallbacks;
    }

    @Override
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(mConnectTask);
    }

    /**
     * Drops a connection still pending and any location report not yet delivered. As with the
     * real client, onDisconnected is not called for a disconnect the app asked for.
     */
    @Override
    public void disconnect() {
        mHandler.removeCallbacksAndMessages(null);
        mConnecting = false;
        mConnected = false;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public boolean isConnecting() {
        return mConnecting;
    }

    public Location getLastLocation() {
        checkConnected();
        Location location = new Location("stub");
        location.setLatitude(Double.parseDouble(System.getProperty(PROPERTY_LATITUDE, DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(System.getProperty(PROPERTY_LONGITUDE, DEFAULT_LONGITUDE)));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Reports the location once to the listener, on the main looper, unless the client is
     * disconnected first.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        checkConnected();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(getLastLocation());
            }
        });
    }

    private void checkConnected() {
        if (!mConnected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }
}
