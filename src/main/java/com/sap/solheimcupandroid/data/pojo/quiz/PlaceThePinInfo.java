/*
 * Data holder for Place the Pin state: current and training question lists, user and team point
 * totals, the points for the current questions, and next and deadline strings.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

/**
 * Data model for Place the Pin questions
 */
public class PlaceThePinInfo {

    public long id;
    public List<PlaceThePinQuestion> currentQuestions;
    public List<PlaceThePinQuestion> trainingQuestions;
    public long totalUserPoints;
    public long totalTeamPoints;
    public long userPointsForCurrentQuestions;
    public String next;
    public String deadLine;

}
