/*
 * Binds PartnerFragment's six partner image views by id. inject casts each view it finds to
 * ImageView and stores it in the fragment's fields, and reset sets those same fields back to null.
 */
package com.sap.solheimcupandroid.ui.about;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PartnerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PartnerFragment target, Object source) {
    View view;
    // The quoted text names the field in the error findRequiredView throws when the id is not in
    // the layout. A view with this id that is not an ImageView fails at the cast.
    view = finder.findRequiredView(source, R.id.partner_global, "field 'iv_partner_global'");
    target.iv_partner_global = (ImageView) view;
    view = finder.findRequiredView(source, R.id.partner_gold, "field 'iv_partner_gold'");
    target.iv_partner_gold = (ImageView) view;
    view = finder.findRequiredView(source, R.id.partner_silver, "field 'iv_partner_silver'");
    target.iv_partner_silver = (ImageView) view;
    view = finder.findRequiredView(source, R.id.partner_bronzer, "field 'iv_partner_bronzer'");
    target.iv_partner_bronzer = (ImageView) view;
    view = finder.findRequiredView(source, R.id.partner_hosting, "field 'iv_partner_hosting'");
    target.iv_partner_hosting = (ImageView) view;
    view = finder.findRequiredView(source, R.id.partner_association, "field 'iv_partner_association'");
    target.iv_partner_association = (ImageView) view;
  }
  /**
   * This must null every field that inject sets, so that the fragment drops its references to the
   * views.
   */
  public static void reset(PartnerFragment target) {
    target.iv_partner_global = null;
    target.iv_partner_gold = null;
    target.iv_partner_silver = null;
    target.iv_partner_bronzer = null;
    target.iv_partner_hosting = null;
    target.iv_partner_association = null;
  }
}
