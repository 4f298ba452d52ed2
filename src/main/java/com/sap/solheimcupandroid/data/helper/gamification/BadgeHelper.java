/*
 * Turns server badges into content provider operations for the badges table, together with the
 * operations for each badge's levels. getSyncContentOperation takes each badge's own operation
 * from the inherited getProviderOperation. It then stamps the badge id onto that badge's levels
 * and appends the level operations from BadgeLevelHelper right after the badge. The three
 * overrides tell ProviderHelper which table, which row and which column values to use.
 */
package com.sap.solheimcupandroid.data.helper.gamification;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.gamification.Badge;
import com.sap.solheimcupandroid.data.pojo.gamification.BadgeLevel;

import java.util.ArrayList;
import java.util.List;

public class BadgeHelper extends ProviderHelper<Badge> {

    public BadgeHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Badges.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(Badge badge) {
        ContentValues values = new ContentValues();

        values.put("badge_id", badge.id);
        values.put("badge_name", badge.name);
        values.put("badge_description", badge.description);
        values.put("badge_achievement_type", badge.achievementType);
        // The image update time passes through the inherited mDateFormatter.IsoToMilliseconds
        // before it is stored.
        values.put("badge_image_timestamp_server", mDateFormatter.IsoToMilliseconds(badge.imageUpdatedAt));
        values.put("badge_hidden", badge.hidden);
        values.put("badge_network", badge.network);

        return values;
    }

    @Override
    protected Uri getItemUri(Badge item) {
        return SolheimContract.Badges.buildBadgeUri(item.id);
    }

    public static ArrayList<ContentProviderOperation> getSyncContentOperation(Context context, List<Badge> badges) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        BadgeHelper helper = new BadgeHelper(context);
        for (Badge badge : badges) {
            list.add(helper.getProviderOperation(badge));

            // Each level must get its badge's id before the level operations are built, because
            // BadgeLevelHelper writes badgeId into the badge_id column. An empty level list adds
            // nothing after the badge's own operation.
            for (BadgeLevel badgeLevel : badge.level) {
                badgeLevel.badgeId = badge.id;
            }

            list.addAll(BadgeLevelHelper.getSyncContentOperation(context, badge.level));
        }
        return list;
    }
}
