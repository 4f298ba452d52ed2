/*
 * Binds the player details fragment's view fields to views found under a source object, and clears
 * them again. inject looks up each id through the ButterKnife Finder, which throws when a required
 * view is missing, then casts the view and stores it in the matching field. reset nulls the same
 * seven fields so the fragment no longer references those views.
 */
package com.sap.solheimcupandroid.ui.event;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.astuetz.PagerSlidingTabStrip;

public class PlayerDetailsActivity$PlayerDetailsFragment$$ViewInjector {
  /**
   * The text passed with each lookup names the target field, so a failure can point to it. Each
   * cast must match the view type in the layout or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.PlayerDetailsActivity.PlayerDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_player_name, "field 'mTvPlayerName'");
    target.mTvPlayerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_player_header, "field 'mVgPlayerContainer'");
    // The header container is stored as a plain View, so it needs no cast.
    target.mVgPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.iv_player_cover_image, "field 'mIvPlayerCoverImage'");
    target.mIvPlayerCoverImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_player_cover_image_flag, "field 'mIvPlayerCoverImageFlag'");
    target.mIvPlayerCoverImageFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vg_scroll_top, "field 'mScrollTop'");
    target.mScrollTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.player_details_tabs, "field 'mPlayerDetailsTabs'");
    target.mPlayerDetailsTabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.player_details_pager, "field 'mPlayerDetailsPager'");
    target.mPlayerDetailsPager = (ViewPager) view;
  }

  public static void reset(com.sap.solheimcupandroid.ui.event.PlayerDetailsActivity.PlayerDetailsFragment target) {
    target.mTvPlayerName = null;
    target.mVgPlayerContainer = null;
    target.mIvPlayerCoverImage = null;
    target.mIvPlayerCoverImageFlag = null;
    target.mScrollTop = null;
    target.mPlayerDetailsTabs = null;
    target.mPlayerDetailsPager = null;
  }
}
