// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map that draws nothing but keeps what the app puts on it: markers, camera, map type,
 * padding and listeners. getMarkers, getCameraTarget and the click* methods are not in the real
 * API; they let a test see the map and play the user's taps.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;

    private static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled = false;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mCameraZoom = 2.0f;

    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    /**
     * Made by MapView.
     */
    GoogleMap() {
    }

    // ---- map settings

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    // ---- camera

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * Nothing is drawn, so the camera arrives at once.
     */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    private void apply(CameraUpdate update) {
        if (update.mBounds != null) {
            fitBounds(update.mBounds);
            return;
        }
        mCameraTarget = update.mTarget;
        if (!Float.isNaN(update.mZoom)) {
            mCameraZoom = update.mZoom;
        }
    }

    /**
     * Centres the bounds; nothing is drawn, so no zoom is worked out to fit them.
     */
    private void fitBounds(LatLngBounds bounds) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double lngSpan = ne.longitude - sw.longitude;
        if (lngSpan < 0) {
            // the bounds cross the 180th meridian
            lngSpan += 360.0;
        }
        mCameraTarget = new LatLng((sw.latitude + ne.latitude) / 2, sw.longitude + lngSpan / 2);
    }

    // ---- markers

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Removes every marker from the map.
     */
    public void clear() {
        for (Marker marker : mMarkers) {
            marker.hideInfoWindow();
        }
        mMarkers.clear();
    }

    /**
     * @return the markers on the map, in the order they were added (read-only, follows the map)
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    // ---- the user's taps

    public void longClickMap(LatLng point) {
        if (mOnMapLongClickListener != null) {
            mOnMapLongClickListener.onMapLongClick(point);
        }
    }

    /**
     * A tap on a marker. Unless the listener returns true (consumed), the map does its default:
     * it shows the marker's info window and centres the camera on it.
     */
    public void clickMarker(Marker marker) {
        checkOnMap(marker);
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        mCameraTarget = marker.getPosition();
    }

    public void clickInfoWindow(Marker marker) {
        checkOnMap(marker);
        if (mOnInfoWindowClickListener != null) {
            mOnInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    private void checkOnMap(Marker marker) {
        if (!mMarkers.contains(marker)) {
            throw new IllegalArgumentException("not a marker on this map: " + marker);
        }
    }

    // ---- listener types

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /**
         * @return true if the click is consumed and the default behaviour should not happen
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /**
         * @return the whole window, or null to use the default frame with getInfoContents
         */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
