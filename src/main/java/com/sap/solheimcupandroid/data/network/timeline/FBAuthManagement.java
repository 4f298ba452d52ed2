/*
 * Declares the Facebook Graph call that trades an app's client id and secret for an app access
 * token; grant_type is fixed in the path, so callers supply only the two credentials and a
 * callback.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import java.util.ResourceBundle;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FBAuthManagement {

    @GET("/oauth/access_token?grant_type=client_credentials")
    void getAccessToken(@Query("client_id") String clientId, @Query("client_secret") String secret, Callback<ResourceBundle> callback);

}
