/*
 * Data holder for a quiz intent: the player and the wanted opponent, their team strings, an int
 * status and an update time.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class QuizIntent {
    public long id;
    public String playerTeam;
    public String wantedOpponentTeam;
    public QuizPlayer player;
    public QuizPlayer wantedOpponent;
    public int status;
    public String updatedAt;
}
