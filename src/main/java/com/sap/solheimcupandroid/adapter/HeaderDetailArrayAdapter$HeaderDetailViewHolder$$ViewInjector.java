/*
 * Wires a HeaderDetailArrayAdapter.HeaderDetailViewHolder to its row. inject finds the header and
 * detail TextViews by id through the finder and assigns them to the holder, and reset clears both
 * references again.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class HeaderDetailArrayAdapter$HeaderDetailViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HeaderDetailArrayAdapter.HeaderDetailViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'header'");
    target.header = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'detailText'");
    target.detailText = (TextView) view;
  }

  public static void reset(HeaderDetailArrayAdapter.HeaderDetailViewHolder target) {
    target.header = null;
    target.detailText = null;
  }
}
