/*
 * Drives sign-up end to end through the real two-step form, SignupFragment then
 * CompleteSignupFragment, and checks both the dialogs shown and what DorbeRiaServer stored. Each
 * test starts from the login screen. openSignup waits for the shop list, fillAccount writes the
 * account fields, and companyFound switches to company mode with a VAT number the server knows.
 * submit sends both steps and, after a refusal, returns to the first step, so a test can fix one
 * field and try again.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.ScanIvaActivity;
import it.dorberia.fragment.CompleteSignupFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.ScanIvaFragment;
import it.dorberia.fragment.SignupFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign up as a private person or a company, the VAT look-up and the consents. */
public class SignupTest extends AccountScreens {

    /**
     * Has no account until a test signs it up, unlike EMAIL, which serverRefusalsOfTheSignUp
     * expects to be taken already.
     */
    private static final String NEW_EMAIL = "anna.bianchi@example.com";

    @Test
    public void privatePersonSignsUpConfirmsTheMailAndLogsIn() throws Exception {
        openSignup();
        fillAccount(NEW_EMAIL);
        // The server stores this choice as sex F.
        tap(view(R.id.rel_woman));
        tap(view(R.id.button_signup));
        waitForTop(CompleteSignupFragment.class);
        tap(view(R.id.check_privacy));
        tap(view(R.id.check_terms));
        tap(view(R.id.button_signup));
        // The registration dialog ends the second step; after ok the login screen is on top.
        waitUntil(() -> dialogText().contains(text(R.string.text_registration)));
        ok();
        waitForTop(LoginFragment.class);
        JsonObject user = DorbeRiaServer.user(NEW_EMAIL);
        assertEquals("Bianchi", user.get("surname").getAsString());
        assertEquals("F", user.get("sex").getAsString());
        // Stored as subscribed here, while consentsAreAskedForBeforeTheRequest, which ticks only
        // check_privacy, ends with subscribe false.
        assertTrue(user.get("subscribe").getAsBoolean());

        // The person opens the mailed link, then logs in with the new account
        String mail = DorbeRiaServer.lastMail(NEW_EMAIL);
        // The link starts at the first http in the mail text; opening it does what a click in a
        // mail client would, and the reply body is discarded.
        try (InputStream in = new URL(mail.substring(mail.indexOf("http"))).openStream()) {
            in.readAllBytes();
        }
        // The login screen is still on top, so its fields are written directly.
        write(R.id.edit_email, NEW_EMAIL);
        write(R.id.edit_password, "Segreta12");
        tap(view(R.id.button_login));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn());
        assertEquals("Anna", DataManager.getInstance().getLoggedUser().getName());
    }

    @Test
    public void consentsAreSentWhenTheSystemRecreatedTheLastStep() {
        openSignup();
        fillAccount(NEW_EMAIL);
        tap(view(R.id.rel_woman));
        tap(view(R.id.button_signup));
        waitForTop(CompleteSignupFragment.class);
        // recreated rebuilds the activity, so the taps go to the restored fragment's own views;
        // the stored surname then shows that the first step's data survived the rebuild.
        View complete = recreated(CompleteSignupFragment.class).getView();
        tap(complete.findViewById(R.id.check_privacy));
        tap(complete.findViewById(R.id.check_terms));
        tap(complete.findViewById(R.id.button_signup));
        waitUntil(() -> dialogText().contains(text(R.string.text_registration)));
        assertEquals("Bianchi", DorbeRiaServer.user(NEW_EMAIL).get("surname").getAsString());
    }

    @Test
    public void companySignsUpWithTheScannedVatNumber() {
        openSignup();
        BottomTabsActivity activity = main.get();
        fillAccount(NEW_EMAIL);
        tap(view(R.id.rel_azienda));
        // In company mode the sign-up button stays hidden until a looked-up VAT number opens the
        // company form.
        assertEquals(View.GONE, view(R.id.button_signup).getVisibility());

        // The scanner reads the VAT number's QR code and hands it back to the form
        tap(view(R.id.button_qrcode));
        // The QR button starts ScanIvaActivity for a result; the test then plays the scanner
        // itself.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanIvaActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanIvaActivity> scanner = Robolectric.buildActivity(ScanIvaActivity.class, scan.intent).setup();
        ScanIvaFragment fragment = (ScanIvaFragment) scanner.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The decoded result is fed straight to the fragment, which must finish its activity; its
        // result is then handed to the sign-up activity by hand.
        fragment.handleResult(new Result("01234567897", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.get().isFinishing());
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        // The returned number is looked up on the server, and the company found fills name and
        // PEC. The VAT field is locked, while SDI stays editable.
        waitUntil(() -> view(R.id.form_azienda).getVisibility() == View.VISIBLE);
        assertEquals("Emilia Cibi S.r.l.", textOf(R.id.edit_company));
        assertEquals("emiliacibi@pec.example", textOf(R.id.edit_pec));
        assertFalse(view(R.id.edit_iva2).isFocusable());
        assertTrue(view(R.id.edit_sdi).isFocusable());

        tap(view(R.id.button_signup));
        waitForTop(CompleteSignupFragment.class);
        tap(view(R.id.check_privacy));
        tap(view(R.id.check_terms));
        tap(view(R.id.button_signup));
        waitUntil(() -> dialogText().contains(text(R.string.text_registration)));
        // The account is flagged as having a tax code, and its first invoice record holds the
        // company name and the scanned number.
        assertTrue(DorbeRiaServer.user(NEW_EMAIL).get("user_has_taxcode").getAsBoolean());
        JsonObject invoice = DorbeRiaServer.list(NEW_EMAIL, "invoice_datas").get(0).getAsJsonObject();
        assertEquals("Emilia Cibi S.r.l.", invoice.get("company_name").getAsString());
        assertEquals("01234567897", invoice.get("taxcode").getAsString());
    }

    @Test
    public void googleAccountWithoutAnAccountCompletesItsSignUp() {
        // Google sign-in is answered with a test result for an e-mail that has no account, so the
        // app opens the last sign-up step instead of logging in.
        tap(openLogin().getView().findViewById(R.id.google_button));
        ShadowActivity.IntentForResult signIn = shadowOf(main.get()).getNextStartedActivityForResult();
        shadowOf(main.get()).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntentForTests("g-42", "id-token-42", NEW_EMAIL, "Anna Bianchi", "Anna", "Bianchi"));
        waitForTop(CompleteSignupFragment.class);
        // With an external account the privacy row is hidden and ticking terms is enough.
        assertEquals(View.GONE, view(R.id.rel_privacy).getVisibility());
        tap(view(R.id.check_terms));
        tap(view(R.id.button_signup));
        expect(text(R.string.title_registration) + " " + text(R.string.text_registration_social));
        // After the social registration the tab's stack is down to one fragment and the user is
        // logged in, with no mail step and no login screen.
        assertEquals(1, main.get().mNavController.getCurrentStack().size());
        assertEquals(NEW_EMAIL, DataManager.getInstance().getLoggedUser().getEmail());
        assertEquals("google", DorbeRiaServer.user(NEW_EMAIL).get("external_platform").getAsString());
    }

    @Test
    public void theFormsChecksStopTheSignUp() {
        openSignup();
        // With every field blank the first check fails, and the name field gets the error text.
        tap(view(R.id.button_signup));
        expect(text(R.string.empty_edit));
        assertEquals("campo vuoto", ((EditText) view(R.id.edit_name)).getError().toString());

        // Each write fixes the previous problem, and the next expect shows the following check in
        // order: e-mail format, confirmation match, then the password rule.
        fillAccount("anna.bianchi@example");
        expect(R.string.wrong_email);
        write(R.id.edit_email, NEW_EMAIL);
        expect(R.string.email_no_match);
        write(R.id.edit_email_confirm, NEW_EMAIL);
        write(R.id.edit_password, "segreta12");
        expect(R.string.wrong_password);
        write(R.id.edit_password, "Segreta12");

        // The optional details: the picker opens on today, too young to sign up
        tap(view(R.id.button_tigella));
        pickDate(-1);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tap(view(R.id.button_signup));
        // The age bounds are computed from the current year, so the expected message stays right
        // in any year.
        expect(String.format(text(R.string.wrong_edit_year), year - 100, year - 10));
        pickDate(1990);
        // The characters from index 6 on hold the picked year.
        assertEquals("1990", textOf(R.id.edit_date).substring(6));
        // Once a date is set, the other optional private fields must be filled too.
        expect(R.string.empty_edit);
        write(R.id.edit_phone, "3331112222");
        write(R.id.edit_address_private, "Via Indipendenza 3");
        write(R.id.edit_city_private, "Bologna");
        write(R.id.edit_province_private, "BO");
        // A three-digit CAP passes the empty check but fails the zip code check.
        write(R.id.edit_cap_private, "401");
        chooseShop();
        expect(R.string.wrong_zipcode);
    }

    @Test
    public void vatLookUpAndCompanyChecks() {
        openSignup();
        fillAccount(NEW_EMAIL);
        tap(view(R.id.rel_azienda));
        tap(view(R.id.button_search_iva));
        expect(text(R.string.empty_edit));
        // Rejected by the form itself, before any look-up.
        write(R.id.edit_iva, "12345");
        tap(view(R.id.button_search_iva));
        expect(text(R.string.wrong_iva));

        // 38: a ceased company
        write(R.id.edit_iva, "09876543217");
        tap(view(R.id.button_search_iva));
        expect(text(R.string.title_error_38) + " " + text(R.string.error_38));
        // After a refusal the company form stays closed.
        assertEquals(View.GONE, view(R.id.form_azienda).getVisibility());

        // 37: not in the register, the form opens empty after the warning
        write(R.id.edit_iva, "12345678903");
        tap(view(R.id.button_search_iva));
        waitUntil(() -> dialogText().startsWith(text(R.string.title_error_37)));
        // The not-found warning can't be cancelled, so ok is the only way on; it opens the empty
        // form with the number copied and locked.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        ok();
        assertEquals(View.VISIBLE, view(R.id.form_azienda).getVisibility());
        assertEquals("12345678903", textOf(R.id.edit_iva2));
        assertFalse(view(R.id.edit_iva2).isFocusable());

        expect(R.string.empty_edit);
        write(R.id.edit_company, "Nuova Tigelleria S.r.l.");
        write(R.id.edit_code, "XYZ");
        write(R.id.edit_address, "Via Emilia 10");
        write(R.id.edit_city, "Modena");
        write(R.id.edit_province, "MO");
        write(R.id.edit_cap, "411");
        expect(R.string.wrong_fiscalcode_and_iva);
        // A fiscal code equal to the VAT number passes, so the zip code is the next check to fail.
        write(R.id.edit_code, "12345678903");
        expect(R.string.wrong_zipcode);
        write(R.id.edit_cap, "41121");
        // With PEC and SDI both empty the form is still incomplete. A malformed PEC fails the
        // e-mail check, and with no PEC a four-character SDI fails its own check.
        expect(R.string.empty_edit);
        write(R.id.edit_pec, "tigelleria.pec.example");
        expect(R.string.wrong_email);
        write(R.id.edit_pec, "");
        write(R.id.edit_sdi, "AB12");
        expect(R.string.wrong_sdi);
    }

    @Test
    public void consentsAreAskedForBeforeTheRequest() {
        openSignup();
        fillAccount(NEW_EMAIL);
        tap(view(R.id.button_signup));
        waitForTop(CompleteSignupFragment.class);
        // With no box ticked the request is blocked. After ticking check_privacy alone, the next
        // two taps each show a reminder about the unticked consents, and only the third sends,
        // with subscribe and profilation stored false.
        tap(view(R.id.button_signup));
        expect(text(R.string.text_no_terms3));
        tap(view(R.id.check_privacy));
        tap(view(R.id.button_signup));
        expect(text(R.string.title_not_check_new) + " " + text(R.string.text_not_check_new_plurale));
        tap(view(R.id.button_signup));
        expect(text(R.string.thanks_but) + " " + text(R.string.text_marketing));
        // Nothing has reached the server while the reminders were shown.
        assertNull(DorbeRiaServer.user(NEW_EMAIL));
        tap(view(R.id.button_signup));
        waitUntil(() -> dialogText().contains(text(R.string.text_registration)));
        assertFalse(DorbeRiaServer.user(NEW_EMAIL).get("subscribe").getAsBoolean());
        assertFalse(DorbeRiaServer.user(NEW_EMAIL).get("profilation").getAsBoolean());
    }

    @Test
    public void serverRefusalsOfTheSignUp() {
        openSignup();
        // 24: the e-mail already has an account
        fillAccount(EMAIL);
        // submit closes the dialog and goes back to the first step, so each later case changes
        // only the field the previous refusal named.
        assertEquals(text(R.string.title_error_24) + " " + text(R.string.error_24), submit());

        // 28 and 32: phone and province the server does not take
        write(R.id.edit_email, NEW_EMAIL);
        write(R.id.edit_email_confirm, NEW_EMAIL);
        tap(view(R.id.button_tigella));
        pickDate(1990);
        write(R.id.edit_phone, "telefono");
        write(R.id.edit_address_private, "Via Indipendenza 3");
        write(R.id.edit_city_private, "Bologna");
        write(R.id.edit_province_private, "Bologna");
        write(R.id.edit_cap_private, "40121");
        chooseShop();
        assertEquals(text(R.string.title_error_28) + " " + text(R.string.error_28), submit());
        write(R.id.edit_phone, "3331112222");
        // Back on the form the optional block is folded again, its fields kept
        tap(view(R.id.button_tigella));
        // With the phone fixed, the province, written as a full name instead of a code, is the
        // next refusal.
        assertEquals(text(R.string.title_error_32) + " " + text(R.string.error_32), submit());
        write(R.id.edit_province_private, "BO");

        // 71: an SDI code of 7 characters that is not one
        companyFound();
        // Seven characters pass the form's own SDI check, unlike the four in
        // vatLookUpAndCompanyChecks, so the dialog shows the server's own text after the title.
        write(R.id.edit_sdi, "AB-1234");
        assertEquals(text(R.string.title_error_71) + " Codice SDI non valido", submit());
    }

    @Test
    public void aCompanysFiscalCodeSignsUpOnce() {
        openSignup();
        fillAccount(NEW_EMAIL);
        companyFound();
        // The first company sign-up succeeds; after its dialog the login screen is on top, and its
        // button_signup opens a fresh form.
        submit();
        tap(view(R.id.button_signup));
        waitForTop(SignupFragment.class);
        fillAccount("ufficio@emiliacibi.example");
        companyFound();
        assertEquals(text(R.string.title_error_33) + " " + text(R.string.error_33), submit());
    }

    /** Company mode, with the seeded company looked up by its VAT number. */
    private void companyFound() {
        tap(view(R.id.rel_azienda));
        write(R.id.edit_iva, "01234567897");
        tap(view(R.id.button_search_iva));
        // This number is known to the server, so the form opens without the not-found warning.
        waitUntil(() -> view(R.id.form_azienda).getVisibility() == View.VISIBLE);
    }

    /** Sends the form through both screens and returns the dialog the reply shows; a refusal goes back to the form. */
    private String submit() {
        tap(view(R.id.button_signup));
        waitForTop(CompleteSignupFragment.class);
        tap(view(R.id.check_privacy));
        tap(view(R.id.check_terms));
        tap(view(R.id.button_signup));
        // Waits for whichever dialog comes, success or refusal.
        waitUntil(() -> !dialogText().isEmpty());
        String shown = dialogText();
        ok();
        // After a refusal the second step is still on top, and its back button returns to the
        // filled first step; after success the app has already moved on.
        if (top() instanceof CompleteSignupFragment) {
            tap(view(R.id.back_button));
            waitForTop(SignupFragment.class);
        }
        return shown;
    }

    private void openSignup() {
        tap(openLogin().getView().findViewById(R.id.button_signup));
        waitForTop(SignupFragment.class);
        // The shop list is filled after the view exists, so waiting for its adapter keeps
        // chooseShop and the form's checks from running before it.
        waitUntil(() -> ((AutoCompleteTextView) view(R.id.spinner_shop)).getAdapter() != null);
    }

    private void fillAccount(String email) {
        // The e-mail is written twice to pass the match check, and the password is the one the
        // first test later logs in with.
        write(R.id.edit_name, "Anna");
        write(R.id.edit_surname, "Bianchi");
        write(R.id.edit_email, email);
        write(R.id.edit_email_confirm, email);
        write(R.id.edit_password, "Segreta12");
    }

    /** Taps sign up and checks the dialog shown, then closes it. */
    private void expect(int message) {
        // Takes the message's text and checks it against the dialog that button_signup brings up.
        expect(R.id.button_signup, text(message));
    }
}
