/*
 * Base quiz summary with an int status, both players, the winner and next player ids, and the
 * current round number.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class SmallQuiz {
    public long id;
    public int status;
    public long winnerId;
    public String updatedAt;
    public QuizPlayer playerA;
    public QuizPlayer playerB;
    public long nextPlayerId;

    public int currentRound;

}
