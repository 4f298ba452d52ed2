/*
 * Binds the team header holder's fields to required views by id: tvTeamName and
 * mTvCurrentTopPlayers to TextViews, and ivTeamPortrait to the ImageView iv_team_portrait. Each
 * lookup fails if the id is missing from the source; reset nulls all three fields.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class TeamsCursorAdapter$GroupViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeamsCursorAdapter.GroupViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
    target.tvTeamName = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_team_portrait, "field 'ivTeamPortrait'");
    target.ivTeamPortrait = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_current_top_player_representation, "field 'mTvCurrentTopPlayers'");
    target.mTvCurrentTopPlayers = (TextView)view;
  }

  public static void reset(TeamsCursorAdapter.GroupViewHolder target) {
    target.tvTeamName = null;
    target.ivTeamPortrait = null;
    target.mTvCurrentTopPlayers = null;
  }
}
