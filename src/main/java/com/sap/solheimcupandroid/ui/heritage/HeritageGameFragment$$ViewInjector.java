package com.sap.solheimcupandroid.ui.heritage;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

/**
 * Helper class created by ButterKnife to perform view injection for
 * com.sap.solheimcupandroid.ui.heritage.HeritageGameFragment and its subclasses.
 */
public class HeritageGameFragment$$ViewInjector {

  /**
   * findRequiredView throws, naming mListView, if R.id.list is not in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final HeritageGameFragment target, Object source) {
    View view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ExpandableListView) view;
  }

  /**
   * Clears the list reference once its view is gone.
   */
  public static void reset(HeritageGameFragment target) {
    target.mListView = null;
  }
}
