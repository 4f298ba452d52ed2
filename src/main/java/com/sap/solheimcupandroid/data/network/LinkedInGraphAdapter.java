/*
 * Holds one Retrofit adapter for the LinkedIn v1 base URL, created when the class loads, and hands
 * out LinkedInTimelineManagement clients from it. Requests carry a JSON Content-Type, bodies are
 * converted by Gson, and logging is off.
 */
package com.sap.solheimcupandroid.data.network;

import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.network.timeline.LinkedInTimelineManagement;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

public abstract class LinkedInGraphAdapter {

    /**
     * serializeNulls makes Gson write null fields as explicit JSON nulls in request bodies instead
     * of dropping them.
     */
    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url(" https://api.linkedin.com/v1"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    // The RetrofitError is returned unchanged, so callers receive Retrofit's own
                    // exception.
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
     * Get the LinkedIn Timeline Management REST adapter
     *
     * @return the api
     */
    public static LinkedInTimelineManagement getLinkedInTimelineManagement() {
        return REST_ADAPTER.create(LinkedInTimelineManagement.class);
    }
}
