/*
 * Opens the Twitter login flow through a fragment that inherits every OAuth setting from
 * TwitterLoginFragment and differs only in the network name it reports, "twitterShare".
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

public class TwitterShareActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new TwitterShareFragment();
    }

    public static class TwitterShareFragment extends TwitterLoginActivity.TwitterLoginFragment {
        @Override
        protected String getSocialNetworkName() {
            return "twitterShare";
        }
    }
}
