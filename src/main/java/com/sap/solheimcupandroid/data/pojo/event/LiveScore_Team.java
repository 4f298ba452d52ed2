/*
 * One side of a match: a team id, two player slots and points held as a string.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_Team {
    public String points;
    public int teamId;
    public LiveScore_Player player1;
    public LiveScore_Player player2;
}
