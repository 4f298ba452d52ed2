/*
 * Builds a second Graph API adapter, once at class load, used to create FBPhotoManagement clients.
 */
package com.sap.solheimcupandroid.data.network;

import com.sap.solheimcupandroid.data.network.timeline.FBPhotoManagement;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public abstract class FacebookGraphMultipartAdapter {

    /**
     * Unlike FacebookGraphAdapter, no converter or Content-Type interceptor is set, so Retrofit's
     * default converter applies and each request body supplies its own content type.
     */
    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url("https://graph.facebook.com/v2.0"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    return cause;
                }
            })
            .build();

    /**
     * Get the Facebook Photo Management REST adapter
     *
     * @return the api
     */
    public static FBPhotoManagement getFBPhotoManagement() {
        return REST_ADAPTER.create(FBPhotoManagement.class);
    }
}
