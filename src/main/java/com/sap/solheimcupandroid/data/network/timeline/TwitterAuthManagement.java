/*
 * Declares the Twitter token request: the caller builds the Authorization header and a raw
 * TypedString body, which Retrofit sends without conversion, and receives a TwitterAuth.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import com.sap.solheimcupandroid.data.pojo.timeline.TwitterAuth;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.mime.TypedString;

public interface TwitterAuthManagement {

    @POST("/token")
    void getAccessToken(@Header("Authorization") String authorization, @Body TypedString auth, Callback<TwitterAuth> callback);

}
