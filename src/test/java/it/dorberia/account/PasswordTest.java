package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import it.dorberia.R;
import it.dorberia.fragment.ChangePasswordFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.ProfileFragment;
import it.dorberia.fragment.RetrievePasswordFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/** Retrieve a forgotten password and change my password. */
public class PasswordTest extends AccountScreens {

    /**
     * Passes the password rules, unlike the lowercase-only value that passwordChangeChecks expects
     * to be refused.
     */
    private static final String NEW_PASSWORD = "Tigella2024";

    @Test
    public void forgottenPasswordIsResetThroughTheMailedLink() throws Exception {
        tap(openLogin().getView().findViewById(R.id.text_password_forgot));
        waitForTop(RetrievePasswordFragment.class);
        write(R.id.edit_email, EMAIL);
        expect(R.id.button_retrive, "Successo Ti è stata inviata una email per poter cambiare la password");
        waitForTop(LoginFragment.class);

        // The person opens the mailed link and saves a new password on its page
        String mail = DorbeRiaServer.lastMail(EMAIL);
        // Cuts the link from the first "http" to the end of the mail; a mail without one makes
        // indexOf return -1 and substring throw. The new password is appended as an extra query
        // parameter, which the test relies on the page accepting.
        try (InputStream in = new URL(mail.substring(mail.indexOf("http")) + "&password=" + NEW_PASSWORD).openStream()) {
            // Reading the whole reply makes sure the request has finished before the login below
            // tries the new password.
            in.readAllBytes();
        }
        write(R.id.edit_email, EMAIL);
        write(R.id.edit_password, NEW_PASSWORD);
        tap(view(R.id.button_login));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void retrievalChecksTheAddressAndTheServersCodes() {
        tap(openLogin().getView().findViewById(R.id.text_password_forgot));
        waitForTop(RetrievePasswordFragment.class);
        // A domain-less address is refused with the app's own message. An unknown address comes
        // back as server error 2.
        write(R.id.edit_email, "mario.rossi@");
        expect(R.id.button_retrive, "Errore Devi inserire una mail valida");
        write(R.id.edit_email, "nessuno@example.com");
        expect(R.id.button_retrive, text(R.string.title_error_2) + " " + text(R.string.error_2));
        write(R.id.edit_email, EMAIL);
        tap(view(R.id.button_retrive));
        waitUntil(() -> dialogText().startsWith("Successo"));
        // Disabling the account right after a successful request shows the server checking the
        // account state again, now answering with error 4.
        DorbeRiaServer.disableUser(EMAIL);
        tap(view(R.id.button_retrive));
        expect(text(R.string.title_error_4) + " " + text(R.string.error_4));
    }

    @Test
    public void aSecondRequestWaitsForTheFirstMail() {
        tap(openLogin().getView().findViewById(R.id.text_password_forgot));
        waitForTop(RetrievePasswordFragment.class);
        write(R.id.edit_email, EMAIL);
        expect(R.id.button_retrive, "Successo");
        // A second request for the same address straight after the first is refused with error 35
        // instead of sending another mail.
        tap(view(R.id.text_password_forgot));
        waitForTop(RetrievePasswordFragment.class);
        write(R.id.edit_email, EMAIL);
        expect(R.id.button_retrive, text(R.string.title_error_35) + " " + text(R.string.error_35));
    }

    @Test
    public void noRetrievalWhenTheConfigurationTurnsItOff() {
        DorbeRiaServer.setConfiguration("app_enable_reset_password", false);
        // With the flag off the link is GONE rather than disabled, so it cannot be tapped and
        // takes no room.
        assertEquals(View.GONE, openLogin().getView().findViewById(R.id.text_password_forgot).getVisibility());
    }

    @Test
    public void changesThePasswordFromTheProfile() {
        openChangePassword();
        write(R.id.edit_password, PASSWORD);
        write(R.id.edit_password_new, NEW_PASSWORD);
        write(R.id.edit_password_confirm, NEW_PASSWORD);
        expect(R.id.button_change_password, "Successo La password è stata modificata con successo");
        waitForTop(ProfileFragment.class);
        assertTrue(DorbeRiaServer.checkPassword(EMAIL, NEW_PASSWORD));
        // The new password must reach both the server and the user cached in DataManager.
        assertEquals(NEW_PASSWORD, DataManager.getInstance().getLoggedUser().password);
    }

    @Test
    public void passwordChangeChecks() {
        openChangePassword();
        write(R.id.edit_password, PASSWORD);
        // The checks fire in a fixed order: empty field, password rules, confirmation match, then
        // the server's check of the current password, which answers with error 7. Each step
        // corrects only the last failure so that the next check surfaces.
        expect(R.id.button_change_password, text(R.string.empty_edit));
        write(R.id.edit_password_new, "tigellone");
        write(R.id.edit_password_confirm, "tigellone");
        expect(R.id.button_change_password, text(R.string.wrong_password));
        write(R.id.edit_password_new, NEW_PASSWORD);
        expect(R.id.button_change_password, text(R.string.password_no_match));
        write(R.id.edit_password_confirm, NEW_PASSWORD);
        write(R.id.edit_password, "Sbagliata1");
        expect(R.id.button_change_password, text(R.string.title_error_7) + " " + text(R.string.error_7));
        // The refused attempt must leave the old password valid on the server.
        assertTrue(DorbeRiaServer.checkPassword(EMAIL, PASSWORD));
    }

    @Test
    public void noPasswordChangeWhenTheConfigurationTurnsItOff() {
        DorbeRiaServer.setConfiguration("app_enable_change_password", false);
        tap(openSettings().getView().findViewById(R.id.rel_profile));
        waitForTop(ProfileFragment.class);
        assertEquals(View.GONE, view(R.id.button_change_password).getVisibility());
    }

    private void openChangePassword() {
        tap(openSettings().getView().findViewById(R.id.rel_profile));
        waitForTop(ProfileFragment.class);
        tap(view(R.id.button_change_password));
        waitForTop(ChangePasswordFragment.class);
    }
}
