/*
 * Lets the user write a message, optionally attach a photo, and post it to Twitter, Facebook,
 * LinkedIn or Xing. Each button handler reads that network's token from shared preferences; with
 * none it starts a login activity for a result, and onActivityResult runs the same share again
 * once login returns RESULT_OK. Twitter and Xing requests are signed with Scribe OAuth and sent on
 * a new thread, while Facebook and LinkedIn go through Retrofit callbacks. On success a reward
 * fetch starts in the background and the host activity is finished; on other failures the token is
 * usually removed and an alert is shown. The picked photo sets mImageURI and mPhotoUploaded, which
 * switch the Facebook and Twitter paths to image uploads.
 */
package com.sap.solheimcupandroid.ui.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.helper.gamification.GamificationRewardContainerPersister;
import com.sap.solheimcupandroid.data.network.Endpoint;
import com.sap.solheimcupandroid.data.network.FacebookGraphAdapter;
import com.sap.solheimcupandroid.data.network.FacebookGraphMultipartAdapter;
import com.sap.solheimcupandroid.data.network.LinkedInGraphAdapter;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.gamification.UserGamificationManagement;
import com.sap.solheimcupandroid.data.network.timeline.FBPhotoManagement;
import com.sap.solheimcupandroid.data.network.timeline.FBTimelineManagement;
import com.sap.solheimcupandroid.data.network.timeline.LinkedInTimelineManagement;
import com.sap.solheimcupandroid.ui.usermanagement.FacebookShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.LinkedInShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.LoginSocialNetworkActivity;
import com.sap.solheimcupandroid.ui.usermanagement.TwitterShareActivity;
import com.sap.solheimcupandroid.ui.usermanagement.XingLoginActivity;
import com.sap.solheimcupandroid.ui.usermanagement.XingShareActivity;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.TwitterApi;
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/**
 * Fragment that handles the sharing functionality for the social
 * networks Twitter, Facebook, LinkedIn and Xing.
 *
 */
public class ShareFragment extends Fragment {

    /**
     * Request codes tell onActivityResult which launched activity is answering, so all five values
     * must differ; the photo picker uses 3.
     */
    private static final int REQUEST_CODE_FACEBOOK = 1;
    private static final int REQUEST_CODE_TWITTER = 2;
    private static final int REQUEST_CODE_LINKED_IN = 4;
    private static final int REQUEST_CODE_XING = 5;
    private static final int EXTRA_PHOTO_PICKER_ID = 3;

    /**
     * Camera output location taken from the chooser intent before launch, handed back to
     * ImageUtils when the picker result is resolved.
     */
    private Uri mPhotoPickerOutputFileUri = null;
    /**
     * Once true, Facebook and Twitter post with mImageURI instead of text only.
     */
    private boolean mPhotoUploaded = false;
    /**
     * Set only by a photo picker result, and read only while mPhotoUploaded is true.
     */
    private Uri mImageURI;

    @InjectView(R.id.iv_upload_image)
    ImageView mIvImageUpload;
    /**
     * Root of the inflated layout; every share method reads the message EditText from it, so none
     * may run before onCreateView.
     */
    private View shareView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        shareView = inflater.inflate(R.layout.fragment_share, container, false);
        // Must follow inflation: it binds mIvImageUpload and the five click handlers through the
        // generated injector.
        ButterKnife.inject(this, shareView);
        // Opens the keyboard and resizes the window so the message field stays in view above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return shareView;
    }

    @OnClick(R.id.btn_post_with_facebook)
    void postOnFacebook() {
        // A null token means no login yet or a token removed after an earlier failed post.
        String fbToken = SolheimConfig.getSharedPreferences(getActivity()).getString("FacebookUserToken", null);
        if (fbToken == null) {
            //login first
            Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), FacebookShareActivity.class);
            // The answer arrives as REQUEST_CODE_FACEBOOK in onActivityResult, which reads the
            // token again and repeats this share.
            startActivityForResult(i, REQUEST_CODE_FACEBOOK);
        } else {
            if (mPhotoUploaded) {
                doShareFacebookWithImage(fbToken, mImageURI);
            } else {
                doShareFacebook(fbToken);
            }
        }
    }

    @OnClick(R.id.btn_post_with_twitter)
    void postOnTwitter() {
        // Same flow as Facebook: no token starts login, otherwise the photo flag picks the media
        // or text post.
        String twitterToken = SolheimConfig.getSharedPreferences(getActivity()).getString("TwitterUserToken", null);
        if (twitterToken == null) {
            //login first
            Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), TwitterShareActivity.class);
            startActivityForResult(i, REQUEST_CODE_TWITTER);
        } else {
            if (mPhotoUploaded) {
                doShareTwitterWithmedia(twitterToken, mImageURI);
            } else {
                doShareTwitter(twitterToken);
            }
        }
    }

    @OnClick(R.id.btn_post_with_linkedin)
    void postOnLinkedIn() {
        // The token is only checked here; doShareLinkedIn reads it again from preferences itself.
        String token = SolheimConfig.getSharedPreferences(getActivity()).getString("LinkedInUserToken", null);
        if (token == null) {
            //login first
            Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), LinkedInShareActivity.class);
            startActivityForResult(i, REQUEST_CODE_LINKED_IN);
        } else {
            doShareLinkedIn();
        }
    }

    @OnClick(R.id.btn_post_with_xing)
    void postOnXing() {
        // Unlike LinkedIn, the token read here is passed on, so doShareXing uses it directly.
        String token = SolheimConfig.getSharedPreferences(getActivity()).getString("XingUserToken", null);
        if (token == null) {
            //login first
            Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), XingShareActivity.class);
            startActivityForResult(i, REQUEST_CODE_XING);
        } else {
            doShareXing(token);
        }
    }

    @OnClick(R.id.btn_add_photo)
    void uploadPhoto() {
        Intent photoIntent = ImageUtils.getPictureChooser();
        
        // The chooser carries the camera output path as an extra; it is kept because a camera
        // result may need it to locate the image.
        mPhotoPickerOutputFileUri = Uri.parse(photoIntent
                .getStringExtra("CAMERA_FILE_PATH"));
        // The result is handled under EXTRA_PHOTO_PICKER_ID, which stores the URI and shows the
        // preview.
        startActivityForResult(photoIntent, EXTRA_PHOTO_PICKER_ID);
    }

    private void doShareTwitter(String twitterToken) {
        final Context context = getActivity();
        final String message = ((EditText) shareView
                .findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity())
                .getString("social_media_posthashtag", null);
        // The limit applies to the raw text in UTF-16 chars: 141 characters shows the alert and
        // sends nothing.
        if (message.length() > 140) {
            Crouton.makeText(getActivity(),
                    getResources().getString(R.string.tweet_to_long),
                    Style.ALERT).show();
        } else {
            // Encoding comes after the length check so escapes such as %20 do not count toward it;
            // the raw text is the fallback, though Java always supports UTF-8.
            String encoded = message;
            try {
                encoded = URLEncoder.encode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            final String encodedMessage = encoded;
            // The access token is rebuilt from three stored parts: the token, its secret and the
            // raw response saved at login.
            String twitterTokenRaw = SolheimConfig.getSharedPreferences(getActivity()).getString("TwitterUserTokenRaw", null);
            String twitterTokenSecret = SolheimConfig.getSharedPreferences(getActivity()).getString("TwitterUserTokenSecret", null);
            Gson gson = new GsonBuilder().create();
            // Consumer key and secret come from a raw JSON resource whose client_id and
            // client_secret keys Gson maps onto TwitterAccess.
            TwitterAccess data = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.twitter), TwitterAccess.class);
            OAuthService service = new ServiceBuilder()
                    .provider(TwitterApi.SSL.class)
                    .apiKey(data.client_id)
                    .apiSecret(data.client_secret)
                    .build();
            Token accessToken = new Token(twitterToken, twitterTokenSecret, twitterTokenRaw);
            // The status goes in the query string of the URL, so it must be the encoded text.
            final OAuthRequest request = new OAuthRequest(Verb.POST, Endpoint.url("https://api.twitter.com/1.1/statuses/update.json?status=" + encodedMessage));


            // Signing adds the OAuth header and must happen before send; it runs here on the
            // calling thread.
            service.signRequest(accessToken, request);
            // The spinner is turned off by showShareFailure; on success the activity is finished
            // instead.
            getActivity().setProgressBarIndeterminateVisibility(true);
            // The blocking send runs on its own thread because Android does not allow network
            // calls on the main thread.
            new Thread(new Runnable() {
                public void run() {
                    // Null means the connection failed and send has already shown the failure.
                    final Response response = send(request, R.string.twitter_fail);
                    if (response == null) {
                        return;
                    }
                    // Gives this new worker thread a Looper so code below that needs one on the
                    // current thread can run; each share starts a fresh thread, so it is prepared
                    // once.
                    Looper.prepare();
                    // 200 is success, 401 asks for a new login and retries, and every other code
                    // drops the token and reports failure.
                    if (response.getCode() == 200) {
                        //logged in
                        if (SolheimConfig.isUserLoggedIn(context)) {
                            callGamification(context, UserGamificationManagement.NETWORK_TWITTER);
                        }
                        // The fragment may have been detached while the request ran, in which case
                        // getActivity is null.
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                    }else if (response.getCode() == 401) {
                        //login and post again
                        Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), TwitterShareActivity.class);
                        // Returns as REQUEST_CODE_TWITTER, where onActivityResult repeats the post
                        // with the new token.
                        startActivityForResult(i, REQUEST_CODE_TWITTER);

                    }else {
                        // Removing the token makes the next button tap go through login first.
                        SolheimConfig.getEditor(context).remove("TwitterUserToken").commit();
                        showShareFailure(R.string.twitter_fail);
                    }
                }
            }).start();
        }
    }

    /**
     * Used while a photo is attached. Unlike the text path, it shows no progress indicator and
     * requests the reward without checking app login.
     */
    private void doShareTwitterWithmedia(String twitterToken, Uri imageUri) {
        final Context context = getActivity();
        final String message = ((EditText) shareView
                .findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity())
                .getString("social_media_posthashtag", null);
        if (message.length() > 140) {
            Crouton.makeText(getActivity(),
                    getResources().getString(R.string.tweet_to_long),
                    Style.ALERT).show();
        } else {
            String twitterTokenRaw = SolheimConfig.getSharedPreferences(getActivity()).getString("TwitterUserTokenRaw", null);
            String twitterTokenSecret = SolheimConfig.getSharedPreferences(getActivity()).getString("TwitterUserTokenSecret", null);
            Gson gson = new GsonBuilder().create();
            TwitterAccess data = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.twitter), TwitterAccess.class);
            OAuthService service = new ServiceBuilder()
                    .provider(TwitterApi.SSL.class)
                    .apiKey(data.client_id)
                    .apiSecret(data.client_secret)
                    .build();
            Token accessToken = new Token(twitterToken, twitterTokenSecret, twitterTokenRaw);
            final OAuthRequest request = new OAuthRequest(Verb.POST, Endpoint.url("https://api.twitter.com/1.1/statuses/update_with_media.json"));
            try {
                // update_with_media takes multipart/form-data: the status text and the image bytes
                // as media[]. Multipart parts are not part of the OAuth signature.
                String boundary = "----" + System.currentTimeMillis();
                // The whole multipart body is assembled in memory before it is attached as the
                // payload.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The boundary is the time in milliseconds behind four dashes; each part opens
                // with two more dashes and it, and the image bytes follow the second part's
                // headers.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n" + message
                        + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"media[]\"; filename=\"media.jpg\""
                        + "\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                //get image & correct rotation, then convert it to a bytestream
                body.write(ImageUtils.convertToByteArray(ImageUtils.getCorrectlyOrientedImage(imageUri)));
                // The closing boundary ends with two extra dashes, which marks the end of the
                // body.
                body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                // The boundary in this header must equal the one written into the body or the
                // parts cannot be split.
                request.addHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
                request.addPayload(body.toByteArray());
            } catch (IOException e) {
                // If reading or encoding the image throws, nothing is sent and no message is
                // shown.
                return;
            }

            // Signed after the payload is set, as in the text path.
            service.signRequest(accessToken, request);
            new Thread(new Runnable() {
                public void run() {
                    final Response response = send(request, R.string.twitter_fail);
                    if (response == null) {
                        return;
                    }
                    Looper.prepare();
                    // Only 200 counts as success; any other code, 401 included, drops the token
                    // and shows the failure.
                    if (response.getCode() == 200) {
                        //logged in
                        callGamification(context, UserGamificationManagement.NETWORK_TWITTER);
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                    } else {
                        SolheimConfig.getEditor(context).remove("TwitterUserToken").commit();
                        showShareFailure(R.string.twitter_fail);
                    }
                }
            }).start();
        }
    }

    /**
     * Posts the text only through the Retrofit timeline service; the outcome arrives in the
     * callback below.
     */
    protected void doShareFacebook(String token) {
        final Context context = getActivity();
        final String message = ((EditText) shareView
                .findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity())
                .getString("social_media_posthashtag", null);
        FBTimelineManagement fbGraph = FacebookGraphAdapter.getFBTimelineManagement();
        getActivity().setProgressBarIndeterminateVisibility(true);
        fbGraph.post(message, token, new Callback<Void>() {

            @Override
            public void success(Void t, retrofit.client.Response response) {
                // The reward is requested only when the user is also logged into the app itself.
                if(SolheimConfig.isUserLoggedIn(context)){
                    callGamification(context, UserGamificationManagement.NETWORK_FACEBOOK);
                }
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A 400 response is handled as an expired login: the token is kept and the login
                // result repeats this share.
                if(error.getResponse() != null && error.getResponse().getStatus() == 400) {
                    if(getActivity()!=null){
                        Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), FacebookShareActivity.class);
                        startActivityForResult(i, REQUEST_CODE_FACEBOOK);
                    }
                } else {
                    // Any other failure, including one with no response at all, drops the token so
                    // the next tap logs in again.
                    SolheimConfig.getEditor(context).remove("FacebookUserToken").commit();
                    if(getActivity()!=null){
                        Crouton.makeText(getActivity(), getResources().getString(R.string.facebook_fail), Style.ALERT).show();
                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                }
            }
        });
    }

    /**
     * Same callback handling as doShareFacebook, but the image file is sent with the message
     * through the multipart service.
     */
    protected void doShareFacebookWithImage(String token, Uri imageUri) {
        final Context context = getActivity();
        final String message = ((EditText) shareView
                .findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity())
                .getString("social_media_posthashtag", null);
        FBPhotoManagement fbGraph = FacebookGraphMultipartAdapter.getFBPhotoManagement();
        getActivity().setProgressBarIndeterminateVisibility(true);
        // The file comes from the path ImageUtils resolves for the URI and is always labelled
        // image/jpg.
        TypedFile typefile = new TypedFile("image/jpg", new File(ImageUtils.getPath(context, imageUri)));
        fbGraph.postWithImage(message, token, typefile, new Callback<Void>() {

            @Override
            public void success(Void t, retrofit.client.Response response) {
                if(SolheimConfig.isUserLoggedIn(context)){
                    callGamification(context, UserGamificationManagement.NETWORK_FACEBOOK);
                }
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(error.getResponse() != null && error.getResponse().getStatus() == 400) {
                    if(getActivity()!=null){
                        Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), FacebookShareActivity.class);
                        startActivityForResult(i, REQUEST_CODE_FACEBOOK);
                    }
                } else {
                    SolheimConfig.getEditor(context).remove("FacebookUserToken").commit();
                    if(getActivity()!=null){
                        Crouton.makeText(getActivity(), getResources().getString(R.string.facebook_fail), Style.ALERT).show();
                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                }
            }
        });
    }

    /**
     * Posts the message as LinkedIn share content; callers check the token first, and this method
     * reads it again.
     */
    protected void doShareLinkedIn() {
        final Context context = getActivity();
        final String message = ((EditText) shareView.findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity()).getString("social_media_posthashtag", null);
        getActivity().setProgressBarIndeterminateVisibility(true);
        LinkedInTimelineManagement graph = LinkedInGraphAdapter.getLinkedInTimelineManagement();
        String token = SolheimConfig.getSharedPreferences(getActivity()).getString("LinkedInUserToken", null);
        graph.post(new LinkedInTimelineManagement.ShareContent(message), token, new Callback<Void>() {

            @Override
            public void success(Void aVoid, retrofit.client.Response response) {
                if (SolheimConfig.isUserLoggedIn(context)) {
                    callGamification(context, UserGamificationManagement.NETWORK_LINKEDIN);
                }
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure carrying status 201 is handled like success: reward, then finish.
                if (error.getResponse() != null && error.getResponse().getStatus() == 201) {
                    if (SolheimConfig.isUserLoggedIn(context)) {
                        callGamification(context, UserGamificationManagement.NETWORK_LINKEDIN);
                    }
                    if(getActivity()!=null){
                        getActivity().finish();
                    }
                } else {
                    // Every other failure drops the LinkedIn token and shows the alert.
                    SolheimConfig.getEditor(context).remove("LinkedInUserToken").commit();
                    if(getActivity()!=null){
                        Crouton.makeText(getActivity(), getResources().getString(R.string.linkedin_fail), Style.ALERT).show();
                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                }
            }
        });
    }

    /**
     * A null argument, as passed from onActivityResult, makes the method read the stored token
     * itself.
     */
    private void doShareXing(String xingToken) {
        if (xingToken == null) {
            xingToken = SolheimConfig.getSharedPreferences(getActivity()).getString("XingUserToken", null);
        }
        final Context context = getActivity();
        final String message = ((EditText) shareView
                .findViewById(R.id.et_share_message)).getText().toString();
        SolheimConfig.getSharedPreferences(getActivity())
                .getString("social_media_posthashtag", null);

        // Xing allows up to 420 characters of raw text; the alert reuses the tweet-too-long
        // string.
        if (message.length() > 420) {
            Crouton.makeText(getActivity(),
                    getResources().getString(R.string.tweet_to_long),
                    Style.ALERT).show();
        } else {
            String encoded = message;
            try {
                encoded = URLEncoder.encode(message, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            final String encodedMessage = encoded; 
            String xingTokenRaw = SolheimConfig.getSharedPreferences(getActivity())
                    .getString("XingUserTokenRaw", null);
            String xingTokenSecret = SolheimConfig.getSharedPreferences(getActivity())
                    .getString("XingUserTokenSecret", null);
            // The consumer key and secret come from a new XingLoginFragment instance.
            XingLoginActivity.XingLoginFragment data = new XingLoginActivity.XingLoginFragment();
            OAuthService service = new ServiceBuilder()
                    .provider(TwitterApi.SSL.class)
                    .apiKey(data.getApiKey())
                    .apiSecret(data.getApiSecret())
                    .build();
            Token accessToken = new Token(xingToken, xingTokenSecret, xingTokenRaw);
            // As with Twitter, the encoded message goes in the query string of the signed URL.
            final OAuthRequest request = new OAuthRequest(Verb.POST, Endpoint.url("https://api.xing.com/v1/users/me/status_message?message=" + encodedMessage));

            service.signRequest(accessToken, request);
            new Thread(new Runnable() {
                public void run() {
                    final Response response = send(request, R.string.xing_fail);
                    if (response == null) {
                        return;
                    }
                    Looper.prepare();
                    // Xing success is 201; 401 asks for a new login and any other code drops the
                    // token.
                    if (response.getCode() == 201) {
                        //logged in
                        callGamification(context, UserGamificationManagement.NETWORK_XING);
                        if(getActivity()!=null){
                            getActivity().finish();
                        }
                    }else if (response.getCode() == 401) {
                        //login and post again
                        Intent i = LoginSocialNetworkActivity.newIntent(getActivity(), XingShareActivity.class);
                        startActivityForResult(i, REQUEST_CODE_XING);

                    }else {
                        SolheimConfig.getEditor(context).remove("XingUserToken").commit();
                        showShareFailure(R.string.xing_fail);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The outer switch is on the result code: OK dispatches by request, CANCELED shows the
        // connection error for any request, including a cancelled photo pick, and other codes go
        // to the superclass.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case (REQUEST_CODE_FACEBOOK) :
                        // The token is read again after login; if it is still null nothing is
                        // posted.
                        String fbToken = SolheimConfig.getSharedPreferences(getActivity()).getString("FacebookUserToken", null);
                        if (fbToken != null) {
                            if (mPhotoUploaded) {
                                doShareFacebookWithImage(fbToken, mImageURI);
                            } else {
                                doShareFacebook(fbToken);
                            }
                        }
                        break;
                    case (REQUEST_CODE_TWITTER) :
                        String twitterToken = SolheimConfig.getSharedPreferences(getActivity())
                                .getString("TwitterUserToken", null);
                        if (twitterToken != null) {
                            if (mPhotoUploaded) {
                                doShareTwitterWithmedia(twitterToken, mImageURI);
                            } else {
                                doShareTwitter(twitterToken);
                            }
                        }
                        break;
                    case (REQUEST_CODE_LINKED_IN) :
                        doShareLinkedIn();
                        break;
                    case (REQUEST_CODE_XING) :
                        // Null makes doShareXing read the token saved by the login activity.
                        doShareXing(null);
                        break;
                    case (EXTRA_PHOTO_PICKER_ID) :
                        // The preview shows the resolved URI, and the flag makes later Facebook
                        // and Twitter posts carry the image.
                        mImageURI = ImageUtils.getImageUriFromIntent(data, mPhotoPickerOutputFileUri);
                        // From here on, Facebook and Twitter shares attach mImageURI.
                        mPhotoUploaded = true;
                        // Shows the chosen image as a preview through the shared ImageLoader
                        // instance.
                        ImageLoader.getInstance().displayImage(mImageURI.toString(), mIvImageUpload);
                        mIvImageUpload.setVisibility( View.VISIBLE );
                        break;
                    default:
                }
                break;
            case Activity.RESULT_CANCELED:
                Crouton.makeText(getActivity(),
                        getResources().getString(R.string.connection_error),
                        Style.ALERT).show();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gson target for the raw Twitter credentials; its field names must match the JSON keys.
     */
    private class TwitterAccess {
        public String client_id;
        public String client_secret;
    }

    /**
     * Creates the fragment with no arguments; ShareSubActivity uses it on first creation.
     */
    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    /**
     * Sends the request on the calling thread. Without a connection it shows the failure and gives
     * null.
     */
    private Response send(OAuthRequest request, int failureMessageId) {
        // request.send blocks, so callers run this on a worker thread; only
        // OAuthConnectionException is caught, and any other exception leaves the method.
        try {
            return request.send();
        } catch (OAuthConnectionException e) {
            showShareFailure(failureMessageId);
            return null;
        }
    }

    /**
     * Often called from a worker thread, so the alert and spinner change are posted to the UI
     * thread; with no activity attached nothing is shown.
     */
    private void showShareFailure(final int messageId) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Crouton.makeText(activity, activity.getString(messageId), Style.ALERT).show();
                    activity.setProgressBarIndeterminateVisibility(false);
                }
            });
        }
    }

    /**
     * Fetches the social media reward for the network with the app's short-term token and user ID,
     * then stores it with the persister, all on its own thread so the caller does not wait.
     */
    private void callGamification(final Context context, final UserGamificationManagement.Network network) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UserGamificationManagement userGamificationAdapter = SolheimRESTAdapter.getUserGamificationAdapter();
                    GamificationRewardContainerPersister.persist(context, userGamificationAdapter.getRewardForSocialMedia(SolheimConfig.getShorttermToken(context), SolheimConfig.getUserId(context), network));
                } catch (Exception e) {
                    // failing to fetch the reward is ignored
                }
            }
        }).start();
    }
}
