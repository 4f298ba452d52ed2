/*
 * Round summary that holds its question occurrences as SmallQuestionOccurrence, which carry no
 * question body.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

public class QuizRoundOverview {
    public long id;
    public long chosenCategoryId;
    public int quizOrder;
    public List<SmallQuestionOccurrence> questionOccurrences;
}
