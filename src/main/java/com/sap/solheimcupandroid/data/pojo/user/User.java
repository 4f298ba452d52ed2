/*
 * Plain user profile with no behaviour. Its public fields hold identity, linked social account
 * ids, deleted and password flags, favourite sessions as Id references and a favourite team id.
 * When absent, the numeric fields default to zero and the references to null.
 */
package com.sap.solheimcupandroid.data.pojo.user;

import com.sap.solheimcupandroid.data.pojo.event.Id;

import java.util.List;

public class User {

    @SuppressWarnings("unused")
    public long id;
    @SuppressWarnings("unused")
    public String lastName;
    @SuppressWarnings("unused")
    public String firstName;
    @SuppressWarnings("unused")
    public String email;
    @SuppressWarnings("unused")
    public String facebookId;
    @SuppressWarnings("unused")
    public String imageUpdatedAt;
    @SuppressWarnings("unused")
    public boolean deleted;
    @SuppressWarnings("unused")
    public List<Id> favoriteSessions;
    @SuppressWarnings("unused")
    public String xingId;
    @SuppressWarnings("unused")
    public String linkedInId;
    @SuppressWarnings("unused")
    public String twitterId;
    @SuppressWarnings("unused")
    public boolean hasPassword;
    @SuppressWarnings("unused")
    public long favoriteTeamId;
}
