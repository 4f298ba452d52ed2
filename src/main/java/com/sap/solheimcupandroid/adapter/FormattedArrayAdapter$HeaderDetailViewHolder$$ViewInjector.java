/*
 * Wires a FormattedArrayAdapter.HeaderDetailViewHolder to its row layout. inject looks up the
 * header line and detail text views by id through the ButterKnife finder and stores them in the
 * holder, and reset sets both fields back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class FormattedArrayAdapter$HeaderDetailViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FormattedArrayAdapter.HeaderDetailViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the row, and the
    // quoted field name labels that failure.
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'header'");
    target.header = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'detailText'");
    target.detailText = (TextView) view;
  }

  public static void reset(FormattedArrayAdapter.HeaderDetailViewHolder target) {
    target.header = null;
    target.detailText = null;
  }
}
