/*
 * Contract for a timeline post whose creation date can be parsed, set and read, and which is
 * ordered through Comparable.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import java.text.ParseException;
import java.util.Date;

public interface SocialMediaPost extends Comparable<SocialMediaPost> {
    Date parseDate() throws ParseException;

    void setCreated(Date created);

    Date getCreated();
}
