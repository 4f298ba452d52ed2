/*
 * Binds the header holder's agendaHeader field to the required TextView with id tv_agenda_header
 * found in the source, and reset sets that field back to null so the holder drops the view.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class SessionLocationAgendaCursorAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SessionLocationAgendaCursorAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agenda_header, "field 'agendaHeader'");
    target.agendaHeader = (TextView)view;
  }

  public static void reset(SessionLocationAgendaCursorAdapter.HeaderViewHolder target) {
    target.agendaHeader = null;
  }
}
