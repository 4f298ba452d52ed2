/*
 * Declares the Retrofit calls for the place-the-pin game: fetch the questions in a given language,
 * post the player's answers, and read the team supporter score. Every call carries the session in
 * the JSESSIONID header, and both the question fetch and the answer post map their replies into
 * PlaceThePinInfo.
 */
package com.sap.solheimcupandroid.data.network.quiz;

import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;
import com.sap.solheimcupandroid.data.pojo.quiz.SupporterScore;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToPTP;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PlaceThePinManagement {

    @GET("/placeThePin/questions")
    PlaceThePinInfo getPlaceThePin(@Header("JSESSIONID") String sessionID, @Query("lang") String lang);

    @POST("/placeThePin/results")
    PlaceThePinInfo postReplyToPTP(@Header("JSESSIONID") String sessionID, @Body ReplyToPTP ptp);

    @GET("/teams/supporterScore")
    SupporterScore getSupporterScore(@Header("JSESSIONID") String sessionID);

}
