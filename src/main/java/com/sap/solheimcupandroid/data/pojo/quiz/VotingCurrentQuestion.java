/*
 * Open voting question with a long id, an array of answer options and a deadline.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class VotingCurrentQuestion {

    public String question;
    public long id;
    public VotingAnswers[] answers;
    public String deadLine;
}
