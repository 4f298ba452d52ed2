/*
 * Binds the three views of the detail layout to HeritageDetailsFragment fields: inject looks up
 * each view by id in source and casts it to the field's type, and reset sets all three back to
 * null.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.customviews.TeamScoreView;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Helper class created by ButterKnife to perform view injection for
 * com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity$HeritageDetailsFragment and its subclasses.
 */
public class HeritageDetailActivity$HeritageDetailsFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final HeritageDetailActivity.HeritageDetailsFragment target, Object source) {
    // findRequiredView fails with a message naming the field when the id is absent, so the layout
    // must hold all three views; a view of another type fails at the cast.
    View view = finder.findRequiredView(source, R.id.player_details_tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.player_details_pager, "field 'mPager'");
    target.mPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.vg_team_score, "field 'mTeamScoreView'");
    target.mTeamScoreView = (TeamScoreView) view;
  }

  public static void reset(HeritageDetailActivity.HeritageDetailsFragment target) {
    target.mTabs = null;
    target.mPager = null;
    target.mTeamScoreView = null;
  }
}
