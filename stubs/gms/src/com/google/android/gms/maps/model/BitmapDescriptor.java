// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps.model;

/**
 * Describes a marker icon without loading it: either a drawable resource or the default marker
 * in a hue. Two descriptors of the same icon are equal.
 */
public final class BitmapDescriptor {

    /** 0 for a default marker. */
    private final int mResourceId;
    /** NaN for a resource icon. */
    private final float mHue;

    BitmapDescriptor(int resourceId, float hue) {
        mResourceId = resourceId;
        mHue = hue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        return mResourceId == other.mResourceId && Float.compare(mHue, other.mHue) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * mResourceId + Float.floatToIntBits(mHue);
    }

    @Override
    public String toString() {
        if (mResourceId != 0) {
            return "BitmapDescriptor{resource=0x" + Integer.toHexString(mResourceId) + "}";
        }
        return "BitmapDescriptor{defaultMarker, hue=" + mHue + "}";
    }
}
