/*
 * Wires a HeritageHeaderDetailArrayAdapter.HeaderDetailViewHolder to its row. inject assigns the
 * header line and detail text views found by id through the finder, and reset sets the same two
 * fields to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class HeritageHeaderDetailArrayAdapter$HeaderDetailViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HeritageHeaderDetailArrayAdapter.HeaderDetailViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'header'");
    target.header = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'detailText'");
    target.detailText = (TextView) view;
  }

  public static void reset(HeritageHeaderDetailArrayAdapter.HeaderDetailViewHolder target) {
    target.header = null;
    target.detailText = null;
  }
}
