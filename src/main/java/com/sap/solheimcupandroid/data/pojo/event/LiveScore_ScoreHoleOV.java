/*
 * Stroke count for one hole, with both values kept as ints.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_ScoreHoleOV {
    public int hole;
    public int strokes;
}
