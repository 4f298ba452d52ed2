package com.sap.solheimcupandroid.data.pojo.quiz;

import java.util.List;

/**
 * Data model class for the 'normal' quiz questions. this includes the pin questions.
 */
public class QuizQuestion {
    public long id;
    public long categoryId;
    public String text;
    public int questionType;

    public long correctAnswerId;
    public List<QuizAnswer> answers;
    /**
     * Coordinates are primitives, so they default to 0.0 when unset.
     */
    public double latitude;
    public double longitude;
}
