/*
 * Binds the location header's three text fields: inject finds each required child of source by id
 * and casts it to TextView, and reset sets all three back to null.
 */
package com.sap.solheimcupandroid.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class LocationDetailsHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.customviews.LocationDetailsHeader target, Object source) {
    View view;
    // The header's init calls ButterKnife.inject right after inflating its layout, so these ids
    // must be in that layout.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocationName'");
    target.mTvLocationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_away, "field 'mTvAway'");
    target.mTvAway = (TextView) view;
  }

  public static void reset(com.sap.solheimcupandroid.customviews.LocationDetailsHeader target) {
    target.mTvLocationName = null;
    target.mTvDistance = null;
    target.mTvAway = null;
  }
}
