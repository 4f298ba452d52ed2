package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

/**
 * Simple data model class for rounds
 */
public class SmallRound {
    public long id;
    public long chosenCategoryId;
    public int quizOrder;
    /**
     * Holds full occurrences, each with its question, despite the class name.
     */
    public List<FullQuizQuestionOccurrence> questionOccurrences;

}
