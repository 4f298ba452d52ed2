/*
 * Binds a ticket row holder to its widgets: inject looks up each required child of source by id
 * and casts it into the matching field, and reset sets both fields back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class TicketInformationArrayAdapter$TicketInfoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.adapter.TicketInformationArrayAdapter.TicketInfoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ticket_detail_text, "field 'tvDetailText'");
    // The id must belong to a WebView in the layout, or this cast throws ClassCastException.
    target.tvDetailText = (WebView) view;
    view = finder.findRequiredView(source, R.id.tv_ticket_link, "field 'tvLink'");
    target.tvLink = (TextView) view;
  }

  public static void reset(com.sap.solheimcupandroid.adapter.TicketInformationArrayAdapter.TicketInfoViewHolder target) {
    target.tvDetailText = null;
    target.tvLink = null;
  }
}
