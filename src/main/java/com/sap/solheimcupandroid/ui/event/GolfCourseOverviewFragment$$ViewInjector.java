/*
 * Binds the fragment's four view fields to views found in the given source and wires the button's
 * click to the fragment's btn_pl_info_popup method; reset sets those same four fields back to
 * null.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourseOverview;

public class GolfCourseOverviewFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up a view by id and fails, naming the quoted field, when it
   * is absent, so the layout must contain all four ids; both image ids are cast to the same custom
   * image view type.
   */
  public static void inject(ButterKnife.Finder finder, final GolfCourseOverviewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pl_overview, "field 'iv_overview'");
    target.iv_overview = (TouchImageViewGolfCourseOverview) view;
    view = finder.findRequiredView(source, R.id.iv_pl_clickable, "field 'iv_clickable'");
    target.iv_clickable = (TouchImageViewGolfCourseOverview) view;
    view = finder.findRequiredView(source, R.id.pl_list, "field 'pl_list'");
    target.pl_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_pl_info_popup, "field 'btn_pl_info_popup' and method 'btn_pl_info_popup'");
    target.btn_pl_info_popup = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.btn_pl_info_popup();
        }
      });
  }

  public static void reset(GolfCourseOverviewFragment target) {
    target.iv_overview = null;
    target.iv_clickable = null;
    target.pl_list = null;
    target.btn_pl_info_popup = null;
  }
}
