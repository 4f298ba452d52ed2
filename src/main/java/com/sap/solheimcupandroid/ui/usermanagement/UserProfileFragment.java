/*
 * Shows one user's profile: score, handicap, avatar, a badge count and four social-network
 * buttons. Each onResume restarts three cursor loaders, one for the user row and two for earned
 * and not-earned badge levels. onLoadFinished fills the views from them, while the fragment keeps
 * each loader's cursor and closes it when it is replaced. The user row also sets each button's
 * tint and click action: a network with a non-empty id is disconnected through a confirmation
 * dialog, subject to isAllowedToRemovePlatform, and any other network is connected by starting its
 * login activity for a result. The dialog calls the REST disconnect on a new thread and writes the
 * returned user back through the content provider.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.pojo.user.User;
import com.sap.solheimcupandroid.ui.AbstractDrawerActivity;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    // -------------------------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------------------------
    private static final String EXTRA_USER_ID = "userId";
    /**
     * The request codes double as network ids: connectTo uses them as activity request codes,
     * disconnect maps them to network names, and onActivityResult matches them.
     */
    private final static int REQUEST_CODE_FACEBOOK = 1;
    private final static int REQUEST_CODE_TWITTER = 2;
    private final static int REQUEST_CODE_LINKED_IN = 3;
    private final static int REQUEST_CODE_XING = 4;

    // -------------------------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------------------------
    @InjectView(R.id.tv_user_score)
    TextView mTvUserScore;
    @InjectView(R.id.tv_user_handicap)
    TextView mTvUserHandicap;
    @InjectView(R.id.tv_user_badges)
    TextView mTvUserBadges;
    @InjectView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @InjectView(R.id.ib_social_connect_facebook)
    ImageButton mIbSocialConnectFacebook;
    @InjectView(R.id.ib_social_connect_linkedin)
    ImageButton mIbSocialConnectLinkedIn;
    @InjectView(R.id.ib_social_connect_twitter)
    ImageButton mIbSocialConnectTwitter;
    @InjectView(R.id.ib_social_connect_xing)
    ImageButton mIbSocialConnectXing;
    @InjectView(R.id.vg_no_badges)
    View mVgNoBadgesPlaceholder;
    /**
     * These are filled from the user row on each load, and an empty string means not connected.
     * isConnected calls length() on them, so they must be non-null whenever a button is clicked.
     */
    private String mFacebookId;
    private String mLinkedInId;
    private String mTwitterId;
    private String mXingId;

    /**
     * This is true when the stored has-password column is above zero, and only
     * isAllowedToRemovePlatform reads it.
     */
    private boolean mHasPassword;

    /**
     * Each field holds the latest cursor of one loader, and the change methods close the previous
     * cursor before replacing it.
     */
    private Cursor mUserCursor;
    /**
     * Both stay null until their first load, and setEarnedBadgesText writes nothing until neither
     * is null.
     */
    private Cursor mEarnedBadgesCursor = null;
    private Cursor mNotEarnedBadgesCursor = null;

    private final DisplayImageOptions mAvatarImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_upload);

    // -------------------------------------------------------------------------------------------
    // Factory
    // -------------------------------------------------------------------------------------------
    public static UserProfileFragment newInstance(long userId) {
        // The user id is kept in the arguments so it is still there when the fragment is
        // recreated; onCreateView, the user loader and openBadges all read it from there.
        UserProfileFragment fragment = new UserProfileFragment();

        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_USER_ID, userId);
        fragment.setArguments(arguments);

        return fragment;
    }

    // -------------------------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // The fields bound here are written in onLoadFinished, and that only runs for loaders
        // started in onResume, after this view exists.
        ButterKnife.inject(this, rootView);

        Bundle extras = this.getArguments();
        // Without arguments no badges list is added. With them, a BadgesFragment for the same user
        // id, with true as its second argument, replaces whatever is in badges_container.
        if (extras != null) {
            this.getFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.badges_container,
                            BadgesFragment.newInstance(extras.getLong(EXTRA_USER_ID), true)
                    )
                    .commit();
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the edit action of the profile
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.user_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.edit_profile) {
            startActivity(EditUserProfileActivity.newIntent(getActivity()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // restartLoader discards earlier results and runs the query again on every resume. Data
        // changed while another screen was on top, such as in the profile editor or a social
        // login, is therefore read again. Only the user loader receives the arguments, since
        // onCreateLoader reads the user id from them; the badge loaders get null.
        this.getActivity()
                .getSupportLoaderManager()
                .restartLoader(Queries.User._TOKEN, this.getArguments(), this);
        this.getActivity()
                .getSupportLoaderManager()
                .restartLoader(Queries.BadgeLevelsEarned._TOKEN, null, this);
        this.getActivity()
                .getSupportLoaderManager()
                .restartLoader(Queries.BadgeLevelsNotEarned._TOKEN, null, this);
        super.onResume();
    }

    @OnClick(R.id.vg_badges)
    void openBadges() {
        // This relies on the arguments set by newInstance, because getArguments() is used without
        // a null check.
        this.startActivity(BadgesActivity.newIntent(this.getActivity(), this.getArguments().getLong(EXTRA_USER_ID)));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // This stays null for an unknown id, and also when the user id is missing, in which case
        // the host activity is finished as well.
        CursorLoader cursorLoader = null;
        Uri baseUri;

        switch(id) {
            case Queries.User._TOKEN:
                if (args.containsKey(EXTRA_USER_ID)) {
                    baseUri = SolheimContract.Users.buildUserUri(args.getLong(EXTRA_USER_ID));
                    cursorLoader = new CursorLoader(
                            this.getActivity(),
                            baseUri,
                            Queries.User.PROJECTION,
                            null,
                            null,
                            null
                    );
                }
                else {
                    // no user given - just finish the activity
                    this.getActivity().finish();
                }
                break;

            case Queries.BadgeLevelsEarned._TOKEN:
                // Earned and not-earned levels are split on badge_level_earned being above zero or
                // equal to zero, so setEarnedBadgesText counts only rows whose value is zero or
                // more.
                cursorLoader = new CursorLoader(
                        this.getActivity(),
                        SolheimContract.BadgeLevels.CONTENT_URI,
                        Queries.BadgeLevelsEarned.PROJECTION,
                        "badge_level_earned>0",
                        null,
                        null
                );
                break;

            case Queries.BadgeLevelsNotEarned._TOKEN:
                cursorLoader = new CursorLoader(
                        this.getActivity(),
                        SolheimContract.BadgeLevels.CONTENT_URI,
                        Queries.BadgeLevelsNotEarned.PROJECTION,
                        "badge_level_earned=0",
                        null,
                        null
                );
                break;
        }
        return cursorLoader;
    }

    /**
     * Each known id starts that network's login activity for a result, with the id itself as the
     * request code; any other id does nothing.
     */
    private void connectTo(int networkId) {
        switch(networkId) {
            case REQUEST_CODE_FACEBOOK:
                Intent intent = LoginSocialNetworkActivity.newIntent(this.getActivity(), FacebookLoginActivity.class);
                this.startActivityForResult(intent, networkId);
                break;
            case REQUEST_CODE_TWITTER:
                // intent is declared in the Facebook case. The cases of a switch share one scope,
                // so the later cases assign it without declaring it again.
                intent = LoginSocialNetworkActivity.newIntent(this.getActivity(), TwitterLoginActivity.class);
                this.startActivityForResult(intent, networkId);
                break;
            case REQUEST_CODE_LINKED_IN:
                intent = LoginSocialNetworkActivity.newIntent(this.getActivity(), LinkedInLoginActivity.class);
                this.startActivityForResult(intent, networkId);
                break;
            case REQUEST_CODE_XING:
                intent = LoginSocialNetworkActivity.newIntent(this.getActivity(), XingLoginActivity.class);
                this.startActivityForResult(intent, networkId);
                break;
        }
    }

    /**
     * Maps the id to a network name and shows the confirmation dialog with that name; an unknown
     * id returns before any dialog is created.
     */
    private void disconnect(int networkId) {
        String socialNetworkName;
        switch (networkId) {
            case REQUEST_CODE_FACEBOOK:
                socialNetworkName = "facebook";
                break;
            case REQUEST_CODE_TWITTER:
                socialNetworkName = "twitter";
                break;
            case REQUEST_CODE_LINKED_IN:
                socialNetworkName = "linkedin";
                break;
            case REQUEST_CODE_XING:
                socialNetworkName = "xing";
                break;
            default:
                return;
        }

        SocialNetworkDisconnectDialogFragment fragment = new SocialNetworkDisconnectDialogFragment();
        // The name travels as the dialog's tag, and the dialog reads it back in its disconnect
        // thread. The activity's framework FragmentManager is used because the dialog extends
        // android.app.DialogFragment, not the support Fragment class this fragment uses.
        fragment.show(this.getActivity().getFragmentManager(), socialNetworkName);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch(loader.getId()) {
            case Queries.User._TOKEN:
                // The new cursor is stored before moveToFirst, so the previous user cursor is
                // closed even when the new one is empty.
                this.changeUserCursor(cursor);
                if(cursor.moveToFirst()) {
                    mHasPassword = cursor.getInt(Queries.User.INDEX_HAS_PASSWORD) > 0;

                    // Disconnected networks get this grey filter, while connected ones get
                    // Color.TRANSPARENT, which leaves the icon as drawn.
                    int tintColor = this.getResources().getColor(R.color.light_grey);

                    String name = cursor.getString(Queries.User.INDEX_NAME);
                    // The host activity must be an AbstractDrawerActivity, or this cast throws
                    // ClassCastException.
                    AbstractDrawerActivity activity = (AbstractDrawerActivity)this.getActivity();
                    activity.setTitle(name);

                    long score = cursor.getLong(Queries.User.INDEX_SCORE);
                    mTvUserScore.setText(String.valueOf(score));

                    String handicap = cursor.getString(Queries.User.INDEX_HANDICAP);
                    mTvUserHandicap.setText(handicap);

                    // The avatar URI is built from the id held in SolheimConfig, not from the
                    // EXTRA_USER_ID argument that the user loader used.
                    String imageUri =
                            SolheimContract.Users
                                    .buildUserImageUri(SolheimConfig.getUserId(this.getActivity()))
                                    .toString();
                    ImageLoader.getInstance().displayImage(imageUri, mIvAvatar, mAvatarImageOptions);

                    // The listener reads mFacebookId when clicked, so it acts on the value from
                    // the latest load. If connected, it disconnects when isAllowedToRemovePlatform
                    // agrees; otherwise it starts the login. The other three buttons follow the
                    // same pattern.
                    mFacebookId = cursor.getString(Queries.User.INDEX_FACEBOOK_ID);
                    mIbSocialConnectFacebook.setColorFilter(isConnected(mFacebookId) ? Color.TRANSPARENT : tintColor);
                    mIbSocialConnectFacebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isConnected(mFacebookId)) {
                                if(isAllowedToRemovePlatform()) {
                                    disconnect(REQUEST_CODE_FACEBOOK);
                                }
                            } else {
                                connectTo(REQUEST_CODE_FACEBOOK);
                            }
                        }
                    });

                    mLinkedInId = cursor.getString(Queries.User.INDEX_LINKED_IN_ID);
                    mIbSocialConnectLinkedIn.setColorFilter(isConnected(mLinkedInId) ? Color.TRANSPARENT : tintColor);
                    mIbSocialConnectLinkedIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isConnected(mLinkedInId)) {
                                if(isAllowedToRemovePlatform()) {
                                    disconnect(REQUEST_CODE_LINKED_IN);
                                }
                            }
                            else {
                                connectTo(REQUEST_CODE_LINKED_IN);
                            }
                        }
                    });

                    mTwitterId = cursor.getString(Queries.User.INDEX_TWITTER_ID);
                    mIbSocialConnectTwitter.setColorFilter(isConnected(mTwitterId) ? Color.TRANSPARENT : tintColor);
                    mIbSocialConnectTwitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isConnected(mTwitterId)) {
                                if(isAllowedToRemovePlatform()) {
                                    disconnect(REQUEST_CODE_TWITTER);
                                }
                            }
                            else {
                                connectTo(REQUEST_CODE_TWITTER);
                            }
                        }
                    });

                    mXingId = cursor.getString(Queries.User.INDEX_XING_ID);
                    mIbSocialConnectXing.setColorFilter(isConnected(mXingId) ? Color.TRANSPARENT : tintColor);
                    mIbSocialConnectXing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isConnected(mXingId)) {
                                if(isAllowedToRemovePlatform()) {
                                    disconnect(REQUEST_CODE_XING);
                                }
                            }
                            else {
                                connectTo(REQUEST_CODE_XING);
                            }
                        }
                    });
                }
                else {
                    // no user found - just finish the activity
                    this.getActivity().finish();
                }
                break;

            case Queries.BadgeLevelsEarned._TOKEN:
                this.changeEarnedBadgesCursor(cursor);
                // The placeholder is only hidden here; nothing in this class makes it visible
                // again.
                if(cursor.getCount() > 0) {
                    mVgNoBadgesPlaceholder.setVisibility(View.GONE);
                }
                // Both badge cases call this, so the text appears once the second of the two loads
                // arrives, in either order.
                this.setEarnedBadgesText();
                break;

            case Queries.BadgeLevelsNotEarned._TOKEN:
                this.changeNotEarnedBadgesCursor(cursor);
                this.setEarnedBadgesText();
                break;
        }
    }

    /**
     * Shows earned over total: with 3 earned rows and 7 not-earned rows, the text is 3/10.
     */
    private void setEarnedBadgesText() {
        if(   mEarnedBadgesCursor != null
           && mNotEarnedBadgesCursor != null) {
            mTvUserBadges.setText(
                    mEarnedBadgesCursor.getCount()
                    + "/"
                    + (mEarnedBadgesCursor.getCount() + mNotEarnedBadgesCursor.getCount())
            );
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null closes the held cursor and clears the field. After a badge reset, the count
        // text stays as it was until both badge cursors are set again.
        switch(loader.getId()) {
            case Queries.User._TOKEN:
                this.changeUserCursor(null);
                break;

            case Queries.BadgeLevelsEarned._TOKEN:
                this.changeEarnedBadgesCursor(null);
                break;

            case Queries.BadgeLevelsNotEarned._TOKEN:
                this.changeNotEarnedBadgesCursor(null);
                break;
        }
    }

    /**
     * Passing null closes and releases the held cursor; both badge cursors follow the same
     * pattern.
     */
    private void changeUserCursor(Cursor cursor) {
        if (mUserCursor != null) {
            mUserCursor.close();
        }

        mUserCursor = cursor;
    }

    private void changeEarnedBadgesCursor(Cursor cursor) {
        if (mEarnedBadgesCursor != null) {
            mEarnedBadgesCursor.close();
        }

        mEarnedBadgesCursor = cursor;
    }

    private void changeNotEarnedBadgesCursor(Cursor cursor) {
        if (mNotEarnedBadgesCursor != null) {
            mNotEarnedBadgesCursor.close();
        }

        mNotEarnedBadgesCursor = cursor;
    }

    private boolean isConnected(String id) {
        // Connected means a non-empty id, and a null id throws NullPointerException here.
        if (id.length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled result from one of the four login activities shows the connection
        // error, and every path still reaches the superclass. The new connection itself is picked
        // up by the loaders restarted in onResume.
        switch (requestCode) {
            case (REQUEST_CODE_FACEBOOK):
            case (REQUEST_CODE_TWITTER):
            case (REQUEST_CODE_LINKED_IN):
            case (REQUEST_CODE_XING):
                switch (resultCode) {
                    case Activity.RESULT_CANCELED: {
                        Crouton.makeText(
                                this.getActivity(),
                                this.getResources().getString(R.string.connection_error),
                                Style.ALERT
                        ).show();
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Removal is refused when the user has no password and at most one network is connected,
     * because each clause holds when its network is off or is the only one on. Example: with no
     * password and only Twitter connected, every clause is true, so the alert shows and false is
     * returned. With Facebook and Xing connected, the Facebook clause is false and removal is
     * allowed.
     */
    private boolean isAllowedToRemovePlatform() {
        boolean allowedToRemove = true;
        if(    !mHasPassword
            && (    !isConnected(mFacebookId)
                || !(       isConnected(mLinkedInId)
                        || isConnected(mTwitterId)
                        || isConnected(mXingId)
                )
            )
            && (    !isConnected(mLinkedInId)
                || !(       isConnected(mFacebookId)
                        || isConnected(mTwitterId)
                        || isConnected(mXingId)
                )
            )
            && (    !isConnected(mTwitterId)
                || !(       isConnected(mFacebookId)
                        || isConnected(mLinkedInId)
                        || isConnected(mXingId)
                )
            )
            && (    !isConnected(mXingId)
                || !(       isConnected(mFacebookId)
                        || isConnected(mLinkedInId)
                        || isConnected(mTwitterId)
                )
            )
         ) {
            Crouton.makeText(this.getActivity(), R.string.not_allowed_to_remove_social_network, Style.ALERT).show();
            allowedToRemove = false;
        }
        return allowedToRemove;
    }

    /**
     * Confirms a disconnect and runs it. The network name is the tag given to show(). The Yes
     * button starts a thread that asks the REST adapter to disconnect that network for the
     * signed-in user, using the short-term token.
     */
    public static class SocialNetworkDisconnectDialogFragment extends DialogFragment {

        /**
         * Crouton touches views, so the message is posted to the UI thread, since the callers
         * below may run on other threads.
         */
        private static void showDisconnectError(final Activity context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Crouton.makeText(context, R.string.connection_error, Style.ALERT).show();
                }
            });
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The activity is captured once while the dialog is attached, so the thread and
            // callback below can still use it after the dialog has been dismissed.
            final Activity context = getActivity();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(R.string.disconnect_from_social_network);
            alertDialogBuilder.setMessage(R.string.do_you_really_want_to_disconnect);
            alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The REST call is started off the main thread.
                    Thread disconnectThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // the dialog tag holds the name of the social network to disconnect
                            SolheimRESTAdapter.getUserManagementAdapter().disconnect(
                                    SolheimConfig.getUserId(context),
                                    SocialNetworkDisconnectDialogFragment.this.getTag(),
                                    SolheimConfig.getShorttermToken(context),
                                    new Callback<User>() {

                                        @Override
                                        public void success(User user, Response response) {
                                            // On success, the returned user becomes one update
                                            // operation from UserHelper, applied as a batch to the
                                            // app's content provider authority.
                                            ArrayList<ContentProviderOperation> providerOperations =
                                                    new ArrayList<ContentProviderOperation>();

                                            // update the stored user
                                            UserHelper userHelper = new UserHelper(context);
                                            providerOperations.add(userHelper.update(user));

                                            try {
                                                context.getContentResolver().applyBatch(
                                                        "com.sap.solheimcupandroid.provider",
                                                        providerOperations
                                                );
                                            }
                                            catch(RemoteException | OperationApplicationException e) {
                                                // A failed local write shows the same error as a
                                                // failed request.
                                                showDisconnectError(context);
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            showDisconnectError(context);
                                        }
                                    }
                            );
                        }
                    });
                    disconnectThread.start();
                }
            });
            // No has no listener, so the dialog just closes without disconnecting.
            alertDialogBuilder.setNegativeButton(R.string.no, null);
            return alertDialogBuilder.create();
        }
    }
}
