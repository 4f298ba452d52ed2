/*
 * Implements the three-legged OAuth 1 steps for social login. getAuthUrl fetches a request token
 * and builds the authorization URL from it. getAccessToken later trades that same request token
 * plus the oauth_verifier query value for an access token, and connectToSocialNetwork sends token
 * and secret to the backend. getAuthUrl must therefore run before getAccessToken on the same
 * instance.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.net.Uri;

import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

import retrofit.Callback;

public abstract class OAuth1SocialNetworkLoginFragment extends SocialNetworkLoginFragment {

    /**
     * Request token kept between getAuthUrl and getAccessToken; it stays null until getAuthUrl
     * succeeds.
     */
    private Token              mRequestToken;

    @Override
    protected String getOAuthVerifier() {
        return "oauth_verifier";
    }

    @Override
    protected String getAuthUrl(OAuthService service) {
        String url = null;
        try {
            mRequestToken = getOAuthService().getRequestToken();
            url = getOAuthService().getAuthorizationUrl(mRequestToken);
        } catch (Exception e) {}
        return url;
    }

    @Override
    protected Token getAccessToken(String webViewUrl) {
        Token accessToken;
        Uri uri = Uri.parse(webViewUrl);
        String code = uri.getQueryParameter(getOAuthVerifier());
        // A missing or empty verifier yields null, which makes the post-authentication task fail;
        // a redirect carrying oauth_verifier=abc produces Verifier("abc").
        if (code != null && !code.isEmpty()) {
            Verifier verifier = new Verifier(code);
            accessToken = getOAuthService().getAccessToken(mRequestToken, verifier);
        } else {
            accessToken = null;
        }
        return accessToken;
    }

    @Override
    protected void connectToSocialNetwork(Token accessToken, Callback<UserManagement.UserCredentials> callback) {
        // A logged-in user has the network linked to the existing account using the stored user id
        // and short-term token; otherwise the token and secret alone are sent for a fresh login.
        if (SolheimConfig.isUserLoggedIn(getActivity())) {
            UserManagement.OAuth1AccessTokenWithUser token = new UserManagement.OAuth1AccessTokenWithUser(accessToken.getToken(), accessToken.getSecret(), SolheimConfig.getUserId(getActivity()));
            SolheimRESTAdapter.getUserManagementAdapter().connect(getSocialNetworkName(), token, SolheimConfig.getShorttermToken(getActivity()), callback);
        } else {
            UserManagement.OAuth1AccessToken token = new UserManagement.OAuth1AccessToken(accessToken.getToken(), accessToken.getSecret());
            SolheimRESTAdapter.getUserManagementAdapter().connect(getSocialNetworkName(), token, callback);
        }
    }
}
