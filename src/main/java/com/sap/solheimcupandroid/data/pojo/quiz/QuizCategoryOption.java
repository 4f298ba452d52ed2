/*
 * Pairs a round id with a category id, both set by the only constructor, which takes both values.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class QuizCategoryOption {
    public QuizCategoryOption(long roundId, long categoryId) {
        this.roundId = roundId;
        this.categoryId = categoryId;
    }

    public long roundId;
    public long categoryId;

}
