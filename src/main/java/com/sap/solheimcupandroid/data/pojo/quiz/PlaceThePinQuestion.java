package com.sap.solheimcupandroid.data.pojo.quiz;

/**
 * Data model for single Place the Pin question
 */
public class PlaceThePinQuestion {
    public long id;
    public int timeLimitInSeconds;
    public String question;
    public String answer;
    public int maxRadiusInKM;
    public int maxPoints;
    public String deadLine;
    /**
     * Coordinates arrive as strings, unlike the double fields on QuizQuestion.
     */
    public String[] coordinates;
}
