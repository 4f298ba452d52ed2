/*
 * Base quiz answer holding the question id, with an optional answer time that stays null until
 * set.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

@SuppressWarnings("unused")
public class Reply {
    public long questionId;

    public Reply(long questionId) {
        this.questionId = questionId;
    }

    public Integer answerTime = null;
}
