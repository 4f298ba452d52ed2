/*
 * ButterKnife injector for the agenda header holder. inject binds tv_agenda_header to
 * agendaHeader, and findRequiredView throws if the view is missing; reset clears the field so the
 * holder no longer refers to the view.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class AgendaCursorAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.adapter.AgendaCursorAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agenda_header, "field 'agendaHeader'");
    target.agendaHeader = (TextView) view;
  }

  public static void reset(com.sap.solheimcupandroid.adapter.AgendaCursorAdapter.HeaderViewHolder target) {
    target.agendaHeader = null;
  }
}
