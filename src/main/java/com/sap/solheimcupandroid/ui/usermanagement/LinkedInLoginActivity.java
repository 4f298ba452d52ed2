/*
 * Sets up the LinkedIn sign-in. The fragment gives the shared OAuth 2 flow its keys, scope,
 * network name and profile request. LinkedInApi20 tells Scribe where LinkedIn's authorization and
 * token exchange live, which verb the exchange uses and how its answer is read. Every URL it
 * builds passes through Endpoint.url.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Fragment;

import com.sap.solheimcupandroid.data.network.Endpoint;

import org.scribe.builder.api.Api;
import org.scribe.builder.api.DefaultApi20;
import org.scribe.extractors.AccessTokenExtractor;
import org.scribe.extractors.JsonTokenExtractor;
import org.scribe.model.OAuthConfig;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;
import org.scribe.utils.OAuthEncoder;

import java.util.UUID;

/**
 * Hosts the LinkedIn OAuth 2 sign-in through the shared social network login flow.
 */
public class LinkedInLoginActivity extends LoginSocialNetworkActivity {

    @Override
    protected Fragment getLoginFragment() {
        return new LinkedInLoginFragment();
    }

    /**
     * LinkedIn's OAuth 2 endpoints (Scribe has none): the code comes back to the callback, the
     * token exchange is a POST answered with JSON.
     */
    public static class LinkedInApi20 extends DefaultApi20 {
        @Override
        public String getAccessTokenEndpoint() {
            // The grant type is fixed in the query string, so it does not need to be added per
            // request.
            return Endpoint.url("https://www.linkedin.com/uas/oauth2/accessToken?grant_type=authorization_code");
        }

        @Override
        public Verb getAccessTokenVerb() {
            // The token exchange is sent as a POST rather than Scribe's default verb.
            return Verb.POST;
        }

        @Override
        public AccessTokenExtractor getAccessTokenExtractor() {
            // LinkedIn answers the exchange with JSON. This extractor takes the access_token value
            // from that JSON instead of expecting a form-encoded body.
            return new JsonTokenExtractor();
        }

        @Override
        public String getAuthorizationUrl(OAuthConfig config) {
            // Scope and callback are URL-encoded, while the key is inserted as it is. Each call
            // makes a fresh random UUID for state. Worked case: a scope of r_basicprofile gives
            // "&scope=r_basicprofile&state=<uuid>&redirect_uri=<encoded callback>".
            return Endpoint.url(String.format("https://www.linkedin.com/uas/oauth2/authorization?response_type=code"
                            + "&client_id=%s&scope=%s&state=%s&redirect_uri=%s", config.getApiKey(),
                    OAuthEncoder.encode(config.getScope()), UUID.randomUUID(), OAuthEncoder.encode(config.getCallback())));
        }
    }

    public static class LinkedInLoginFragment extends OAuth2SocialNetworkLoginFragment {

        @Override
        protected String getApiKey() {
            return "YOUR_LINKEDIN_API_KEY";
        }

        @Override
        protected String getApiSecret() {
            return "YOUR_LINKEDIN_API_SECRET";
        }

        @Override
        protected Class<? extends Api> getApiClass() {
            // Scribe builds its service from this class, so the endpoints and extractor above are
            // what it uses.
            return LinkedInApi20.class;
        }

        @Override
        protected OAuthRequest getOAuthRequest() {
            // Request for the account that owns the token.
            return new OAuthRequest(Verb.GET, Endpoint.url("https://api.linkedin.com/v1/people/~"));
        }

        @Override
        protected String getSocialNetworkName() {
            return "linkedin";
        }

        @Override
        protected String getScope() {
            // Read access to the basic profile. LinkedInShareFragment swaps this for a posting
            // scope and uses another network name.
            return "r_basicprofile";
        }
    }
}
