/*
 * Binds the score view's five widgets: the centre score text, the left and right images and the
 * left and right names. inject finds each required child of source by id and casts it into the
 * field, and reset sets all five back to null.
 */
package com.sap.solheimcupandroid.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PlayerScoreView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.customviews.PlayerScoreView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_center, "field 'mTvScore'");
    // A missing id fails inside findRequiredView and a different widget type fails this cast, so
    // the layout must match these types.
    target.mTvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_left_image, "field 'mIvLeft'");
    target.mIvLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_right_image, "field 'mIvRight'");
    target.mIvRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_text_left, "field 'mPlayerNameLeft'");
    target.mPlayerNameLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_text_right, "field 'mPlayerNameRight'");
    target.mPlayerNameRight = (TextView) view;
  }

  public static void reset(com.sap.solheimcupandroid.customviews.PlayerScoreView target) {
    target.mTvScore = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mPlayerNameLeft = null;
    target.mPlayerNameRight = null;
  }
}
