/*
 * Round score for each side, kept as EU and US strings.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_RoundScore {
    public String eu;
    public String us;
}
