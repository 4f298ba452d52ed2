/*
 * Plain data holder for one badge level, with its rank, the badge, sharing and win counts it
 * needs, and the owning badge id.
 */
package com.sap.solheimcupandroid.data.pojo.gamification;

import com.sap.solheimcupandroid.data.pojo.BasePojo;

public class BadgeLevel extends BasePojo {
    public String description;
    public int rank;
    public int neededBadgesCount;
    public int neededSharingCount;
    public int neededWinCount;
    public long badgeId;
    public int baseLevelType;
}
