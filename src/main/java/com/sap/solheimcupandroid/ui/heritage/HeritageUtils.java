/*
 * Turns a cup's two team rosters into paired rows for a side-by-side listing, and indexes players
 * by id. getPlayerList resolves each team's captain ids and player picks through the id map from
 * getMappedPlayerList. It emits all captain rows first, then all player rows, pairing entries that
 * share an index.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Player;
import com.sap.solheimcupandroid.data.pojo.heritage.PlayerPick;
import com.sap.solheimcupandroid.data.pojo.heritage.SolheimCup;
import com.sap.solheimcupandroid.data.pojo.heritage.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HeritageUtils {

    static List<HeritagePlayerTupel> getPlayerList(SolheimCup solheimCup, List<Player> players) {
        List<HeritagePlayerTupel> playerList = new ArrayList<>();
        Team teamEurope = solheimCup.team_europe;
        Team teamUSA = solheimCup.team_usa;
        List<Long> teamEuropeCaptains = getCaptainIds(teamEurope);
        List<Long> teamUSACaptains = getCaptainIds(teamUSA);
        List<PlayerPick> teamEuropePlayerPicks = getPlayerPicks(teamEurope);
        List<PlayerPick> teamUSAPlayerPicks = getPlayerPicks(teamUSA);

        int europeTeamSizeCaptains = teamEuropeCaptains.size();
        int europeTeamSizePlayers = teamEuropePlayerPicks.size();
        int usaTeamSizeCaptains = teamUSACaptains.size();
        int usaTeamSizePlayers = teamUSAPlayerPicks.size();
        // The longer list sets the row count, e.g. Europe with 2 captains and USA with 1 gives 2
        // captain rows, the second with a null USA player.
        int maxCaptainListSize = Math.max(europeTeamSizeCaptains, usaTeamSizeCaptains);
        int maxPlayerListSize = Math.max(europeTeamSizePlayers, usaTeamSizePlayers);

        Map<Long, Player> playerMappings = getMappedPlayerList(players);

        // first, all captains
        for (int i = 0; i < maxCaptainListSize; i++) {
            Player playerEurope = null;
            Player playerUSA = null;
            if ( i < europeTeamSizeCaptains ) {
                // An id not found among players also yields null here.
                playerEurope = playerMappings.get(teamEuropeCaptains.get(i));
            }
            if ( i < usaTeamSizeCaptains ) {
                playerUSA = playerMappings.get(teamUSACaptains.get(i));
            }
            // Captain rows never carry a captain's-pick flag.
            playerList.add(new HeritagePlayerTupel(true, playerEurope, false, playerUSA, false));
        }

        // then all player picks
        for (int i = 0; i < maxPlayerListSize; i++) {
            Player playerEurope = null;
            Player playerUSA = null;
            boolean europeCaptainsPick = false;
            boolean usaCaptainsPick = false;
            // Flags stay false on a side that has run out of picks.
            if ( i < europeTeamSizePlayers ) {
                playerEurope = playerMappings.get(teamEuropePlayerPicks.get(i).id);
                europeCaptainsPick = teamEuropePlayerPicks.get(i).captain_pick;
            }
            if ( i < usaTeamSizePlayers ) {
                playerUSA = playerMappings.get(teamUSAPlayerPicks.get(i).id);
                usaCaptainsPick = teamUSAPlayerPicks.get(i).captain_pick;
            }
            
            playerList.add(new HeritagePlayerTupel(false, playerEurope, europeCaptainsPick, playerUSA, usaCaptainsPick));
        }

        return playerList;
    }

    static List<Long> getCaptainIds( Team team ) {
        return team.captains;
    }
    
    static List<PlayerPick> getPlayerPicks( Team team ) {
        return team.players;
    }
    
    static Map<Long, Player> getMappedPlayerList( List<Player> players ) {
        Map<Long, Player> playerMapping = new HashMap<>();
        
        for( Player player : players ) {
            // With duplicate ids the later player wins, because put replaces the earlier entry.
            playerMapping.put(player.id, player);
        }
        
        return playerMapping;
    }
}
