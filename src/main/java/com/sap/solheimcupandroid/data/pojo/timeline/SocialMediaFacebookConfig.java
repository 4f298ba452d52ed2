/*
 * Wraps a single Facebook page id. The no-argument constructor leaves pageId null for the setter,
 * and the other constructor sets it directly.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class SocialMediaFacebookConfig extends BasePojo {

    private String pageId;

    public SocialMediaFacebookConfig(String facebookPageId) {
        pageId = facebookPageId;
    }

    public SocialMediaFacebookConfig() {

    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
