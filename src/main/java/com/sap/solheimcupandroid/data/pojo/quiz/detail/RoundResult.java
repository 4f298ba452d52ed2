/*
 * Joins the two players' RoundScore objects for one round; the round counts as completed only when
 * both objects exist and neither has a pending slot.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.detail;

import com.sap.solheimcupandroid.utils.QuizResultUtil;

/**
 * Holds the result for one round of a digital quiz
 */
public class RoundResult {

    public long roundId;
    public long chosenCategoryId;
    public int roundNumber;
    public String chosenCategoryName;

    public RoundScore playerAScore = new RoundScore();
    public RoundScore playerBScore = new RoundScore();

    public QuizResultUtil.QuizInfo quizInfo;

    public boolean isCompleted() {
        return playerAScore != null && playerBScore != null && playerAScore.isCompleted() && playerBScore.isCompleted();
    }

    /**
     * Counts correct answers even when the round is unfinished; QuizResult checks isCompleted
     * before adding this to its totals.
     */
    public int getScoreA() {
        return playerAScore.getRoundScore();
    }

    public int getScoreB() {
        return playerBScore.getRoundScore();
    }
}
