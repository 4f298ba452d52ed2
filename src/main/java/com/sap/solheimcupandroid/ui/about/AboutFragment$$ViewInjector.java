/*
 * Wires the about screen's three buttons to AboutFragment. inject finds each button in the source
 * view by id and gives it a click listener that calls the matching public method on the target, so
 * those methods have to keep their names.
 */
package com.sap.solheimcupandroid.ui.about;

import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class AboutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutFragment target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.btn_show_licenses, "method 'showLicenses'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.showLicenses();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_show_eula, "method 'showEula'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.showEula();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_show_rules, "method 'showRules'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.showRules();
        }
      }
    );
  }
  /**
   * Nothing to clear, since inject stores no views on the target, only listeners on the buttons
   * themselves.
   */
  public static void reset(AboutFragment target) {
  }
}
