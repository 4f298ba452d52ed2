/*
 * Entry screen that offers email login, four social-network sign-ins, account creation, skipping
 * login, and a privacy link. The activity hosts a single ConnectFragment with its action bar
 * hidden. Social sign-ins are started for a result with their own request codes, and all four
 * results are handled the same way in onActivityResult. A successful result requests a manual sync
 * and opens StartActivity; a cancelled result shows a connection-error crouton.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.ui.StartActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class ConnectActivity extends Activity {

    /**
     * Distinct codes identify which social login returned, though onActivityResult treats all four
     * alike.
     */
    private static final int REQUEST_CODE_FACEBOOK = 1;
    private static final int REQUEST_CODE_TWITTER = 2;
    private static final int REQUEST_CODE_LINKED_IN = 3;
    private static final int REQUEST_CODE_XING = 4;

    public static Intent newIntent(Context context) {
        return new Intent(context, ConnectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment_container);

        // The fragment is added only on first creation. After a recreation the FragmentManager
        // restores the existing one, so a second copy is never stacked.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new ConnectFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume, not just at creation, so the bar stays hidden when the user
        // returns to this screen.
        getActionBar().hide();
    }

    public static class ConnectFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_connect, container, false);
            // Binds the @OnClick methods below to their views before the root view is returned.
            ButterKnife.inject(this, rootView);

            return rootView;
        }

        @OnClick(R.id.btn_login)
        void login() {
            final Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

        @OnClick(R.id.btn_connect_with_facebook)
        void connectWithFacebook() {
            Intent intent = LoginSocialNetworkActivity.newIntent(getActivity(), FacebookLoginActivity.class);
            // Started for a result so that onActivityResult learns whether the sign-in succeeded.
            startActivityForResult(intent, REQUEST_CODE_FACEBOOK);
        }

        @OnClick(R.id.btn_connect_with_twitter)
        void connectWithTwitter() {
            Intent intent = LoginSocialNetworkActivity.newIntent(getActivity(), TwitterLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TWITTER);
        }

        @OnClick(R.id.btn_connect_with_xing)
        void connectWithXing() {
            Intent intent = LoginSocialNetworkActivity.newIntent(getActivity(), XingLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_XING);
        }

        @OnClick(R.id.btn_connect_with_linkedin)
        void connectWithLinkedIn() {
            Intent intent = LoginSocialNetworkActivity.newIntent(getActivity(), LinkedInLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LINKED_IN);
        }

        @OnClick(R.id.btn_create_account)
        void createAccount() {
            startActivity(CreateAccountActivity.newIntent(getActivity()));
        }

        @OnClick(R.id.btn_skip_login)
        void skipLogin() {
            startActivity(WalkthroughActivity.newIntent(getActivity()));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {

                case REQUEST_CODE_FACEBOOK:
                case REQUEST_CODE_LINKED_IN:
                case REQUEST_CODE_TWITTER:
                case REQUEST_CODE_XING:
                    switch (resultCode) {
                        // On success, a manual sync is requested before StartActivity opens.
                        case Activity.RESULT_OK:
                            SyncUtils.requestManualSync(168);
                            startActivity(StartActivity.newIntent(getActivity()));
                            break;
                        // RESULT_CANCELED also covers the user backing out of the login screen,
                        // and that is reported as a connection error as well.
                        case Activity.RESULT_CANCELED:
                            Crouton.makeText(this.getActivity(), this.getResources().getString(R.string.connection_error), Style.ALERT).show();
                            break;
                        // Any other result code from these flows is ignored.
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }

            // Called for every request code, including ones handled above.
            super.onActivityResult(requestCode, resultCode, data);
        }

        @OnClick(R.id.tv_disclaimer)
        public void showDisclaimer() {
            // Opens the privacy page in whatever app handles ACTION_VIEW for this URI.
            Uri uri = Uri.parse("http://www.company.example/corporate-en/our-company/legal/privacy.epx");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
