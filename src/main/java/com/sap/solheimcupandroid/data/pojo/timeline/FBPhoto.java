package com.sap.solheimcupandroid.data.pojo.timeline;

/**
 * A Graph API photo. Field names match the JSON keys.
 */
public class FBPhoto {

    public String id;
    public String picture;
    public String source;

}
