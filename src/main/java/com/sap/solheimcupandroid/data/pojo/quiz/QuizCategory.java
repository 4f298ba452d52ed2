package com.sap.solheimcupandroid.data.pojo.quiz;

/**
 * Data model class to hold basic information about a category (without questions)
 */
public class QuizCategory {
    public long id;
    public String name;
    /**
     * Timestamp kept as text, like the other imageUpdatedAt fields.
     */
    public String imageUpdatedAt;
}
