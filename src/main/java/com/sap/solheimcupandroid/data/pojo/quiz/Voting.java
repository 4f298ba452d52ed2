/*
 * Current voting question with a deadline string and an array of results.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class Voting {

    public VotingCurrentQuestion currentQuestion;
    public String deadLine;
    public VotingResults[] results;
}
