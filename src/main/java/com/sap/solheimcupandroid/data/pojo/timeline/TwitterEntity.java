/*
 * Holds a tweet's media attachments as a list of TwitterMedia.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import java.util.List;

public class TwitterEntity {

    public List<TwitterMedia> media;

}
