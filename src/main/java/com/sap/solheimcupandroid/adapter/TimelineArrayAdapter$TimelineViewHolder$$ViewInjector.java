/*
 * Binds the eight widgets of a timeline row holder: inject finds each required child of source by
 * id and stores it in the matching field, and reset sets every field back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class TimelineArrayAdapter$TimelineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.adapter.TimelineArrayAdapter.TimelineViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_line, "field 'tvHeader'");
    // Each cast throws ClassCastException if the layout holds another widget type under that id;
    // for example iv_image must be an ImageView.
    target.tvHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'tvDetailText'");
    target.tvDetailText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
    target.tvLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_created, "field 'tvCreated'");
    target.tvCreated = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loading_panel, "field 'loLoadingPanel'");
    // This id is cast to RelativeLayout, so the loading panel must be declared as one in the
    // layout.
    target.loLoadingPanel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.vg_image, "field 'vgImage'");
    // vgImage and btnPlay are stored as plain View, so no cast is done and any widget type fits.
    target.vgImage = view;
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay'");
    target.btnPlay = view;
  }

  public static void reset(com.sap.solheimcupandroid.adapter.TimelineArrayAdapter.TimelineViewHolder target) {
    target.tvHeader = null;
    target.tvDetailText = null;
    target.tvLink = null;
    target.ivImage = null;
    target.tvCreated = null;
    target.loLoadingPanel = null;
    target.vgImage = null;
    target.btnPlay = null;
  }
}
