/*
 * Team record with a name, a colour string, an image stamp and an int order.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Team extends BasePojo {
    public String name;
    public String color;
    public String imageUpdatedAt;
    public int order;
}
