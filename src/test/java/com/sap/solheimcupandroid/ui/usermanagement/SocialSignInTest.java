/*
 * Exercises sign-in through four social networks and the network buttons on the profile. Each
 * result is checked twice: in the user row the app stores through SolheimContract and in the
 * account the UserArea backend holds. NETWORKS pairs each connect button with the login screen it
 * must open, the network key and the id expected afterwards, and the key also names the stored
 * column user_<key>_id. Flows.signIn completes the login screen that the previous click started
 * and returns it, while Host.startNext consumes the screens that follow in order. The profile is
 * driven through an ActivityController so its lifecycle can pause while a login screen is in
 * front.
 */
package com.sap.solheimcupandroid.ui.usermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageButton;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.SocialArea;
import stubs.backend.UserArea;

/**
 * Sign-in with Facebook, Twitter, LinkedIn and XING from the connect screen, and connecting and
 * disconnecting networks from the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /** Button, login screen, network and the id of the person the stand-in signs in. */
    private static final Object[][] NETWORKS = {
            {R.id.btn_connect_with_facebook, FacebookLoginActivity.class, "facebook", "10152000000000001"},
            {R.id.btn_connect_with_twitter, TwitterLoginActivity.class, "twitter", "2900000001"},
            {R.id.btn_connect_with_linkedin, LinkedInLoginActivity.class, "linkedin", "aB3dE5fG7h"},
            {R.id.btn_connect_with_xing, XingLoginActivity.class, "xing", "12345678_a1b2c3"},
    };

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void signingInWithEachNetworkCreatesTheAccountOnceAndLandsInTheDrawer() {
        Activity connect = Flows.launch(ConnectActivity.class);
        long facebookUser = 0;
        for (Object[] network : NETWORKS) {
            connect.findViewById((Integer) network[0]).performClick();
            // Each row's button must open that row's login screen, which is checked through the
            // class that signIn returns.
            assertEquals(network[1], Flows.signIn(connect).getClass());

            // A successful sign-in goes through StartActivity into the drawer.
            assertTrue(Host.startNext() instanceof StartActivity);
            Activity drawer = Host.startNext();
            assertTrue(drawer instanceof DrawerActivity);
            long user = SolheimConfig.getUserId(Host.context());
            // The id must appear both locally in user_<network>_id and on the backend under the
            // network key.
            assertEquals(network[3], networkId(user, (String) network[2]));
            assertEquals(network[3], Host.backend().area(UserArea.class).account(user).networkIds.get(network[2]));
            // Facebook is the first row, so only the first pass records its user, and later passes
            // keep that value.
            facebookUser = facebookUser == 0 ? user : facebookUser;

            // Logging out returns to a new connect screen, so every network starts from the
            // logged-out state.
            drawer.findViewById(R.id.drawer_logout).performClick();
            connect = Host.startNext();
        }

        // the same person again logs in to the account made the first time
        connect.findViewById(R.id.btn_connect_with_facebook).performClick();
        Flows.signIn(connect);
        // Signing in with the same Facebook id again gives the first user id, so no second account
        // was made.
        assertEquals(facebookUser, SolheimConfig.getUserId(Host.context()));
        // StartActivity is consumed without a check so that the next startNext reaches the drawer.
        Host.startNext();
        assertTrue(Host.startNext() instanceof DrawerActivity);
    }

    @Test
    public void aLoggedInUserConnectsANetworkFromTheProfileAndDisconnectsIt() {
        ActivityController<UserProfileActivity> profile = signInWithTwitterAndOpenTheProfile();
        long user = SolheimConfig.getUserId(Host.context());

        profile.get().findViewById(R.id.ib_social_connect_facebook).performClick();
        // Pausing and stopping the profile matches it being covered by the login screen, and it is
        // brought back to the front after sign-in.
        profile.pause().stop();
        assertTrue(Flows.signIn(profile.get()) instanceof FacebookLoginActivity);
        profile.restart().start().resume();
        // The button turns untinted once the connection is stored.
        Host.waitFor("Facebook shown connected", () -> connected(profile.get(), R.id.ib_social_connect_facebook), 10000);
        // Connecting adds Facebook to the current user rather than switching to another account.
        assertEquals(user, SolheimConfig.getUserId(Host.context()));
        assertEquals("10152000000000001", networkId(user, "facebook"));
        assertEquals("10152000000000001", Host.backend().area(UserArea.class).account(user).networkIds.get("facebook"));

        profile.get().findViewById(R.id.ib_social_connect_facebook).performClick();
        Host.idle();
        // Disconnecting asks for confirmation in an AlertDialog showing
        // do_you_really_want_to_disconnect.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Host.context().getString(R.string.do_you_really_want_to_disconnect),
                Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.waitFor("Facebook shown disconnected", () -> !connected(profile.get(), R.id.ib_social_connect_facebook), 10000);
        // Locally the disconnected id becomes the empty string while the backend drops the key,
        // and Twitter stays connected.
        assertEquals("", networkId(user, "facebook"));
        assertNull(Host.backend().area(UserArea.class).account(user).networkIds.get("facebook"));
        assertEquals("2900000001", networkId(user, "twitter"));
    }

    @Test
    public void theLastWayToLogInIsNotDisconnected() {
        ActivityController<UserProfileActivity> profile = signInWithTwitterAndOpenTheProfile();
        long user = SolheimConfig.getUserId(Host.context());

        // Twitter is this user's only way to log in, so the click is refused with a message
        // instead of a confirmation dialog.
        profile.get().findViewById(R.id.ib_social_connect_twitter).performClick();
        Host.idle();
        assertTrue(Host.shows(profile.get(), R.string.not_allowed_to_remove_social_network));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2900000001", Host.backend().area(UserArea.class).account(user).networkIds.get("twitter"));
    }

    @Test
    public void aCancelledSignInReturnsToTheConnectScreen() {
        Activity connect = Flows.launch(ConnectActivity.class);
        connect.findViewById(R.id.btn_connect_with_xing).performClick();
        Activity login = Host.startNext();
        assertTrue(login instanceof XingLoginActivity);

        // Backing out finishes the login screen, and its result is handed back to the connect
        // screen.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        Host.returnResult(connect, login);
        assertFalse(connect.isFinishing());
        // After a cancel, nothing new is started and nobody is logged in.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
    }

    @Test
    public void aRefusalOnTheSignInPageCancelsWithoutAnAccount() {
        // OAuth 2 answers the callback with error=access_denied, OAuth 1 with denied=<token>
        for (Object[] network : new Object[][] {NETWORKS[0], NETWORKS[1]}) {
            // Setting this network's sign-in with no person makes the sign-in page refuse.
            Host.backend().area(SocialArea.class).signIn((String) network[2], null);
            Activity connect = Flows.launch(ConnectActivity.class);
            connect.findViewById((Integer) network[0]).performClick();
            Activity login = Flows.signIn(connect);
            // The refused login screen ends with RESULT_CANCELED, and connect stays open with
            // nothing started next.
            assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(login).getResultCode());
            assertFalse(connect.isFinishing());
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        assertFalse(SolheimConfig.isUserLoggedIn(Host.context()));
        // No request went to the users API, so a refusal never creates an account.
        assertTrue(Host.requests("/scbackend/api/users/").isEmpty());
    }

    // ---- the user's part

    /** Signs in with Twitter from the start and opens the profile from the drawer. */
    private static ActivityController<UserProfileActivity> signInWithTwitterAndOpenTheProfile() {
        Activity connect = Flows.launch(ConnectActivity.class);
        connect.findViewById(R.id.btn_connect_with_twitter).performClick();
        Flows.signIn(connect);
        assertTrue(Host.startNext() instanceof StartActivity);
        Flows.tap(Host.startNext(), R.id.drawer_profile);
        // The profile intent is taken from the started activities and built through Robolectric so
        // the test holds a controller for lifecycle calls.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup();
        Host.idle();
        // The profile content lives in a UserProfileFragment placed in R.id.container.
        assertTrue(profile.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserProfileFragment);
        // Right after a Twitter sign-in, only Twitter shows as connected.
        Host.waitFor("the profile", () -> connected(profile.get(), R.id.ib_social_connect_twitter), 10000);
        assertFalse(connected(profile.get(), R.id.ib_social_connect_facebook));
        return profile;
    }

    /** The profile shows the network's button untinted. */
    private static boolean connected(Activity profile, int button) {
        ColorFilter tint = ((ImageButton) profile.findViewById(button)).getColorFilter();
        // A missing filter or any other filter type reads as not connected; only a
        // PorterDuffColorFilter of Color.TRANSPARENT counts.
        return tint instanceof PorterDuffColorFilter && ((PorterDuffColorFilter) tint).getColor() == Color.TRANSPARENT;
    }

    /** The network's id in the stored user, "" when not connected. */
    private static String networkId(long user, String network) {
        // The column name joins the network key, as in user_twitter_id.
        Cursor row = Host.context().getContentResolver().query(SolheimContract.Users.buildUserUri(user),
                new String[] {"user_" + network + "_id"}, null, null, null);
        // The user row must exist, or the assertion fails before any value is read.
        assertTrue(row.moveToFirst());
        String id = row.getString(0);
        row.close();
        return id;
    }
}
