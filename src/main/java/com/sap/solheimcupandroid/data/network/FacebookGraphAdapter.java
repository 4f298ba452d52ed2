/*
 * Holds one Retrofit adapter, built once when the class loads, for the Graph API base URL and
 * hands out FBTimelineManagement clients from it. The adapter converts bodies with Gson, sends a
 * JSON Content-Type on every request, logs nothing and passes Retrofit's own errors through
 * unchanged.
 */
package com.sap.solheimcupandroid.data.network;

import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.network.timeline.FBTimelineManagement;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

public abstract class FacebookGraphAdapter {

    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url("https://graph.facebook.com/v2.0"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    // Returning the cause itself means failed calls surface the original
                    // RetrofitError with its response intact.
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
                    request.addHeader("Content-Type", "application/json");
                }
            })
            .build();

    /**
     * Get the Facebook Timeline Management REST adapter
     *
     * @return the api
     */
    public static FBTimelineManagement getFBTimelineManagement() {
        // Each call asks the shared adapter for an implementation of the interface, and every such
        // client shares its endpoint, converter and header.
        return REST_ADAPTER.create(FBTimelineManagement.class);
    }
}
