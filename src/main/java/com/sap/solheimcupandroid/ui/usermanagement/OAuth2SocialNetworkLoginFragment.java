/*
 * Implements the OAuth 2 steps for social login. Both the authorization URL and the token exchange
 * pass null where the library takes a request token. The redirect's code query value becomes the
 * verifier, and connectToSocialNetwork sends only the access token string plus a push token to the
 * backend.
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

public abstract class OAuth2SocialNetworkLoginFragment extends SocialNetworkLoginFragment {

    /**
     * OAuth 2 has no request token, so this null is passed wherever the library asks for one.
     */
    private static final Token    EMPTY_TOKEN = null;

    @Override
    protected Token getAccessToken(String webViewUrl) {
        Token accessToken;
        Uri uri = Uri.parse(webViewUrl);
        String code = uri.getQueryParameter(getOAuthVerifier());
        // Only a missing code gives null; an empty code is still exchanged, and an OAuthException
        // from the exchange is turned into a failure by the post-authentication task.
        if (code != null) {
            Verifier verifier = new Verifier(code);
            accessToken = getOAuthService().getAccessToken(EMPTY_TOKEN, verifier);
        } else {
            accessToken = null;
        }
        return accessToken;
    }

    @Override
    protected String getAuthUrl(OAuthService service) {
        return getOAuthService().getAuthorizationUrl(EMPTY_TOKEN);
    }

    @Override
    protected String getOAuthVerifier() {
        return "code";
    }

    @Override
    protected void connectToSocialNetwork(Token accessToken, Callback<UserManagement.UserCredentials> callback) {
        // Logged-in users link the network to their account with the user id and short-term token;
        // others log in with the token alone.
        if (SolheimConfig.isUserLoggedIn(getActivity())) {
            UserManagement.OAuth2AccessTokenWithUser token = new UserManagement.OAuth2AccessTokenWithUser(accessToken.getToken(), SolheimConfig.getUserId(getActivity()));
            token.setPushToken(getActivity().getApplicationContext());
            SolheimRESTAdapter.getUserManagementAdapter().connect(getSocialNetworkName(), token, SolheimConfig.getShorttermToken(getActivity()), callback);
        } else {
            UserManagement.OAuth2AccessToken token = new UserManagement.OAuth2AccessToken(accessToken.getToken());
            token.setPushToken(getActivity().getApplicationContext());
            SolheimRESTAdapter.getUserManagementAdapter().connect(getSocialNetworkName(), token, callback);
        }
    }
}
