/*
 * Data holder that marks, by long id, whether an entry was a captain pick.
 */
package com.sap.solheimcupandroid.data.pojo.heritage;

public class PlayerPick {
    public boolean captain_pick;
    public long id;

}
