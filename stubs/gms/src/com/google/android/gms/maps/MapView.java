// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that draws no map. Its GoogleMap exists from onCreate on, as with the real view; the
 * host forwards its lifecycle to it.
 */
public class MapView extends FrameLayout {

    private GoogleMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No camera is restored from savedInstanceState, since the app saves none.
     */
    public final void onCreate(Bundle savedInstanceState) {
        if (mMap == null) {
            mMap = new GoogleMap();
        }
    }

    /**
     * Nothing is drawn, so there is nothing to resume.
     */
    public final void onResume() {
    }

    /**
     * Nothing is drawn, so there is nothing to pause.
     */
    public final void onPause() {
    }

    /**
     * The map keeps no resources beyond its markers, which go with the view.
     */
    public final void onDestroy() {
    }

    public final void onLowMemory() {
    }

    /**
     * @return the map, or null before onCreate
     */
    public final GoogleMap getMap() {
        return mMap;
    }
}
