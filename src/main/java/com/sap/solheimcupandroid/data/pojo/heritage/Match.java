/*
 * Data holder for one match: each flight is a list of long ids starting empty, and the match
 * number, score and winner are strings.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

import java.util.ArrayList;
import java.util.List;

public class Match {
    public List<Long> european_flight = new ArrayList<>();
    public List<Long> american_flight = new ArrayList<>();
    public String match_number;
    public String score;
    public String winner;
}
