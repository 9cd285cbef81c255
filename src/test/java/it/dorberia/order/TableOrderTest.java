/*
 * Drives the table-order checkout from start to finish through the app's screens, with
 * DorbeRiaServer playing the server. tableOrder and tableOrderAgain build a one-water cart and
 * reach the table screen. enter types a number and taps continue, and scan feeds a code straight
 * into the scanner's result handler. Each test then checks what the screens show, the order held
 * in the app, and the order and balance the server recorded. The server's tableorder_type_id
 * decides whether the screen offers scanning, typing or a trovami number, so tests that change it
 * call setShop before tableOrder.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import it.dorberia.R;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.fragment.TableOrderFragment;
import it.dorberia.server.DorbeRiaServer;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The table order: table number typed or scanned, pager and "trovami" numbers; paid at the table as an App&Go order is. */
public class TableOrderTest extends OrderTestBase {

    @Test
    public void typedTableNumberIsPaidWithTheBalance() {
        TableOrderFragment table = tableOrder(CENTRO);
        // With the default table order type the screen asks for a typed table number, so this is
        // the prompt shown.
        assertEquals("Inserisci il numero del tavolo", text(table.getView(), R.id.text_fast));
        // Leading zeros are dropped: "007" becomes table 7 on the payment screen, the summary and
        // the server's order.
        PaymentFragment payment = enter(table, "007");
        assertEquals("7", text(payment.getView(), R.id.trovami_edit));
        // A table order has no pickup hour, so the hour picker stays hidden.
        assertEquals(View.GONE, payment.getView().findViewById(R.id.layout_hour).getVisibility());
        payWithBalance(payment);
        SummaryFragment summary = waitForTop(SummaryFragment.class);
        assertEquals("L'ordine ti verrà consegnato direttamente al tavolo 7", text(summary.getView(), R.id.text_confirm));
        JsonObject created = DorbeRiaServer.order(DorbeRiaServer.lastOrderId());
        assertEquals(7, created.get("table_number").getAsInt());
        assertEquals("Confermato", created.get("order_status_name").getAsString());
        // The balance is read from the server's stored user after paying, not from the screen.
        assertEquals(23.5, DorbeRiaServer.user(EMAIL).getAsJsonObject("balance").get("total").getAsDouble(), 0.001);
    }

    @Test
    public void scannedCodeOrTrovamiNumber() {
        // Type 2 makes the screen offer scanning, with a hand-typed fallback that asks for a
        // trovami number instead of a table.
        DorbeRiaServer.setShop(1, "tableorder_type_id", 2);
        TableOrderFragment table = tableOrder(CENTRO);
        assertEquals(View.VISIBLE, table.getView().findViewById(R.id.rel_scan).getVisibility());
        // The camera is refused, then allowed from the settings
        table.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial with request code 102 makes the permission button visible.
        assertEquals(View.VISIBLE, table.getView().findViewById(R.id.button_permission).getVisibility());
        // The grant is recorded in Robolectric's application state before the callback, so any
        // permission check the screen makes agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        table.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, table.getView().findViewById(R.id.no_permission).getVisibility());

        // A code with a letter in it is refused with a dialog, which must be dismissed before the
        // next scan; "*0012*" is then read as table 12 and opens payment.
        scan(table, "*A12*");
        assertTrue(dialogText().startsWith("Codice a barre non riconosciuto"));
        button(DialogAction.POSITIVE);
        scan(table, "*0012*");
        waitForTop(PaymentFragment.class);
        assertEquals(12, order().getTable_number());

        // Back returns to the table screen; the hand button becomes visible only after the screen
        // settles, hence the wait before tapping it.
        main.get().onBackPressed();
        TableOrderFragment again = waitForTop(TableOrderFragment.class);
        waitUntil(() -> again.getView().findViewById(R.id.button_hand).getVisibility() == View.VISIBLE);
        tap(again.getView().findViewById(R.id.button_hand));
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.rel_fast).getVisibility());
        // In type 2 the typed number is a trovami number: empty asks for it, "12" is refused as
        // invalid, and "123" is accepted and shown on payment.
        enter(again, "");
        assertTrue(dialogText().startsWith("Numero del trovami"));
        enter(again, "12");
        assertTrue(dialogText().startsWith("Numero del trovami non valido"));
        PaymentFragment payment = enter(again, "123");
        assertEquals("123", text(payment.getView(), R.id.trovami_edit));
    }

    @Test
    public void reorderWithinTheShopsTimeIsTypedNotScanned() {
        // Type 3 scans the first order, then on a reorder hides the scanner and asks the user to
        // type their table.
        DorbeRiaServer.setShop(1, "tableorder_type_id", 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TableOrderFragment table = tableOrder(CENTRO);
        assertEquals(View.VISIBLE, table.getView().findViewById(R.id.rel_scan).getVisibility());
        scan(table, "*21*");
        // Paid after scanning table 21, so the reorder below can type the same table.
        payWithBalance(waitForTop(PaymentFragment.class));
        TableOrderFragment again = tableOrderAgain(CENTRO);
        assertEquals(View.GONE, again.getView().findViewById(R.id.rel_scan).getVisibility());
        assertEquals("Inserisci il numero del tuo tavolo", text(again.getView(), R.id.text_fast));
        payWithBalance(enter(again, "21"));
        waitForTop(SummaryFragment.class);
        // Typing 21 again on the second order makes the server mark it as a reorder.
        assertTrue(DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("is_reorder").getAsBoolean());
    }

    /** Table order type 1: within the shop's time, only an order at the table last ordered from is a reorder. */
    @Test
    public void reorderIsAtTheSameTable() {
        // First order at table 7, then at table 8: the switch to a different table is not a
        // reorder, but the second order at 8 is.
        payWithBalance(enter(tableOrder(CENTRO), "7"));
        payWithBalance(enter(tableOrderAgain(CENTRO), "8"));
        waitForTop(SummaryFragment.class);
        assertFalse(DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("is_reorder").getAsBoolean());
        payWithBalance(enter(tableOrderAgain(CENTRO), "8"));
        waitForTop(SummaryFragment.class);
        assertTrue(DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("is_reorder").getAsBoolean());
    }

    @Test
    public void tableNumberChecks() {
        TableOrderFragment table = tableOrder(CENTRO);
        // Empty input and table 150 are refused with dialogs and stay on this screen, while 850 is
        // taken; these are the points checked, not the bounds.
        enter(table, "");
        assertTrue(dialogText().startsWith("Numero del tavolo Inserire"));
        enter(table, "150");
        assertTrue(dialogText().startsWith("Numero del tavolo non valido"));
        assertFalse(top() instanceof PaymentFragment);
        enter(table, "850");
        assertEquals(850, order().getTable_number());
    }

    @Test
    public void pagerNumberIsAnyNumber() {
        // FIERA's table screen asks for a pager number with no range check: 1500 is accepted and
        // stored as the order's table_number.
        TableOrderFragment table = tableOrder(FIERA);
        assertEquals("Inserisci il numero del Pager", text(table.getView(), R.id.text_fast));
        enter(table, "");
        assertTrue(dialogText().startsWith("Numero del Pager mancante"));
        PaymentFragment payment = enter(table, "1500");
        payWithBalance(payment);
        SummaryFragment summary = waitForTop(SummaryFragment.class);
        assertEquals("Vieni a ritirare il tuo ordine quando il cercapersone inizia a vibrare!", text(summary.getView(), R.id.text_confirm));
        assertEquals(1500, DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("table_number").getAsInt());
    }

    /**
     * Opens the shop's menu through the table button, adds one still water, opens the cart and
     * checks out to the table screen.
     */
    private TableOrderFragment tableOrder(String shop) {
        openMenu(shop, R.id.button_table);
        add("Bevande", "Acqua naturale", 1);
        openCart();
        return checkOut(TableOrderFragment.class);
    }

    /** From the confirmation back home, then a new table order of one water at the shop. */
    private TableOrderFragment tableOrderAgain(String shop) {
        tap(waitForTop(SummaryFragment.class).getView().findViewById(R.id.button_home));
        tap(pickShop(shop).getView().findViewById(R.id.button_table));
        waitForTop(MenuViewPagerFragment.class);
        add("Bevande", "Acqua naturale", 1);
        openCart();
        return checkOut(TableOrderFragment.class);
    }

    /** Types the number and taps CONTINUA: the payment screen when the number is taken. */
    private PaymentFragment enter(TableOrderFragment table, String number) {
        ((EditText) table.getView().findViewById(R.id.edit_table_number)).setText(number);
        tap(table.getView().findViewById(R.id.button_continue));
        // Returns null when a dialog kept the table screen on top, so callers expecting a refusal
        // read dialogText instead.
        return top() instanceof PaymentFragment ? waitForTop(PaymentFragment.class) : null;
    }

    /** What the camera does on reading a code: hands it to the result handler the screen registered. */
    private static void scan(TableOrderFragment table, String code) {
        // The scanner view is the first child of the scan container; its result handler is the
        // library view's private field, read by reflection.
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) table.getView().findViewById(R.id.fragment_scan)).getChildAt(0);
        ZXingScannerView.ResultHandler handler = ReflectionHelpers.getField(scanner, "mResultHandler");
        // A CODE_39 result carrying only the text; raw bytes and result points are null.
        handler.handleResult(new Result(code, null, null, BarcodeFormat.CODE_39));
        // idle runs the work the handler posted, such as opening payment or a dialog, before the
        // test looks at the screen.
        idle();
    }
}
