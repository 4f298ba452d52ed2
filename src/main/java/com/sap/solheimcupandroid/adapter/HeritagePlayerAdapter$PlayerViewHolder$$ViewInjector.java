/*
 * Wires HeritagePlayerAdapter.PlayerViewHolder to its row. inject looks up four required views, a
 * name and a description for the Europe side and for the USA side, and assigns each to the
 * matching field. reset sets all four fields to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class HeritagePlayerAdapter$PlayerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HeritagePlayerAdapter.PlayerViewHolder target, Object source) {
    View view;
    // Each lookup fails at once if its id is missing from the inflated row, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.tv_player_name_europe, "field 'europePlayerName'");
    target.europePlayerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_player_name_usa, "field 'usaPlayerName'");
    target.usaPlayerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_player_description_europe, "field 'europePlayerDescription'");
    target.europePlayerDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_player_description_usa, "field 'usaPlayerDescription'");
    target.usaPlayerDescription = (TextView) view;
  }

  public static void reset(HeritagePlayerAdapter.PlayerViewHolder target) {
    target.europePlayerName = null;
    target.usaPlayerName = null;
    target.europePlayerDescription = null;
    target.usaPlayerDescription = null;
  }
}
