/*
 * Stroke list for one round; score starts as an empty ArrayList rather than null.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.ArrayList;
import java.util.List;

public class LiveScore_ScoreDetail {
    public int round;
    public String description;
    public int count;
    public List<LiveScore_ScoreHoleOV> score = new ArrayList<>();

}
