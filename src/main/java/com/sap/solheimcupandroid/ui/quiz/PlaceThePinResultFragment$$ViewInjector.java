/*
 * Wires the result screen's two buttons: the play-quiz button calls openQuiz and the fan-barometer
 * button calls openFanBarometer. Neither is stored in a field.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PlaceThePinResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaceThePinResultFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_play_quiz_from_syt, "method 'openQuiz'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openQuiz();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_fb_from_syt, "method 'openFanBarometer'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.openFanBarometer();
        }
      });
  }

  /**
   * No fields are bound for this fragment, so there is nothing to clear here.
   */
  public static void reset(PlaceThePinResultFragment target) {
  }
}
