/*
 * Binds the five password-form views of ChangeUserPasswordFragment from a source view by resource
 * id, and clears them again. inject asks the finder for each required view, casts it, and stores
 * it in the fragment's package-visible field of the same quoted name. reset nulls those same five
 * fields.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class ChangeUserPasswordActivity$ChangeUserPasswordFragment$$ViewInjector {
    /**
     * Each findRequiredView call fails with an exception naming the quoted field if the id is
     * absent from the source, so the layout must contain all five ids.
     */
    public static void inject(ButterKnife.Finder finder, final ChangeUserPasswordActivity.ChangeUserPasswordFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vg_old_password_container, "field 'mVgOldPassword'");
        target.mVgOldPassword = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
        target.mEtOldPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.vg_new_password_container, "field 'mVgNewPassword'");
        target.mVgNewPassword = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
        target.mEtPasswordConfirm = (EditText) view;
    }

    /**
     * After this runs, the fragment must not touch these views until inject binds them again.
     */
    public static void reset(ChangeUserPasswordActivity.ChangeUserPasswordFragment target) {
        target.mVgOldPassword = null;
        target.mEtOldPassword = null;
        target.mVgNewPassword = null;
        target.mEtPassword = null;
        target.mEtPasswordConfirm = null;
    }
}
