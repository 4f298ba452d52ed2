/*
 * Root holder for heritage data: a player list and a cup list, both starting empty.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

import java.util.ArrayList;
import java.util.List;

public class Heritage {
    public List<Player> players = new ArrayList<>();
    public List<SolheimCup> solheim_cups = new ArrayList<>();
}
