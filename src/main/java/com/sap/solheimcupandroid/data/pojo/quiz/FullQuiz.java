/*
 * Extends SmallQuiz with the list of FullQuizRound entries for the quiz.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

public class FullQuiz extends SmallQuiz {
    public List<FullQuizRound> rounds;
}
