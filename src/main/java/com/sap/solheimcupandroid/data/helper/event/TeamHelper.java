/*
 * Maps teams onto the teams URI, storing their name, order, colour and image timestamp.
 * getSyncContentOperation turns a downloaded list into one ContentProviderOperation per team.
 * Players refer to these rows by team_id, which PlayerHelper writes.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamHelper extends ProviderHelper<Team> {

  public TeamHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.Teams.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(Team team) {
    ContentValues values = new ContentValues();

    values.put("team_id", team.id);
    values.put("team_name", team.name);
    // Order and colour are copied unchanged. The colour field goes into the team_color_hex column
    // without any format check.
    values.put("team_order", team.order);
    values.put("team_color_hex", team.color);
    // Only the image time is converted, through mDateFormatter.IsoToMilliseconds; all other fields
    // are stored as they come.
    values.put("team_image_timestamp_server", mDateFormatter.IsoToMilliseconds(team.imageUpdatedAt));

    return values;
  }

  @Override
  protected Uri getItemUri(Team team) {
    return SolheimContract.Teams.buildTeamUri(team.id);
  }

  /**
   * Gives one operation per team, in list order, using a single helper. An empty list gives an
   * empty list.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Team> teams) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    TeamHelper teamHelper = new TeamHelper(context);

    for (Team team : teams) {
      syncContentOperationList.add(teamHelper.getProviderOperation(team));
    }

    return syncContentOperationList;
  }
}
