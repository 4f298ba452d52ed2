package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

public class LinkedInShareActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new LinkedInShareFragment();
    }

    /**
     * Reuses the LinkedIn keys and API class; the name stores the token for sharing only, and the
     * scope allows posting shares.
     */
    public static class LinkedInShareFragment extends LinkedInLoginActivity.LinkedInLoginFragment {
        @Override
        protected String getSocialNetworkName() {
            return "linkedInShare";
        }

        @Override
        protected String getScope() {
            return "rw_nus";
        }
    }
}
