// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.common;

/**
 * Result of connecting to Play Services. The stand-in always connects, so only SUCCESS is used.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
