package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

public class XingShareActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new XingShareFragment();
    }

    /**
     * Reuses the XING keys and API class; only the social network name differs.
     */
    public static class XingShareFragment extends XingLoginActivity.XingLoginFragment {
        @Override
        protected String getSocialNetworkName() {
            return "xingShare";
        }
    }
}
