package com.sap.solheimcupandroid.data.pojo.timeline;

/**
 * A Graph API photo, the answer type of FBTimelineManagement.getPicture; no caller reads a field.
 */
public class FBPhoto {
}
