/*
 * One answer option, linked to its question through quizQuestionId, with its text.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class QuizAnswer {
    public long id;
    public long quizQuestionId;
    public String text;
}
