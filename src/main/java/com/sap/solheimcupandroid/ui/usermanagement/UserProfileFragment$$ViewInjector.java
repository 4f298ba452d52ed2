/*
 * Binds UserProfileFragment's view fields from an inflated layout and wires a click on the badges
 * group to openBadges. inject reads each required id from the source through the finder, casts the
 * view to the field's type and assigns it, and reset sets every bound field back to null.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class UserProfileFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final UserProfileFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_user_score, "field 'mTvUserScore'");
    target.mTvUserScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_handicap, "field 'mTvUserHandicap'");
    target.mTvUserHandicap = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_badges, "field 'mTvUserBadges'");
    target.mTvUserBadges = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ib_social_connect_facebook, "field 'mIbSocialConnectFacebook'");
    target.mIbSocialConnectFacebook = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_social_connect_linkedin, "field 'mIbSocialConnectLinkedIn'");
    target.mIbSocialConnectLinkedIn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_social_connect_twitter, "field 'mIbSocialConnectTwitter'");
    target.mIbSocialConnectTwitter = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_social_connect_xing, "field 'mIbSocialConnectXing'");
    target.mIbSocialConnectXing = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.vg_no_badges, "field 'mVgNoBadgesPlaceholder'");
    // The placeholder field is declared as a plain View, so no cast is applied.
    target.mVgNoBadgesPlaceholder = view;
    // The badges group is not stored in a field; only its click listener is attached, and reset
    // leaves that listener in place.
    view = finder.findRequiredView(source, R.id.vg_badges, "method 'openBadges'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openBadges();
        }
      });
  }

  public static void reset(UserProfileFragment target) {
    target.mTvUserScore = null;
    target.mTvUserHandicap = null;
    target.mTvUserBadges = null;
    target.mIvAvatar = null;
    target.mIbSocialConnectFacebook = null;
    target.mIbSocialConnectLinkedIn = null;
    target.mIbSocialConnectTwitter = null;
    target.mIbSocialConnectXing = null;
    target.mVgNoBadgesPlaceholder = null;
  }
}
