/*
 * Data holder for a heritage player: a long id, name parts and a continent.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

public class Player {
    public long id;
    public String first_name;
    public String last_name;
    public String continent;
}
