/*
 * Drives log-in as a user does and checks both sides: the stored user and preference, the session
 * count the server keeps, and the dialog each refusal shows. Most tests call launch and then
 * openLogin from LoginTestBase, which needs main set. Refusals reuse the same log-in screen, with
 * submit closing the last dialog before each try. Between tries the server is changed through its
 * own methods or through elsewhere, which acts as another client.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.OtpLoginFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Deep-link log-in, e-mail and password, the mailed OTP code, and the checks and codes of those screens. */
public class LoginTest extends LoginTestBase {

    @Test
    public void logInWithEmailAndPassword() {
        launch();
        LoginFragment login = openLogin();
        // The address is typed with a capital letter, while the stored user and the preference
        // hold EMAIL, so the address is matched without regard to case.
        submit(login, "Mario.rossi@example.com", PASSWORD);
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        // The greeting may follow the profile reply, so it is waited for.
        waitUntil(() -> visibleTexts(home.getView()).contains("Ciao Mario"));
        assertEquals(EMAIL, DataManager.getInstance().getLoggedUser().getEmail());
        assertEquals(EMAIL, Prefs.getString("email", ""));
        // One open session means the app logged in exactly once.
        assertEquals(1, DorbeRiaServer.openSessions(EMAIL));
    }

    @Test
    public void magicLinkModeMailsACodeThatLogsIn() {
        DorbeRiaServer.setConfiguration("magiclink", true);
        launch();
        LoginFragment login = openLogin();
        // In magic-link mode the password field is hidden and only the e-mail is sent.
        assertEquals(View.GONE, login.getView().findViewById(R.id.edit_password).getVisibility());
        type(login.getView().findViewById(R.id.edit_email), EMAIL);
        tap(login.getView().findViewById(R.id.button_login));
        OtpLoginFragment otp = waitForTop(OtpLoginFragment.class);
        // The mailed text carries the same code the server expects.
        assertTrue(DorbeRiaServer.lastMail(EMAIL).contains(DorbeRiaServer.lastOtp(EMAIL)));
        type(otp.getView().findViewById(R.id.edit_code), DorbeRiaServer.lastOtp(EMAIL));
        tap(otp.getView().findViewById(R.id.button_send));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn());
        waitForTop(HomeNewFragment.class);
        // After the code log-in the stack holds only the home screen, so Back does not return to
        // the log-in or code screen.
        assertEquals(1, main.get().mNavController.getCurrentStack().size());
        assertEquals(1, DorbeRiaServer.openSessions(EMAIL));
    }

    @Test
    public void loginLinkLogsIn() {
        launch();
        // The credentials travel in the link's path; the resolveActivity check shows the manifest
        // routes this link to BottomTabsActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dorberia://app/login/" + EMAIL + "/" + PASSWORD));
        assertEquals(BottomTabsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // Built directly from the link, replacing the main screen that launch created.
        main = Robolectric.buildActivity(BottomTabsActivity.class, link).setup();
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn());
        waitForTop(HomeNewFragment.class);
        assertEquals(EMAIL, DataManager.getInstance().getLoggedUser().getEmail());
    }

    @Test
    public void loginFormChecksItsFields() {
        launch();
        LoginFragment login = openLogin();
        submit(login, "mario.rossi", PASSWORD);
        // Both refusals come from the form's own checks, and the server opens no session.
        assertEquals("Errore L'indirizzo email non è valido.", dialogText());
        submit(login, EMAIL, "");
        assertEquals("Errore Devi inserire username e password", dialogText());
        assertEquals(0, DorbeRiaServer.openSessions(EMAIL));
    }

    @Test
    public void loginShowsTheServersRefusals() throws Exception {
        launch();
        LoginFragment login = openLogin();
        // The refusals run in order and each earlier condition still holds later, so the expected
        // message shows which refusal the server reports when several apply.
        refused(login, "nessuno@example.com", PASSWORD, "Utente non trovato");
        elsewhere("registration", "name", "Anna", "surname", "Verdi", "email", "anna.verdi@example.com",
                "email_confirm", "anna.verdi@example.com", "password", PASSWORD);
        refused(login, "anna.verdi@example.com", PASSWORD, "Account non attivo");
        String social = "paolo.neri@example.com";
        elsewhere("social-registration", "name", "Paolo", "surname", "Neri", "email", social, "external_platform", "google");
        refused(login, social, PASSWORD, "Accesso con social");
        // delete-account needs a token, which check-user-by-email-for-easy-login returns for the
        // social address.
        elsewhere("delete-account", "token", elsewhere("check-user-by-email-for-easy-login", "email", social).get("token").getAsString());
        refused(login, social, PASSWORD, "Account eliminato");
        for (int i = 0; i < 5; i++) {
            refused(login, EMAIL, "Sbagliata1", "Password errata");
        }
        // After five wrong passwords even the right one is refused.
        refused(login, EMAIL, PASSWORD, "Troppi tentativi");
        DorbeRiaServer.disableUser(EMAIL);
        refused(login, EMAIL, PASSWORD, "Account disabilitato");
        DorbeRiaServer.setMaintenance(true);
        refused(login, EMAIL, PASSWORD, "Manutenzione in corso L'app è in manutenzione");
        // After the refusals the button shows its label again.
        assertEquals("ACCEDI", ((TextView) login.getView().findViewById(R.id.button_login)).getText().toString());
        assertFalse(DataManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void otpScreenChecksTheCode() {
        DorbeRiaServer.setConfiguration("magiclink", true);
        launch();
        LoginFragment login = openLogin();
        type(login.getView().findViewById(R.id.edit_email), EMAIL);
        tap(login.getView().findViewById(R.id.button_login));
        OtpLoginFragment otp = waitForTop(OtpLoginFragment.class);
        tap(otp.getView().findViewById(R.id.button_send));
        assertEquals("Errore Campo otp non valorizzato", dialogText());
        closeDialog();
        // The wrong code is picked to differ from the real one: if the last code is 000000, 111111
        // is sent.
        type(otp.getView().findViewById(R.id.edit_code), "000000".equals(DorbeRiaServer.lastOtp(EMAIL)) ? "111111" : "000000");
        tap(otp.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().equals("Errore Il codice inserito non è valido o è scaduto"));
        closeDialog();
        DorbeRiaServer.setMaintenance(true);
        // The same wrong code, sent during maintenance, brings the generic error instead of the
        // code error.
        tap(otp.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().startsWith("Errore imprevisto Si è verificato un errore imprevisto"));
        assertFalse(DataManager.getInstance().isUserLoggedIn());
        assertTrue(top() instanceof OtpLoginFragment);
    }

    private static void submit(LoginFragment login, String email, String password) {
        // The previous dialog is dismissed first, so dialogText can only match the one this try
        // brings up.
        closeDialog();
        type(login.getView().findViewById(R.id.edit_email), email);
        type(login.getView().findViewById(R.id.edit_password), password);
        tap(login.getView().findViewById(R.id.button_login));
    }

    private static void refused(LoginFragment login, String email, String password, String dialog) {
        submit(login, email, password);
        // startsWith matches the title and the start of the content, as in Manutenzione in corso
        // followed by the text.
        waitUntil(() -> dialogText().startsWith(dialog));
    }

    private static void closeDialog() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
