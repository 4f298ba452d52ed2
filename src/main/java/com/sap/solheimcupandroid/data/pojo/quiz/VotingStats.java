/*
 * Vote stats for one answer: its count, the answer text and a percent kept as a long.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class VotingStats {

    public long count;
    public String answer;
    public long percent;
}
