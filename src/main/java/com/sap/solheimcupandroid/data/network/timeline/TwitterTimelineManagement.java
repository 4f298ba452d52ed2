/*
 * Declares reads of a Twitter user's timeline by screen name, asking for tweets newer than
 * since_id. The two overloads that take an Authorization header carry a token the caller has
 * already obtained.
 */
package com.sap.solheimcupandroid.data.network.timeline;

import com.sap.solheimcupandroid.data.pojo.timeline.TwitterPost;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface TwitterTimelineManagement {

    @GET("/statuses/user_timeline.json")
    void getPage(@Query("since_id") long since_id, @Query("screen_name") String screenName, @Header("Authorization") String accessToken ,Callback<List<TwitterPost>> callback);

    @GET("/statuses/user_timeline.json")
    List<TwitterPost> getPage(@Query("since_id") long since_id,@Query("screen_name") String screenName, @Header("Authorization") String accessToken);

    /**
     * This blocking overload sends no Authorization header of its own; any credential has to come
     * from how the RestAdapter is set up.
     */
    @GET("/statuses/user_timeline.json")
    List<TwitterPost> getPage(@Query("since_id") long since_id,@Query("screen_name") String screenName);
}
