/*
 * Data holder for one cup edition: its rounds list, starting empty, both teams, string scores,
 * continent and year, and the venue_en and venue_de strings.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

import java.util.ArrayList;
import java.util.List;

public class SolheimCup {
    public List<Round> rounds = new ArrayList<>();
    public Team team_europe;
    public Team team_usa;
    public String score_europe;
    public String score_usa;
    public String continent;
    public String year;
    public String venue_en;
    public String venue_de;
}
