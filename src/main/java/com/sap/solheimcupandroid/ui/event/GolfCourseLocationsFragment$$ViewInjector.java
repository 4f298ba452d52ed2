/*
 * Binds GolfCourseLocationsFragment to its inflated layout. inject finds each view by id in the
 * given source, casts it and stores it in the fragment's package-private field for that view. For
 * the info-popup button and each of the fourteen menu buttons, it also installs a click listener
 * that calls the fragment's handler for that button. reset clears the same eighteen fields. inject
 * must run after the layout is inflated and before any field or handler is used.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourse;

public class GolfCourseLocationsFragment$$ViewInjector {
  /**
   * finder decides where views are searched; here source is the root view that the fragment passes
   * to ButterKnife.inject. findRequiredView throws, naming the quoted description, when the id is
   * absent, so a layout missing any of these ids makes onCreateView fail instead of leaving a null
   * field behind.
   */
  public static void inject(ButterKnife.Finder finder, final GolfCourseLocationsFragment target, Object source) {
    View view;
    // The description string only feeds that error message; it names the field and, where a click
    // is bound, the handler as well.
    view = finder.findRequiredView(source, R.id.ml_iv_overview, "field 'iv_overview'");
    // The cast throws ClassCastException if the layout declares a view of another type under this
    // id.
    target.iv_overview = (TouchImageViewGolfCourse) view;
    view = finder.findRequiredView(source, R.id.ml_iv_details, "field 'iv_details'");
    target.iv_details = (TouchImageViewGolfCourse) view;
    view = finder.findRequiredView(source, R.id.btn_lm_info_popup, "field 'button_lm_info_popup' and method 'onCbtn_lm_info_popup'");
    target.button_lm_info_popup = (Button) view;
    // target is declared final so the anonymous listener can capture it. The clicked view p0 is
    // ignored, so each handler learns which button fired only from which method is called.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onCbtn_lm_info_popup();
        }
      });
    // The panel is only stored and gets no listener; the fragment shows and hides it in
    // onCbtn_lm_info_popup.
    target.InnerLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.InnerLinearLayout, "field 'InnerLinearLayout'");
    // From here on, each of the fourteen menu buttons follows the same three steps: look it up,
    // cast and store it, then forward its clicks to the fragment method of the same name.
    view = finder.findRequiredView(source, R.id.btn_ml_all, "field 'btn_ml_all' and method 'btn_ml_all'");
    target.btn_ml_all = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_all();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_disab, "field 'btn_ml_disab' and method 'btn_ml_disab'");
    target.btn_ml_disab = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_disab();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_disab_wc, "field 'btn_ml_disab_wc' and method 'btn_ml_disab_wc'");
    target.btn_ml_disab_wc = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_disab_wc();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_eat, "field 'btn_ml_eat' and method 'btn_ml_eat'");
    target.btn_ml_eat = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_eat();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_first_aid, "field 'btn_ml_first_aid' and method 'btn_ml_first_aid'");
    target.btn_ml_first_aid = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_first_aid();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_infos, "field 'btn_ml_infos' and method 'btn_ml_infos'");
    target.btn_ml_infos = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_infos();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_mediacenter, "field 'btn_ml_mediacenter' and method 'btn_ml_mediacenter'");
    target.btn_ml_mediacenter = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_mediacenter();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_merchandise, "field 'btn_ml_merchandise' and method 'btn_ml_merchandise'");
    target.btn_ml_merchandise = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_merchandise();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_public_a_1, "field 'btn_ml_public_a_1' and method 'btn_ml_public_a_1'");
    target.btn_ml_public_a_1 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_public_a_1();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_public_a_2, "field 'btn_ml_public_a_2' and method 'btn_ml_public_a_2'");
    target.btn_ml_public_a_2 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_public_a_2();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_public_a_3, "field 'btn_ml_public_a_3' and method 'btn_ml_public_a_3'");
    target.btn_ml_public_a_3 = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_public_a_3();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_trib, "field 'btn_ml_trib' and method 'btn_ml_trib'");
    target.btn_ml_trib = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_trib();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_video, "field 'btn_ml_video' and method 'btn_ml_video'");
    target.btn_ml_video = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_video();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ml_wc, "field 'btn_ml_wc' and method 'btn_ml_wc'");
    target.btn_ml_wc = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.btn_ml_wc();
        }
      });
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds the views. The listeners
   * stay attached to the views and keep their reference to target.
   */
  public static void reset(GolfCourseLocationsFragment target) {
    target.iv_overview = null;
    target.iv_details = null;
    target.button_lm_info_popup = null;
    target.InnerLinearLayout = null;
    target.btn_ml_all = null;
    target.btn_ml_disab = null;
    target.btn_ml_disab_wc = null;
    target.btn_ml_eat = null;
    target.btn_ml_first_aid = null;
    target.btn_ml_infos = null;
    target.btn_ml_mediacenter = null;
    target.btn_ml_merchandise = null;
    target.btn_ml_public_a_1 = null;
    target.btn_ml_public_a_2 = null;
    target.btn_ml_public_a_3 = null;
    target.btn_ml_trib = null;
    target.btn_ml_video = null;
    target.btn_ml_wc = null;
  }
}
