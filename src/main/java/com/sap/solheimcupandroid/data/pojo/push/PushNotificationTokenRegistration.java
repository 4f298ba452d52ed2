/*
 * Data holder for registering a push token, carrying the new and old token ids; deviceType
 * defaults to "ANDROID".
 */
package com.sap.solheimcupandroid.data.pojo.push;

public class PushNotificationTokenRegistration {
    public String userId;
    public String tokenId;
    public String oldTokenId;
    public String lang;
    public String buildType;
    public String deviceType = "ANDROID";
}
