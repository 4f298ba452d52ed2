package com.sap.solheimcupandroid.data.pojo.timeline;

/**
 * Twitter's application-only token answer. Field names with underscores match the JSON keys.
 */
public class TwitterAuth {

    private String token_type;
    private String access_token;

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * The whole Authorization header value, scheme first, e.g. "bearer AAAA...".
     */
    public String getAccessString() {
        return token_type + " " + access_token;
    }
}
