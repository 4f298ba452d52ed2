/*
 * Response wrapper holding only a list of rounds, without the event score.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScoroFetcher {

    // list of rounds
    public List<LiveScore_Round> rounds;
}
