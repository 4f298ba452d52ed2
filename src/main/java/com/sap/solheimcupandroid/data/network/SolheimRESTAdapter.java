package com.sap.solheimcupandroid.data.network;

import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.network.event.EventManagement;
import com.sap.solheimcupandroid.data.network.gamification.UserGamificationManagement;
import com.sap.solheimcupandroid.data.network.push.PushNotificationManagement;
import com.sap.solheimcupandroid.data.network.quiz.PlaceThePinManagement;
import com.sap.solheimcupandroid.data.network.quiz.QuizManagement;
import com.sap.solheimcupandroid.data.network.timeline.SocialMediaManagement;
import com.sap.solheimcupandroid.data.network.user.UserManagement;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * The single adapter behind every backend service interface. They all share one endpoint,
 * converter, error handler and interceptor, so a change here affects every backend call.
 */
public abstract class SolheimRESTAdapter {

    private static RestAdapter REST_ADAPTER = new RestAdapter.Builder()
            .setEndpoint(Endpoint.url("https://backend.example/scbackend/api"))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setErrorHandler(new ErrorHandler() {
                @Override
                public Throwable handleError(final RetrofitError cause) {
                    // Callers get the raw RetrofitError, so they can read the HTTP status and
                    // response body themselves.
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
                    // This query parameter is added to every request made through this adapter,
                    // including the sync calls.
                    request.addQueryParam("dev", "a");
                }
            })
            .build();

    /**
     * Get the User Management REST adapter
     *
     * @return the api
     */
    public static UserManagement getUserManagementAdapter() {
        // Like the other getters below, this builds a new proxy on each call. All the proxies
        // share the adapter above.
        return REST_ADAPTER.create(UserManagement.class);
    }

    /**
     * Get the Event Management REST adapter
     *
     * @return the api
     */
    public static EventManagement getEventManagementAdapter() {
        return REST_ADAPTER.create(EventManagement.class);
    }

    /**
     * Get the Image Fetching REST adapter
     *
     * @return the api
     */
    public static ImageManagement getImageManagementAdapter() {
        return REST_ADAPTER.create(ImageManagement.class);
    }

    /**
     * Get the Quiz Management REST adapter
     *
     * @return the api
     */
    public static QuizManagement getQuizManagementAdapter() {
        return REST_ADAPTER.create(QuizManagement.class);
    }

    /**
     * Get the Place The Pin Management REST adapter
     *
     * @return the api
     */
    public static PlaceThePinManagement getPlaceThePinManagementAdapter() {
        return REST_ADAPTER.create(PlaceThePinManagement.class);
    }

    /**
     * Get the Push Notification Management REST adapter
     *
     * @return the api
     */
    public static PushNotificationManagement getPushNotificationTokenRegistrationManagementAdapter() {
        return REST_ADAPTER.create(PushNotificationManagement.class);
    }

    /**
     * Get the Social Media Management REST adapter
     *
     * @return the api
     */
    public static SocialMediaManagement getSocialMediaAdapter() {
        return REST_ADAPTER.create(SocialMediaManagement.class);
    }

    /**
     * Get the User Gamification REST adapter
     *
     * @return the api
     */
    public static UserGamificationManagement getUserGamificationAdapter() {
        return REST_ADAPTER.create(UserGamificationManagement.class);
    }
}
