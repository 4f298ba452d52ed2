package com.sap.solheimcupandroid.data.pojo.timeline;

/**
 * The author of a tweet; only the display name is read.
 */
public class TwitterUser {

    private String name;

    public String getName() {
        return name;
    }
}
