/*
 * One reply: an answerId plus boxed Double coordinates and distance, any of which can be null.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class QuizQuestionReply {
    public long id;
    public long answerId;
    public Double longitude;
    public Double latitude;
    public Double distance;
}
