/*
 * One round of play with its matches and round score. Its natural order is by number, highest
 * first, so sorting a list of rounds puts the highest-numbered round at the front.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScore_Round implements Comparable<LiveScore_Round> {
    public int id;
    public String type;
    public String sessionId;
    public String name;
    public String description;
    public String shortDescription;
    public int number;
    public String start;
    public int running;
    public List<LiveScore_Match> matches;
    public LiveScore_RoundScore roundScore;
    public int finished;
    public int deleted;
    public String updatedAt;

    @Override
    public int compareTo(LiveScore_Round other) {
        // orders rounds descending by number
        if (number > other.number) {
            return -1;
        } else if (number < other.number) {
            return 1;
        } else {
            // Equal numbers compare as 0, so a stable sort such as Collections.sort keeps those
            // rounds in their original order.
            return 0;
        }
    }

}
