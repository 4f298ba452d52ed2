package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

public class FacebookShareActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new FacebookShareFragment();
    }

    /**
     * Reuses the Facebook keys and API class; the name stores the token for sharing only, and the
     * scope allows posting to the feed.
     */
    public static class FacebookShareFragment extends FacebookLoginActivity.FacebookLoginFragment {
        @Override
        protected String getSocialNetworkName() {
            return "facebookShare";
        }

        @Override
        protected String getScope() {
            return "publish_actions";
        }
    }
}
