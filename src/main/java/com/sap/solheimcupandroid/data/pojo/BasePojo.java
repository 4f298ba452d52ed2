/*
 * Common fields inherited by most event records: an id, an int deleted flag and string timestamps.
 */
package com.sap.solheimcupandroid.data.pojo;

public class BasePojo {
    public long id;
    public int deleted;
    public String createdAt;
    public String updatedAt;
}
