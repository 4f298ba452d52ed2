/*
 * Binds the fragment's locate-me button: inject finds the view, stores it in the field and sends
 * its clicks to startStopLocateMe; reset clears the field.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class LocationsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.LocationsFragment target, Object source) {
    View view;
    // The description string names what needs this id, for the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_locate_me, "field 'mBtnStartStopLocating' and method 'startStopLocateMe'");
    target.mBtnStartStopLocating = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.startStopLocateMe();
        }
      });
  }

  public static void reset(com.sap.solheimcupandroid.ui.event.LocationsFragment target) {
    target.mBtnStartStopLocating = null;
  }
}
