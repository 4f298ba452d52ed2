// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory: either to a target (with or without a new zoom) or
 * to fit bounds. GoogleMap.moveCamera/animateCamera apply it.
 */
public final class CameraUpdate {

    /** Set unless the update fits bounds. */
    final LatLng mTarget;
    /** NaN keeps the current zoom. */
    final float mZoom;
    /** Set when the update fits bounds, with mPadding pixels on each side. */
    final LatLngBounds mBounds;
    final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    @Override
    public String toString() {
        if (mBounds != null) {
            return "CameraUpdate{bounds=" + mBounds + ", padding=" + mPadding + "}";
        }
        return "CameraUpdate{target=" + mTarget + ", zoom=" + mZoom + "}";
    }
}
