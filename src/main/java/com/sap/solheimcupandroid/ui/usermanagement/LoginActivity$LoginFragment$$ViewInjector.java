/*
 * Binds the login fragment's views from the inflated layout. It assigns the email and password
 * fields and attaches click listeners that forward the login, forgot-password and create-account
 * buttons to the fragment's login, resetPasswort and createAccount methods. inject must run after
 * the layout is inflated. reset clears only the two field references, so the listeners stay on the
 * views.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$LoginFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LoginActivity.LoginFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when this id is absent from the source
    // view, so injection stops at the first missing view.
    view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
    target.mEtEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "method 'resetPasswort'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.resetPasswort();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_create_account, "method 'createAccount'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.createAccount();
        }
      });
  }

  public static void reset(LoginActivity.LoginFragment target) {
    target.mEtEmail = null;
    target.mEtPassword = null;
  }
}
