/*
 * Live-score response holding every round plus the overall event score.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScoreFetcher {
    public List<LiveScore_Round> rounds;
    public LiveScore_EventScore eventScore;
}
