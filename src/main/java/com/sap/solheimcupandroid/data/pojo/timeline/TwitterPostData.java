/*
 * Holds a list of TwitterPost entries for Gson to fill from JSON.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TwitterPostData {

    @SerializedName("")
    public List<TwitterPost> data;
}
