// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker kept by a GoogleMap. getIcon() is not in the real API; it lets a test see the icon
 * the app set. Markers are equal only to themselves, as each addMarker makes a new one.
 */
public final class Marker {

    private final GoogleMap mMap;
    private final String mTitle;
    private final boolean mDraggable;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mInfoWindowShown = false;

    /**
     * Made by GoogleMap.addMarker.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.mPosition == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        mMap = map;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mIcon = options.mIcon;
        mDraggable = options.mDraggable;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        mPosition = latLng;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the icon, or null for the default marker
     */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    /**
     * A map shows one info window at a time, so this closes any other. A marker no longer on its
     * map shows none.
     */
    public void showInfoWindow() {
        if (!mMap.getMarkers().contains(this)) {
            return;
        }
        for (Marker marker : mMap.getMarkers()) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    @Override
    public String toString() {
        return "Marker{position=" + mPosition + ", title=" + mTitle + ", icon=" + mIcon + "}";
    }
}
