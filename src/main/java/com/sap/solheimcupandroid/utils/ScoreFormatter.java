package com.sap.solheimcupandroid.utils;

import java.text.DecimalFormat;

/**
 * Formats the half-point scores of a match play cup.
 */
public class ScoreFormatter {

    /**
     * Keeps at most one decimal and drops a trailing zero: 14.0 gives "14", 13.5 gives "13.5".
     */
    public static String formatScore(float score) {
        return new DecimalFormat("0.#").format(score);
    }
}
