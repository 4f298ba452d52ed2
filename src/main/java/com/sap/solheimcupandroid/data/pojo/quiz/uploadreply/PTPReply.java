/*
 * Standalone answer record, not a Reply subclass, holding a question id, a nullable kilometre
 * difference, the points received and a used time in seconds that stays null until set.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

public class PTPReply {
    @SuppressWarnings("unused")
    public PTPReply(long questionId) {
        this.questionId = questionId;
    }

    public long questionId;
    public Integer differenceInKM;
    public int receivedPoints;
    @SuppressWarnings("unused")
    public Integer usedTimeInSeconds = null;
}
