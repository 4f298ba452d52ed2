/*
 * Quiz participant data; favoriteTeamId is a boxed Long, so it can be null.
 */
package com.sap.solheimcupandroid.data.pojo.quiz;

public class QuizPlayer {
    public long id;
    public String firstName;
    public String lastName;
    public String imageUpdatedAt;
    public Long favoriteTeamId;
    public boolean deleted;
}
