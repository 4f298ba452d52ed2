/*
 * Track record; eventId and virtual are held as strings, not as numbers or flags.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Track extends BasePojo {

	public String description;
	public String name;
	public String eventId;
	public String virtual;
}
