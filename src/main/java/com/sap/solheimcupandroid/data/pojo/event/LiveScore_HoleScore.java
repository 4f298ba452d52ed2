/*
 * One hole's result: the winning team, the running match score and each player's line.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScore_HoleScore {
    public int holeNumber;
    public int winnerTeam;
    public LiveScore_MatchScore matchScore;
    public List<LiveScore_HolePlayer> players;
}
