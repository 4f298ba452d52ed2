/*
 * One match between an EU side and a US side, with per-hole results. The finished and deleted
 * fields are int flags, and teeTime and updatedAt are unparsed strings.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScore_Match {
    public int id;
    public String name;
    public int number;
    public LiveScore_Team teamEU;
    public LiveScore_Team teamUS;
    public int finished;
    public String matchScore;
    public int leadingTeamId;
    public int currentHoleNumber;
    public List<LiveScore_HoleScore> holeScores;
    public String teeTime;
    public int deleted;
    public String updatedAt;
}
