package com.sap.solheimcupandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.ui.usermanagement.LoginActivity;
import com.sap.solheimcupandroid.ui.usermanagement.UserProfileActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

/**
 * What the tests of several classes do as the user, through the app's own screens: the launcher,
 * the login, the main screen's drawer, the profile, a tab, a network's sign-in, taps and typing;
 * and the rows of the app's store.
 */
public final class Flows {

    private Flows() {
    }

    /** The launcher, which routes on at once; returns the screen it leads to, of this type. */
    public static <T extends Activity> T launch(Class<T> first) {
        Intent launcher = Host.context().getPackageManager().getLaunchIntentForPackage(Host.context().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(Host.start(StartActivity.class, launcher).isFinishing());
        Activity next = Host.startNext();
        assertTrue(String.valueOf(next), first.isInstance(next));
        return first.cast(next);
    }

    /** The login screen, from the connect screen's button. */
    public static Activity openLogin(Activity connect) {
        assertTrue(connect instanceof ConnectActivity);
        tap(connect, R.id.btn_login);
        Activity login = Host.startNext();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /**
     * From the launcher, after the start's sync, logs in on the login screen and lands in the main
     * screen, with the login's sync done.
     */
    public static DrawerActivity logIn(String email, String password) {
        Activity connect = launch(ConnectActivity.class);
        Host.runRequestedSyncs();
        Activity login = openLogin(connect);
        fill(login, R.id.et_email, email, R.id.et_password, password);
        tap(login, R.id.btn_login);
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);
        Host.startNext();
        DrawerActivity drawer = (DrawerActivity) Host.startNext();
        Host.runRequestedSyncs();
        return drawer;
    }

    /** The user's profile, which the main screen's drawer opens in its own screen. */
    public static Activity openProfile(DrawerActivity drawer) {
        tap(drawer, R.id.drawer_profile);
        Activity profile = Host.startNext();
        assertTrue(String.valueOf(profile), profile instanceof UserProfileActivity);
        return profile;
    }

    /** The main screen, started after the sync the app asks for at its start. */
    public static DrawerActivity startDrawer() {
        Host.runRequestedSyncs();
        return Host.start(DrawerActivity.class, DrawerActivity.newIntent(Host.context()));
    }

    /** The main screen, after the app's first sync, with the drawer item tapped. */
    public static DrawerActivity openDrawerItem(int item) {
        DrawerActivity drawer = startDrawer();
        tap(drawer, item);
        return drawer;
    }

    /** The fragment the main screen shows. */
    public static Fragment content(DrawerActivity drawer) {
        return drawer.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a tab of the strip; returns the page the pager shows. */
    public static ListFragment tab(View screen, int strip, int pager, int position) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(strip)).getChildAt(0)).getChildAt(position).performClick();
        Host.idle();
        ViewPager pages = (ViewPager) screen.findViewById(pager);
        assertEquals(position, pages.getCurrentItem());
        return (ListFragment) pages.getAdapter().instantiateItem(pages, position);
    }

    /**
     * The sign-in screen the opener asked for: the user signs in on the network's page, the
     * screen's result goes back to the opener. Returns the sign-in screen.
     */
    public static Activity signIn(Activity opener) {
        Activity login = Host.startNext();
        Host.browse((WebView) login.findViewById(R.id.webview));
        Host.waitFor("the end of the sign-in", login::isFinishing, 20000);
        Host.returnResult(opener, login);
        return login;
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        Host.idle();
    }

    /** Types into fields: pairs of view id and text. */
    public static void fill(Activity activity, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** The rows of the app's store at the uri that match the selection (null: all). */
    public static int count(Uri uri, String selection) {
        Cursor cursor = Host.context().getContentResolver().query(uri, null, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
