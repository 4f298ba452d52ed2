package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

/**
 * Extended data model class for rounds that includes the quiz id and the category options
 */
public class FullQuizRound extends SmallRound {
    public long quizId;
    /**
     * Categories offered for the round; chosenCategoryId records the pick.
     */
    public List<QuizCategory> categoryOptions;
}
