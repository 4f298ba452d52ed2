/*
 * Provides FBAuthManagement clients from one Graph API adapter built at class load.
 * FacebookOAuthConverter reads this adapter's responses as key-value properties rather than as
 * JSON.
 */
package com.sap.solheimcupandroid.data.network;

import com.sap.solheimcupandroid.data.network.timeline.FBAuthManagement;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public abstract class FacebookOAuthAdapter {

    /**
     * Because the converter yields a PropertyResourceBundle whatever type is asked for,
     * FBAuthManagement methods must declare a return type that bundle can be assigned to.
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
            .setConverter(new FacebookOAuthConverter())
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Content-Type", "text/plain");
                }
            })
            .build();

    /**
     * Get the Facebook Auth REST adapter
     *
     * @return the api
     */
    public static FBAuthManagement getFBAuthManagement() {
        return REST_ADAPTER.create(FBAuthManagement.class);
    }
}
