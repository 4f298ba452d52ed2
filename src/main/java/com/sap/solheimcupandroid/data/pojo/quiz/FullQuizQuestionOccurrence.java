package com.sap.solheimcupandroid.data.pojo.quiz;

/**
 * Data model class for question occurrences that includes the question itself
 */
public class FullQuizQuestionOccurrence extends SmallQuestionOccurrence {
    /**
     * Links back to the containing round by id.
     */
    public long roundId;
    public QuizQuestion question;
}
