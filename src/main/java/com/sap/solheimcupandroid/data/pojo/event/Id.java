/*
 * Holds only an id, used where one record references another by id.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class Id {
    public long id;
}
