/*
 * Describes a kind of player fact: its value type and format as strings, a category and an int
 * order.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class PlayerFactType extends BasePojo {
    public String name;
    public String facebookId;
    public String valueType;
    public String valueFormat;
    public String category;
    public int order;
}
