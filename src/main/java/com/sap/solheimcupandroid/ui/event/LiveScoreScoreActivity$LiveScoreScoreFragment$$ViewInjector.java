/*
 * Binds the six view fields of LiveScoreScoreFragment to views looked up by id in a source object,
 * and clears them again. inject fills each field with findRequiredView plus a cast to the field's
 * widget type, and reset nulls the same fields so the fragment stops holding the views.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class LiveScoreScoreActivity$LiveScoreScoreFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id fails at once, and the quoted field name
   * goes into that failure's message. A cast fails with ClassCastException when the layout's
   * widget type differs from the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final LiveScoreScoreActivity.LiveScoreScoreFragment target, Object source
) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_legend, "field 'mWV_Legend'");
    target.mWV_Legend = (WebView) view;

    view = finder.findRequiredView(source, R.id.wv_score, "field 'mWV_Score'");
    target.mWV_Score = (WebView) view;

    view = finder.findRequiredView(source, R.id.vg_ls_scroll_top, "field 'mScrollTop'");
    target.mScrollTop = (ViewGroup) view;

    view = finder.findRequiredView(source, R.id.iv_ls_player_cover_image, "field 'mIvPlayerCoverImage'");
    target.mIvPlayerCoverImage = (ImageView) view;

    view = finder.findRequiredView(source, R.id.iv_ls_player_cover_image_flag, "field 'mIvPlayerCoverImageFlag'");
    target.mIvPlayerCoverImageFlag = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_lastsync, "field 'mtv_lastsync'");
    target.mtv_lastsync = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject assigns, so a field added to inject must be added here as
   * well.
   */
  public static void reset(LiveScoreScoreActivity.LiveScoreScoreFragment target) {
    target.mWV_Legend = null;
    target.mWV_Score = null;
    target.mScrollTop = null;
    target.mIvPlayerCoverImage = null;
    target.mIvPlayerCoverImageFlag = null;
    target.mtv_lastsync = null;
  }
}
