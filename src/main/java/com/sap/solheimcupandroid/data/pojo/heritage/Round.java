/*
 * Data holder for one round: its matches, starting empty, plus number, scores, game mode and date,
 * all kept as strings.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

import java.util.ArrayList;
import java.util.List;

public class Round {
    public List<Match> matches = new ArrayList<>();
    public String round_number;
    public String score_europe;
    public String score_usa;
    public String gamemode;
    public String date;
}
