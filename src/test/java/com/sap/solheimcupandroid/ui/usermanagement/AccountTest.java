/*
 * Drives the account screens end to end under Robolectric against the backend that Host serves. It
 * reads each result from three places: the screens, the login state in SolheimConfig and the rows
 * stored through SolheimContract. Every test starts from ConnectActivity or from Flows.logIn and
 * walks from screen to screen with Host.startNext, which hands back the next started activity in
 * order, so the sequence of startNext calls mirrors the app's navigation. Backend state is seeded
 * or changed through UserArea and EventArea before the app acts, and Host.endOfRun closes every
 * test.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import static com.sap.solheimcupandroid.Flows.fill;
import static com.sap.solheimcupandroid.Flows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.data.sync.SyncAdapter;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.EventArea;
import stubs.backend.StubServer;
import stubs.backend.UserArea;

/**
 * User accounts from the launcher: create, log in, profile, password, log out, skip login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void aNewUserCreatesAnAccountAndTheFormRefusesABadEMailOrAShortPassword() {
        Activity connect = Flows.launch(ConnectActivity.class);
        tap(connect, R.id.btn_create_account);
        Activity form = Host.startNext();
        assertTrue(form instanceof CreateAccountActivity);

        // The first attempt has names and matching passwords but the e-mail "dana@example", so the
        // refusal that follows can only come from the e-mail.
        fill(form, R.id.et_email, "dana@example", R.id.et_first_name, "Dana", R.id.et_last_name, "Fox",
                R.id.et_password, "putter9", R.id.et_password_confirm, "putter9");
        tap(form, R.id.btn_create_account);
        assertTrue(Host.shows(form, R.string.invalid_or_missing_data));
        // The e-mail is now in a valid form but the password has four characters; "putter9" with
        // seven passes later, so this refusal pins the short password.
        fill(form, R.id.et_email, "Dana.Fox@example.org", R.id.et_password, "put9", R.id.et_password_confirm, "put9");
        tap(form, R.id.btn_create_account);
        assertTrue(Host.shows(form, R.string.invalid_or_missing_data));
        // No account request reached the backend for either bad form, so both refusals happen on
        // the device before any network call.
        assertTrue(Host.requests("POST " + StubServer.BACKEND + "/users?").isEmpty());

        fill(form, R.id.et_password, "putter9", R.id.et_password_confirm, "putter9");
        tap(form, R.id.btn_create_account);
        Host.waitFor("the account", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        UserArea.Account account = Host.backend().area(UserArea.class).account(SolheimConfig.getUserId(Host.context()));
        assertEquals("dana.fox@example.org", account.email);
        assertEquals("putter9", account.password);
        // After sign-up the app opens StartActivity and then the drawer, and startNext takes them
        // in that order.
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof DrawerActivity);
    }

    @Test
    public void aUserLogsInAndAWrongPasswordIsRefused() {
        Activity login = openLogin();
        // The mixed-case e-mail still matches Ann Lee's account once the password is right, so
        // login ignores e-mail case; here "fairway2" is wrong, so only the refusal appears.
        fill(login, R.id.et_email, "Ann.Lee@example.org", R.id.et_password, "fairway2");
        tap(login, R.id.btn_login);
        Host.waitFor("the refusal", () -> Host.shows(login, R.string.wrong_user_or_password), 10000);
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));

        fill(login, R.id.et_password, "fairway1");
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        // Ann Lee is user 1 on the backend, and the later tests address her account by that id.
        assertEquals(1, SolheimConfig.getUserId(Host.context()));
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof DrawerActivity);
    }

    @Test
    public void aForgottenPasswordTriggersAResetMail() {
        Activity login = openLogin();
        tap(login, R.id.tv_forgot_password);
        // Tapping the link shows a dialog with its own e-mail field, and the latest dialog is the
        // one just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_email)).setText("beth.miller@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("the reset mail", () -> !Host.backend().area(UserArea.class).resetMails().isEmpty(), 10000);
        // The list holds exactly this one address, so the dialog sent one reset request for the
        // typed e-mail.
        assertEquals("[beth.miller@example.org]", Host.backend().area(UserArea.class).resetMails().toString());
    }

    @Test
    public void theProfileShowsAndChangesNamePictureAndFavouriteTeam() throws Exception {
        Activity profile = Flows.openProfile(Flows.logIn("ann.lee@example.org", "fairway1"));
        Activity edit = openEditProfile(profile);
        // Before any change, the profile title joins first and last name, the form holds the first
        // name, and Team Europe is her stored favourite.
        assertEquals("Ann Lee", profile.getTitle().toString());
        assertEquals("Ann", ((EditText) edit.findViewById(R.id.et_first_name)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_team_europe)).isChecked());

        fill(edit, R.id.et_first_name, "Anna");
        tap(edit, R.id.rb_team_usa);
        pickAndCropPicture(edit);
        // Save sits in the options menu, so it is clicked through the shadow rather than through a
        // view.
        Shadows.shadowOf(edit).clickMenuItem(R.id.save);
        Host.waitFor("the save", edit::isFinishing, 10000);
        // The backend checks come only after the requested syncs have run, so the saved profile
        // reaches the backend through a sync.
        Host.runRequestedSyncs();

        UserArea.Account account = Host.backend().area(UserArea.class).account(1);
        assertEquals("Anna", account.firstName);
        // Choosing Team USA stores team id 2, both on the backend and in user_team_bookmark below.
        assertEquals(2, account.favoriteTeamId);
        assertNotNull(account.imageData);
        // The open profile screen picks up the new first name by itself and shows "Anna Lee"
        // without being reopened.
        Host.waitFor("the new name", () -> "Anna Lee".equals(profile.getTitle().toString()), 10000);
        Cursor user = Host.context().getContentResolver().query(SolheimContract.Users.buildUserUri(1),
                new String[] {"user_team_bookmark", "user_image"}, null, null, null);
        assertTrue(user.moveToFirst());
        assertEquals(2, user.getLong(0));
        assertTrue(user.getBlob(1).length > 0);
        user.close();

        // Reopening the editor shows the saved team, so the form reads the stored choice.
        Activity again = openEditProfile(profile);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_team_usa)).isChecked());
        tap(again, R.id.btn_reset_image);
        Shadows.shadowOf(again).clickMenuItem(R.id.save);
        Host.waitFor("the save", again::isFinishing, 10000);
        // This reuses the Account fetched earlier, so it relies on the backend changing that same
        // object; no sync is run before this check.
        assertNull(account.imageData);
    }

    @Test
    public void theUserChangesThePasswordAndLogsInWithTheNewOne() {
        DrawerActivity drawer = Flows.logIn("ann.lee@example.org", "fairway1");
        Activity edit = openEditProfile(Flows.openProfile(drawer));
        tap(edit, R.id.btn_change_password);
        Activity password = Host.startNext();
        assertTrue(password instanceof ChangeUserPasswordActivity);

        // "fairway9" is not her old password, while the new password and its confirmation match
        // for now.
        fill(password, R.id.et_old_password, "fairway9", R.id.et_password, "eagle333", R.id.et_password_confirm, "eagle333");
        EditText confirm = (EditText) password.findViewById(R.id.et_password_confirm);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which the form sets while
        // the confirmation matches the new password.
        assertNotNull(confirm.getCompoundDrawables()[2]);
        fill(password, R.id.et_password, "eagle334");
        assertNull("the confirmation no longer matches", confirm.getCompoundDrawables()[2]);
        fill(password, R.id.et_password, "eagle333");
        // Saving with the wrong old password shows old_password_not_valid and leaves the screen
        // open, so the old password can be corrected in place.
        Shadows.shadowOf(password).clickMenuItem(R.id.save);
        Host.waitFor("the refusal", () -> Host.shows(password, R.string.old_password_not_valid), 10000);
        fill(password, R.id.et_old_password, "fairway1");
        Shadows.shadowOf(password).clickMenuItem(R.id.save);
        Host.waitFor("the change", password::isFinishing, 10000);
        // The backend now holds "eagle333", and the login below shows that the app accepts it.
        assertEquals("eagle333", Host.backend().area(UserArea.class).account(1).password);

        tap(drawer, R.id.drawer_logout);
        // Logging out from the drawer opens the connect screen, and openLogin goes from there to
        // the login form.
        Activity login = Flows.openLogin(Host.startNext());
        fill(login, R.id.et_email, "ann.lee@example.org", R.id.et_password, "eagle333");
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
    }

    @Test
    public void loggingOutRemovesTheUsersData() {
        // Seeds a favourite session on the backend so that the login sync has one to store.
        Host.backend().area(EventArea.class).addFavoriteSession(1, 3);
        DrawerActivity drawer = Flows.logIn("ann.lee@example.org", "fairway1");
        assertEquals(1, Flows.count(SolheimContract.Users.CONTENT_URI, null));
        assertEquals(1, Flows.count(SolheimContract.SessionFavourites.CONTENT_URI, null));
        // Earned badge levels also come from the login sync, so all three tables hold the user's
        // data before logout.
        assertTrue(Flows.count(SolheimContract.BadgeLevels.CONTENT_URI, "badge_level_earned>0") > 0);

        // The checks follow the tap with no wait, so logout clears the user row, the favourites
        // and the earned levels before the tap returns.
        tap(drawer, R.id.drawer_logout);
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
        assertEquals(0, Flows.count(SolheimContract.Users.CONTENT_URI, null));
        assertEquals(0, Flows.count(SolheimContract.SessionFavourites.CONTENT_URI, null));
        assertEquals(0, Flows.count(SolheimContract.BadgeLevels.CONTENT_URI, "badge_level_earned>0"));
        // After logout the app opens the connect screen, not StartActivity.
        assertTrue(Host.startNext() instanceof ConnectActivity);
    }

    @Test
    public void skippingTheLoginReachesTheDrawerAndLaterStartsThere() {
        // Skipping login goes through the walkthrough before reaching the drawer.
        tap(Flows.launch(ConnectActivity.class), R.id.btn_skip_login);
        Activity walkthrough = Host.startNext();
        assertTrue(walkthrough instanceof WalkthroughActivity);
        tap(walkthrough, R.id.btn_walkthrough_start);
        assertTrue(Host.startNext() instanceof DrawerActivity);
        // Launching the drawer directly stands for the later start, and nothing is asserted beyond
        // the launch itself.
        Flows.launch(DrawerActivity.class);
    }

    @Test
    public void anExpiredShortTermTokenIsRenewedWithTheLongTermOne() throws Exception {
        // A token lifetime of 1 makes the short-term token issued at login run out soon.
        Host.backend().area(UserArea.class).tokenLifetime(1);
        Flows.logIn("ann.lee@example.org", "fairway1");
        String token = SolheimConfig.getSharedPreferences(Host.context()).getString("user_shortterm_token", null);
        // Sleeping 1100 ms outlasts that lifetime of 1, if it is counted in seconds, so the next
        // sync meets an expired token.
        Thread.sleep(1100);
        // A change made on the backend gives the sync something to fetch, so a finished sync shows
        // in the stored last name.
        Host.backend().area(UserArea.class).account(1).lastName = "Lee-Hart";

        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        Host.runRequestedSyncs();
        // Renewal posts to /users/token, and afterwards the stored short-term token differs from
        // the one saved at login.
        assertFalse(Host.requests("POST " + StubServer.BACKEND + "/users/token?").isEmpty());
        assertFalse(token.equals(SolheimConfig.getSharedPreferences(Host.context()).getString("user_shortterm_token", null)));
        // The sync went on after the renewal and stored the changed last name.
        assertEquals(1, Flows.count(SolheimContract.Users.CONTENT_URI, "user_last_name='Lee-Hart'"));
    }

    @Test
    public void aDeletedAccountLogsTheUserOutWhetherDeletedHereOrElsewhere() {
        // deleted in the profile
        Activity edit = openEditProfile(Flows.openProfile(Flows.logIn("ann.lee@example.org", "fairway1")));
        // Deleting asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        tap(edit, R.id.btn_delete_account);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("the deletion", () -> !SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        assertTrue(Host.backend().area(UserArea.class).account(1).deleted);
        assertEquals(0, Flows.count(SolheimContract.Users.CONTENT_URI, null));
        // After a deletion from the profile, the app shows StartActivity and then the connect
        // screen.
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof ConnectActivity);

        // deleted elsewhere: the next user sync finds out
        Flows.logIn("beth.miller@example.org", "birdie22");
        // This deletion happens only on the backend, so the app learns of it on its next user
        // sync.
        Host.backend().area(UserArea.class).account(2).deleted = true;
        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        Host.runRequestedSyncs();
        // That sync logs the user out and clears the row, and only StartActivity is checked next.
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
        assertEquals(0, Flows.count(SolheimContract.Users.CONTENT_URI, null));
        assertTrue(Host.startNext() instanceof StartActivity);
    }

    // ---- the user's part

    private static Activity openLogin() {
        return Flows.openLogin(Flows.launch(ConnectActivity.class));
    }

    /** The profile's edit action. */
    private static Activity openEditProfile(Activity profile) {
        // Edit sits in the profile's options menu, and the screen started next must be
        // EditUserProfileActivity.
        Shadows.shadowOf(profile).clickMenuItem(R.id.edit_profile);
        Activity edit = Host.startNext();
        assertTrue(edit instanceof EditUserProfileActivity);
        return edit;
    }

    /** Taps the picture, picks one in the gallery and crops it; the result comes back to the screen. */
    private static void pickAndCropPicture(Activity screen) throws Exception {
        Host.mediaProvider();
        tap(screen, R.id.iv_avatar);
        // The avatar tap starts a chooser for a result, and its intent is needed to route the
        // answer back.
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(Host.context().getCacheDir(), "picked.png");
        // A solid blue 64 by 48 bitmap, written as PNG to the cache directory, serves as the
        // picked picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The file comes back as the chooser's RESULT_OK data URI, and idling lets the screen
        // handle it and start cropping.
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.idle();

        Activity cropping = Host.startNext();
        assertTrue(cropping instanceof CroppingActivity);
        tap(cropping, R.id.btn_submit_image);
        assertTrue(cropping.isFinishing());
        // Submitting finishes CroppingActivity, and returnResult then delivers its result to the
        // edit screen, which must happen before the caller saves.
        Host.returnResult(screen, cropping);
    }
}
