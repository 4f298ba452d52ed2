// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps.model;

/**
 * What a marker is made from; GoogleMap.addMarker copies it into a Marker.
 */
public final class MarkerOptions {

    LatLng mPosition;
    String mTitle;
    /** null: the default marker. */
    BitmapDescriptor mIcon;
    boolean mDraggable = false;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }
}
