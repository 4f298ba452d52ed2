/*
 * Holds one row of a two-column roster. It pairs a Europe player with a USA player, records
 * whether the row lists captains, and records for each side whether that player was a captain's
 * pick. Either player may be null when one team's list is shorter.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Player;

public class HeritagePlayerTupel {
    
    public final boolean captains;
    public final Player playerEurope;
    public final boolean playerEuropeCaptainsPick;
    public final Player playerUSA;
    public final boolean playerUSACaptainsPick;
    
    public HeritagePlayerTupel(boolean captains,
            Player playerEurope, boolean playerEuropeCaptainsPick, 
            Player playerUSA, boolean playerUSACaptainsPick) {
        this.captains = captains;        
        this.playerEurope = playerEurope;
        this.playerEuropeCaptainsPick = playerEuropeCaptainsPick;
        this.playerUSA = playerUSA;
        this.playerUSACaptainsPick = playerUSACaptainsPick;
    }
    
}
