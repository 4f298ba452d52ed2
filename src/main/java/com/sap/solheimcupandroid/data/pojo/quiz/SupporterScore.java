package com.sap.solheimcupandroid.data.pojo.quiz;

/**
 * Data holder class holding the results of the supporter game
 */
public class SupporterScore {
    public int scoreEU;
    public int scoreUS;

    /**
     * Counts and averages are kept as strings, unlike the int scores.
     */
    public String supporterCountEU;
    public String supporterCountUS;
    public String undecidedCount;
    public String averageScoreEU;
    public String averageScoreUS;
    public String userContribution;
}
