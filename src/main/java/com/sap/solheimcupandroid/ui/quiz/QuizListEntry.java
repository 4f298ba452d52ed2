/*
 * Holds one entry of the quiz list, either a quiz or a quiz intent, with the type constants
 * telling which. The first constructor fills the quiz id and the second fills the opponent team
 * and intent ids; fields the chosen constructor skips keep their Java defaults, and name is set by
 * neither constructor.
 */
package com.sap.solheimcupandroid.ui.quiz;

/**
 * This class is a DTO for the quiz list
 * 
 */
public class QuizListEntry {

    public static final int TYPE_INTENT = 0;
    public static final int TYPE_CURRENT_QUIZ = 1;
    public static final int TYPE_QUIZ_HISTORY = 2;

    public String description;
    public String name;
    public String status;
    public long quizId;
    public long opponentPlayerId;
    public String opponentTeamId;
    public long quizIntentId;
    public long quizIntentChallengerId;
    /**
     * Starts true for every new entry, whichever constructor is used.
     */
    public boolean loading = true;
    public int type;

    public QuizListEntry(int type, long opponentPlayerId, String description,
            String status, long quizId) {
        this.type = type;
        this.opponentPlayerId = opponentPlayerId;
        this.description = description;
        this.status = status;
        this.quizId = quizId;
    }

    public QuizListEntry(int type, long opponentPlayerId, String description,
            String status, String opponentTeamId, long quizIntentId, long quizIntentChallengerId) {
        this.type = type;
        this.opponentPlayerId = opponentPlayerId;
        this.description = description;
        this.status = status;
        this.opponentTeamId = opponentTeamId;
        this.quizIntentId = quizIntentId;
        this.quizIntentChallengerId = quizIntentChallengerId;
    }
}
