/*
 * One course hole with its par, its length in both metres and yards, and a string update stamp.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_Hole {
    public int id;
    public int metres;
    public int yards;
    public int par;
    public String name;
    public int number;
    public int deleted;
    public String updatedAt;
}
