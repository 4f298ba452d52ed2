package com.sap.solheimcupandroid.ui.usermanagement;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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
        Activity connect = launch();
        tap(connect, R.id.btn_create_account);
        Activity form = Host.startNext();
        assertTrue(form instanceof CreateAccountActivity);

        fill(form, R.id.et_email, "dana@example", R.id.et_first_name, "Dana", R.id.et_last_name, "Fox",
                R.id.et_password, "putter9", R.id.et_password_confirm, "putter9");
        tap(form, R.id.btn_create_account);
        assertTrue(shows(form, R.string.invalid_or_missing_data));
        fill(form, R.id.et_email, "Dana.Fox@example.org", R.id.et_password, "put9", R.id.et_password_confirm, "put9");
        tap(form, R.id.btn_create_account);
        assertTrue(shows(form, R.string.invalid_or_missing_data));
        assertFalse(Host.backend().requests().toString().contains("POST " + StubServer.BACKEND + "/users?"));

        fill(form, R.id.et_password, "putter9", R.id.et_password_confirm, "putter9");
        tap(form, R.id.btn_create_account);
        Host.waitFor("the account", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        UserArea.Account account = Host.backend().area(UserArea.class).account(SolheimConfig.getUserId(Host.context()));
        assertEquals("dana.fox@example.org", account.email);
        assertEquals("putter9", account.password);
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof DrawerActivity);
    }

    @Test
    public void aUserLogsInAndAWrongPasswordIsRefused() {
        Activity login = openLogin();
        fill(login, R.id.et_email, "Ann.Lee@example.org", R.id.et_password, "fairway2");
        tap(login, R.id.btn_login);
        Host.waitFor("the refusal", () -> shows(login, R.string.wrong_user_or_password), 10000);
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));

        fill(login, R.id.et_password, "fairway1");
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        assertEquals(1, SolheimConfig.getUserId(Host.context()));
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof DrawerActivity);
    }

    @Test
    public void aForgottenPasswordTriggersAResetMail() {
        Activity login = openLogin();
        tap(login, R.id.tv_forgot_password);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_email)).setText("beth.miller@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("the reset mail", () -> !Host.backend().area(UserArea.class).resetMails().isEmpty(), 10000);
        assertEquals("[beth.miller@example.org]", Host.backend().area(UserArea.class).resetMails().toString());
    }

    @Test
    public void theProfileShowsAndChangesNamePictureAndFavouriteTeam() throws Exception {
        DrawerActivity drawer = logIn("ann.lee@example.org", "fairway1");
        Activity edit = openEditProfile(drawer);
        assertEquals("Ann Lee", drawer.getTitle().toString());
        assertEquals("Ann", ((EditText) edit.findViewById(R.id.et_first_name)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_team_europe)).isChecked());

        fill(edit, R.id.et_first_name, "Anna");
        tap(edit, R.id.rb_team_usa);
        pickAndCropPicture(edit);
        Shadows.shadowOf(edit).clickMenuItem(R.id.save);
        Host.waitFor("the save", edit::isFinishing, 10000);
        Host.runRequestedSyncs();

        UserArea.Account account = Host.backend().area(UserArea.class).account(1);
        assertEquals("Anna", account.firstName);
        assertEquals(2, account.favoriteTeamId);
        assertNotNull(account.imageData);
        Host.waitFor("the new name", () -> "Anna Lee".equals(drawer.getTitle().toString()), 10000);
        Cursor user = Host.context().getContentResolver().query(SolheimContract.Users.buildUserUri(1),
                new String[] {"user_team_bookmark", "user_image"}, null, null, null);
        assertTrue(user.moveToFirst());
        assertEquals(2, user.getLong(0));
        assertTrue(user.getBlob(1).length > 0);
        user.close();

        Shadows.shadowOf(drawer).clickMenuItem(R.id.edit_profile);
        Activity again = Host.startNext();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_team_usa)).isChecked());
        tap(again, R.id.btn_reset_image);
        Shadows.shadowOf(again).clickMenuItem(R.id.save);
        Host.waitFor("the save", again::isFinishing, 10000);
        assertNull(account.imageData);
    }

    @Test
    public void theUserChangesThePasswordAndLogsInWithTheNewOne() {
        DrawerActivity drawer = logIn("ann.lee@example.org", "fairway1");
        Activity edit = openEditProfile(drawer);
        tap(edit, R.id.btn_change_password);
        Activity password = Host.startNext();
        assertTrue(password instanceof ChangeUserPasswordActivity);

        fill(password, R.id.et_old_password, "fairway9", R.id.et_password, "eagle333", R.id.et_password_confirm, "eagle333");
        Shadows.shadowOf(password).clickMenuItem(R.id.save);
        Host.waitFor("the refusal", () -> shows(password, R.string.old_password_not_valid), 10000);
        fill(password, R.id.et_old_password, "fairway1");
        Shadows.shadowOf(password).clickMenuItem(R.id.save);
        Host.waitFor("the change", password::isFinishing, 10000);
        assertEquals("eagle333", Host.backend().area(UserArea.class).account(1).password);

        tap(drawer, R.id.drawer_logout);
        Activity login = openLoginFrom(Host.startNext());
        fill(login, R.id.et_email, "ann.lee@example.org", R.id.et_password, "eagle333");
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
    }

    @Test
    public void loggingOutRemovesTheUsersData() {
        Host.backend().area(EventArea.class).addFavoriteSession(1, 3);
        DrawerActivity drawer = logIn("ann.lee@example.org", "fairway1");
        assertEquals(1, count(SolheimContract.Users.CONTENT_URI, null));
        assertEquals(1, count(SolheimContract.SessionFavourites.CONTENT_URI, null));
        assertTrue(count(SolheimContract.BadgeLevels.CONTENT_URI, "badge_level_earned>0") > 0);

        tap(drawer, R.id.drawer_logout);
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
        assertEquals(0, count(SolheimContract.Users.CONTENT_URI, null));
        assertEquals(0, count(SolheimContract.SessionFavourites.CONTENT_URI, null));
        assertEquals(0, count(SolheimContract.BadgeLevels.CONTENT_URI, "badge_level_earned>0"));
        assertTrue(Host.startNext() instanceof ConnectActivity);
    }

    @Test
    public void skippingTheLoginReachesTheDrawerAndLaterStartsThere() {
        tap(launch(), R.id.btn_skip_login);
        Activity walkthrough = Host.startNext();
        assertTrue(walkthrough instanceof WalkthroughActivity);
        tap(walkthrough, R.id.btn_walkthrough_start);
        assertTrue(Host.startNext() instanceof DrawerActivity);
        assertTrue(launch() instanceof DrawerActivity);
    }

    @Test
    public void anExpiredShortTermTokenIsRenewedWithTheLongTermOne() throws Exception {
        Host.backend().area(UserArea.class).tokenLifetime(1);
        logIn("ann.lee@example.org", "fairway1");
        String token = SolheimConfig.getSharedPreferences(Host.context()).getString("user_shortterm_token", null);
        Thread.sleep(1100);
        Host.backend().area(UserArea.class).account(1).lastName = "Lee-Hart";

        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        Host.runRequestedSyncs();
        assertTrue(Host.backend().requests().toString().contains("POST " + StubServer.BACKEND + "/users/token?"));
        assertFalse(token.equals(SolheimConfig.getSharedPreferences(Host.context()).getString("user_shortterm_token", null)));
        assertEquals(1, count(SolheimContract.Users.CONTENT_URI, "user_last_name='Lee-Hart'"));
    }

    @Test
    public void aDeletedAccountLogsTheUserOutWhetherDeletedHereOrElsewhere() {
        // deleted in the profile
        Activity edit = openEditProfile(logIn("ann.lee@example.org", "fairway1"));
        tap(edit, R.id.btn_delete_account);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("the deletion", () -> !SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        assertTrue(Host.backend().area(UserArea.class).account(1).deleted);
        assertEquals(0, count(SolheimContract.Users.CONTENT_URI, null));
        assertTrue(Host.startNext() instanceof StartActivity);
        assertTrue(Host.startNext() instanceof ConnectActivity);

        // deleted elsewhere: the next user sync finds out
        logIn("beth.miller@example.org", "birdie22");
        Host.backend().area(UserArea.class).account(2).deleted = true;
        SyncUtils.requestManualSync(SyncAdapter.SYNC_USER);
        Host.runRequestedSyncs();
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
        assertEquals(0, count(SolheimContract.Users.CONTENT_URI, null));
        assertTrue(Host.startNext() instanceof StartActivity);
    }

    // ---- the user's part

    static Activity launch() {
        Intent launcher = Host.context().getPackageManager().getLaunchIntentForPackage(Host.context().getPackageName());
        Host.start(StartActivity.class, launcher);
        return Host.startNext();
    }

    static Activity openLogin() {
        return openLoginFrom(launch());
    }

    static Activity openLoginFrom(Activity connect) {
        assertTrue(connect instanceof ConnectActivity);
        tap(connect, R.id.btn_login);
        Activity login = Host.startNext();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Logs in through the login screen and lands in the drawer, with the login's sync done. */
    static DrawerActivity logIn(String email, String password) {
        Activity login = openLogin();
        fill(login, R.id.et_email, email, R.id.et_password, password);
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        Host.startNext();
        DrawerActivity drawer = (DrawerActivity) Host.startNext();
        Host.runRequestedSyncs();
        return drawer;
    }

    /** The profile from the drawer, then its edit action. */
    static Activity openEditProfile(DrawerActivity drawer) {
        tap(drawer, R.id.drawer_profile);
        Shadows.shadowOf(drawer).clickMenuItem(R.id.edit_profile);
        Activity edit = Host.startNext();
        assertTrue(edit instanceof EditUserProfileActivity);
        return edit;
    }

    static int count(Uri table, String selection) {
        Cursor cursor = Host.context().getContentResolver().query(table, null, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Taps the picture, picks one in the gallery and crops it; the result comes back to the screen. */
    static void pickAndCropPicture(Activity screen) throws Exception {
        Host.mediaProvider();
        tap(screen, R.id.iv_avatar);
        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(Host.context().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Shadows.shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.idle();

        Activity cropping = Host.startNext();
        assertTrue(cropping instanceof CroppingActivity);
        tap(cropping, R.id.btn_submit_image);
        assertTrue(cropping.isFinishing());
        Shadows.shadowOf(screen).receiveResult(cropping.getIntent(), Shadows.shadowOf(cropping).getResultCode(),
                Shadows.shadowOf(cropping).getResultIntent());
        Host.idle();
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        Host.idle();
    }

    /** Types into fields: pairs of view id and text. */
    static void fill(Activity activity, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** Whether the screen shows the text (e.g. in a crouton). */
    static boolean shows(Activity activity, int text) {
        Host.idle();
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
