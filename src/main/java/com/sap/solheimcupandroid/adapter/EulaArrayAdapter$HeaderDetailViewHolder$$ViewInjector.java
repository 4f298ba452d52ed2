/*
 * Fills the header and detail text fields of a EULA row holder from the row view by id, and reset
 * clears them again. A missing id makes findRequiredView fail with the field name in its message.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class EulaArrayAdapter$HeaderDetailViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EulaArrayAdapter.HeaderDetailViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'header'");
    target.header = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'detailText'");
    target.detailText = (TextView)view;
  }

  public static void reset(EulaArrayAdapter.HeaderDetailViewHolder target) {
    target.header = null;
    target.detailText = null;
  }
}
