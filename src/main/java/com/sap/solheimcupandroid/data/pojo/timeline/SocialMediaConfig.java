/*
 * Social media configuration that keeps each source in two shapes: raw string lists (facebookIds,
 * twitterAccounts) and wrapper lists of SocialMediaFacebookConfig and SocialMediaTwitterConfig
 * built from them. The wrapper getters build their lists lazily from the raw lists. The
 * setFbPageIds and setTwitterAccs setters update both shapes at once.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaConfig extends BasePojo {

    public List<String> facebookIds;
    public List<String> twitterAccounts;

    private String postHashtag;
    private List<SocialMediaFacebookConfig> facebookPageIds;
    private List<SocialMediaTwitterConfig> twitterAccountNames;

    public String getPostHashtag() {
        return postHashtag;
    }

    public void setPostHashtag(String postHashtag) {
        this.postHashtag = postHashtag;
    }

    /**
     * Builds the wrapper list from facebookIds on the first call when only the raw list is set. If
     * neither list is set, it keeps a new empty list, so later calls return the same instance.
     */
    public List<SocialMediaFacebookConfig> getFacebookPageIds() {
        if (facebookIds != null && facebookPageIds == null)
            setFacebookPageIds(facebookIds);
        if (facebookPageIds == null)
            facebookPageIds = new ArrayList<>();
        return facebookPageIds;
    }

    /**
     * Appends wrapped ids to any existing list rather than replacing it, so calls with [a] and
     * then [b] leave two entries. The argument must be non-null because the loop iterates over it.
     */
    public void setFacebookPageIds(List<String> facebookPageIds) {
        if (this.facebookPageIds == null)
            this.facebookPageIds = new ArrayList<>();
        for (String facebookPageId : facebookPageIds) {
            this.facebookPageIds.add(new SocialMediaFacebookConfig(facebookPageId));
        }
    }

    /**
     * Returns the wrapper list, not the raw twitterAccounts field of the same name, and builds it
     * the same lazy way as getFacebookPageIds.
     */
    public List<SocialMediaTwitterConfig> getTwitterAccounts() {

        if (twitterAccounts != null && twitterAccountNames == null)
            setTwitterAccounts(twitterAccounts);
        if (twitterAccountNames == null)
            twitterAccountNames = new ArrayList<>();
        return twitterAccountNames;
    }

    public void setTwitterAccounts(List<String> twitterAccounts) {
        if (twitterAccountNames == null)
            twitterAccountNames = new ArrayList<>();
        for (String twitter : twitterAccounts) {
            twitterAccountNames.add(new SocialMediaTwitterConfig(twitter));
        }
    }

    public List<String> getFbPageIds() {
        return facebookIds;
    }

    public void setFbPageIds(List<String> fbPageIds) {
        this.facebookIds = fbPageIds;
        setFacebookPageIds(fbPageIds);
    }

    public List<String> getTwitterAccs() {
        return twitterAccounts;
    }

    public void setTwitterAccs(List<String> twitterAccs) {
        this.twitterAccounts = twitterAccs;
        setTwitterAccounts(twitterAccs);
    }
}
