/*
 * Shows the email-and-password login screen and its password-reset dialog. The activity sets up
 * the progress indicator and action bar and hosts LoginFragment. The fragment sends the typed
 * credentials through the user-management REST adapter; on success it stores the returned
 * credentials, requests a sync and opens StartActivity, and errors appear as alert croutons. The
 * progress spinner is switched on before the request and off in both callbacks, while
 * ResetPasswordDialogFragment posts the entered address to the reset endpoint.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.ActionBarUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or Android rejects it; it
        // enables the indeterminate spinner that login toggles.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminate(true);

        setContentView(R.layout.activity_with_fragment_container);

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids two stacked login fragments.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new LoginFragment())
                    .commit();
        }

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.login);
        ActionBarUtils.setActionBarFont(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow behaves like back, returning to whichever screen launched login.
            case (android.R.id.home): {
                onBackPressed();
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Cancels croutons still queued or showing, so none is displayed for this activity after
        // it is destroyed.
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }

    public static class LoginFragment extends Fragment {

        @InjectView(R.id.et_email)
        EditText mEtEmail;
        @InjectView(R.id.et_password)
        EditText mEtPassword;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_login, container, false);
            ButterKnife.inject(this, rootView);

            // Pressing the keyboard's Go action on the password field submits the form like the
            // login button; any other action returns false so default handling runs.
            mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled;
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        login();
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            });

            return rootView;
        }

        @OnClick(R.id.btn_login)
        void login() {
            getActivity().setProgressBarIndeterminateVisibility(true);
            // The email is lowercased before sending, so mixed-case input is matched in lowercase;
            // the password is sent exactly as typed.
            String email = mEtEmail.getText().toString().toLowerCase();
            String password = mEtPassword.getText().toString();
            UserManagement.LoginCredentials user = new UserManagement.LoginCredentials(email, password);
            user.setPushToken(getActivity().getApplicationContext());

            UserManagement userManagementAdapter = SolheimRESTAdapter.getUserManagementAdapter();
            userManagementAdapter.login(user, new Callback<UserManagement.UserCredentials>() {

                @Override
                public void success(UserManagement.UserCredentials userCredentials, Response response) {
                    // The reply can arrive after the fragment has left its activity; getActivity
                    // is then null and the result is dropped with nothing stored.
                    if (getActivity() == null) {
                        return;
                    }
                    UserHelper userHelper = new UserHelper(getActivity());
                    userHelper.insert(userCredentials);
                    // The credentials are inserted before the sync request and the StartActivity
                    // launch, so both run with the user record already in place.
                    SyncUtils.requestManualSync(162);

                    getActivity().setProgressBarIndeterminateVisibility(false);
                    startActivity(StartActivity.newIntent(getActivity()));
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    // A 400 status is taken as rejected credentials. Any other status, or no
                    // response at all as on a network failure, shows the generic connection error.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 400) {
                        Crouton.makeText(getActivity(), R.string.wrong_user_or_password, Style.ALERT).show();
                    } else {
                        Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                    }
                    getActivity().setProgressBarIndeterminateVisibility(false);
                }
            });
        }

        @OnClick(R.id.tv_forgot_password)
        void resetPasswort() {
            new ResetPasswordDialogFragment().show(getActivity().getFragmentManager(), "reset_password");
        }

        @OnClick(R.id.btn_create_account)
        void createAccount() {
            // Finishing the login activity after starting account creation means back from that
            // screen does not return here.
            startActivity(CreateAccountActivity.newIntent(getActivity()));
            getActivity().finish();
        }

        public static class ResetPasswordDialogFragment extends DialogFragment {

            private EditText mEtEmail = null;

            /**
             * Returns an empty string when the dialog view has not been built yet, instead of
             * failing on the null field.
             */
            private String getEmail() {
                return (mEtEmail == null) ? "" : mEtEmail.getText().toString();
            }

            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // The activity is captured once, so the failure toast inside the callback uses
                // this reference rather than calling getActivity later.
                final Activity context = getActivity();
                View view = LayoutInflater.from(context).inflate(R.layout.view_reset_password, null);
                mEtEmail = (EditText) ButterKnife.findById(view, R.id.et_email);

                return new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.reset_password)
                        .setView(view)
                        .setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reset request runs asynchronously. Success is silent, and
                                // only a failure shows a short connection-error toast.
                                SolheimRESTAdapter.getUserManagementAdapter().resetPassword(getEmail(), new Callback<Void>() {

                                    @Override
                                    public void success(Void aVoid, Response response) {
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(context, R.string.connection_error, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
            }
        }
    }
}
