/*
 * Binds the social-login fragment's web view and progress bar from the inflated layout.
 * findRequiredView fails when an id is missing, and reset drops both references.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

// Generated code from Butter Knife. Do not modify!
public class SocialNetworkLoginFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SocialNetworkLoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
  }

  public static void reset(SocialNetworkLoginFragment target) {
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
