/*
 * Body for submitting a vote: the question id as a long and the chosen answer id as an int.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class VotingPost {

    public long questionId;
    public int answerId;

}
