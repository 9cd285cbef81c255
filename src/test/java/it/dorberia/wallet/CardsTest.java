/*
 * End-to-end wallet tests of saved cards: listing and deleting from the card settings and from the
 * top-up screen, adding a card through the form and its expiry picker, and the refusals. Each test
 * reads the app's dialogs and the test server's payment_tokens list to confirm what was really
 * stored. The seeded account starts with one saved card.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;

import it.dorberia.R;
import it.dorberia.fragment.AddCardFragment;
import it.dorberia.fragment.ListCardFragment;
import it.dorberia.fragment.RechargeFragment;
import it.dorberia.server.DorbeRiaServer;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Seeing, deleting and adding saved cards. */
public class CardsTest extends WalletTestBase {

    @Test
    public void seeAndDeleteMyCards() {
        ListCardFragment cards = openSettings(R.id.sezione_2, ListCardFragment.class);
        // The list shows the number masked except for its first two and last four digits.
        assertTrue(visibleTexts(row(cards, R.id.recycler, 0)).containsAll(Arrays.asList("41**********1111", "Mario Rossi", "Scad. 12/30")));
        tap(row(cards, R.id.recycler, 0).findViewById(R.id.icon_trash));
        assertEquals("Elimina carta Sei sicuro di voler eliminare questa carta salvata?", dialogText());
        answer(DialogAction.POSITIVE);
        // Success shows only after the server's answer, so the test waits and does not assert at
        // once.
        waitUntil(() -> dialogText().equals("Cancellazione riuscita La carta è stata eliminata con successo."));
        assertEquals(0, rows(cards, R.id.recycler));
        assertEquals(0, DorbeRiaServer.list(EMAIL, "payment_tokens").size());
    }

    @Test
    public void addACard() {
        ListCardFragment cards = openSettings(R.id.sezione_2, ListCardFragment.class);
        tap(cards.getView().findViewById(R.id.button_add_card));
        AddCardFragment add = waitForTop(AddCardFragment.class);
        // Two years ahead keeps the expiry in the future whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        fill(add, "Mario Rossi", "5555 5555 5555 4444", year, "123");
        // The picker sets June, which the field shows as a two-digit month and the year.
        assertEquals("06/" + year, text(add, R.id.edit_scadenza));
        tap(add.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().equals("Carta aggiunta La tua carta è stata salvata correttamente."));
        answer(DialogAction.POSITIVE);
        ListCardFragment back = waitForTop(ListCardFragment.class);
        assertTrue(visibleTexts(row(back, R.id.recycler, 1)).contains("55**********4444"));
        // The stored date is the first of the month. The expected year is rebuilt from its last
        // two digits, so it matches the year picked only within the 2000s.
        assertEquals("20" + String.valueOf(year).substring(2) + "-06-01",
                DorbeRiaServer.list(EMAIL, "payment_tokens").get(1).getAsJsonObject().get("expiration_date").getAsString());
    }

    @Test
    public void cardFormAndGatewayRefusal() {
        ListCardFragment cards = openSettings(R.id.sezione_2, ListCardFragment.class);
        tap(cards.getView().findViewById(R.id.button_add_card));
        AddCardFragment add = waitForTop(AddCardFragment.class);
        // Sending the empty form is stopped before any request, so the dialog is there at once.
        tap(add.getView().findViewById(R.id.button_send));
        assertEquals("Errore Dai, manca poco: riempi i campi obbligatori.", dialogText());
        answer(DialogAction.POSITIVE);

        // A number that fails the card check digit
        fill(add, "Mario Rossi", "5555 5555 5555 4445", Calendar.getInstance().get(Calendar.YEAR) + 2, "123");
        tap(add.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().equals("Carta non aggiunta Non è stato possibile salvare la carta. Controlla i dati e riprova."));
        // A card refused by the payment gateway is not stored, and only the seeded card remains.
        assertEquals(1, DorbeRiaServer.list(EMAIL, "payment_tokens").size());
    }

    @Test
    public void deletingACardGoneElsewhere() {
        ListCardFragment cards = openSettings(R.id.sezione_2, ListCardFragment.class);
        tap(row(cards, R.id.recycler, 0).findViewById(R.id.icon_trash));
        // The card is deleted on the server between the tap and the confirmation, so the delete
        // request finds nothing.
        DorbeRiaServer.setList(EMAIL, "payment_tokens", new JsonArray());
        answer(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().equals("Errore Carta non trovata"));
        // The error leaves the app's own list unchanged, so its row is still shown.
        assertEquals(1, rows(cards, R.id.recycler));
    }

    @Test
    public void deleteACardWhileToppingUp() {
        // The same deletion is reached from the top-up screen's card choice.
        tap(openChooseRecharge().getView().findViewById(R.id.rel_credit_card));
        RechargeFragment recharge = waitForTop(RechargeFragment.class);
        tap(row(recharge, R.id.recycler, 0).findViewById(R.id.icon_trash));
        answer(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().equals("Cancellazione riuscita La carta è stata eliminata con successo."));
        assertEquals(0, rows(recharge, R.id.recycler));
        assertEquals(0, DorbeRiaServer.list(EMAIL, "payment_tokens").size());
    }

    /** Types the card and picks June of the year in the expiry picker. */
    private static void fill(AddCardFragment add, String name, String number, int year, String cvv) {
        type(add.getView().findViewById(R.id.edit_name), name);
        type(add.getView().findViewById(R.id.edit_code), number);
        type(add.getView().findViewById(R.id.edit_cvv), cvv);
        tap(add.getView().findViewById(R.id.edit_scadenza));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 5 is June. Day 1 is the first of the month.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, 5, 1);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts, and the search goes depth first. It returns the first match or
        // null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
