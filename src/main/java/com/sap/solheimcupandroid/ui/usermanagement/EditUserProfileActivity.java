/*
 * Lets the signed-in user change name, favourite team and picture, and reach the password screen
 * and account deletion. The fragment fills the form from the user row and the user properties in
 * the content provider, then keeps local flags for a pending picture change. On save, a new
 * picture is queued for the user image sync. Up to three REST requests are then chained through
 * their callbacks: the name first, then the team only if it changed, then picture removal only if
 * asked. Each success stores its answer before the next step starts. A failure ends the chain with
 * an error message, and the final success closes the screen.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.helper.gamification.GamificationRewardContainerPersister;
import com.sap.solheimcupandroid.data.helper.user.UserHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.user.UserManagement;
import com.sap.solheimcupandroid.data.pojo.user.User;
import com.sap.solheimcupandroid.data.sync.SyncAdapter;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.ProviderExecuter;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.UserImageStore;
import com.sap.solheimcupandroid.utils.UserUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Edits the logged-in user's profile: name, picture and favourite team are sent on save; the
 * password screen and the deletion of the account are reached from here.
 */
public class EditUserProfileActivity extends DrawerSubActivity {

    /**
     * Carries no extras, because the fragment takes the user id from SolheimConfig.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, EditUserProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the framework restores the fragment.
        if (savedInstanceState == null) {
            // Uses the framework fragment manager because the nested fragment extends
            // android.app.Fragment.
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, new EditUserProfileFragment())
                    .commit();
        }
        setTitle(getString(R.string.edit_profile));
    }

    @Override
    protected void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.edit_user_profile, menu);
    }

    /**
     * Holds the form and drives the save and delete requests. Its fields keep the state loaded on
     * creation and the pending picture choice until save.
     */
    public static class EditUserProfileFragment extends Fragment {

        /**
         * Request codes of the picture picker and the cropper, as in the account creation.
         */
        private static final int REQUEST_CODE_PHOTO_PICKER = 1;
        private static final int REQUEST_CODE_PHOTO_CROPPING = 2;

        /**
         * The team ids of the backend: 1 is Europe, 2 the USA, 0 none chosen.
         */
        private static final long TEAM_EUROPE = 1;
        private static final long TEAM_USA = 2;

        private ImageView mIvAvatar;
        private EditText mEtFirstName;
        private EditText mEtLastName;
        private RadioGroup mRgFavouriteTeam;

        /**
         * True when the stored user has a password. It picks the label of the password button and
         * is passed on to the password screen.
         */
        private boolean mHasPassword;
        /**
         * Team id loaded from the properties, or 0 if no row was found. Save compares against it
         * to skip the team request, and falls back to it when no radio button is checked.
         */
        private long mTeamId;
        /**
         * Kept so onActivityResult can pass it, together with the result data, to
         * getImageUriFromIntent.
         */
        private Uri mPhotoPickerOutputFileUri = null;
        /**
         * Pending picture change. At most one of this flag and mAvatarRemoved is true at any time,
         * because the crop result and the reset button each set one and clear the other.
         */
        private boolean mAvatarSet = false;
        private boolean mAvatarRemoved = false;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
            mIvAvatar = ButterKnife.findById(rootView, R.id.iv_avatar);
            mEtFirstName = ButterKnife.findById(rootView, R.id.et_first_name);
            mEtLastName = ButterKnife.findById(rootView, R.id.et_last_name);
            mRgFavouriteTeam = ButterKnife.findById(rootView, R.id.rg_favourite_team);
            setHasOptionsMenu(true);

            long userId = SolheimConfig.getUserId(getActivity());
            // The user row supplies the names and the password flag. A second query on the same
            // URI with another projection supplies the team bookmark.
            Cursor user = getActivity().getContentResolver().query(SolheimContract.Users.buildUserUri(userId),
                    Queries.User.PROJECTION, null, null, null);
            if (user.moveToFirst()) {
                mEtFirstName.setText(user.getString(Queries.User.INDEX_FIRST_NAME));
                mEtLastName.setText(user.getString(Queries.User.INDEX_LAST_NAME));
                // Any positive stored value counts as having a password.
                mHasPassword = user.getInt(Queries.User.INDEX_HAS_PASSWORD) > 0;
            }
            user.close();
            Cursor properties = getActivity().getContentResolver().query(SolheimContract.Users.buildUserUri(userId),
                    Queries.UserProperties.PROJECTION, null, null, null);
            if (properties.moveToFirst()) {
                mTeamId = properties.getLong(Queries.UserProperties.INDEX_TEAM_BOOKMARK);
                // Any other id, such as 0, leaves the group with nothing checked.
                if (mTeamId == TEAM_EUROPE) {
                    mRgFavouriteTeam.check(R.id.rb_team_europe);
                } else if (mTeamId == TEAM_USA) {
                    mRgFavouriteTeam.check(R.id.rb_team_usa);
                }
            }
            properties.close();

            // Loads the picture through the provider's user image URI, with display options built
            // around the upload graphic.
            ImageLoader.getInstance().displayImage(SolheimContract.Users.buildUserImageUri(userId).toString(),
                    mIvAvatar, ImageUtils.getDisplayImageOptions(R.drawable.graphic_upload));
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseAvatar();
                }
            });
            rootView.findViewById(R.id.btn_reset_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture goes on save, like the other changes.
                    mIvAvatar.setImageResource(R.drawable.graphic_upload);
                    mAvatarSet = false;
                    mAvatarRemoved = true;
                }
            });
            Button changePassword = ButterKnife.findById(rootView, R.id.btn_change_password);
            // The label follows mHasPassword as loaded when the view was created.
            changePassword.setText(mHasPassword ? R.string.change_password : R.string.set_password);
            changePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ChangeUserPasswordActivity.newIntent(getActivity(), mHasPassword));
                }
            });
            rootView.findViewById(R.id.btn_delete_account).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteAccount();
                }
            });

            return rootView;
        }

        private void chooseAvatar() {
            Intent pictureChooser = ImageUtils.getPictureChooser();
            // The chooser intent carries the camera output path as a string extra, which is parsed
            // into a URI here.
            mPhotoPickerOutputFileUri = Uri.parse(pictureChooser.getStringExtra("CAMERA_FILE_PATH"));
            startActivityForResult(pictureChooser, REQUEST_CODE_PHOTO_PICKER);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled or failed pick or crop changes nothing, so the picture flags keep their
            // earlier values.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_PHOTO_PICKER:
                        // First of two steps: the picked or captured image goes to the cropper,
                        // whose result arrives under the second request code.
                        startActivityForResult(new Intent(getActivity(), CroppingActivity.class)
                                .setData(ImageUtils.getImageUriFromIntent(data, mPhotoPickerOutputFileUri)),
                                REQUEST_CODE_PHOTO_CROPPING);
                        break;
                    case REQUEST_CODE_PHOTO_CROPPING:
                        // Only the view shows the cropped file at this point. On save, the picture
                        // is encoded from the view's drawable.
                        mIvAvatar.setImageURI(Uri.parse(data.getStringExtra(CroppingActivity.IMAGE_PATH)));
                        mAvatarSet = true;
                        mAvatarRemoved = false;
                        break;
                }
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.save) {
                save();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        private void save() {
            // The application context outlives the activity, so callbacks that arrive after the
            // screen has closed can still write to the provider.
            final Context context = getActivity().getApplicationContext();
            final UserManagement.Name name = new UserManagement.Name(mEtFirstName.getText().toString(),
                    mEtLastName.getText().toString());
            int checkedTeam = mRgFavouriteTeam.getCheckedRadioButtonId();
            // Worked case: with Europe checked, teamId is 1. With nothing checked it stays
            // mTeamId, so saveTeam sees no change and skips its request.
            final long teamId = checkedTeam == R.id.rb_team_europe ? TEAM_EUROPE
                    : checkedTeam == R.id.rb_team_usa ? TEAM_USA : mTeamId;
            // Copied into a final local so the background thread sees the value as it was at the
            // moment of the click.
            final boolean removeAvatar = mAvatarRemoved;

            // A new picture is uploaded by the user image sync, as after the account creation.
            if (mAvatarSet) {
                // The picture is read back from the ImageView, so the view must still show the
                // cropped image here. The upload runs in the sync, apart from the REST chain
                // below.
                UserImageStore.setImageForUpload(context, ImageUtils.encodeToBase64(mIvAvatar.getDrawable()));
                SyncUtils.requestManualSync(SyncAdapter.SYNC_USER_IMAGE);
            }

            // Stays visible until saved or requestFailed hides it.
            getActivity().setProgressBarIndeterminateVisibility(true);

            // The token may have to be renewed, which blocks. The requests go one after the
            // other, so each answer stored holds the changes of the ones before.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final UserManagement adapter = SolheimRESTAdapter.getUserManagementAdapter();
                    final String token = SolheimConfig.getShorttermToken(context);
                    final long userId = SolheimConfig.getUserId(context);

                    // The name is always sent, even when unchanged, and its success starts the
                    // team step.
                    adapter.changeUserDetails(token, userId, name, new Callback<User>() {
                        @Override
                        public void success(User user, Response response) {
                            storeUser(context, user);
                            saveTeam(context, adapter, token, userId, teamId, removeAvatar);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            requestFailed();
                        }
                    });
                }
            }).start();
        }

        private void saveTeam(final Context context, final UserManagement adapter, final String token,
                              final long userId, long teamId, final boolean removeAvatar) {
            // Second step: compares against the team loaded on creation. If nothing changed, it
            // goes straight to the picture step.
            if (teamId == mTeamId) {
                removeAvatar(context, adapter, token, userId, removeAvatar);
                return;
            }
            adapter.setFavouriteTeam(token, userId, new UserManagement.TeamId(teamId),
                    new Callback<UserManagement.UserWithGamificationRewards>() {
                        @Override
                        public void success(UserManagement.UserWithGamificationRewards rewards, Response response) {
                            storeUser(context, rewards.user);
                            // The answer to a team change carries gamification rewards, which are
                            // persisted beside the updated user.
                            GamificationRewardContainerPersister.persist(context, rewards);
                            removeAvatar(context, adapter, token, userId, removeAvatar);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            requestFailed();
                        }
                    });
        }

        private void removeAvatar(final Context context, UserManagement adapter, String token, long userId,
                                  boolean removeAvatar) {
            // Last step: if no removal is pending, the chain ends here with saved.
            if (!removeAvatar) {
                saved();
                return;
            }
            adapter.deleteImage(token, userId, new Callback<UserManagement.ImageUpdated>() {
                @Override
                public void success(UserManagement.ImageUpdated imageUpdated, Response response) {
                    // The user image sync then fetches the empty picture.
                    ContentValues values = new ContentValues();
                    // The server's update time is converted from ISO form to milliseconds and
                    // stored under this column of the user row.
                    values.put("user_image_timestamp_server",
                            new DateFormatter(context).IsoToMilliseconds(imageUpdated.updatedAt));
                    context.getContentResolver().update(
                            SolheimContract.Users.buildUserUri(SolheimConfig.getUserId(context)), values, null, null);
                    SyncUtils.requestManualSync(SyncAdapter.SYNC_USER_IMAGE);
                    saved();
                }

                @Override
                public void failure(RetrofitError error) {
                    requestFailed();
                }
            });
        }

        private static void storeUser(Context context, User user) {
            // Applies the provider operations that UserHelper builds for the returned user, so the
            // local row follows the server's answer.
            ProviderExecuter.execute(context, new UserHelper(context).update(user));
        }

        private void saved() {
            // getActivity returns null once the fragment is detached, for example after the user
            // has left the screen during a request. The outcome then changes no UI.
            if (getActivity() != null) {
                getActivity().setProgressBarIndeterminateVisibility(false);
                getActivity().finish();
            }
        }

        private void requestFailed() {
            // The screen stays open with the form as entered. Steps that succeeded earlier in the
            // chain remain stored.
            if (getActivity() != null) {
                Crouton.makeText(getActivity(), R.string.connection_error, Style.ALERT).show();
                getActivity().setProgressBarIndeterminateVisibility(false);
            }
        }

        private void confirmDeleteAccount() {
            // The account is deleted only if Yes is chosen; No just closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete_account)
                    .setMessage(R.string.do_you_really_want_to_delete_account)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAccount();
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }

        private void deleteAccount() {
            final Context context = getActivity().getApplicationContext();
            // As in save, the request is started from a new thread with the application context.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SolheimRESTAdapter.getUserManagementAdapter().deleteUser(SolheimConfig.getShorttermToken(context),
                            SolheimConfig.getUserId(context), new Callback<Void>() {
                                @Override
                                public void success(Void aVoid, Response response) {
                                    // Logged out like after a deletion found by the user sync.
                                    UserUtils.clearUserData(context);
                                    // Starts the start screen from the application context,
                                    // because the user data has just been cleared.
                                    context.startActivity(StartActivity.newIntent(context));
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    requestFailed();
                                }
                            });
                }
            }).start();
        }
    }
}
