package com.sap.solheimcupandroid.data.network;

/**
 * The one setting for every outside URL the app names: when the system property solheim.endpoint
 * holds a base URL (such as a stand-in server on this machine), https://host/path is reached as
 * base/host/path. Without it each URL stays as written.
 */
public final class Endpoint {

    public static final String PROPERTY = "solheim.endpoint";

    private Endpoint() {
    }

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        return base + "/" + url.trim().replaceFirst("^https?://", "");
    }
}
