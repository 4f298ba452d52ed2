/*
 * Country record; flagUpdatedAt is a separate string stamp for the flag image.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Country extends BasePojo {
    public String name;
    public String iso;
    public String flagUpdatedAt;
}
