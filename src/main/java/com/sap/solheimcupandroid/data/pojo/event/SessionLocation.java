/*
 * Session venue with latitude and longitude as doubles, plus a name, a description and an image
 * stamp.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class SessionLocation extends BasePojo {

	public double latitude;
	public double longitude;
	public String name;
	public String description;
	public String imageUpdatedAt;
}
