/*
 * Player profile with social-network ids and image update stamps. Team and country arrive as bare
 * Id references, not as full Team or Country objects.
 */
package com.sap.solheimcupandroid.data.pojo.event;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class Player extends BasePojo {
	public String firstName;
	public String lastName;
	public Id team;
	public String twitterId;
	public String facebookId;
	public String linkedInId;
	public String xingId;
	public String imageUpdatedAt;
	public String coverImageUpdatedAt;
	public boolean nominated;
	public int sortId;
	public Id country;
}
