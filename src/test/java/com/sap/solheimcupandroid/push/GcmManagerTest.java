package com.sap.solheimcupandroid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.StartActivity;
import com.sap.solheimcupandroid.ui.usermanagement.LoginActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.PushArea;

/**
 * Push registration at the app's start and in the login.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmManagerTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void theFirstStartRegistersAndTheBackendReceivesTheId() {
        String id = registered();
        PushArea.Device device = devices().get(0);
        assertEquals(id, device.tokenId);
        assertNull(device.userId);
        assertEquals("ANDROID", device.deviceType);
        assertEquals("en", device.lang);
    }

    @Test
    public void aLaterStartReusesTheStoredId() throws Exception {
        String id = registered();
        startAgain();
        Host.settle(500);
        assertEquals(id, GcmManager.getRegistrationId(Host.context()));
        assertEquals(1, devices().size());
        assertEquals(1, count("POST /backend.example/scbackend/api/pushservice/tokenid"));
    }

    @Test
    public void anIdOfAnotherAppVersionIsReplacedByANewRegistration() throws Exception {
        String old = registered();
        int version = Host.context().getPackageManager().getPackageInfo(Host.context().getPackageName(), 0).versionCode;
        Host.context().getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putInt("app_version", version - 1).commit();
        assertEquals("", GcmManager.getRegistrationId(Host.context()));

        startAgain();
        Host.waitFor("the new registration", () -> !GcmManager.getRegistrationId(Host.context()).isEmpty()
                && devices().size() == 1 && !devices().get(0).tokenId.equals(old), 10000);
        assertEquals(GcmManager.getRegistrationId(Host.context()), devices().get(0).tokenId);
    }

    @Test
    public void aLoginSendsTheStoredIdInItsBody() {
        String id = registered();
        Host.start(StartActivity.class, Host.context().getPackageManager()
                .getLaunchIntentForPackage(Host.context().getPackageName()));
        Host.startNext().findViewById(R.id.btn_login).performClick();
        Activity login = Host.startNext();
        assertTrue(login instanceof LoginActivity);
        ((android.widget.EditText) login.findViewById(R.id.et_email)).setText("beth.miller@example.org");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("birdie22");
        login.findViewById(R.id.btn_login).performClick();
        Host.waitFor("the login", () -> SolheimConfig.isUserLoggedIn(Host.context()), 10000);

        assertEquals(1, devices().size());
        assertEquals(id, devices().get(0).tokenId);
        assertEquals("2", devices().get(0).userId);
    }

    /** Waits for the registration the app's start began; the id it stored. */
    private static String registered() {
        Host.waitFor("the push registration", () -> !devices().isEmpty(), 10000);
        String id = GcmManager.getRegistrationId(Host.context());
        assertFalse(id.isEmpty());
        return id;
    }

    /** The process starts again: the application is created anew over the data the last run kept. */
    private static void startAgain() throws Exception {
        Host.endOfRun();
        ((Application) Host.context()).onCreate();
    }

    private static List<PushArea.Device> devices() {
        return Host.backend().area(PushArea.class).devices();
    }

    private static int count(String request) {
        int count = 0;
        for (String r : Host.backend().requests()) {
            count += r.startsWith(request + "?") ? 1 : 0;
        }
        return count;
    }
}
