/*
 * Exercises the wallet's invoice-data screens against the in-process DorbeRiaServer, whose stored
 * lists are read and replaced directly to set up and verify each case. Tests open a screen, then
 * type and tap through the helpers at the bottom of the class. They compare the dialog text, the
 * rows shown and what the server holds. In these tests adding starts with a VAT look-up: a known
 * number fills a locked company form, while an unknown one opens the manual form. assertRefused
 * changes a single field, expects one refusal and restores the field, so a run of checks each
 * meets only its own error.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.dorberia.R;
import it.dorberia.fragment.AddInvoiceDataFragment;
import it.dorberia.fragment.ChooseRechargeFragment;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.InvoiceDataFragment;
import it.dorberia.fragment.ModifyInvoiceDataFragment;
import it.dorberia.fragment.RechargeFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.Utils;

import java.util.Arrays;

import org.junit.Test;

/** Listing, picking and deleting invoice data, adding it (VAT look-up or by hand), changing it. */
public class InvoiceDataTest extends WalletTestBase {

    /**
     * A VAT number the look-up does not find, so it leads to the manual form; it also serves as
     * the codes of the extra invoice row in the top-up test.
     */
    private static final String UNKNOWN_VAT = "12345678903";

    @Test
    public void seeAndDeleteMyInvoiceData() {
        InvoiceDataFragment list = openSettings(R.id.sezione_3, InvoiceDataFragment.class);
        // The seeded account holds one invoice row, shown as company, street, postcode with city
        // and province, the IVA line and PEC.
        assertEquals(Arrays.asList("Rossi Consulenze", "Via Zamboni 5", "40126 Bologna BO", "IVA RSSMRA85D12A944Z", "PEC rossi@pec.example"),
                visibleTexts(row(list, R.id.recycler, 0)));
        tap(row(list, R.id.recycler, 0).findViewById(R.id.icon_trash));
        assertEquals("Elimina dato di fatturazione Sei sicuro di voler eliminare questo dato di fatturazione?", dialogText());
        answer(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().equals("Cancellazione riuscita Il dato di fatturazione è stato eliminato con successo."));
        // Confirming removes the row from both the list on screen and the server's stored list.
        assertEquals(0, rows(list, R.id.recycler));
        assertEquals(0, DorbeRiaServer.list(EMAIL, "invoice_datas").size());
    }

    @Test
    public void pickInvoiceDataForATopUp() {
        JsonArray invoices = DorbeRiaServer.list(EMAIL, "invoice_datas");
        // A copy of the seeded row with its own id, name and codes is appended, so the picker
        // lists two rows and the second can be told apart.
        JsonObject second = invoices.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 3002);
        second.addProperty("company_name", "Rossi Eventi");
        second.addProperty("taxcode", UNKNOWN_VAT);
        second.addProperty("fiscalcode", UNKNOWN_VAT);
        invoices.add(second);
        DorbeRiaServer.setList(EMAIL, "invoice_datas", invoices);
        ChooseRechargeFragment choose = openChooseRecharge();
        tap(choose.getView().findViewById(R.id.rel_credit_card));
        RechargeFragment recharge = waitForTop(RechargeFragment.class);
        tap(recharge.getView().findViewById(R.id.check_invoice));
        // Ticking the invoice box loads the first stored row into the recharge page; the button's
        // label changes once that row has arrived.
        waitUntil(() -> text(recharge, R.id.invoice_button).equals("CAMBIA DATO DI FATTURAZIONE"));
        assertEquals("Rossi Consulenze", text(recharge, R.id.company_name));
        tap(recharge.getView().findViewById(R.id.invoice_button));
        InvoiceDataFragment pick = waitForTop(InvoiceDataFragment.class);
        // When opened to pick for a top-up, rows show no trash icon, so nothing can be deleted
        // from here.
        assertFalse(shown(row(pick, R.id.recycler, 1).findViewById(R.id.icon_trash)));
        tap(row(pick, R.id.recycler, 1).findViewById(R.id.rel_invoice_data));
        RechargeFragment back = waitForTop(RechargeFragment.class);
        assertEquals("Rossi Eventi", text(back, R.id.company_name));
        assertEquals("IVA " + UNKNOWN_VAT, text(back, R.id.iva));
        // Coming back with a choice keeps the box ticked and shows the picked data.
        assertTrue(((android.widget.CheckBox) back.getView().findViewById(R.id.check_invoice)).isChecked());
        assertTrue(shown(back.getView().findViewById(R.id.rel_invoice_data)));
        // A charge amount and a saved card token are chosen, the confirm dialog accepted and the
        // payment page completed.
        tap(row(back, R.id.recycler_charging_cuts, 0).findViewById(R.id.rel_charging_cuts));
        tap(row(back, R.id.recycler, 0).findViewById(R.id.rel_token));
        answer(DialogAction.POSITIVE);
        payOnPage(true);
        waitForTop(HomeNewFragment.class);
        JsonArray transactions = DorbeRiaServer.list(EMAIL, "transactions");
        // Asked with an invoice, the top-up has a receipt
        assertTrue(transactions.get(transactions.size() - 1).getAsJsonObject().get("rt_fiscal_receipt_url").isJsonPrimitive());
    }

    @Test
    public void invoiceDataGoneElsewhere() {
        InvoiceDataFragment list = openSettings(R.id.sezione_3, InvoiceDataFragment.class);
        tap(row(list, R.id.recycler, 0).findViewById(R.id.icon_trash));
        // The stored list is emptied after the confirm dialog opens but before it is answered, so
        // the delete meets a row that is gone and the not-found error appears.
        DorbeRiaServer.setList(EMAIL, "invoice_datas", new JsonArray());
        answer(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().equals("Errore Dato di fatturazione non trovato"));
    }

    @Test
    public void addInvoiceDataFoundByVat() {
        AddInvoiceDataFragment add = openAdd();
        lookUp(add, "01234567897");
        waitUntil(() -> shown(add.getView().findViewById(R.id.form_azienda)));
        // A known VAT fills company and PEC and locks both, while SDI stays editable; sending then
        // stores it as the second row.
        assertEquals("Emilia Cibi S.r.l.", text(add, R.id.edit_company));
        assertEquals("emiliacibi@pec.example", text(add, R.id.edit_pec));
        assertFalse(add.getView().findViewById(R.id.edit_company).isFocusable());
        assertFalse(add.getView().findViewById(R.id.edit_pec).isFocusable());
        assertTrue(add.getView().findViewById(R.id.edit_sdi).isFocusable());
        tap(add.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().equals("Dato di fatturazione aggiunto Il dato di fatturazione è stato salvato correttamente."));
        answer(DialogAction.POSITIVE);
        InvoiceDataFragment list = waitForTop(InvoiceDataFragment.class);
        assertTrue(visibleTexts(row(list, R.id.recycler, 1)).contains("Emilia Cibi S.r.l."));
        assertEquals("Emilia Cibi S.r.l.", DorbeRiaServer.list(EMAIL, "invoice_datas").get(1).getAsJsonObject().get("company_name").getAsString());
    }

    @Test
    public void addInvoiceDataByHand() {
        AddInvoiceDataFragment add = openAdd();
        lookUp(add, UNKNOWN_VAT);
        waitUntil(() -> dialogText().equals("Azienda non trovata Azienda non trovata"));
        answer(DialogAction.POSITIVE);
        // Confirming the not-found dialog opens the manual form with the looked-up VAT copied in
        // and locked.
        assertEquals(UNKNOWN_VAT, text(add, R.id.edit_iva2));
        assertFalse(add.getView().findViewById(R.id.edit_iva2).isFocusable());
        // PEC is left empty while SDI is given, and the send is accepted.
        fill(add, "Bianchi Arredi", UNKNOWN_VAT, "Via Indipendenza 10", "Bologna", "BO", "40121", "", "abc1234");
        tap(add.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().startsWith("Dato di fatturazione aggiunto"));
        JsonObject added = DorbeRiaServer.list(EMAIL, "invoice_datas").get(1).getAsJsonObject();
        assertEquals("Bianchi Arredi", added.get("company_name").getAsString());
        // The SDI is stored upper-cased: "abc1234" becomes "ABC1234".
        assertEquals("ABC1234", added.get("sdi").getAsString());
    }

    @Test
    public void addFormChecks() {
        AddInvoiceDataFragment add = openAdd();
        lookUp(add, "");
        // Both look-up refusals are read at once, without waiting: an empty VAT asks for the
        // required fields, a 10-digit one is not valid.
        assertEquals("Errore Dai, manca poco: riempi i campi obbligatori.", dialogText());
        answer(DialogAction.POSITIVE);
        lookUp(add, "1234567890");
        assertEquals("Errore La partita IVA non è valida.", dialogText());
        answer(DialogAction.POSITIVE);
        manualForm(add);
        // Each call leaves the other fields good, so every refusal isolates one rule: a fiscal
        // code with a changed last letter, a 4-digit CAP, a malformed PEC, a 6-character SDI.
        assertRefused(add, R.id.button_send, R.id.edit_company, "", "Errore Dai, manca poco: riempi i campi obbligatori.");
        assertRefused(add, R.id.button_send, R.id.edit_code, "RSSMRA85D12A944X", "Errore Inserisci un codice fiscale o una partita IVA validi.");
        assertRefused(add, R.id.button_send, R.id.edit_cap, "4012", "Errore Il CAP deve essere di 5 cifre.");
        // With PEC already empty, clearing SDI too is refused as missing required data and PEC is
        // marked red; PEC stays empty for the next two checks.
        type(add.getView().findViewById(R.id.edit_pec), "");
        assertRefused(add, R.id.button_send, R.id.edit_sdi, "", "Errore Dai, manca poco: riempi i campi obbligatori.");
        assertTrue(red(add, R.id.edit_pec));
        assertRefused(add, R.id.button_send, R.id.edit_pec, "bianchi@", "Errore L'indirizzo email non è valido.");
        assertRefused(add, R.id.button_send, R.id.edit_sdi, "ABC123", "Errore Il codice SDI deve essere di 7 caratteri.");
        // None of the refused sends stored anything: only the seeded row remains.
        assertEquals(1, DorbeRiaServer.list(EMAIL, "invoice_datas").size());
    }

    @Test
    public void addServerCodes() {
        AddInvoiceDataFragment add = openAdd();
        // These values pass the form's own checks, so each dialog carries the server's answer;
        // this VAT is reported as not active.
        lookUp(add, "09876543217");
        waitUntil(() -> dialogText().equals("Partita IVA non trovata La partita IVA inserita non risulta attiva. Controllala e riprova."));
        answer(DialogAction.POSITIVE);
        manualForm(add);
        assertRefused(add, R.id.button_send, R.id.edit_code, "123456789012345A", "Codice fiscale non valido Il codice fiscale inserito non è valido.");
        assertRefused(add, R.id.button_send, R.id.edit_cap, "4012A", "CAP non valido Il CAP inserito non è valido.");
        assertRefused(add, R.id.button_send, R.id.edit_province, "Bologna", "Provincia non valida Inserisci la sigla della provincia, per esempio BO.");
        assertRefused(add, R.id.button_send, R.id.edit_pec, "bianchi@pec.it2", "PEC non valida PEC non valida");
        assertRefused(add, R.id.button_send, R.id.edit_sdi, "ABC-123", "Codice SDI non valido Codice SDI non valido");
        // A VAT number already among mine
        lookUp(add, "03702110374");
        waitUntil(() -> dialogText().startsWith("Azienda non trovata"));
        answer(DialogAction.POSITIVE);
        // 03702110374 is the seeded row's VAT, so sending it is refused as a duplicate and still
        // leaves one stored row.
        tap(add.getView().findViewById(R.id.button_send));
        waitUntil(() -> dialogText().equals("Errore Questa partita IVA è già tra i tuoi dati di fatturazione"));
        assertEquals(1, DorbeRiaServer.list(EMAIL, "invoice_datas").size());
    }

    @Test
    public void modifyInvoiceData() {
        ModifyInvoiceDataFragment modify = openModify();
        assertEquals("Rossi Consulenze", text(modify, R.id.edit_company));
        // The form opens filled from the first stored row.
        assertEquals("03702110374", text(modify, R.id.edit_iva2));
        type(modify.getView().findViewById(R.id.edit_company), "Rossi Consulenze S.r.l.");
        tap(modify.getView().findViewById(R.id.button_modify));
        waitUntil(() -> dialogText().equals("Modifiche salvate Il dato di fatturazione è stato modificato correttamente."));
        answer(DialogAction.POSITIVE);
        InvoiceDataFragment list = waitForTop(InvoiceDataFragment.class);
        assertTrue(visibleTexts(row(list, R.id.recycler, 0)).contains("Rossi Consulenze S.r.l."));
        assertEquals("Rossi Consulenze S.r.l.", DorbeRiaServer.list(EMAIL, "invoice_datas").get(0).getAsJsonObject().get("company_name").getAsString());
    }

    @Test
    public void modifyChecksAndServerCodes() {
        ModifyInvoiceDataFragment modify = openModify();
        int send = R.id.button_modify;
        assertRefused(modify, send, R.id.edit_city, "", "Errore Dai, manca poco: riempi i campi obbligatori.");
        // Changing only the last digit of the stored VAT makes it invalid, while the stored value
        // passes.
        assertRefused(modify, send, R.id.edit_iva2, "03702110375", "Errore La partita IVA non è valida.");
        assertRefused(modify, send, R.id.edit_code, "RSSMRA85D12A944", "Errore Inserisci un codice fiscale o una partita IVA validi.");
        assertRefused(modify, send, R.id.edit_cap, "401", "Errore Il CAP deve essere di 5 cifre.");
        // SDI is cleared first, so an empty PEC leaves neither and counts as missing required
        // data.
        type(modify.getView().findViewById(R.id.edit_sdi), "");
        assertRefused(modify, send, R.id.edit_pec, "", "Errore Dai, manca poco: riempi i campi obbligatori.");
        assertRefused(modify, send, R.id.edit_pec, "rossi@", "Errore L'indirizzo email non è valido.");
        assertRefused(modify, send, R.id.edit_sdi, "AB12", "Errore Il codice SDI deve essere di 7 caratteri.");
        // A full province name passes the form's checks; the server's refusal shows here as the
        // generic unexpected-error dialog.
        assertRefused(modify, send, R.id.edit_province, "Bologna", "Errore imprevisto Si è verificato un errore imprevisto. Riprova più tardi.");
        // With the stored list emptied, an otherwise good send is answered with not-found.
        DorbeRiaServer.setList(EMAIL, "invoice_datas", new JsonArray());
        tap(modify.getView().findViewById(send));
        waitUntil(() -> dialogText().equals("Errore Dato di fatturazione non trovato"));
    }

    @Test
    public void modifyKeepsTheDataWhenTheSystemRecreatesTheScreen() {
        openModify();
        // The company must survive recreation through saved state, since recreated returns a
        // rebuilt fragment.
        assertEquals("Rossi Consulenze", text(recreated(ModifyInvoiceDataFragment.class), R.id.edit_company));
    }

    /**
     * Opens the modify form from the first row's modify icon in the settings list.
     */
    private ModifyInvoiceDataFragment openModify() {
        InvoiceDataFragment list = openSettings(R.id.sezione_3, InvoiceDataFragment.class);
        tap(row(list, R.id.recycler, 0).findViewById(R.id.icon_modify));
        return waitForTop(ModifyInvoiceDataFragment.class);
    }

    /**
     * Types the VAT and taps search; results come later, so callers wait on a dialog or the form.
     */
    private static void lookUp(AddInvoiceDataFragment add, String vat) {
        type(add.getView().findViewById(R.id.edit_iva), vat);
        tap(add.getView().findViewById(R.id.button_search_iva));
    }

    /** The form for a VAT number the register does not know, filled with good values. */
    private static void manualForm(AddInvoiceDataFragment add) {
        lookUp(add, UNKNOWN_VAT);
        waitUntil(() -> dialogText().startsWith("Azienda non trovata"));
        answer(DialogAction.POSITIVE);
        // Values are typed only after the not-found dialog is confirmed and the manual form is
        // open.
        fill(add, "Bianchi Arredi", UNKNOWN_VAT, "Via Indipendenza 10", "Bologna", "BO", "40121", "bianchi@pec.example", "ABC1234");
    }

    /**
     * values follow the order of ids and need at least eight entries; fewer throws
     * ArrayIndexOutOfBoundsException, and extras are ignored.
     */
    private static void fill(Fragment form, String... values) {
        int[] ids = {R.id.edit_company, R.id.edit_code, R.id.edit_address, R.id.edit_city, R.id.edit_province, R.id.edit_cap, R.id.edit_pec, R.id.edit_sdi};
        for (int i = 0; i < ids.length; i++) {
            type(form.getView().findViewById(ids[i]), values[i]);
        }
    }

    /** Sends the form with one field changed and expects that refusal; then puts the field back. */
    private static void assertRefused(Fragment form, int send, int field, String value, String refusal) {
        EditText edit = form.getView().findViewById(field);
        // The current text is kept so the field can be put back; otherwise the next check would
        // meet this bad value first.
        String good = edit.getText().toString();
        type(edit, value);
        tap(form.getView().findViewById(send));
        // Waiting covers both kinds of refusal: those the form shows at once and those that come
        // back from the server.
        waitUntil(() -> dialogText().equals(refusal));
        answer(DialogAction.POSITIVE);
        type(edit, good);
    }

    private static boolean red(Fragment form, int field) {
        // A field is counted as flagged only when its text colour is exactly the app's red.
        return ((TextView) form.getView().findViewById(field)).getCurrentTextColor() == Utils.getColor(R.color.red);
    }
}
