/*
 * Binds the player row holder's four fields to required views by id: avatar and flag to the
 * ImageViews iv_player_avatar and iv_player_country_flag, and name and country to the TextViews
 * tv_player_name and tv_player_country. reset clears all four to null so the holder no longer
 * references the row.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class TeamsCursorAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeamsCursorAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_player_avatar, "field 'avatar'");
    target.avatar = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_player_country_flag, "field 'flag'");
    target.flag = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_player_name, "field 'name'");
    target.name = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_player_country, "field 'country'");
    target.country = (TextView)view;
  }

  public static void reset(TeamsCursorAdapter.ChildViewHolder target) {
    target.avatar = null;
    target.flag = null;
    target.name = null;
    target.country = null;
  }
}
