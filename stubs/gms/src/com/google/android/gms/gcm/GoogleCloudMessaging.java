// Stand-in for Google Play Services (not served by any registry), written for this project.
// It does only what the app's calls need.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Registers without a server: the registration id is made from the sender ids and a random UUID,
 * so each call gives a new one.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;

    private GoogleCloudMessaging() {
    }

    /**
     * One instance per process, as with the real class. It needs nothing from the context.
     */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("No sender id given");
        }
        StringBuilder id = new StringBuilder();
        for (String senderId : senderIds) {
            if (senderId == null || senderId.isEmpty()) {
                throw new IOException("Empty sender id");
            }
            id.append(senderId).append(':');
        }
        return id.append(UUID.randomUUID()).toString();
    }
}
