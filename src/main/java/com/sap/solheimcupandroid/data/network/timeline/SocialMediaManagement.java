/*
 * Declares the read of the app's social media configuration from the backend, in Callback and
 * blocking forms on the same path, with no session or token.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import com.sap.solheimcupandroid.data.pojo.timeline.SocialMediaConfig;

import retrofit.Callback;
import retrofit.http.GET;

public interface SocialMediaManagement {

    @GET("/socialmediaconfig")
    void getSocialMediaConfig(Callback<SocialMediaConfig> callback);

    @GET("/socialmediaconfig")
    SocialMediaConfig getSocialMediaConfig();
}
