/*
 * Fills the six view fields of the agenda row holder, each by looking up a required view by id in
 * the source and casting it to the field's type. A missing id or a view of the wrong class
 * therefore fails when inject runs, not later when the row is bound; reset nulls the same six
 * fields.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class SessionLocationAgendaCursorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SessionLocationAgendaCursorAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_period, "field 'period'");
    target.period = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_agenda_title, "field 'agendaTitle'");
    target.agendaTitle = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_agenda_description, "field 'agendaDescription'");
    target.agendaDescription = (TextView)view;
    view = finder.findRequiredView(source, R.id.vg_time_container, "field 'timeContainer'");
    target.timeContainer = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.vg_content_container, "field 'contentContainer'");
    target.contentContainer = (ViewGroup)view;
  }

  /**
   * Clears every field that inject set, dropping the holder's references to the row's views.
   */
  public static void reset(SessionLocationAgendaCursorAdapter.ViewHolder target) {
    target.time = null;
    target.period = null;
    target.agendaTitle = null;
    target.agendaDescription = null;
    target.timeContainer = null;
    target.contentContainer = null;
  }
}
