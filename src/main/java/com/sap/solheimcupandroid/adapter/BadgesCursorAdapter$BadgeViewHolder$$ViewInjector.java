/*
 * Fills and clears the four view fields of a badge row holder. inject looks up each view by its id
 * in the source and casts it to the field's type. findRequiredView raises an error naming the
 * field when an id is absent, so the row layout must contain all four ids. reset sets the same
 * fields back to null.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class BadgesCursorAdapter$BadgeViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BadgesCursorAdapter.BadgeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_badge_title, "field 'tvTitle'");
    target.tvTitle = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_badge_score, "field 'tvScore'");
    target.tvScore = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_badge_description, "field 'tvDescription'");
    target.tvDescription = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
    target.ivBadge = (ImageView)view;
  }

  public static void reset(BadgesCursorAdapter.BadgeViewHolder target) {
    target.tvTitle = null;
    target.tvScore = null;
    target.tvDescription = null;
    target.ivBadge = null;
  }
}
