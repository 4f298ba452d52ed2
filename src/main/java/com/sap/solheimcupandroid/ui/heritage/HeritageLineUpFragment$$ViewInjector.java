package com.sap.solheimcupandroid.ui.heritage;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Helper class created by ButterKnife to perform view injection for
 * com.sap.solheimcupandroid.ui.heritage.HeritageLineUpFragment and its subclasses.
 */
public class HeritageLineUpFragment$$ViewInjector {

  /**
   * findRequiredView throws, naming mListView, if R.id.list is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final HeritageLineUpFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (StickyListHeadersListView) view;
  }

  /**
   * Clears the list reference once its view is destroyed.
   */
  public static void reset(HeritageLineUpFragment target) {
    target.mListView = null;
  }
}
