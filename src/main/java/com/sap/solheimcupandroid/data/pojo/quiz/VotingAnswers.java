/*
 * One voting answer option: its text, an int id and an import order.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class VotingAnswers {

    public String answer;
    public int id;
    public int importOrder;
}
