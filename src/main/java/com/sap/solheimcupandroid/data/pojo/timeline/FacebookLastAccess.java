package com.sap.solheimcupandroid.data.pojo.timeline;

import java.util.Date;

/**
 * Holds the single last-access timestamp for the Facebook timeline.
 */
public class FacebookLastAccess {

    /**
     * Field names with underscores match the JSON keys used in the Gson mapping.
     */

    private Date last_access;

    public Date getLast_access() {
        return last_access;
    }

    public void setLast_access(Date last_access) {
        this.last_access = last_access;
    }
}
