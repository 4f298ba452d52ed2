/*
 * Quiz answer that records the chosen option as a nullable answerId, on top of the question id and
 * time from Reply.
 */
package com.sap.solheimcupandroid.data.pojo.quiz.uploadreply;

public class MultipleChoiceReply extends Reply {
    @SuppressWarnings("unused")
    public MultipleChoiceReply(long questionId) {
        super(questionId);
    }

    @SuppressWarnings("unused")
    public Long answerId;
}
