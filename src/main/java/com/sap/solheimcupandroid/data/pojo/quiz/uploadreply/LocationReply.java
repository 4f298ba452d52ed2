/*
 * Quiz answer carrying a location guess as nullable latitude, longitude and distance, on top of
 * the question id and time from Reply.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

@SuppressWarnings("unused")
public class LocationReply extends Reply {
    public LocationReply(long questionId) {
        super(questionId);
    }

    public Double latitude;
    public Double longitude;
    public Double distance;
}
