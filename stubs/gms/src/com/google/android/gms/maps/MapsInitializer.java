// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * The stand-in needs no set-up, so this always succeeds.
     */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
