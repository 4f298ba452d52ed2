/*
 * Overall event score for each side, with EU and US points kept as strings.
 */
package com.sap.solheimcupandroid.data.pojo.event;

public class LiveScore_EventScore {
    public String eu;
    public String us;
    public String updatedAt;
}
