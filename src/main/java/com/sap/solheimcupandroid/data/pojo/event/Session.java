/*
 * Schedule session with unparsed start and end strings; location, track and speakers arrive as Id
 * references.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

import java.util.List;

public class Session extends BasePojo {

	public String description;
	public String name;
	public Id location;
	public String start;
	public String end;
	public String imageUpdatedAt;
	public Id track;
	public List<Id> speakers;
}
