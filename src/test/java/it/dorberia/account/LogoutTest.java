/*
 * Drives a logged-in app through the ways a session can end. These are the Settings logout button,
 * a minimum build number the app does not meet, and server-side changes the app only discovers
 * when it returns to the foreground. Each case logs in, changes something through DorbeRiaServer,
 * then checks that DataManager holds no login and an empty token and that Home shows its sign-in
 * prompt again.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.R;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log out from Settings; the forced update and the server's codes that end the session. */
public class LogoutTest extends LoginTestBase {

    @Test
    public void logOutFromSettings() {
        logIn(EMAIL, PASSWORD);
        tap(main.get().viewChange);
        SettingsFragment settings = waitForTop(SettingsFragment.class);
        tap(settings.getView().findViewById(R.id.button_logout));
        // Waits on the server's session count rather than on the screen, so the checks below run
        // only after the logout request has reached the server.
        waitUntil(() -> DorbeRiaServer.openSessions(EMAIL) == 0);
        assertFalse(DataManager.getInstance().isUserLoggedIn());
        assertEquals("", DataManager.getInstance().getToken());
        assertEquals(0, main.get().mNavController.getTabIndex());
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        assertTrue(visibleTexts(home.getView()).contains("Accedi o registrati"));
    }

    @Test
    public void outdatedAppMustUpdate() {
        // Raises the required build to 1000, which the following wait relies on to make the
        // logged-in app count as outdated and show the mandatory update dialog.
        DorbeRiaServer.setSetting("min_app_build_number", 1000);
        logIn(EMAIL, PASSWORD);
        waitUntil(() -> dialogText().startsWith("Aggiorna l'app"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A dialog that cannot be cancelled leaves the back key no way out; its positive button
        // must start an ACTION_VIEW intent aimed at the Play Store package.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void serverEndsTheSessionWithItsCodes() throws Exception {
        logIn(EMAIL, PASSWORD);
        // Each block ends the session in a different way, and assertLoggedOutWith brings the app
        // back to the foreground so Home meets the new server state. logInAgain restores a session
        // before the next block.
        elsewhereLoggedIn("delete-all-active-sessions");
        assertLoggedOutWith("Sessione terminata");

        logInAgain();
        // The expected expired-session title shows that reset drops the open session; the later
        // reset calls undo the disabled and deleted accounts so the next login can succeed.
        DorbeRiaServer.reset();
        assertLoggedOutWith("Sessione scaduta");

        logInAgain();
        DorbeRiaServer.disableUser(EMAIL);
        assertLoggedOutWith("Account disabilitato");
        DorbeRiaServer.reset();

        logInAgain();
        elsewhereLoggedIn("delete-account");
        assertLoggedOutWith("Account eliminato");
        DorbeRiaServer.reset();

        logInAgain();
        DorbeRiaServer.setMaintenance(true);
        assertLoggedOutWith("Manutenzione in corso");
    }

    /** The app comes back to the foreground: Home fetches the user and meets the code. */
    private void assertLoggedOutWith(String title) {
        // Runs the activity through pause, stop, restart, start and resume, the order Android uses
        // when a backgrounded activity returns, so the foreground refresh happens again.
        main.pause().stop().restart().start().resume();
        waitUntil(() -> dialogText().startsWith(title));
        assertFalse(DataManager.getInstance().isUserLoggedIn());
        assertEquals("", DataManager.getInstance().getToken());
        assertTrue(visibleTexts(waitForTop(HomeNewFragment.class).getView()).contains("Accedi o registrati"));
        // The dialog is closed so it does not sit over the login screen that the next block opens.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private void logInAgain() {
        // Only the password is typed, so this relies on the login form still holding the address
        // from the previous login.
        LoginFragment login = openLogin();
        type(login.getView().findViewById(R.id.edit_password), PASSWORD);
        tap(login.getView().findViewById(R.id.button_login));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn() && top() instanceof HomeNewFragment);
        idle();
    }
}
