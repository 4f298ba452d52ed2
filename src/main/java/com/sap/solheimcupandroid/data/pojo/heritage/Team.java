/*
 * Data holder for a team: a list of captain ids and a list of player picks, both starting empty.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

import java.util.ArrayList;
import java.util.List;

public class Team {
    public List<Long> captains = new ArrayList<>();
    public List<PlayerPick> players = new ArrayList<>();
}
