/*
 * Score after a hole: the leading team id and the score as text.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_MatchScore {
    public int leadingTeamId;
    public String score;
}
