/*
 * Maps badge levels to rows of the badge levels table. ProviderHelper supplies
 * getProviderOperation and uses these overrides for the table URI, the row URI built from the
 * level id, and the column values. getSyncContentOperation produces one operation per level, in
 * input order. BadgeHelper calls it after setting each level's badgeId.
 */
package com.sap.solheimcupandroid.data.helper.gamification;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.gamification.BadgeLevel;

import java.util.ArrayList;
import java.util.List;

public class BadgeLevelHelper extends ProviderHelper<BadgeLevel> {

    public BadgeLevelHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.BadgeLevels.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(BadgeLevel badgeLevel) {
        ContentValues values = new ContentValues();

        values.put("badge_level_id", badgeLevel.id);
        values.put("badge_level_description", badgeLevel.description);
        values.put("badge_level_needed_sharing_count", badgeLevel.neededSharingCount);
        values.put("badge_level_needed_win_count", badgeLevel.neededWinCount);
        values.put("badge_level_needed_badges_count", badgeLevel.neededBadgesCount);
        values.put("badge_level_rank", badgeLevel.rank);
        values.put("badge_level_base_level_type", badgeLevel.baseLevelType);
        // This links the level to its parent badge. The value is whatever the caller set, so a
        // level built outside BadgeHelper.getSyncContentOperation needs badgeId filled first.
        values.put("badge_id", badgeLevel.badgeId);

        return values;
    }

    @Override
    protected Uri getItemUri(BadgeLevel item) {
        return SolheimContract.BadgeLevels.buildBadgeLevelUri(item.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<BadgeLevel> badgeLevels) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        BadgeLevelHelper helper = new BadgeLevelHelper(context);
        // An empty input list gives an empty result.
        for (BadgeLevel content : badgeLevels) {
            list.add(helper.getProviderOperation(content));
        }
        return list;
    }
}
