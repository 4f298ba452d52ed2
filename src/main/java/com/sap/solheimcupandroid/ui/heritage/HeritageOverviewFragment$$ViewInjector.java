/*
 * Binds the tab strip and pager of a HeritageOverviewFragment from an inflated view. inject looks
 * up each view by id in source and casts it into the target's field, failing with the field's name
 * if the view is absent. reset clears both fields.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class HeritageOverviewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.heritage.HeritageOverviewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.heritage_overview_tabs, "field 'mTabs'");
    target.mTabs = (com.astuetz.PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.heritage_overview_pager, "field 'mPager'");
    target.mPager = (android.support.v4.view.ViewPager) view;
  }

  public static void reset(com.sap.solheimcupandroid.ui.heritage.HeritageOverviewFragment target) {
    target.mTabs = null;
    target.mPager = null;
  }
}
