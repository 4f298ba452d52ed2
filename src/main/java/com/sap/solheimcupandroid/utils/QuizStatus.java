/*
 * Groups integer codes for quiz status and quiz intent status, the question types used in
 * QuizResultUtil's scoring, and opponent team strings. Status and intent codes reuse the same
 * values from 10 to 50, so a value is meaningful only against constants of its own group.
 */
package com.sap.solheimcupandroid.utils;

public class QuizStatus {
    public static final int QUIZ_CREATED = 10;
    public static final int QUIZ_STARTED = 20;
    public static final int QUIZ_FINISHED = 30;
    public static final int QUIZ_GIVEN_UP = 40;
    public static final int QUIZ_TIMED_OUT = 50;

    public static final int QUIZ_INTENT_OPEN = 10;
    public static final int QUIZ_INTENT_ACCEPTED = 20;
    public static final int QUIZ_INTENT_DECLINED = 30;
    public static final int QUIZ_INTENT_CANCELLED = 40;
    public static final int QUIZ_INTENT_EXPIRED = 50;

    /**
     * These are matched against a question's type column. QuizResultUtil scores only these two
     * types.
     */
    public static final int QUIZ_TYPE_MULTIPLE_CHOICE = 1;
    public static final int QUIZ_TYPE_LOCATION = 2;

    public static final String OPPONENT_TEAM_NONE = "NONE";
    public static final String OPPONENT_TEAM_USA = "US";
    public static final String OPPONENT_TEAM_EU = "EU";
    public static final String OPPONENT_TEAM_NOT_SPECIFIED = "";
}
