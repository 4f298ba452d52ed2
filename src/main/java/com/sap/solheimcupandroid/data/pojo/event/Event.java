/*
 * Event record whose start and end stay as unparsed strings.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Event extends BasePojo {

	public String description;
	public String name;
	public String start;
	public String end;
}
