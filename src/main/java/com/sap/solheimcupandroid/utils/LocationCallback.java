/*
 * Callback that receives a map location chosen for a player ID.
 */
package com.sap.solheimcupandroid.utils;

import com.google.android.gms.maps.model.LatLng;

public interface LocationCallback {

    void onLocationSelected(long playerID, LatLng location);
}
