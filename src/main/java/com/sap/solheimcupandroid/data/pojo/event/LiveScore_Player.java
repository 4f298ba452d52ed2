/*
 * Player reference inside live scores: an id and a display name.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_Player {
    public int id;
    public String name;
}
