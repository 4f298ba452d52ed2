/*
 * Plain data holder for a gamification badge, carrying its display fields, an int achievement type
 * and its list of BadgeLevel entries.
 */
package com.sap.solheimcupandroid.data.pojo.gamification;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

import java.util.List;

public class Badge extends BasePojo {
    public String description;
    public String name;
    public String imageUpdatedAt;
    public int achievementType;
    public boolean hidden;
    public String network;
    public List<BadgeLevel> level;
}
