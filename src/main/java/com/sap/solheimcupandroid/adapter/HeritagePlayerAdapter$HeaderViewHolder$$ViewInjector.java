/*
 * Wires the section header holder of HeritagePlayerAdapter. inject finds the agenda header
 * TextView by id and stores it in headerText, and reset clears it.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class HeritagePlayerAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HeritagePlayerAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agenda_header, "field 'headerText'");
    target.headerText = (TextView) view;
  }

  public static void reset(HeritagePlayerAdapter.HeaderViewHolder target) {
    target.headerText = null;
  }
}
