/*
 * Lets the signed-in user either set a first password or change an existing one. The activity
 * reads a has_password flag from its intent, hands the same flag to a new fragment and picks the
 * title from it. The fragment hides the old-password box when the flag is false, and that
 * visibility later decides which REST call is made. Text watchers draw a checkmark on each
 * new-password field while its rules pass. The save item validates the whole form first, then
 * sends the request on a background thread. The activity is finished on success, and an alert
 * crouton is shown on failure.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.pojo.user.User;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.validator.FormValidator;
import com.sap.solheimcupandroid.validator.IsNotEmptyRule;
import com.sap.solheimcupandroid.validator.MatchesRule;
import com.sap.solheimcupandroid.validator.PasswordRule;
import com.sap.solheimcupandroid.validator.ViewValidator;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link android.app.Activity} to change or set the password of the current user.
 */
public class ChangeUserPasswordActivity extends DrawerSubActivity {

    /**
     * Key used for both the launch intent extra and the fragment arguments. True means the user
     * already has a password, so the old one must be entered.
     */
    private static final String EXTRA_HAS_PASSWORD = "has_password";

    /**
     * Callers pass whether a password already exists, which puts the screen into change mode
     * (true) or set mode (false).
     */
    public static Intent newIntent(final Context context, final boolean hasPassword) {
        final Intent newIntent = new Intent(context, ChangeUserPasswordActivity.class);
        newIntent.putExtra(EXTRA_HAS_PASSWORD, hasPassword);
        return newIntent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only switches the progress bar to indeterminate mode; the fragment shows and hides it
        // around the request.
        setProgressBarIndeterminate(true);

        final Intent intent = getIntent();
        // An intent without the extra falls back to false, which is set mode with no old-password
        // field.
        final boolean hasPassword = intent.getBooleanExtra(EXTRA_HAS_PASSWORD, false);

        // Runs on every onCreate, including a recreation. A fragment restored into the container
        // is therefore replaced by a fresh one built from the intent flag.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, ChangeUserPasswordFragment.newInstance(hasPassword))
                .commit();

        setTitle(getString(hasPassword ? R.string.change_password : R.string.set_password));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The fragment inflates no menu of its own and only reacts to item clicks. The items it
        // handles come from what is inflated here.
        getMenuInflater().inflate(R.menu.edit_user_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean ret;

        switch (item.getItemId()) {

            // The home/up button behaves like back and closes this screen without saving.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;

            default:
                // Everything except home goes to the superclass; save is handled in the fragment's
                // onOptionsItemSelected.
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Holds the password form, validates it on save and sends either a change-password or a
     * set-password request, depending on whether the old-password box is shown.
     */
    public static class ChangeUserPasswordFragment extends Fragment {

        /**
         * The visibility of this container doubles as the mode flag: the save thread checks it to
         * choose between changePassword and setPassword.
         */
        @InjectView(R.id.vg_old_password_container)
        ViewGroup mVgOldPassword;

        @InjectView(R.id.et_old_password)
        EditText mEtOldPassword;

        @InjectView(R.id.vg_new_password_container)
        ViewGroup mVgNewPassword;
        @InjectView(R.id.et_password)
        EditText mEtPassword;
        @InjectView(R.id.et_password_confirm)
        EditText mEtPasswordConfirm;

        /**
         * Kept so that ValidTextWatcher can find indicator views by id. It is assigned in
         * onCreateView before any watcher is built.
         */
        private View mRootView = null;

        /**
         * Maps each watched EditText to its indicator view id. It must be filled before a
         * ValidTextWatcher is built for that field, or the lookup returns null and unboxing it
         * throws.
         */
        private final Map<View, Integer> mFormFieldValidMap = new HashMap<View, Integer>();

        /**
         * One validator serves both purposes: the watchers use its per-view validators for live
         * checkmarks, and save calls validate() on the whole form.
         */
        private final FormValidator mFormValidator = new FormValidator();

        /**
         * The flag goes into the arguments Bundle, so a fragment recreated by the system still
         * knows its mode.
         */
        public static ChangeUserPasswordFragment newInstance(final boolean hasPassword) {
            final ChangeUserPasswordFragment fragment = new ChangeUserPasswordFragment();

            final Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_HAS_PASSWORD, hasPassword);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            mRootView = inflater.inflate(R.layout.fragment_change_password, container, false);
            // Fills the @InjectView fields; every view access below depends on this having run
            // first.
            ButterKnife.inject(this, mRootView);

            final Bundle bundle = getArguments();
            final boolean hasPassword = bundle.getBoolean(EXTRA_HAS_PASSWORD);

            mVgOldPassword.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
            // Without this call, the fragment's onOptionsItemSelected would not receive the save
            // click.
            setHasOptionsMenu(true);
            // Order matters: initViewValidator builds watchers that read both this map and the
            // rules it adds itself.
            initFormFieldValidMap();
            initViewValidator();

            return mRootView;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            final boolean ret;

            switch (item.getItemId()) {

                case R.id.save:

                    // validate data
                    if (!mFormValidator.validate()) {
                        // Maps each validated view to whether all of its rules passed. The
                        // old-password field has no rules, so an empty old password still passes
                        // validation.
                        final Map<View, Boolean> validationResult = mFormValidator.getValidationResult();

                        // If the new password fails any rule, the requirement message is shown.
                        // Otherwise the failure must be on the confirmation field (empty or not
                        // matching), which is reported as a mismatch.
                        if (!validationResult.get(mEtPassword)) {
                            Crouton.makeText(getActivity(), R.string.password_requirement, Style.ALERT).show();
                        } else {
                            Crouton.makeText(getActivity(), R.string.passwords_do_not_match, Style.ALERT).show();
                        }

                        // Invalid input consumes the click and sends nothing.
                        ret = true;
                        break;
                    }

                    // data is valid
                    final String newPassword = mEtPassword.getText().toString();
                    final UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();

                    // Each callback hides the spinner again, except when the fragment has already
                    // lost its activity.
                    getActivity().setProgressBarIndeterminateVisibility(true);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // In change mode the old password is sent along with the new one; when
                            // the box is GONE, setPassword is called instead.
                            if (mVgOldPassword.getVisibility() == View.VISIBLE) {
                                final String oldPassword = mEtOldPassword.getText().toString();

                                // Authenticates with the short-term token and user id stored in
                                // SolheimConfig for this activity.
                                userManagementAdapter.changePassword(
                                        SolheimConfig.getShorttermToken(getActivity()),
                                        SolheimConfig.getUserId(getActivity()),
                                        new UserManagement.OldNewPassword(oldPassword, newPassword),
                                        new Callback<User>() {
                                            @Override
                                            public void success(User user, Response response) {
                                                // The response can arrive after the fragment is
                                                // detached. getActivity() is then null, so the
                                                // callback returns without touching UI.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().setProgressBarIndeterminateVisibility(false);
                                                // Finishing returns the user to the screen that
                                                // started this one.
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                // A 400 status is read as a wrong old password. A
                                                // 500, or an error with no response at all (such as
                                                // a network failure), falls to the connection-error
                                                // message.
                                                if (error.getResponse() != null
                                                        && error.getResponse().getStatus() == 400) {
                                                    Crouton.makeText(getActivity(),
                                                            R.string.old_password_not_valid, Style.ALERT).show();
                                                } else {
                                                    Crouton.makeText(getActivity(),
                                                            R.string.connection_error, Style.ALERT).show();
                                                }
                                                getActivity().setProgressBarIndeterminateVisibility(false);
                                            }
                                        });
                            } else {
                            /* new password */
                                userManagementAdapter.setPassword(
                                        SolheimConfig.getShorttermToken(getActivity()),
                                        SolheimConfig.getUserId(getActivity()),
                                        new UserManagement.NewPassword(newPassword),
                                        new Callback<User>() {
                                            // Same success handling as change mode: hide the
                                            // spinner and close the screen.
                                            @Override
                                            public void success(User user, Response response) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().setProgressBarIndeterminateVisibility(false);
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                // In set mode every failure, including a 400, is
                                                // reported as a connection error.
                                                Crouton.makeText(getActivity(),
                                                        R.string.connection_error, Style.ALERT).show();
                                                getActivity().setProgressBarIndeterminateVisibility(false);
                                            }
                                        });

                            }
                        }
                    }).start();

                    ret = true;
                    break;

                default:
                    ret = super.onOptionsItemSelected(item);
            }

            return ret;
        }

        /**
         * Only the two new-password fields get indicators; the old-password field is never
         * watched.
         */
        private void initFormFieldValidMap() {
            mFormFieldValidMap.put(mEtPassword, R.id.valid_indicator_password);
            mFormFieldValidMap.put(mEtPasswordConfirm, R.id.valid_indicator_password_confirm);
        }

        private void initViewValidator() {
            // A single IsNotEmptyRule instance is registered on both fields.
            final IsNotEmptyRule NOT_EMPTY = new IsNotEmptyRule();

            mFormValidator.addRule(mEtPassword, NOT_EMPTY);
            mFormValidator.addRule(mEtPassword, new PasswordRule());
            mFormValidator.addRule(mEtPasswordConfirm, NOT_EMPTY);
            // Confirmation is valid only when it is non-empty and MatchesRule finds it equal to
            // the password field.
            mFormValidator.addRule(mEtPasswordConfirm, new MatchesRule(mEtPassword));

            mEtPassword.addTextChangedListener(new ValidTextWatcher(mEtPassword));
            // The confirmation result depends on both fields, so editing the password also
            // refreshes the confirmation checkmark. Example: both fields hold "abc12345" and show
            // a check; changing the password to "abc123456" removes the confirmation check.
            mEtPassword.addTextChangedListener(new ValidTextWatcher(mEtPasswordConfirm));
            mEtPasswordConfirm.addTextChangedListener(new ValidTextWatcher(mEtPasswordConfirm));
        }

        /**
         * On each text change, shows or clears a checkmark for one field according to that field's
         * rules only.
         */
        private class ValidTextWatcher implements TextWatcher {

            private final ImageView mValidIndicator;
            private final ViewValidator mViewValidator;
            private final EditText mEditText;
            private final Drawable mCheckmark;

            public ValidTextWatcher(final EditText view) {
                // Relies on the map entry for this view and on mRootView being set, both of which
                // onCreateView guarantees before watchers are built.
                mValidIndicator = (ImageView) mRootView.findViewById(mFormFieldValidMap.get(view));
                mViewValidator = mFormValidator.getViewValidator(view);
                mEditText = view;
                // Needs an attached activity. Construction happens inside onCreateView, where
                // getActivity() is available.
                mCheckmark = getActivity().getResources().getDrawable(R.drawable.graphic_checkmark);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The checkmark is drawn at the right end of the EditText itself; the other three
                // drawable slots are left empty.
                if (mViewValidator.isValid()) {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, mCheckmark, null);
                } else {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }
}
