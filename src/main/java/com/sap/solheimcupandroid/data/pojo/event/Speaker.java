/*
 * Speaker profile with names, a description and an image update stamp.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Speaker extends BasePojo {

	public String firstName;
	public String lastName;
	public String description;
	public String imageUpdatedAt;
}
