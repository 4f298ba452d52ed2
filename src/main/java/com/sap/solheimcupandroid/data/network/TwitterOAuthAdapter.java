/*
 * Supplies TwitterAuthManagement clients backed by a single adapter for the Twitter oauth2 base
 * URL, built once at class load. Every request is marked as UTF-8 form-encoded, while responses
 * are decoded from JSON with Gson.
 */
package com.sap.solheimcupandroid.data.network;

import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.network.timeline.TwitterAuthManagement;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

public abstract class TwitterOAuthAdapter {

    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url("https://api.twitter.com/oauth2"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    // Returning the cause makes the RetrofitError itself what callers catch or
                    // receive in failure callbacks.
                    return cause;
                }
            })
            .setConverter(new GsonConverter(new GsonBuilder()
                    .serializeNulls()
                    .setPrettyPrinting()
                    .create()))
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // The interceptor adds this header to every request from this adapter, so the
                    // interface's methods need not declare the content type themselves.
                    request.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                }
            })
            .build();

    /**
     * Get the Twitter Auth REST adapter
     *
     * @return the api
     */
    public static TwitterAuthManagement getTwitterAuthManagement() {
        return REST_ADAPTER.create(TwitterAuthManagement.class);
    }
}
