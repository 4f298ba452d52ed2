/*
 * Runs the account sign-up screen: the activity hosts one fragment with email, first name, last
 * name, password and confirmation fields plus an optional avatar. Each field has rules in a
 * FormValidator, and text watchers redraw a checkmark beside a field as its rules pass or fail.
 * Tapping the avatar opens a picture chooser whose result goes through CroppingActivity and
 * returns as a file path shown in the image view. Submitting validates all fields, then sends the
 * data through the REST adapter. On success the credentials are stored locally, the avatar is
 * queued for upload, syncs are requested and StartActivity is launched.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.sync.SyncAdapter;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.ActionBarUtils;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.UserImageStore;
import com.sap.solheimcupandroid.validator.EMailRule;
import com.sap.solheimcupandroid.validator.FormValidator;
import com.sap.solheimcupandroid.validator.IsNotEmptyRule;
import com.sap.solheimcupandroid.validator.MatchesRule;
import com.sap.solheimcupandroid.validator.PasswordRule;
import com.sap.solheimcupandroid.validator.ViewValidator;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateAccountActivity extends Activity
{
    /**
     * Builds a plain explicit intent for this activity; it carries no extras.
     */
    public static Intent newIntent(Context ctx)
    {
        return new Intent(ctx, CreateAccountActivity.class);
    }

    public static class CreateAccountFragment extends Fragment {

        /**
         * The two request codes tell apart the chooser result and the cropping result in
         * onActivityResult.
         */
        private static final int REQUEST_CODE_PHOTO_PICKER = 1;
        private static final int REQUEST_CODE_PHOTO_CROPPING = 2;

        /**
         * These view fields are null until ButterKnife.inject runs in onCreateView.
         */
        @InjectView(R.id.et_password)
        EditText mEtPassword;
        @InjectView(R.id.et_password_confirm)
        EditText mEtPasswordConfirm;
        @InjectView(R.id.et_email)
        EditText mEtEmail;
        @InjectView(R.id.et_first_name)
        EditText mEtFirstName;
        @InjectView(R.id.et_last_name)
        EditText mEtLastName;
        @InjectView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @InjectView(R.id.btn_reset_image)
        Button mBtnResetImage;
        @InjectView(R.id.btn_create_account)
        Button mBtnCreateAccount;
        @InjectView(R.id.tv_tap_here_to_upload)
        TextView mTvTapHereToUpload;

        /**
         * Holds the inflated layout so that ValidTextWatcher can look up indicator views; it must
         * be set before initViewValidator creates the watchers.
         */
        private View mRootView = null;
        /**
         * Maps each watched input field to the resource id of its valid indicator.
         * ValidTextWatcher unboxes the looked-up id, so a watched field missing here would throw a
         * NullPointerException.
         */
        private final Map<View, Integer> mFormFieldValidMap = new HashMap<>();
        private final FormValidator mFormValidator = new FormValidator();

        /**
         * Set in chooseAvatar from the chooser's CAMERA_FILE_PATH extra and handed to
         * ImageUtils.getImageUriFromIntent when the chooser returns.
         */
        private Uri mPhotoPickerOutputFileUri = null;
        /**
         * True only after a crop result has been shown. resetAvatar clears it, and createAccount
         * uploads the avatar only when it is set.
         */
        private boolean mAvatarSet = false;


        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
            mRootView = inflater.inflate( R.layout.fragment_create_account, container, false );
            // Injection must come before any use of the view fields, including the editor listener
            // set just below.
            ButterKnife.inject(this, mRootView);

            // When the user presses the go button while focused in the password repeat field, try to create the account
            mEtPasswordConfirm.setOnEditorActionListener( new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
                {
                    // Returning false for other actions leaves them to the default handling of the
                    // field.
                    boolean handled = false;
                    if( actionId == EditorInfo.IME_ACTION_GO )
                    {
                        createAccount();
                        handled = true;
                    }
                    return handled;
                }
            } );

            // Order matters: the map and the rules must exist before the watchers are built,
            // because each ValidTextWatcher constructor reads both.
            initFormFieldValidMap();
            initViewValidator();

            // set default profile image to R.drawable.graphic_upload
            resetAvatar();

            return mRootView;
        }

        @Override
        public void onActivityResult( int requestCode, int resultCode, Intent data ) {
            // Any result other than RESULT_OK is ignored, so a cancelled chooser, or a crop left
            // with CroppingActivity's default RESULT_CANCELED, leaves the current avatar
            // untouched.
            if ( resultCode == RESULT_OK ) {
                switch( requestCode )
                {
                    case REQUEST_CODE_PHOTO_PICKER:
                        // The picked image is not shown directly. It is passed to CroppingActivity
                        // together with mPhotoPickerOutputFileUri from chooseAvatar, and the crop
                        // comes back under REQUEST_CODE_PHOTO_CROPPING.
                        startActivityForResult( new Intent( getActivity(), CroppingActivity.class ).setData( ImageUtils.getImageUriFromIntent( data, mPhotoPickerOutputFileUri ) ), REQUEST_CODE_PHOTO_CROPPING );
                        break;
                    case REQUEST_CODE_PHOTO_CROPPING:
                        // The extra holds the absolute path of the cropped file that
                        // CroppingActivity wrote. Showing it marks the avatar as set and swaps the
                        // hint text for the reset button.
                        mIvAvatar.setImageURI( Uri.parse( data.getStringExtra( CroppingActivity.IMAGE_PATH ) ) );
                        mAvatarSet = true;
                        mBtnResetImage.setVisibility(View.VISIBLE);
                        mTvTapHereToUpload.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }


        /**
         * Each of the five validated fields gets its own indicator id here, one entry per field
         * watched in initViewValidator.
         */
        private void initFormFieldValidMap()
        {
            mFormFieldValidMap.put(mEtEmail, R.id.valid_indicator_email);
            mFormFieldValidMap.put(mEtFirstName, R.id.valid_indicator_first_name);
            mFormFieldValidMap.put(mEtLastName, R.id.valid_indicator_last_name);
            mFormFieldValidMap.put(mEtPassword, R.id.valid_indicator_password);
            mFormFieldValidMap.put(mEtPasswordConfirm, R.id.valid_indicator_password_confirm);
        }

        private void initViewValidator()
        {
            // One IsNotEmptyRule instance is shared by all five fields, and one EMailRule is used
            // by the email field.
            IsNotEmptyRule NOT_EMPTY = new IsNotEmptyRule();
            EMailRule IS_EMAIL = new EMailRule();

            mFormValidator.addRule( mEtEmail, IS_EMAIL );
            mFormValidator.addRule( mEtEmail, NOT_EMPTY );
            mFormValidator.addRule( mEtFirstName, NOT_EMPTY );
            mFormValidator.addRule( mEtLastName, NOT_EMPTY );
            mFormValidator.addRule( mEtPassword, NOT_EMPTY );
            mFormValidator.addRule( mEtPassword, new PasswordRule() );
            mFormValidator.addRule(mEtPasswordConfirm, NOT_EMPTY);
            // The confirmation field checks its text against mEtPassword, so its validity depends
            // on two fields.
            mFormValidator.addRule( mEtPasswordConfirm, new MatchesRule( mEtPassword ) );

            mEtEmail.addTextChangedListener( new ValidTextWatcher( mEtEmail ) );
            mEtFirstName.addTextChangedListener( new ValidTextWatcher( mEtFirstName ) );
            mEtLastName.addTextChangedListener( new ValidTextWatcher( mEtLastName ) );
            mEtPassword.addTextChangedListener( new ValidTextWatcher( mEtPassword ) );
            // A second watcher for the confirmation field sits on the password field, so editing
            // the password re-checks the confirmation. With both set to abc123, changing the
            // password to abc124 removes the confirmation's checkmark.
            mEtPassword.addTextChangedListener( new ValidTextWatcher( mEtPasswordConfirm ) );
            mEtPasswordConfirm.addTextChangedListener( new ValidTextWatcher( mEtPasswordConfirm ) );
        }

        /*
         * OnClick definitions
         */

        @OnClick(R.id.btn_create_account)
        void createAccount()
        {
            // Cancel all croutons
            Crouton.cancelAllCroutons();

            // Only continue if the form validates to true!
            if( mFormValidator.validate() )
            {
                // Display and enable progress bar of parent activity
                getActivity().setProgressBarIndeterminateVisibility( true );

                // dont permit additional registrations
                mBtnCreateAccount.setEnabled(false);

                // generate a email string that is always lowercased
                String email = mEtEmail.getText().toString().toLowerCase();
                // Password and names are sent exactly as typed, without trimming; only the email
                // is lowercased.
                String password = mEtPassword.getText().toString();
                String firstName = mEtFirstName.getText().toString();
                String lastName = mEtLastName.getText().toString();

                final UserManagement.CreateUser createUser = new UserManagement.CreateUser( email, password, firstName, lastName );
                // The push token is attached using the application context, not the activity.
                createUser.setPushToken( getActivity().getApplicationContext() );

                // Fire up the REST call to the server via the REST adapter
                UserManagement adapter = SolheimRESTAdapter.getUserManagementAdapter();
                // The call returns at once and the result arrives in this callback later, by which
                // time the fragment may be detached. That is why both branches check getActivity
                // for null first.
                adapter.createAccount(createUser, new Callback<UserManagement.UserCredentials>() {
                    @Override
                    public void success( UserManagement.UserCredentials userCredentials, Response response) {
                        if( getActivity() == null )
                        {
                            return;
                        }

                        UserHelper helper = new UserHelper(getActivity());
                        // The returned credentials are stored through UserHelper before any sync
                        // is requested.
                        helper.insert(userCredentials);

                        // set our previously picked profile image to be uploaded by the syncadapter and request a manual sync
                        if(mAvatarSet)
                        {
                            // The upload uses the drawable currently shown in the image view,
                            // encoded to Base64, not the cropped file itself.
                            String base64Image = ImageUtils.encodeToBase64( mIvAvatar.getDrawable() );
                            UserImageStore.setImageForUpload( getActivity(), base64Image );
                            SyncUtils.requestManualSync( SyncAdapter.SYNC_USER_IMAGE );
                        }

                        // We created an account and logged in, so start the StartActivity
                        getActivity().setProgressBarIndeterminateVisibility( false);
                        // This second manual sync is requested whether or not an avatar was set.
                        SyncUtils.requestManualSync( 168 );
                        // The create button stays disabled after a successful sign-up.
                        startActivity(StartActivity.newIntent(getActivity()));
                    }

                    @Override
                    public void failure( RetrofitError error ) {
                        if( getActivity() == null )
                        {
                            return;
                        }
                        // An HTTP 400 response is reported as an existing user, and the create
                        // button stays disabled. Any other status, or no response at all as with a
                        // network error, reports a connection error and enables the button again.
                        if( error.getResponse() != null && error.getResponse().getStatus() == HttpURLConnection.HTTP_BAD_REQUEST )
                        {
                            Crouton.makeText( getActivity(), R.string.user_already_exists, Style.ALERT ).show();
                        }
                        else
                        {
                            Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                            mBtnCreateAccount.setEnabled(true);
                        }

                        // The progress indicator is hidden in both failure branches.
                        getActivity().setProgressBarIndeterminateVisibility(false);
                    }
                });
            }
            else
            {
                // Form did not validate correctly, so tick all validated TextViews' right drawable with a checkmark
                Drawable checkmark = getActivity().getResources().getDrawable( R.drawable.graphic_checkmark );
                // The result map comes from the validate call just made. Each key is cast to
                // TextView below, which holds because every validated view is an EditText.
                Map<View, Boolean> maps = mFormValidator.getValidationResult();
                for( View view : maps.keySet() ) {

                    // A field that passes its rules gets the checkmark and one that fails has its
                    // right drawable cleared, so the marks reflect this submit attempt.
                    boolean validated = maps.get( view );
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, (validated) ? checkmark : null, null);
                }

                // Form did not validate correctly, so we display a crouton telling the user to fix his inputs
                Crouton.makeText( getActivity(), R.string.invalid_or_missing_data, Style.ALERT ).show();
            }
        }

        @OnClick(R.id.iv_avatar)
        void chooseAvatar()
        {
            Intent pictureChooser = ImageUtils.getPictureChooser();
            // The camera output path is read from the chooser intent before it starts, so it is
            // known when the result comes back.
            mPhotoPickerOutputFileUri = Uri.parse( pictureChooser.getStringExtra( "CAMERA_FILE_PATH" ) );
            startActivityForResult( pictureChooser, REQUEST_CODE_PHOTO_PICKER );
        }

        @OnClick(R.id.btn_reset_image)
        void resetAvatar()
        {
            // Reverses the crop-result state: the placeholder image returns, mAvatarSet goes false
            // so nothing is uploaded, and the hint text replaces the reset button.
            mIvAvatar.setImageResource(R.drawable.graphic_upload);
            mAvatarSet = false;
            mBtnResetImage.setVisibility(View.INVISIBLE);
            mTvTapHereToUpload.setVisibility(View.VISIBLE);
        }

        /**
         * Handles the display of the checkmark right to an edittext when its validation rules are valid.
         */
        private class ValidTextWatcher implements TextWatcher
        {
            private final ImageView mValidIndicator;
            /**
             * Holds the rules registered for the watched field in mFormValidator, so the watcher
             * is built only after that field's addRule calls.
             */
            private final ViewValidator mViewValidator;
            private final EditText mEditText;
            private final Drawable mCheckmark;

            /**
             * Needs mRootView set, the field present in mFormFieldValidMap and its rules already
             * added; the checkmark drawable is loaded once per watcher.
             */
            public ValidTextWatcher( EditText view )
            {
                mValidIndicator = (ImageView) mRootView.findViewById( mFormFieldValidMap.get( view ) );
                mViewValidator = mFormValidator.getViewValidator( view );
                mEditText = view;
                mCheckmark = getActivity().getResources().getDrawable( R.drawable.graphic_checkmark );
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) { }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) { }

            @Override
            public void afterTextChanged( Editable s )
            {
                // The check runs on the watched field, which need not be the field being edited,
                // as with the confirmation watcher on the password field.
                if( mViewValidator.isValid() )
                {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, mCheckmark, null);
                }
                else
                {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, which is why the progress
        // feature is requested first.
        super.onCreate(savedInstanceState);

        //enable progress animation by requesting window feature
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminate(true);

        setContentView(R.layout.activity_with_fragment_container);
        // The fragment is added only on first creation. After a configuration change the
        // FragmentManager restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new CreateAccountFragment()).commit();
        }

        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayUseLogoEnabled(false);
        ab.setTitle(R.string.create_account);

        ActionBarUtils.setActionBarFont(this);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        boolean executed;
        switch( item.getItemId() )
        {
            // same behaviour as normal back navigation
            case android.R.id.home:
                // The Up button behaves as back, returning to the previous screen.
                onBackPressed();
                executed = true;
                break;
            default:
                executed = super.onOptionsItemSelected( item );
                break;
        }
        return executed;
    }

    @Override
    protected void onDestroy() {
        // Pending croutons are cancelled so none are shown for an activity being destroyed.
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }
}
