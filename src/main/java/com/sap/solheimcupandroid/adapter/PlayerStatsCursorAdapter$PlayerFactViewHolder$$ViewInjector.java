/*
 * Wires PlayerStatsCursorAdapter.PlayerFactViewHolder to its row. inject finds the fact name and
 * fact value TextViews by id through the finder and stores them, and reset clears both.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PlayerStatsCursorAdapter$PlayerFactViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PlayerStatsCursorAdapter.PlayerFactViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_player_fact_name, "field 'factName'");
    target.factName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_player_fact_value, "field 'factValue'");
    target.factValue = (TextView) view;
  }

  public static void reset(PlayerStatsCursorAdapter.PlayerFactViewHolder target) {
    target.factName = null;
    target.factValue = null;
  }
}
