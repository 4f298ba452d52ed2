package com.sap.solheimcupandroid.ui.quiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;

import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.StubServer;

/**
 * The people of the quiz tests: the app's user (who logs in through the app, Flows.logIn), and the
 * other players, whose clients talk to the stand-in's HTTP API with their own tokens.
 */
final class Players {

    static final String ANN = "ann.lee@example.org";
    static final String BETH = "beth.miller@example.org";
    static final long ANN_ID = 1, BETH_ID = 2, CARLA_ID = 3;

    private Players() {
    }

    /** The stand-in's answer to the user's login. */
    private static JsonElement login(String email) throws Exception {
        return call("POST", "/users/login", null, "{\"email\":\"" + email + "\",\"password\":\""
                + (email.equals(ANN) ? "fairway1" : "birdie22") + "\"}");
    }

    /** The short-term token of another client of the user. */
    static String token(String email) throws Exception {
        return login(email).getAsJsonObject().getAsJsonObject("token").get("token").getAsString();
    }

    /** A backend call of another client; fails unless the stand-in accepts it. */
    static JsonElement call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Host.backend().url() + StubServer.BACKEND + path)
                .openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("JSESSIONID", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        if (status >= 300) {
            throw new AssertionError(method + " " + path + " answered " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return answer.isEmpty() ? null : new JsonParser().parse(answer);
        }
    }

    /** The texts the user sees on the screen's content, joined by "|". */
    static String shown(Activity screen) {
        return shown(screen.findViewById(R.id.container));
    }

    /** The texts the user sees in the view, joined by "|". */
    static String shown(View view) {
        return String.join("|", Host.texts(view));
    }

    /** Lets the main looper's clock run on by the time, as the screen's own timers need. */
    static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Once the screen's own one-off work is done, nothing is left waiting on the main looper: no
     * timer of a screen that is gone.
     */
    static void nothingLeftToRun() {
        later(2000);
        assertEquals(Duration.ZERO, Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Waits in real time, with the main looper's clock running along, for the condition; for the
     * screens that measure time with System.currentTimeMillis.
     */
    static void await(String what, BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
            later(50);
        }
    }
}
