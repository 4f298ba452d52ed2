package com.sap.solheimcupandroid.data.pojo.quiz;

/**
 * Simple data model class for question occurrences that does not include the question
 */
public class SmallQuestionOccurrence {
    public long id;
    /**
     * One reply slot per side, matching playerA and playerB.
     */
    public QuizQuestionReply replyA;
    public QuizQuestionReply replyB;
    public int roundOrder;
}
