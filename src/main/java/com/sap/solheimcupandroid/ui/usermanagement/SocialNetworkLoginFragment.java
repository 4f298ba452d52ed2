/*
 * Runs a social-network OAuth login inside a web view and reports the outcome as the hosting
 * activity's result. onCreateView clears cookies and cache, then PreAuthenticationAsyncTask builds
 * the authorization URL off the main thread and loads it. When the page redirects to the callback
 * URL, the web view client hands that URL to PostAuthentificationAsyncTask, which obtains an
 * access token through the subclass. Tokens for the four share network names are saved in
 * preferences, and any other network is connected through the backend with its returned
 * credentials stored; each completed exchange ends with an OK or cancelled result.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.Api;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SocialNetworkLoginFragment extends Fragment {

    private OAuthService      mOAuthService;

    /**
     * Preference keys under which share logins store their tokens, secrets and raw token
     * responses.
     */
    public static final String      LINKED_IN_USER_TOKEN   = "LinkedInUserToken";
    public static final String      FB_USER_TOKEN          = "FacebookUserToken";
    public static final String      TWITTER_USER_TOKEN     = "TwitterUserToken";
    public static final String      TWITTER_USER_TOKEN_SECRET     = "TwitterUserTokenSecret";
    public static final String      TWITTER_USER_TOKEN_RAW = "TwitterUserTokenRaw";
    public static final String      XING_USER_TOKEN        = "XingUserToken";
    public static final String      XING_USER_TOKEN_RAW    = "XingUserTokenRaw";
    public static final String      XING_USER_TOKEN_SECRET    = "XingUserTokenSecret";

    @InjectView(R.id.webview)
    protected WebView               mWebView;
    @InjectView(R.id.progressBar)
    protected ProgressBar           mProgressBar;

    /**
     * True when the query has the verifier parameter at all, even with an empty value.
     */
    protected boolean containsOAuthVerifier(String url){
        Uri uri = Uri.parse(url);
        return uri.getQueryParameterNames().contains(getOAuthVerifier());
    }

    protected abstract Class<? extends Api> getApiClass();
    protected abstract String getSocialNetworkName();
    protected abstract String getApiKey();
    protected abstract String getApiSecret();
    protected abstract String getAuthUrl(OAuthService service);
    protected abstract Token getAccessToken(String webViewUrl);
    protected abstract String getOAuthVerifier();
    protected abstract void connectToSocialNetwork(Token accessToken, Callback<UserManagement.UserCredentials> callback);
    protected abstract String getScope();
    protected abstract OAuthRequest getOAuthRequest();
    /**
     * Redirect prefix that marks the end of the provider's login; the web view client and the
     * service builder both read it from here.
     */
    protected String getCallbackUrl() {
        return "https://oauth-callback.example/";
    }

    /**
     * Builds the service once and caches it, and is synchronized so concurrent background calls
     * create only one instance. The scope is set only when the subclass returns a non-null one.
     */
    protected synchronized OAuthService getOAuthService() {
        if(mOAuthService == null) {
            ServiceBuilder builder = new ServiceBuilder().provider(getApiClass())
                    .apiKey(getApiKey()).apiSecret(getApiSecret())
                    .callback(getCallbackUrl());
            if (getScope() != null) {
                builder.scope(getScope());
            }
            mOAuthService = builder.build();
        }
        return mOAuthService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts as cancelled, so leaving early or hitting an error reports no login to the
        // caller.
        getActivity().setResult(Activity.RESULT_CANCELED);

        View rootView = inflater.inflate(R.layout.fragment_login_social_network, container, false);
        ButterKnife.inject(this, rootView);

        // Removing all cookies before the first page means the web view starts with no earlier
        // provider session.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        mWebView.setWebViewClient(new SocialNetWorkWebViewClient());
        // Loading a blank page and then clearing history and cache drops any previous provider
        // page before the authorization URL arrives.
        mWebView.loadUrl("about:blank");
        mWebView.clearHistory();
        mWebView.clearCache(true);
        new PreAuthenticationAsyncTask().execute();

        return rootView;
    }

    private class SocialNetWorkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = true;
            // Returning true for a callback URL stops the web view from loading it; the
            // post-authentication task processes its query instead. The match is by prefix only.
            if (url.startsWith(getCallbackUrl())) {
                new PostAuthentificationAsyncTask().execute(url);
            }
            else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The callback page is never revealed, so the spinner stays up while the token
            // exchange runs.
            if (!url.startsWith(getCallbackUrl())) {
                mWebView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error finishes the activity with the cancelled result set earlier.
            onConnectionError();
        }
    }

    private void onConnectionError() {
        // Guards against a detached fragment, where there is no activity left to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void setOkResult(){
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public void setFailResult(){
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    protected class PreAuthenticationAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            mWebView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return getAuthUrl(getOAuthService());
        }

        @Override
        protected void onPostExecute(String authUrl) {
            // A null URL, such as after a failed request-token fetch, ends the login as a
            // connection error.
            if (authUrl != null) {
                mWebView.loadUrl(authUrl);
            } else {
                onConnectionError();
            }
            super.onPostExecute(authUrl);
        }
    }

    protected class PostAuthentificationAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            mWebView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... webViewUrls) {
            Token accessToken;
            // A null, empty or missing URL and an OAuthException all leave the token null, which
            // finishes with the cancelled result.
            if (webViewUrls != null && webViewUrls.length > 0 && !webViewUrls[0].isEmpty()) {
                try {
                    accessToken = getAccessToken(webViewUrls[0]);
                } catch (OAuthException e) {
                    accessToken = null;
                }
            } else {
                accessToken = null;
            }
            if(accessToken != null){
                String networkName = getSocialNetworkName();
                // These four share names store the token in preferences without contacting the
                // backend; two of them also store the secret and the raw token response.
                if("twitterShare".equals(networkName)){
                    SolheimConfig.getEditor(getActivity()).putString(TWITTER_USER_TOKEN_RAW, accessToken.getRawResponse()).commit();
                    SolheimConfig.getEditor(getActivity()).putString(TWITTER_USER_TOKEN, accessToken.getToken()).commit();
                    SolheimConfig.getEditor(getActivity()).putString(TWITTER_USER_TOKEN_SECRET, accessToken.getSecret()).commit();
                    setOkResult();
                } else if("facebookShare".equals(networkName)){
                    SolheimConfig.getEditor(getActivity()).putString(FB_USER_TOKEN, accessToken.getToken()).commit();
                    setOkResult();
                }  else if("linkedInShare".equals(networkName)){
                    SolheimConfig.getEditor(getActivity()).putString(LINKED_IN_USER_TOKEN, accessToken.getToken()).commit();
                    setOkResult();
                } else if("xingShare".equals(networkName)){
                    SolheimConfig.getEditor(getActivity()).putString(XING_USER_TOKEN_RAW, accessToken.getRawResponse()).commit();
                    SolheimConfig.getEditor(getActivity()).putString(XING_USER_TOKEN, accessToken.getToken()).commit();
                    SolheimConfig.getEditor(getActivity()).putString(XING_USER_TOKEN_SECRET, accessToken.getSecret()).commit();
                    setOkResult();
                } else {
                    // Any other network name is sent to the backend. On success the returned
                    // credentials are stored before finishing with OK, and a failure finishes the
                    // activity with the earlier cancelled result.
                    connectToSocialNetwork(accessToken, new Callback<UserManagement.UserCredentials>() {
                        @Override
                        public void failure(RetrofitError error) {
                            onConnectionError();
                        }

                        @Override
                        public void success(UserManagement.UserCredentials userCredentials, Response response) {
                            UserHelper userHelper = new UserHelper(getActivity());
                            userHelper.insert(userCredentials);
                            setOkResult();
                        }
                    });
                }
            } else {
                setFailResult();
            }
            return null;
        }
    }
}
