/*
 * Maps players onto the players URI, storing their names, nomination flag, social ids, country and
 * team links, and image timestamps. getSyncContentOperation turns a downloaded list into
 * ContentProviderOperations for the caller to apply as one batch. Image times arrive as strings
 * and are converted through the inherited mDateFormatter before storage. The remaining fields are
 * copied as they are.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayerHelper extends ProviderHelper<Player> {

  public PlayerHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.Players.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(Player player) {
    ContentValues values = new ContentValues();

    // Social network ids are copied unchanged. A player with none of them still gets all four
    // keys, holding whatever the fields contain.
    values.put("player_id", player.id);
    values.put("player_first_name", player.firstName);
    values.put("player_last_name", player.lastName);
    values.put("player_nominated", player.nominated);
    values.put("player_facebook_id", player.facebookId);
    values.put("player_twitter_id", player.twitterId);
    values.put("player_linkedin_id", player.linkedInId);
    values.put("player_xing_id", player.xingId);
    // Country and team are stored only as foreign ids, so player.country and player.team must both
    // be non-null, or building the values throws NullPointerException.
    values.put("country_id", player.country.id);
    values.put("team_id", player.team.id);
    // Both image times are passed through mDateFormatter.IsoToMilliseconds so that the
    // server-timestamp columns hold numbers rather than the strings the player object carries.
    values.put("player_cover_image_timestamp_server", mDateFormatter.IsoToMilliseconds(player.coverImageUpdatedAt));
    values.put("player_portrait_image_timestamp_server", mDateFormatter.IsoToMilliseconds(player.imageUpdatedAt));

    return values;
  }

  @Override
  protected Uri getItemUri(Player player) {
    return SolheimContract.Players.buildPlayerUri(player.id);
  }

  /**
   * Gives one operation per player, in input order, from one shared helper. An empty list yields
   * an empty list.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Player> players) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    PlayerHelper playerHelper = new PlayerHelper(context);

    for (Player player : players) {
      syncContentOperationList.add(playerHelper.getProviderOperation(player));
    }

    return syncContentOperationList;
  }
}
