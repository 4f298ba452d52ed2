/*
 * A named match with a match number, a hole number and the player lines for that hole.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class PlayerLocator {
    public String name;
    public int matchNumber;
    public int holeNumber;
    public List<LiveScore_HolePlayer> players;
}
