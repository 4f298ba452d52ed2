/*
 * Binds the four view fields of the session location fragment to views found in a source layout,
 * and clears them again. inject looks up each id with findRequiredView, passing a field
 * description for its failure message, then casts the view to the field's type and assigns it.
 * reset nulls the same four fields, so the fragment stops holding those views.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.customviews.LocationDetailsHeader;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SessionLocationActivity$SessionLocationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SessionLocationActivity.SessionLocationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_location_details_header, "field 'mLocationDetailsHeader'");
    target.mLocationDetailsHeader = (LocationDetailsHeader) view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.iv_session_location, "field 'mIvSessionLocation'");
    target.mIvSessionLocation = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vg_scroll_top, "field 'mScrollTop'");
    target.mScrollTop = (FrameLayout) view;
  }

  public static void reset(SessionLocationActivity.SessionLocationFragment target) {
    target.mLocationDetailsHeader = null;
    target.mListView = null;
    target.mIvSessionLocation = null;
    target.mScrollTop = null;
  }
}
