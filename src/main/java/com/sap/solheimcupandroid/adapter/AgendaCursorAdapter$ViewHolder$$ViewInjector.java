/*
 * ButterKnife injector for an agenda row holder. inject looks up the six views of the row by id
 * and casts each to its field's type, and reset sets all six fields back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class AgendaCursorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.adapter.AgendaCursorAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from the row's view tree, and the quoted field
    // name appears in that error.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_period, "field 'period'");
    target.period = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agenda_title, "field 'agendaTitle'");
    target.agendaTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agenda_description, "field 'agendaDescription'");
    target.agendaDescription = (TextView) view;
    // The two containers are cast to ViewGroup, so these ids must belong to ViewGroups or the cast
    // throws ClassCastException.
    view = finder.findRequiredView(source, R.id.vg_time_container, "field 'timeContainer'");
    target.timeContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.vg_content_container, "field 'contentContainer'");
    target.contentContainer = (ViewGroup) view;
  }

  public static void reset(com.sap.solheimcupandroid.adapter.AgendaCursorAdapter.ViewHolder target) {
    target.time = null;
    target.period = null;
    target.agendaTitle = null;
    target.agendaDescription = null;
    target.timeContainer = null;
    target.contentContainer = null;
  }
}
