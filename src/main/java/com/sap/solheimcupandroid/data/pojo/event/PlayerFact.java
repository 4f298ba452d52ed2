/*
 * One fact about a player, with both linked by Id references; value stays a string whatever its
 * type.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class PlayerFact extends BasePojo {
    public Id factType;
    public Id player;
    public String value;
}
