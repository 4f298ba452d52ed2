/*
 * Connects the question fragment to its layout. Five views are looked up by id and cast into the
 * fragment's fields. The OK and accept-location buttons get click listeners that call onOK and
 * onAnswer with the clicked button. reset clears the same five fields, so the fragment holds no
 * views once its view is gone.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PlaceThePinQuestionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaceThePinQuestionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_timer, "field 'mPbTimer'");
    target.mPbTimer = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'mTvQuestion'");
    target.mTvQuestion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'mTvCategoryName'");
    target.mTvCategoryName = (TextView) view;
    // The same view fills the mbtn_ptp_ok field and is the click source, so onOK always receives
    // this button.
    view = finder.findRequiredView(source, R.id.btn_ptp_ok, "field 'mbtn_ptp_ok' and method 'onOK'");
    target.mbtn_ptp_ok = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onOK((Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_accept_location, "field 'mbtn_accept_location' and method 'onAnswer'");
    target.mbtn_accept_location = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onAnswer((Button) p0);
        }
      });
  }

  /**
   * Clears exactly the fields that inject filled; the click listeners stay on the views
   * themselves.
   */
  public static void reset(PlaceThePinQuestionFragment target) {
    target.mPbTimer = null;
    target.mTvQuestion = null;
    target.mTvCategoryName = null;
    target.mbtn_ptp_ok = null;
    target.mbtn_accept_location = null;
  }
}
