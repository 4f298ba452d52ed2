package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

import com.sap.solheimcupandroid.data.network.Endpoint;

import org.scribe.builder.api.Api;
import org.scribe.builder.api.XingApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

/**
 * Hosts the XING OAuth 1 sign-in through the shared social network login flow.
 */
public class XingLoginActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new XingLoginFragment();
    }

    /**
     * Scribe's XING endpoints, reached through the one endpoint setting.
     */
    public static class XingEndpointApi extends XingApi {
        @Override
        public String getRequestTokenEndpoint() {
            return Endpoint.url(super.getRequestTokenEndpoint());
        }

        @Override
        public String getAccessTokenEndpoint() {
            return Endpoint.url(super.getAccessTokenEndpoint());
        }

        @Override
        public String getAuthorizationUrl(Token requestToken) {
            return Endpoint.url(super.getAuthorizationUrl(requestToken));
        }
    }

    /**
     * The key and secret are public: ShareFragment signs its XING posts with them.
     */
    public static class XingLoginFragment extends OAuth1SocialNetworkLoginFragment {

        @Override
        public String getApiKey() {
            return "YOUR_XING_CONSUMER_KEY";
        }

        @Override
        public String getApiSecret() {
            return "YOUR_XING_CONSUMER_SECRET";
        }

        @Override
        protected Class<? extends Api> getApiClass() {
            return XingEndpointApi.class;
        }

        @Override
        protected OAuthRequest getOAuthRequest() {
            // Request for the account that owns the token.
            return new OAuthRequest(Verb.GET, Endpoint.url("https://api.xing.com/v1/users/me"));
        }

        @Override
        protected String getSocialNetworkName() {
            return "xing";
        }

        @Override
        protected String getScope() {
            // OAuth 1 has no scope parameter, so none is passed.
            return null;
        }
    }
}
