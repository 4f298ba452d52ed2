/*
 * Wraps one Twitter account string. SocialMediaConfig builds its wrapper list with the
 * one-argument constructor, and the empty constructor leaves the account null.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class SocialMediaTwitterConfig extends BasePojo {

    private String twitterAccount;

    public SocialMediaTwitterConfig(String twitter) {
        twitterAccount = twitter;
    }

    public SocialMediaTwitterConfig() {

    }

    public String getTwitterAccount() {
        return twitterAccount;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }
}
