/*
 * Declares Facebook Graph reads of a page's posts and of single photos, plus a text post to the
 * token owner's feed. The reads come in Callback and blocking forms that hit identical URLs.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import com.sap.solheimcupandroid.data.pojo.timeline.FBPhoto;
import com.sap.solheimcupandroid.data.pojo.timeline.FacebookPostData;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FBTimelineManagement {

    /**
     * The field list and limit=4 are fixed in the path, so each call returns at most four posts
     * carrying only the listed fields; since and access_token are appended as further query
     * parameters.
     */
    @GET("/{pageId}/posts?fields=id,message,picture,link,object_id,created_time,type,status_type,name," +
            "from.fields(name,id)&limit=4")
    void getPage(@Path("pageId") String pageId, @Query("since") long time, @Query("access_token") String accessToken, Callback<FacebookPostData> callback);

    @GET("/{pageId}/posts?fields=id,message,picture,link,object_id,created_time,type,status_type,name," +
            "from.fields(name,id)&limit=4")
    FacebookPostData getPage(@Path("pageId") String pageId, @Query("since") long time, @Query("access_token") String accessToken);

    /**
     * The path parameter is named photoId while the Java argument is postId; Retrofit goes by the
     * annotation, and no access token is sent with this call.
     */
    @GET("/{photoId}")
    void getPicture(@Path("photoId") String postId, Callback<FBPhoto> callback);

    @GET("/{photoId}")
    FBPhoto getPicture(@Path("photoId") String postId);

    /**
     * The message goes in the query string rather than a body, so it is URL-encoded with the
     * token.
     */
    @POST("/me/feed")
    void post(@Query("message") String content, @Query("access_token") String accessToken, Callback<Void> callback);

}
