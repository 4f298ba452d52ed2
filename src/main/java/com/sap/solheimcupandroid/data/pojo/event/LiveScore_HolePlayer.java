/*
 * Per-player result on one hole; strokes is a string while won is an int.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_HolePlayer {
    public int won;
    public String strokes;
    public int playerId;
    public int teamId;
}
