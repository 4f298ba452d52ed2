/*
 * Supplies the Twitter variant of the social-network login screen. The activity returns a fragment
 * that gives the OAuth 1 base fragment four things: its key and secret, a Scribe API class whose
 * request-token, access-token and authorization URLs are each passed through Endpoint.url, the
 * verify_credentials GET request, and the network name.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

import com.sap.solheimcupandroid.data.network.Endpoint;

import org.scribe.builder.api.Api;
import org.scribe.builder.api.TwitterApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

public class TwitterLoginActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new TwitterLoginFragment();
    }

    /**
     * Scribe's Twitter endpoints, reached through the one endpoint setting.
     */
    public static class TwitterEndpointApi extends TwitterApi.SSL {
        @Override
        public String getRequestTokenEndpoint() {
            // Each override takes the URL that Scribe's SSL Twitter API would use and returns it
            // as mapped by Endpoint.url.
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

    public static class TwitterLoginFragment extends OAuth1SocialNetworkLoginFragment {

        @Override
        protected String getApiKey() {
            return "YOUR_TWITTER_API_KEY";
        }

        @Override
        protected String getApiSecret() {
            return "YOUR_TWITTER_API_SECRET";
        }

        @Override
        protected Class<? extends Api> getApiClass() {
            return TwitterEndpointApi.class;
        }

        @Override
        protected OAuthRequest getOAuthRequest() {
            return new OAuthRequest(Verb.GET, Endpoint.url("https://api.twitter.com/1.1/account/verify_credentials.json"));
        }

        @Override
        protected String getSocialNetworkName() {
            // This matches the name UserProfileFragment sends when disconnecting Twitter, and it
            // is the only value TwitterShareFragment overrides.
            return "twitter";
        }

        @Override
        protected String getScope() {
            // No scope is requested for Twitter.
            return null;
        }
    }
}
