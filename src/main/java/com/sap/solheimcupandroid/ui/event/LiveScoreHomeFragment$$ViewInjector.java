/*
 * Binds LiveScoreHomeFragment's views from its inflated layout and clears them again: inject looks
 * up each id through the ButterKnife Finder and casts it to the field's type, while reset nulls
 * the same five fields once the view is gone.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class LiveScoreHomeFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the layout
   * must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.LiveScoreHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lastsync, "field 'mtv_lastsync'");
    target.mtv_lastsync = (TextView) view;
    view = finder.findRequiredView(source, R.id.elv_livescore_overview, "field 'elv_list'");
    target.elv_list = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.tv_overall_score_eu, "field 'mtv_overall_score_eu'");
    target.mtv_overall_score_eu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_overall_score_us, "field 'mtv_overall_score_us'");
    target.mtv_overall_score_us = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_ls_scroll_top, "field 'mScrollTop'");
    target.mScrollTop = (ViewGroup) view;
  }

  public static void reset(com.sap.solheimcupandroid.ui.event.LiveScoreHomeFragment target) {
    target.mtv_lastsync = null;
    target.elv_list = null;
    target.mtv_overall_score_eu = null;
    target.mtv_overall_score_us = null;
    target.mScrollTop = null;
  }
}
