/*
 * Plain data holder pairing a user id with long points and a handicap string.
 */
package com.sap.solheimcupandroid.data.pojo.gamification;

public class UserScore {
    public long userId;
    public long points;
    public String handicap;
}
