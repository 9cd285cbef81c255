/*
 * Exercises the profile screen reached from Settings: reading the stored data, saving edits, the
 * app's and the server's validation, and deleting the account. openProfile logs in through
 * openSettings and waits for the shop list to load before any field is touched, because the form
 * is filled asynchronously. Every saved change is checked twice, on the server's copy of the user
 * and on the user DataManager keeps locally.
 */
package it.dorberia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;

import it.dorberia.R;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.ProfileFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.model.User;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit my profile and delete my account. */
public class ProfileTest extends AccountScreens {

    @Test
    public void editsTheProfile() {
        openProfile(EMAIL, PASSWORD);
        assertEquals(EMAIL, textOf(R.id.mail));
        // The birthday is shown as day/month/year; tapping it opens no dialog, so an existing
        // birthday cannot be changed from this screen.
        assertEquals("12/04/1985", textOf(R.id.edit_date));
        tap(view(R.id.edit_date));
        assertEquals("", dialogText());
        // The favourite shop name arrives after the shop list loads, so the test waits for it
        // before editing.
        waitUntil(() -> textOf(R.id.spinner_shop).equals("Dorberia Bologna Centro"));

        write(R.id.edit_name, "Marco");
        write(R.id.edit_phone, "3339998888");
        write(R.id.edit_address_private, "Via Irnerio 20");
        write(R.id.edit_cap_private, "40127");
        // rel_nb selects the sex stored as "N", and chooseShop leads to favourite shop id 2 in the
        // checks below.
        tap(view(R.id.rel_nb));
        chooseShop();
        tap(view(R.id.check_profilation));
        expect(R.id.button_modify, "Salvataggio riuscito Modifiche salvate con successo");
        waitForTop(SettingsFragment.class);
        // Back on Settings, the header joins the new first name with the unchanged surname.
        assertEquals("Marco Rossi", textOf(R.id.name_surname));

        JsonObject user = DorbeRiaServer.user(EMAIL);
        assertEquals("Marco", user.get("name").getAsString());
        assertEquals("Via Irnerio 20", user.get("address").getAsString());
        assertEquals("N", user.get("sex").getAsString());
        assertEquals(2, user.get("favorite_shop_id").getAsInt());
        assertTrue(user.get("profilation").getAsBoolean());
        User local = DataManager.getInstance().getLoggedUser();
        assertEquals("3339998888", local.getPhone());
        assertEquals(2, local.getFavorite_shop_id());
    }

    @Test
    public void aProfileWithoutBirthdayGetsOneFromThePicker() {
        openProfile("giulia.verdi@example.com", "Password2");
        // The second seeded account has no birthday, so the picker is used instead; the server and
        // the local user both store it as year-month-day.
        pickDate(1992);
        expect(R.id.button_modify, "Salvataggio riuscito");
        assertEquals("1992-03-05", DorbeRiaServer.user("giulia.verdi@example.com").get("birthday_date").getAsString());
        assertEquals("1992-03-05", DataManager.getInstance().getLoggedUser().getBirthday_date());
    }

    @Test
    public void profileChecks() {
        openProfile("giulia.verdi@example.com", "Password2");
        write(R.id.edit_name, "");
        expect(R.id.button_modify, text(R.string.empty_edit));
        assertEquals("campo vuoto", ((EditText) view(R.id.edit_name)).getError().toString());
        write(R.id.edit_name, "Giulia");

        // pickDate(-1) keeps the picker's default date, which falls outside the allowed range.
        // With a current year Y the message names Y-100 and Y-10 as the bounds.
        pickDate(-1);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        expect(R.id.button_modify, String.format(text(R.string.wrong_edit_year), year - 100, year - 10));
        pickDate(1992);

        write(R.id.edit_address_private, "Via Irnerio 20");
        // Filling one private address field makes the remaining address fields required.
        expect(R.id.button_modify, text(R.string.empty_edit));
        write(R.id.edit_city_private, "Bologna");
        write(R.id.edit_province_private, "BO");
        write(R.id.edit_cap_private, "401");
        expect(R.id.button_modify, text(R.string.wrong_zipcode));

        // What the server refuses: 31 a zip code of letters, 28 a phone number that is none
        write(R.id.edit_cap_private, "4012A");
        expect(R.id.button_modify, text(R.string.title_error_31) + " " + text(R.string.error_31));
        write(R.id.edit_cap_private, "40127");
        write(R.id.edit_phone, "telefono");
        expect(R.id.button_modify, text(R.string.title_error_28) + " " + text(R.string.error_28));
        // None of the refused saves reached the server, so this account still has no birthday
        // stored there.
        assertTrue(DorbeRiaServer.user("giulia.verdi@example.com").get("birthday_date").isJsonNull());
    }

    @Test
    public void deletesTheAccount() {
        openProfile(EMAIL, PASSWORD);
        tap(view(R.id.delete_text));
        waitUntil(() -> dialogText().equals(text(R.string.delete_account_title) + " " + text(R.string.delete_account_text)));
        // The confirmation cannot be cancelled; the negative button keeps the account, which the
        // server still returns.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        press(DialogAction.NEGATIVE);
        assertEquals(EMAIL, DorbeRiaServer.user(EMAIL).get("email").getAsString());

        tap(view(R.id.delete_text));
        press(DialogAction.POSITIVE);
        // Confirming shows the deleted-account dialog, returns to the Home tab at index 0 and
        // clears the login, and the server no longer knows the user.
        expect(text(R.string.deleted_account_title));
        waitForTop(HomeNewFragment.class);
        assertEquals(0, main.get().mNavController.getTabIndex());
        assertFalse(DataManager.getInstance().isUserLoggedIn());
        assertNull(DorbeRiaServer.user(EMAIL));
    }

    private void openProfile(String email, String password) {
        tap(openSettings(email, password).getView().findViewById(R.id.rel_profile));
        waitForTop(ProfileFragment.class);
        // The shop field's adapter appears only after the asynchronous load, and writing earlier
        // could be overwritten by it.
        waitUntil(() -> ((AutoCompleteTextView) view(R.id.spinner_shop)).getAdapter() != null);
    }
}
