/*
 * Named set of per-round score details; the list starts empty, not null.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.ArrayList;
import java.util.List;

public class LiveScore_ScoreDetails {
    public String name;
    public List<LiveScore_ScoreDetail> scoreDetails = new ArrayList<>();
}
