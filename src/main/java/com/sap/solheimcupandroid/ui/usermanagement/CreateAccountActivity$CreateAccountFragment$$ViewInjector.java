/*
 * Binds the views of a CreateAccountFragment from a source by resource id and links three of them
 * to fragment methods on click. inject fills nine view fields, casting each found view to its
 * field's type, and sets click listeners that call chooseAvatar, resetAvatar and createAccount.
 * reset sets the same nine fields back to null and leaves the listeners on the views.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class CreateAccountActivity$CreateAccountFragment$$ViewInjector
{
    /**
     * Each findRequiredView lookup uses the quoted text to name the field or method in its error
     * when the id is absent from the source. A view whose class differs from the field type fails
     * at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final CreateAccountActivity.CreateAccountFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'");
        target.mEtPasswordConfirm = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_email, "field 'mEtEmail'");
        target.mEtEmail = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_first_name, "field 'mEtFirstName'");
        target.mEtFirstName = (EditText) view;

        view = finder.findRequiredView(source, R.id.et_last_name, "field 'mEtLastName'");
        target.mEtLastName = (EditText) view;

        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'chooseAvatar'");
        target.mIvAvatar = (ImageView) view;
        // The listener holds the final target, so a tap on the avatar image calls the fragment's
        // chooseAvatar; the two buttons below are wired the same way.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.chooseAvatar();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_reset_image, "field 'mBtnResetImage' and method 'resetAvatar'");
        target.mBtnResetImage = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.resetAvatar();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_create_account, "field 'mBtnCreateAccount' and method 'createAccount'");
        target.mBtnCreateAccount = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.createAccount();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_tap_here_to_upload, "field 'mTvTapHereToUpload'");
        target.mTvTapHereToUpload = (TextView) view;

    }

    /**
     * Only the field references are cleared; the views keep their click listeners, which still
     * point at this target.
     */
    public static void reset(CreateAccountActivity.CreateAccountFragment target)
    {
        target.mEtPassword = null;
        target.mEtPasswordConfirm = null;
        target.mEtEmail = null;
        target.mEtFirstName = null;
        target.mEtLastName = null;
        target.mIvAvatar = null;
        target.mBtnResetImage = null;
        target.mBtnCreateAccount = null;
        target.mTvTapHereToUpload = null;

    }
}
