/*
 * Wires LocationCursorAdapter.LocationViewHolder to its row. inject assigns the name, category and
 * distance TextViews by id, and it also builds the list of views whose visibility changes
 * together. reset clears all four fields.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class LocationCursorAdapter$LocationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LocationCursorAdapter.LocationViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'tvLocationName'");
    target.tvLocationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sub_header_line, "field 'tvCategoryName'");
    target.tvCategoryName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    // The tv_distance view is looked up a second time here. It then appears both in tvDistance and
    // in the list, next to tv_away, so both views are shown or hidden together.
    target.vlDistance = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.tv_distance, "vlDistance"), finder.findRequiredView(source, R.id.tv_away, "vlDistance"));
  }

  public static void reset(LocationCursorAdapter.LocationViewHolder target) {
    target.tvLocationName = null;
    target.tvCategoryName = null;
    target.tvDistance = null;
    target.vlDistance = null;
  }
}
