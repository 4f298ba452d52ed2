/*
 * Binds AgendaFragment's sticky-header list, found by R.id.list, to mListView. reset clears that
 * field again.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AgendaFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AgendaFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (StickyListHeadersListView) view;
  }
  public static void reset(AgendaFragment target) {
    target.mListView = null;
  }
}
