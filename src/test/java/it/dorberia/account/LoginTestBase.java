/*
 * Lets the log-in tests reach the log-in screen and act on the server as a second client.
 * openLogin needs a launched app, because it reads main. elsewhere sends a JSON POST straight to
 * the server's api path, outside the app, and fails the test unless the reply's code is 0.
 * elsewhereLoggedIn first calls login and passes the token it returns.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.dorberia.AppTestBase;
import it.dorberia.R;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.NotLoggedFragment;
import it.dorberia.server.DorbeRiaServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the log-in tests share: the way to the log-in screen and another client of the server. */
abstract class LoginTestBase extends AppTestBase {

    /** Opens the log-in screen from the Profile tab's panel, as a guest does. */
    LoginFragment openLogin() {
        tap(main.get().viewChange);
        NotLoggedFragment panel = (NotLoggedFragment) main.get().getSupportFragmentManager().findFragmentByTag("fragment_panel");
        tap(panel.getView().findViewById(R.id.button_login));
        return waitForTop(LoginFragment.class);
    }

    /** Another device or the web site makes a call; returns its reply after checking it succeeded. */
    static JsonObject elsewhere(String call, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        // Keys and values alternate: ("email", "a", "name", "b") gives {"email":"a","name":"b"};
        // an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(DorbeRiaServer.baseUrl() + "api/" + call).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an HTTP error status, so such a call fails with
        // an exception rather than the assertion.
        try (InputStream in = http.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The whole reply is the failure message, so a refused call shows the server's answer.
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply;
        }
    }

    /** The seed user logs in on another device and makes a call with that session. */
    static void elsewhereLoggedIn(String call) throws Exception {
        // The token from the inner login call is sent as the token field of the outer call.
        elsewhere(call, "token", elsewhere("login", "username", EMAIL, "password", PASSWORD).get("token").getAsString());
    }
}
