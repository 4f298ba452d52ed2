/*
 * Named group of matches, with an int deleted flag.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import java.util.List;

public class LiveScore_Matches {

    public String name;
    public String description;
    public int deleted;
    public List<LiveScore_Match> match;

}
