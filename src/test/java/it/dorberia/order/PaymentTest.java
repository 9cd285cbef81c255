/*
 * Takes an App&Go order at Centro from the cart to PaymentFragment with the payment helper, then
 * pays it or checks that it is refused. Card payment goes through RechargeFragment and the payment
 * page, while Google Pay starts from PaymentFragment, and the PaymentsClient hooks decide whether
 * its button shows and what it returns. Outcomes are read back from the fake server's order
 * record. The hooks and the server's 3-D Secure flag are static, so the @After resets them for the
 * next test.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.dorberia.PaymentActivity;
import it.dorberia.R;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.RechargeFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.server.DorbeRiaServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Paying an App&Go order in PaymentFragment: by card through RechargeFragment's order mode, by Google Pay; its checks and codes. */
public class PaymentTest extends OrderTestBase {

    @After
    public void googlePayBackToUnready() {
        PaymentsClient.setReadyForTests(false);
        PaymentsClient.setPaymentDataForTests(null);
        DorbeRiaServer.setThreeDSecure(false);
    }

    @Test
    public void appGoOrderPaidByCardForPickupAtTheCar() {
        PaymentFragment payment = payment("Acqua naturale", 2);
        assertEquals("€ 3.00", text(payment.getView(), R.id.text_tot));
        // Checking pickup reveals the car-details block, which must be filled or the card button
        // refuses, as paymentChecks shows.
        tap(payment.getView().findViewById(R.id.check_pickup));
        assertEquals(View.VISIBLE, payment.getView().findViewById(R.id.rel_detail_pickup).getVisibility());
        ((EditText) payment.getView().findViewById(R.id.edit_car)).setText("Panda rossa");
        tap(payment.getView().findViewById(R.id.check_posate));
        // The invoice uses the user's stored invoice data, whose company name shows at once; the
        // created order carries its id 3001.
        tap(payment.getView().findViewById(R.id.check_invoice));
        assertEquals("Rossi Consulenze", text(payment.getView(), R.id.company_name));
        String slot = pickFirstSlot(payment);

        tap(payment.getView().findViewById(R.id.card_button));
        RechargeFragment card = waitForTop(RechargeFragment.class);
        waitUntil(() -> item(card.getView(), "Mario Rossi") != null);
        // RechargeFragment is in order mode here, so its title and total come from the order
        // rather than from a top-up.
        assertEquals("Paga il tuo ordine\ncon Carta", text(card.getView(), R.id.text_messages));
        assertEquals("€ 3.00", text(card.getView(), R.id.total));
        tap(item(card.getView(), "Mario Rossi").findViewById(R.id.rel_token));
        // Choosing the saved card and confirming creates the order and opens the payment page.
        button(DialogAction.POSITIVE);
        // Leaving the page cancels the payment, but the order stays created and awaiting payment,
        // and the user is still on the card list.
        leaveThePaymentPage();
        assertTrue(top() instanceof RechargeFragment);
        assertEquals("In attesa di pagamento", DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("order_status_name").getAsString());
        // The second try on the same order pays it, and the confirmation then quotes the chosen
        // slot.
        tap(item(card.getView(), "Mario Rossi").findViewById(R.id.rel_token));
        button(DialogAction.POSITIVE);
        payOnThePaymentPage();

        SummaryFragment summary = waitForTop(SummaryFragment.class);
        assertEquals("Ti aspettiamo a ritirare il tuo ordine a Dorberia Bologna Centro alle " + slot, text(summary.getView(), R.id.text_confirm));
        JsonObject created = DorbeRiaServer.order(DorbeRiaServer.lastOrderId());
        assertEquals("Confermato", created.get("order_status_name").getAsString());
        assertEquals(3.0, created.getAsJsonObject("payments").get("credit_card").getAsDouble(), 0.001);
        // The server record keeps each choice made on the screen: pickup, cutlery, the slot and
        // the invoice data.
        assertTrue(created.get("is_pickup").getAsBoolean());
        assertTrue(created.get("is_takeaway_with_cutlery").getAsBoolean());
        assertEquals(slot, created.get("hour_order").getAsString());
        assertEquals(3001, created.get("invoice_data_id").getAsInt());
    }

    @Test
    public void googlePayBehindThreeDSecure() {
        PaymentsClient.setReadyForTests(true);
        // With 3-D Secure on, the Google Pay token still has to pass the payment page, which
        // payOnThePaymentPage completes.
        DorbeRiaServer.setThreeDSecure(true);
        PaymentFragment payment = payment("Acqua naturale", 2);
        waitUntil(() -> payment.getView().findViewById(R.id.google_pay_button).getVisibility() == View.VISIBLE);
        pickFirstSlot(payment);
        PaymentsClient.setPaymentDataForTests("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"gp-token-1\"}}}");
        tap(payment.getView().findViewById(R.id.google_pay_button));
        payOnThePaymentPage();
        waitForTop(SummaryFragment.class);
        JsonObject created = DorbeRiaServer.order(DorbeRiaServer.lastOrderId());
        assertEquals("Confermato", created.get("order_status_name").getAsString());
    }

    /** PaymentFragment's own checks before it creates the order. */
    @Test
    public void paymentChecks() {
        // Seven Lambrusco cost more than the wallet holds, so the balance button is disabled with
        // a warning. Google Pay stays hidden because the hook was not set ready.
        PaymentFragment payment = payment("Lambrusco", 7);
        assertEquals(View.GONE, payment.getView().findViewById(R.id.google_pay_button).getVisibility());
        assertFalse(payment.getView().findViewById(R.id.saldo_button).isEnabled());
        assertEquals("Il tuo saldo non è sufficiente per completare l'ordine.", text(payment.getView(), R.id.warning_text));

        // The checks run in order: the slot first, then the car details once pickup is checked.
        tap(payment.getView().findViewById(R.id.card_button));
        assertTrue(dialogText().startsWith("Orario mancante"));
        pickFirstSlot(payment);
        tap(payment.getView().findViewById(R.id.check_pickup));
        tap(payment.getView().findViewById(R.id.card_button));
        assertTrue(dialogText().startsWith("Dati dell'auto mancanti"));
        assertEquals(0, DorbeRiaServer.lastOrderId());
    }

    /** The codes the create call answers on this screen. */
    @Test
    public void createOrderCodes() {
        PaymentFragment payment = payment("Acqua naturale", 1);
        pickFirstSlot(payment);

        // Each refusal is set on the server, tried with the balance and then undone, so that in
        // each attempt only one cause is active.
        DorbeRiaServer.setShop(1, "open", 0);
        payWithBalance(payment);
        assertEquals("Errore Il ristorante selezionato al momento non accetta ordini.", dialogText());
        DorbeRiaServer.setShop(1, "open", 1);

        // Listing article 301 as unavailable is enough for the server to refuse the whole order.
        DorbeRiaServer.setShop(1, "unavailable_articles", JsonParser.parseString("[301]"));
        payWithBalance(payment);
        assertEquals("Errore Uno o più articoli del tuo ordine non sono più disponibili.", dialogText());
        DorbeRiaServer.setShop(1, "unavailable_articles", new JsonArray());

        DorbeRiaServer.setShop(1, "timeslot_capacity", 0);
        payWithBalance(payment);
        assertEquals("Errore L'orario scelto non è più disponibile: selezionane un altro.", dialogText());
        // Zero means the server refused all three attempts before creating any order.
        assertEquals(0, DorbeRiaServer.lastOrderId());
    }

    /** A Google Pay that fails leaves the order created: sending it again is refused and the order starts over. */
    @Test
    public void failedGooglePayAndAnOrderSentTwice() {
        PaymentsClient.setReadyForTests(true);
        PaymentFragment payment = payment("Acqua naturale", 1);
        waitUntil(() -> payment.getView().findViewById(R.id.google_pay_button).getVisibility() == View.VISIBLE);
        pickFirstSlot(payment);
        // With this payment data the payment fails after the order is created, leaving the order
        // awaiting payment.
        PaymentsClient.setPaymentDataForTests("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"\"}}}");
        tap(payment.getView().findViewById(R.id.google_pay_button));
        waitUntil(() -> dialogText().equals("Errore Il pagamento non è andato a buon fine. Riprova."));
        assertEquals("In attesa di pagamento", DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).get("order_status_name").getAsString());

        // A second tap sends the same order again; it is refused, and the user is told to start
        // over.
        tap(payment.getView().findViewById(R.id.google_pay_button));
        waitUntil(() -> dialogText().endsWith("Il tuo ordine non è più valido e verrà cancellato. Creane uno nuovo."));
        // Confirming drops the order and returns to the map with the current order cleared.
        button(DialogAction.POSITIVE);
        waitForTop(ShopsFragment.class);
        assertNull(order());
    }

    /** The payment page left with its back button: the app hears it was cancelled. */
    private void leaveThePaymentPage() {
        Intent started = waitForStartedActivity(main.get());
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, started).setup();
        // The page's back button finishes it with RESULT_CANCELED, and that result is handed to
        // the main activity like any returned result.
        tap(page.get().findViewById(R.id.back_button));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page.get()).getResultCode());
        shadowOf(main.get()).receiveResult(started, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        page.destroy();
        idle();
    }

    /** Logs in, App&Go at Centro with the drink in the cart that many times, CONCLUDI. */
    private PaymentFragment payment(String drink, int times) {
        // Same setup as appGoPaidWithBalance, but it stops on the payment screen; idle lets that
        // screen finish loading before callers read its views.
        DorbeRiaServer.setShop(1, "closing_time", "23:59");
        openMenu(CENTRO, R.id.button_appgo);
        add("Bevande", drink, times);
        openCart();
        PaymentFragment payment = checkOut(PaymentFragment.class);
        idle();
        return payment;
    }
}
