/*
 * Response wrapper holding the list of course holes.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScoreHolesFetcher {
    public List<LiveScore_Hole> holes;
}
