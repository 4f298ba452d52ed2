/*
 * Declares one multipart upload that posts an image with a caption to the token owner's Facebook
 * photos; the caption and file travel as parts named message and source, while the token goes in
 * the query string.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface FBPhotoManagement {

    @Multipart
    @POST("/me/photos")
    void postWithImage(@Part("message") String message, @Query("access_token") String accessToken, @Part("source") TypedFile image, Callback<Void> callback);

}
