/*
 * Sums the per-round scores of one quiz, counting a round only when both players have answered
 * every question in it, so unfinished rounds never show up in the totals.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all results for players in one quiz
 */
public class QuizResult {

    public final long quizId;
    /**
     * Filled by callers after construction; the field is final, but the list it holds can still be
     * changed.
     */
    public final List<RoundResult> roundResults = new ArrayList<>();


    public QuizResult(long quizId) {
        this.quizId = quizId;
    }

    /**
     * Returns "A:B"; for example, completed rounds scoring 2-1 and 3-0 plus one incomplete round
     * give "5:1".
     */
    public String getScore() {
        int scoreA = 0;
        int scoreB = 0;
        for (RoundResult roundResult : roundResults) {
            if (roundResult.isCompleted()) {
                scoreA = scoreA + roundResult.getScoreA();
                scoreB = scoreB + roundResult.getScoreB();
            }
        }
        return scoreA + ":" + scoreB;
    }

    /**
     * Same sum as getScore for player A only, returned as a string; an empty list gives "0".
     */
    public String getScoreA() {
        int scoreA = 0;
        for (RoundResult roundResult : roundResults) {
            if (roundResult.isCompleted()) {
                scoreA = scoreA + roundResult.getScoreA();
            }
        }
        return String.valueOf(scoreA);
    }

    public String getScoreB() {
        int scoreB = 0;
        for (RoundResult roundResult : roundResults) {
            if (roundResult.isCompleted()) {
                scoreB = scoreB + roundResult.getScoreB();
            }
        }
        return String.valueOf(scoreB);
    }
}
