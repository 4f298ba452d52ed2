package com.sap.solheimcupandroid.data.network;

import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.network.timeline.TwitterTimelineManagement;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * Shared adapter for the Twitter REST API 1.1 (timelines), built once when the class loads.
 */
public abstract class TwitterApiAdapter {

    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url("https://api.twitter.com/1.1"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    // The RetrofitError goes back to the caller unchanged.
                    return cause;
                }
            })
            .setConverter(new GsonConverter(new GsonBuilder().create()))
            .build();

    /**
     * Get the Twitter Timeline Management REST adapter
     *
     * @return the api
     */
    public static TwitterTimelineManagement getTwitterTimelineManagement() {
        return REST_ADAPTER.create(TwitterTimelineManagement.class);
    }
}
