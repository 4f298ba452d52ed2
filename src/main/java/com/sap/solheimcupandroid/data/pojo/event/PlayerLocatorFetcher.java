/*
 * Response wrapper holding the list of player-locator games.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class PlayerLocatorFetcher {
    public List<PlayerLocator> games;
}
