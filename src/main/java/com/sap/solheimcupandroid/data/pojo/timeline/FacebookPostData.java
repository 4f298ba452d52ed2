/*
 * Holds the list of FacebookPost entries found under a data key.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import java.util.List;

public class FacebookPostData {

    public List<FacebookPost> data;

}
