/*
 * Result for one voting question: a total count and an array of per-answer stats.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class VotingResults {

    public String deadline;
    public String question;
    public long totalCount;
    public VotingStats[] stats;
}
