/*
 * Checks push registration as the app's start and its login perform it against StubServer's
 * PushArea. The start registers, stores the id in the "gcm" preferences next to the app version,
 * and posts the device without a user. A restart reuses that id unless the stored version differs
 * from the installed one. A later login sends the stored id together with the user.
 */
package com.sap.solheimcupandroid.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;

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
        // Clears the app's singletons so the next test starts them fresh.
        Host.endOfRun();
    }

    @Test
    public void theFirstStartRegistersAndTheBackendReceivesTheId() {
        String id = registered();
        PushArea.Device device = devices().get(0);
        assertEquals(id, device.tokenId);
        // Before any login the device is posted with no user id.
        assertNull(device.userId);
        assertEquals("ANDROID", device.deviceType);
        assertEquals("en", device.lang);
    }

    @Test
    public void aLaterStartReusesTheStoredId() throws Exception {
        String id = registered();
        startAgain();
        // Waits until no thread named "gcm-register" runs, so any registration the restart began
        // has ended. Then a second POST to the tokenid endpoint would show.
        Host.waitFor("the start's registration, if any", () -> !Host.running("gcm-register"), 10000);
        assertEquals(id, GcmManager.getRegistrationId(Host.context()));
        assertEquals(1, devices().size());
        assertEquals(1, Host.requests("POST /backend.example/scbackend/api/pushservice/tokenid?").size());
    }

    @Test
    public void anIdOfAnotherAppVersionIsReplacedByANewRegistration() throws Exception {
        String old = registered();
        int version = Host.context().getPackageManager().getPackageInfo(Host.context().getPackageName(), 0).versionCode;
        // Stores an app_version one below the installed versionCode, which makes getRegistrationId
        // treat the stored id as stale and return "".
        Host.context().getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putInt("app_version", version - 1).commit();
        assertEquals("", GcmManager.getRegistrationId(Host.context()));

        startAgain();
        // Also requires exactly one device with a new token, so the new registration replaced the
        // old device rather than adding a second.
        Host.waitFor("the new registration", () -> !GcmManager.getRegistrationId(Host.context()).isEmpty()
                && devices().size() == 1 && !devices().get(0).tokenId.equals(old), 10000);
        assertEquals(GcmManager.getRegistrationId(Host.context()), devices().get(0).tokenId);
    }

    @Test
    public void aLoginSendsTheStoredIdInItsBody() {
        String id = registered();
        Flows.logIn("beth.miller@example.org", "birdie22");

        assertEquals(1, devices().size());
        assertEquals(id, devices().get(0).tokenId);
        // After the login the same device row carries "2", the user id StubServer holds for that
        // account.
        assertEquals("2", devices().get(0).userId);
    }

    /** Waits for the registration the app's start began; the id it stored. */
    private static String registered() {
        // Waits up to 10 seconds for StubServer to receive a device. The stored id must then be
        // non-empty.
        Host.waitFor("the push registration", () -> !devices().isEmpty(), 10000);
        String id = GcmManager.getRegistrationId(Host.context());
        assertFalse(id.isEmpty());
        return id;
    }

    /** The process starts again: the application is created anew over the data the last run kept. */
    private static void startAgain() throws Exception {
        // endOfRun clears the singletons and onCreate runs on the same Application, so preferences
        // and the database survive as they would across a process restart.
        Host.endOfRun();
        ((Application) Host.context()).onCreate();
    }

    private static List<PushArea.Device> devices() {
        return Host.backend().area(PushArea.class).devices();
    }
}
