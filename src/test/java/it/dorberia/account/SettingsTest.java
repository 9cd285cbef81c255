/*
 * Checks the Settings hub: each row opens its screen and rows hide when server configuration or
 * the user's own flags turn them off. It also checks the list of active sessions, where other
 * sessions can be closed one at a time or all together, and the web pages opened in
 * WebViewActivity. Extra sessions are created by posting straight to the server's api/ path with
 * post, bypassing the app, and their tokens are reused through call. This shows that a closed
 * session really stops working.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.dorberia.App;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.fragment.AssistenceFragment;
import it.dorberia.fragment.ConventionFragment;
import it.dorberia.fragment.FaqFragment;
import it.dorberia.fragment.InvoiceDataFragment;
import it.dorberia.fragment.ListCardFragment;
import it.dorberia.fragment.LotteryFragment;
import it.dorberia.fragment.ProfileFragment;
import it.dorberia.fragment.ScontrinoFragment;
import it.dorberia.fragment.SessionListFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.fragment.TransactionsFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub, my active sessions and a web page inside the app. */
public class SettingsTest extends AccountScreens {

    /**
     * Rows tied to configuration flags; sectionsTheConfigurationTurnsOffStayHidden expects every
     * one of them GONE.
     */
    private static final int[] HIDEABLE = {R.id.sezione_4, R.id.sezione_codv, R.id.sezione_5, R.id.sezione_6, R.id.rel_analytics};

    @Test
    public void eachSectionOpensItsScreen() {
        openSettings();
        assertEquals("Mario Rossi", textOf(R.id.name_surname));
        // The version line is built from App's version name and code with the same format string,
        // so it follows whatever build runs.
        assertEquals(String.format(text(R.string.text_app_version_with_build), App.getVersionName(), App.getVersionCode()), textOf(R.id.txt_version));
        // Pairs each row id with the fragment it must open. The loop checks the row is visible,
        // taps it, waits for the fragment, then goes back so every pass starts on Settings.
        Object[][] sections = {
                {R.id.rel_profile, ProfileFragment.class}, {R.id.sezione_1, TransactionsFragment.class},
                {R.id.sezione_2, ListCardFragment.class}, {R.id.sezione_3, InvoiceDataFragment.class},
                {R.id.sezione_4, ScontrinoFragment.class}, {R.id.sezione_codv, ConventionFragment.class},
                {R.id.sezione_5, SessionListFragment.class}, {R.id.sezione_6, LotteryFragment.class},
                {R.id.rel_faq, FaqFragment.class}, {R.id.rel_assistence, AssistenceFragment.class}};
        for (Object[] section : sections) {
            assertEquals(View.VISIBLE, view((Integer) section[0]).getVisibility());
            tap(view((Integer) section[0]));
            // asSubclass turns the stored Class<?> into a fragment class for waitForTop and throws
            // ClassCastException for an entry that is not a Fragment.
            waitForTop(((Class<?>) section[1]).asSubclass(Fragment.class));
            main.get().onBackPressed();
            waitForTop(SettingsFragment.class);
        }
        assertEquals("https://app.shop.example/privacy?v=2 INFORMATIVA PRIVACY", openedPage(R.id.rel_privacy));
        assertEquals("https://app.shop.example/regulation?v=2 REGOLAMENTO", openedPage(R.id.rel_terms));
        // The analytics page carries the current session token in its query, so the expected
        // address is built from the server's base address and that token.
        assertEquals(DorbeRiaServer.baseUrl() + "analytics?token=" + DataManager.getInstance().getToken() + " ANALYTICS", openedPage(R.id.rel_analytics));
    }

    @Test
    public void sectionsTheConfigurationTurnsOffStayHidden() {
        // Turning these five flags off must hide every row in HIDEABLE, while invoice data, which
        // none of them controls, stays visible.
        for (String key : new String[]{"app_enable_assign_receipt_section", "app_enable_convcode_section",
                "app_enable_active_sessions_section", "app_enable_lottery_code_section", "app_enable_analytics_section"}) {
            DorbeRiaServer.setConfiguration(key, false);
        }
        openSettings();
        for (int id : HIDEABLE) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.sezione_3).getVisibility());
    }

    @Test
    public void conventionAndAnalyticsFollowTheUsersFlags() {
        // The second seeded account's own flags hide convention and analytics even with the
        // configuration on, while the sessions row stays visible.
        openSettings("giulia.verdi@example.com", "Password2");
        assertEquals(View.GONE, view(R.id.sezione_codv).getVisibility());
        assertEquals(View.GONE, view(R.id.rel_analytics).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sezione_5).getVisibility());
    }

    @Test
    public void seesAndClosesTheOtherSessions() throws Exception {
        // Two logins through the API plus the app's own give three rows. The iOS token is kept to
        // show later that it no longer works.
        String tablet = otherDeviceLogsIn("ios");
        otherDeviceLogsIn("android");
        openSessions();
        assertEquals(3, rows().getChildCount());

        // The row is found by the platform prefix of its device text rather than by its position.
        tap(trashOf("IOS - "));
        press(DialogAction.POSITIVE);
        expect("Cancellazione riuscita La sessione selezionata è stata cancellata con successo");
        assertEquals(2, rows().getChildCount());
        assertEquals(2, DorbeRiaServer.openSessions(EMAIL));
        // The closed session's token now gets code 11 from get-user instead of a user.
        assertEquals(11, call("get-user", tablet).get("code").getAsInt());

        tap(view(R.id.button_delete_all));
        press(DialogAction.POSITIVE);
        expect("Cancellazione riuscita Le sessioni sono state cancellate con successo");
        assertEquals(View.VISIBLE, view(R.id.text_empty_list).getVisibility());
        assertEquals(View.GONE, view(R.id.button_delete_all).getVisibility());
        // Deleting all removes only the other sessions. The app's own remains, so the server still
        // counts one and the list shows as empty.
        assertEquals(1, DorbeRiaServer.openSessions(EMAIL));
    }

    @Test
    public void closingASessionAlreadyEndedShowsTheServersWord() throws Exception {
        String tablet = otherDeviceLogsIn("ios");
        openSessions();
        // The iOS session ends through the API after the list has loaded, so its row is stale.
        // Deleting it brings the server's not-found text under error title 1, and both rows stay.
        call("logout", tablet);
        tap(trashOf("IOS - "));
        press(DialogAction.POSITIVE);
        expect(text(R.string.title_error_1) + " Sessione non trovata");
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void webPageOpensInsideTheApp() {
        openSettings();
        tap(view(R.id.rel_terms));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the captured intent is
        // fed into a new WebViewActivity by hand.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.webView);
        assertEquals("https://app.shop.example/regulation?v=2", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // What the WebView reports while it loads, fails and follows links
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Page start must show a progress dialog; page finish must reveal the WebView and hide
        // that dialog.
        client.onPageStarted(web, "https://app.shop.example/regulation?v=2", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(web, "https://app.shop.example/regulation?v=2");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A load error surfaces its description as a toast.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://app.shop.example/x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        // A non-empty link is handled by the app, which returns true and keeps the page open,
        // while an empty address finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://app.shop.example/other"));
        assertFalse(page.get().isFinishing());
        client.shouldOverrideUrlLoading(web, "");
        assertTrue(page.get().isFinishing());
    }

    /** Taps a web row and returns the address and name of the page it opens. */
    private String openedPage(int row) {
        tap(view(row));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Fails unless the row started WebViewActivity. The url and name extras are joined with a
        // space so one comparison covers both.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url") + " " + intent.getStringExtra("name");
    }

    private void openSessions() {
        tap(openSettings().getView().findViewById(R.id.sezione_5));
        waitForTop(SessionListFragment.class);
        // Waiting for at least one row lets callers read rows and trashOf straight away.
        waitUntil(() -> rows().getChildCount() > 0);
    }

    private RecyclerView rows() {
        return (RecyclerView) view(R.id.recycler);
    }

    private View trashOf(String device) {
        // Scans only the rows currently attached to the RecyclerView and takes the first whose
        // device text starts with the prefix; no match fails the test.
        for (int i = 0; i < rows().getChildCount(); i++) {
            View row = rows().getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_phone)).getText().toString().startsWith(device)) {
                return row.findViewById(R.id.trah_icon);
            }
        }
        throw new AssertionError("no row for " + device);
    }

    /** Another phone of the same person logs in; returns its token. */
    private static String otherDeviceLogsIn(String platform) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", EMAIL);
        body.addProperty("password", PASSWORD);
        // The platform sent here is what later labels the row, such as the "IOS - " prefix that
        // trashOf looks for.
        body.addProperty("device_platform", platform);
        body.addProperty("app_version_code", "1.0");
        body.addProperty("app_build_number", 1);
        return post("login", body).get("token").getAsString();
    }

    private static JsonObject call(String name, String token) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        // The other API calls used here need only the session token in the JSON body.
        return post(name, body);
    }

    private static JsonObject post(String name, JsonObject body) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST carrying the UTF-8 JSON body
        // written below.
        HttpURLConnection http = (HttpURLConnection) new URL(DorbeRiaServer.baseUrl() + "api/" + name).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error HTTP status, so only successful replies
        // are parsed, and their body must be a JSON object.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
