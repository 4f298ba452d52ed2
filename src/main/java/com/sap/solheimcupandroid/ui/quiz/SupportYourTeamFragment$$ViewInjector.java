/*
 * Binds the fragment's play button after view injection: the button is looked up by id and each
 * click is forwarded to the fragment's openPlaceThePin method.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class SupportYourTeamFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.quiz.SupportYourTeamFragment target, Object source) {
    View view;
    // A required view makes a layout without this id fail during injection, with the given
    // description in the error, instead of on the first click.
    view = finder.findRequiredView(source, R.id.btn_play_ptp, "method 'openPlaceThePin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.openPlaceThePin();
        }
      });
  }

  /**
   * There is nothing to unbind, because no view field was assigned and only a listener was set.
   */
  public static void reset(com.sap.solheimcupandroid.ui.quiz.SupportYourTeamFragment target) {
  }
}
