package com.sap.solheimcupandroid.data.pojo.timeline;

/**
 * One media entity of a tweet. Field names with underscores match the JSON keys.
 */
public class TwitterMedia {

    private long id;
    private String type;
    private String media_url_https;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMedia_url_https() {
        return media_url_https;
    }
}
