package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.R;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.server.DorbeRiaServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The order confirmation and "I'm here" (the rider's tracking is in DeliveryTest). */
public class SummaryTest extends OrderTestBase {

    @Test
    public void imHereTellsTheShopOnce() {
        DorbeRiaServer.setShop(1, "show_notification_button_sec", 7200);
        SummaryFragment summary = appGoPaidWithBalance(CENTRO, 1);
        assertEquals("Ordine 101 confermato!", text(summary.getView(), R.id.title_confirm));
        assertEquals(View.VISIBLE, summary.getView().findViewById(R.id.rel_appgo).getVisibility());
        tap(summary.getView().findViewById(R.id.button_here));
        assertEquals("Sei arrivato? Avviseremo il ristorante che sei qui.", dialogText().trim());
        // Confirming sends the notice; its reply dialog comes later, hence the poll.
        button(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().startsWith("Avviso inviato"));
        // Once the server holds notification_sent = 1, a second tap must answer "already sent"
        // instead of sending again.
        assertEquals(1, DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("notification_sent").getAsInt());
        tap(summary.getView().findViewById(R.id.button_here));
        assertTrue(dialogText().startsWith("Avviso già inviato"));

        // Going home from the confirmation is expected to clear the current order, so order()
        // returns null afterwards.
        tap(summary.getView().findViewById(R.id.button_home));
        waitForTop(ShopsFragment.class);
        assertNull(order());
    }

    @Test
    public void imHereAtTheCarTellsTheShop() {
        DorbeRiaServer.setShop(1, "show_notification_button_sec", 7200);
        DorbeRiaServer.setShop(1, "closing_time", "23:59");
        openMenu(CENTRO, R.id.button_appgo);
        add("Bevande", "Acqua naturale", 1);
        openCart();
        PaymentFragment payment = checkOut(PaymentFragment.class);
        // Pickup at the car is chosen by ticking check_pickup and naming the car before paying;
        // from the confirmation onward the notice works as at the counter.
        tap(payment.getView().findViewById(R.id.check_pickup));
        ((EditText) payment.getView().findViewById(R.id.edit_car)).setText("Panda rossa");
        pickFirstSlot(payment);
        payWithBalance(payment);
        SummaryFragment summary = waitForTop(SummaryFragment.class);
        tap(summary.getView().findViewById(R.id.button_here));
        assertEquals("Sei arrivato? Avviseremo il ristorante che sei qui.", dialogText().trim());
        button(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().startsWith("Avviso inviato"));
        assertEquals(1, DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("notification_sent").getAsInt());
    }

    @Test
    public void imHereAsksTheAppGoNumberWhereTheShopWantsIt() {
        DorbeRiaServer.setShop(2, "show_notification_button_sec", 7200);
        SummaryFragment summary = appGoPaidWithBalance(FIERA, 2);
        tap(summary.getView().findViewById(R.id.button_here));
        assertEquals("Inserisci il numero della postazione App&Go in cui ti trovi", text(numberDialog().getCustomView(), R.id.dialog_text));
        // Confirming with the number field left empty is answered with its own message.
        button(DialogAction.POSITIVE);
        assertEquals("Per avvisarci del tuo arrivo devi inserire il numero della postazione App&Go.", dialogText().trim());

        tap(summary.getView().findViewById(R.id.button_here));
        ((EditText) numberDialog().getCustomView().findViewById(R.id.edit_car)).setText("4");
        button(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().startsWith("Avviso inviato"));
        assertEquals("4", DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("notification_number").getAsString());
    }

    @Test
    public void confirmationStaysWhenTheSystemRecreatesTheScreen() {
        appGoPaidWithBalance(CENTRO, 1);
        // Only the title is checked, and it still carries order number 101 after the rebuild.
        SummaryFragment again = recreated(SummaryFragment.class);
        assertEquals("Ordine 101 confermato!", text(again.getView(), R.id.title_confirm));
    }

    /**
     * Casts whatever dialog was shown last, so callers must have just opened the number dialog;
     * any other kind of dialog makes the cast throw ClassCastException.
     */
    private static MaterialDialog numberDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
