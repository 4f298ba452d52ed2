// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.location;

/**
 * Holds the update settings the app asks for. The stand-in reports its one location once per
 * request, whatever the settings.
 */
public final class LocationRequest {

    private long mInterval = 3600000L;
    private float mSmallestDisplacement = 0f;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * @param millis wished time between updates in milliseconds
     */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        mInterval = millis;
        return this;
    }

    /**
     * @param smallestDisplacementMeters smallest move in metres between updates
     */
    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        if (smallestDisplacementMeters < 0) {
            throw new IllegalArgumentException("invalid displacement: " + smallestDisplacementMeters);
        }
        mSmallestDisplacement = smallestDisplacementMeters;
        return this;
    }
}
