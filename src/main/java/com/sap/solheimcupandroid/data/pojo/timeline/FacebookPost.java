package com.sap.solheimcupandroid.data.pojo.timeline;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One post of a Facebook page, as the Graph API returns it and as it is stored in fb_posts.
 */
public class FacebookPost implements SocialMediaPost {
    /**
     * Field names with underscores match the JSON keys of the Graph API posts.
     */
    transient ThreadLocal<SimpleDateFormat> store = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Graph's created_time form, e.g. "2014-09-18T10:00:00+0000".
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        }
    };
    private String id;
    private String created_time;
    private String message;
    private String picture;
    private String link;
    private String object_id;
    private String type;
    private String status_type;
    /**
     * Title of the link.
     */
    private String name;
    private From from;
    private String fromName;
    public long dbId;
    /**
     * Transient cache of created_time. It is filled on the first getCreated call.
     */
    protected transient Date created;

    /**
     * The page (or user) that posted, requested as from.fields(name,id).
     */
    static class From {
        String name;
        String id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * Keeps created_time in step with created, so both always describe the same instant.
     */
    public void setCreated(long ms) {
        created = new Date(ms);
        created_time = store.get().format(created);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getName() {
        return name;
    }

    public String getFromName() {
        // Copies the name from the embedded sender once, then reuses it.
        if (fromName == null && from != null) {
            fromName = from.name;
        }
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    @Override
    public Date parseDate() throws ParseException {
        return store.get().parse(created_time);
    }

    @Override
    public Date getCreated() {
        // A parse failure falls back to the current time, as in TwitterPost.
        if (created == null) {
            try {
                setCreated(parseDate());
            } catch (ParseException e) {
                setCreated(new Date());
            }
        }
        return created;
    }

    @Override
    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public int compareTo(SocialMediaPost another) {
        // Arguments are reversed, so sorting yields newest posts first.
        return another.getCreated().compareTo(getCreated());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        // Posts are equal only when their Graph ids match. Other fields are ignored.
        String otherId = ((FacebookPost) obj).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
