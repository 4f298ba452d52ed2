/*
 * Sets up the Facebook sign-in. The activity supplies a login fragment that gives the shared OAuth
 * 2 flow its keys, Scribe API class, scope, network name and the request for the signed-in
 * account. Both Scribe endpoints are passed through Endpoint.url before use.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

import com.sap.solheimcupandroid.data.network.Endpoint;

import org.scribe.builder.api.Api;
import org.scribe.builder.api.FacebookApi;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

/**
 * Hosts the Facebook OAuth 2 sign-in through the shared social network login flow.
 */
public class FacebookLoginActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new FacebookLoginFragment();
    }

    /**
     * Scribe's Facebook endpoints, reached through the one endpoint setting.
     */
    public static class FacebookEndpointApi extends FacebookApi {
        @Override
        public String getAccessTokenEndpoint() {
            // Keeps Scribe's own Facebook URL and only wraps it; the authorization URL below is
            // handled the same way.
            return Endpoint.url(super.getAccessTokenEndpoint());
        }

        @Override
        public String getAuthorizationUrl(OAuthConfig config) {
            return Endpoint.url(super.getAuthorizationUrl(config));
        }
    }

    public static class FacebookLoginFragment extends OAuth2SocialNetworkLoginFragment {

        @Override
        protected String getApiKey() {
            return "YOUR_FACEBOOK_APP_ID";
        }

        @Override
        protected String getApiSecret() {
            return "YOUR_FACEBOOK_APP_SECRET";
        }

        @Override
        protected Class<? extends Api> getApiClass() {
            // Scribe builds its service from this class, so the URL overrides above apply to the
            // whole sign-in.
            return FacebookEndpointApi.class;
        }

        @Override
        protected OAuthRequest getOAuthRequest() {
            // Request for the account that owns the token.
            return new OAuthRequest(Verb.GET, Endpoint.url("https://graph.facebook.com/v2.0/me"));
        }

        @Override
        protected String getSocialNetworkName() {
            // FacebookShareFragment overrides this and getScope while reusing everything else
            // here.
            return "facebook";
        }

        @Override
        protected String getScope() {
            // Asks for the e-mail permission only.
            return "email";
        }
    }
}
