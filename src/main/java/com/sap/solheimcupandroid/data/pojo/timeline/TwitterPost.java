/*
 * Tweet model whose creation time exists both as the raw created_at string and as a cached Date.
 * getCreated parses the string on first use with a per-thread SimpleDateFormat, and compareTo
 * relies on it to sort newest first. The image url and id are resolved lazily from photo entries
 * in entities, and the user name from the nested user. Equality and hash depend on id alone.
 */
package com.sap.solheimcupandroid.data.pojo.timeline;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TwitterPost implements SocialMediaPost {
	/**
	 * Field names with underscores match the JSON keys used in the Gson
	 * mapping.
	 */
	transient ThreadLocal<SimpleDateFormat> store = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// One instance per thread because SimpleDateFormat holds mutable parse state; the
			// English locale lets day and month names parse whatever the device language, and the
			// zone is a numeric offset.
			SimpleDateFormat init = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
			init.setLenient(true);
			return init;
		}
	};
	private long id;
	private String created_at;
	private String text;
	private String media_url;
	private long media_id;
	private TwitterUser user;
	private String userName;
	public long dbId;
	protected transient Date created;
	private TwitterEntity entities;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	
	/**
	 * Sets the Date and rewrites created_at from it so both forms agree; setCreated(Date) below
	 * updates only the Date.
	 */
	public void setCreated(long ms) {
		created = new Date(ms);
		created_at = store.get().format(created);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public Date parseDate() throws ParseException {
		return store.get().parse(created_at);
	}

	@Override
	public Date getCreated() {
		// Parses created_at once and caches the result; an unparsable string falls back to the
		// current time, which is cached as well.
		if (created == null)
			try {
				setCreated(parseDate());
			} catch (ParseException e) {
				setCreated(new Date());
			}
		return created;
	}

	@Override
	public void setCreated(Date created) {
		this.created = created;
	}

	public TwitterEntity getEntities() {
		return entities;
	}

	public void setEntities(TwitterEntity entities) {
		this.entities = entities;
	}

	public String getImageUrl() {
		// The scan does not stop at the first match, so with several photos the last one wins. The
		// result, or an empty string when there is none, is cached in media_url, so entities
		// changed later are not read again.
		if (media_url == null && entities != null && entities.media != null) {
			for (TwitterMedia mediaEntity : entities.media) {
				if ("photo".equalsIgnoreCase(mediaEntity.getType())) {
					media_url = mediaEntity.getMedia_url_https();
				}
			}
		}

		if (media_url == null) {
			media_url = "";
		}

		return media_url;
	}

	public long getImageId() {
		// Zero counts as unset, so the scan repeats on every call until a photo id is found; again
		// the last photo in the list wins.
		if (media_id == 0 && entities != null && entities.media != null) {
			for (TwitterMedia mediaEntity : entities.media) {
				if ("photo".equalsIgnoreCase(mediaEntity.getType())) {
					media_id = mediaEntity.getId();
				}
			}
		}
		return media_id;
	}

	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}

	public void setMedia_id(long media_id) {
		this.media_id = media_id;
	}

	public String getUserName() {
		if (userName == null && user != null) {
			userName = user.getName();
		}

		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int compareTo(SocialMediaPost another) {
		// Arguments are swapped so later dates sort first; each comparison may trigger date
		// parsing on either post.
		return another.getCreated().compareTo(getCreated());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TwitterPost other = (TwitterPost) obj;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int in the usual way, consistent with equals, which compares
		// only id.
		return (int) (id ^ (id >>> 32));
	}
}
