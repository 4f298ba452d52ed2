package com.sap.solheimcupandroid.data.pojo.quiz.detail;

/**
 * Score of one player in one round
 */
public class RoundScore {
    public static final int PENDING = -1;
    public static final int CORRECT = 1;
    public static final int WRONG = 0;

    /**
     * Three answers per round, each starting PENDING until marked CORRECT or WRONG.
     */
    public final int[] roundScore = {PENDING, PENDING, PENDING};


    public int getRoundScore() {
        int score = 0;
        for (int i = 0; i < roundScore.length; i++) {
            // Only CORRECT counts; for example, {1, -1, 0} scores 1.
            score = score + (roundScore[i] == CORRECT ? 1 : 0);
        }
        return score;
    }


    /**
     * Returns true if the whole round is completed. This means that there exists no pending score
     */
    public boolean isCompleted() {
        for (int i = 0; i < roundScore.length; i++) {
            if (roundScore[i] == PENDING) {
                return false;
            }
        }
        return true;
    }
}
