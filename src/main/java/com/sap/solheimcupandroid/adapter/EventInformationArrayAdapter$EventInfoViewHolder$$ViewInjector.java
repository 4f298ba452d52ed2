/*
 * Binds the header, detail and link text views of an event information row holder by their ids,
 * and reset nulls all three. Each lookup is required, so the row layout must contain all three ids
 * or findRequiredView fails, naming the field.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class EventInformationArrayAdapter$EventInfoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, EventInformationArrayAdapter.EventInfoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'tvHeader'");
    target.tvHeader = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'tvDetailText'");
    target.tvDetailText = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = (TextView)view;
  }

  public static void reset(EventInformationArrayAdapter.EventInfoViewHolder target) {
    target.tvHeader = null;
    target.tvDetailText = null;
    target.tvLink = null;
  }
}
