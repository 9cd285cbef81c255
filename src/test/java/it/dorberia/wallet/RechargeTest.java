/*
 * Drives the top-up flow from the choice screen through the amount and card lists to the payment
 * page, using the fake server's stored lists. Google Pay is driven through static hooks on
 * PaymentsClient: one says whether it is ready and one supplies the payment data it returns. The
 * @After method resets both hooks so they never carry over to another test. Balances are checked
 * against a seeded 25.00€: the three amounts are 10, 20 and 50 €, so a paid top-up of amount index
 * 0, 1 or 2 should give 35, 45 or 75.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.dorberia.PaymentActivity;
import it.dorberia.R;
import it.dorberia.fragment.ChooseRechargeFragment;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.QrCodeFragment;
import it.dorberia.fragment.RechargeFragment;
import it.dorberia.server.DorbeRiaServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** Choosing how to top up, topping up with a saved card (3-D Secure too), with Google Pay. */
public class RechargeTest extends WalletTestBase {

    /**
     * A Google Pay payment data JSON in which only the token is filled in through String.format;
     * an empty token is used to test a reply that has no token.
     */
    private static final String GOOGLE_PAYMENT = "{\"apiVersion\":2,\"apiVersionMinor\":0,\"paymentMethodData\":{\"type\":\"CARD\","
            + "\"info\":{\"cardNetwork\":\"VISA\",\"cardDetails\":\"1111\",\"billingAddress\":{\"name\":\"Mario Rossi\"}},"
            + "\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"%s\"}}}";

    @After
    public void googlePayNotReadyAgain() {
        // Both hooks are static, so without this reset a ready state or payment data left by one
        // test would change the next test's screens.
        PaymentsClient.setReadyForTests(false);
        PaymentsClient.setPaymentDataForTests(null);
    }

    @Test
    public void chooseHowToTopUp() {
        ChooseRechargeFragment choose = openChooseRecharge();
        assertEquals("25.00€", text(choose, R.id.text_saldo));
        // Google Pay is not marked ready here, so its entry on the choice screen is hidden.
        assertFalse(shown(choose.getView().findViewById(R.id.rel_google_pay)));
        tap(choose.getView().findViewById(R.id.rel_qrcode));
        // The QR code choice opens a panel fragment instead of a new screen; it is closed and the
        // loop is idled before the next tap.
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("fragment_panel") instanceof QrCodeFragment);
        main.get().hidePanel();
        idle();
        tap(choose.getView().findViewById(R.id.rel_credit_card));
        RechargeFragment recharge = waitForTop(RechargeFragment.class);
        // The returned row is not used; the call is made for its effect of reaching the first card
        // row before the screen's texts are read.
        row(recharge, R.id.recycler, 0);
        assertTrue(visibleTexts(recharge.getView()).containsAll(Arrays.asList(
                "È ora di\nricaricare", "10 €", "20 €", "50 €", "41**********1111", "Scad. 12/30")));
    }

    @Test
    public void topUpWithSavedCard() {
        RechargeFragment recharge = openRecharge(false);
        // Amount index 1 is 20 €, so the seeded 25.00€ should become 45.00€.
        tap(row(recharge, R.id.recycler_charging_cuts, 1).findViewById(R.id.rel_charging_cuts));
        tap(row(recharge, R.id.recycler, 0).findViewById(R.id.rel_token));
        assertEquals("Pagamento online Vuoi effettuare la ricarica?", dialogText());
        answer(DialogAction.POSITIVE);
        // The payment page opened for the card is the server's pay address for the payment it
        // created last; paying it leads back to the home screen.
        assertEquals(DorbeRiaServer.baseUrl() + "pay/" + DorbeRiaServer.lastPaymentId(), payOnPage(true));
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        waitUntil(() -> visibleTexts(home.getView()).contains("45.00€"));
        assertEquals(45.0, balance(), 0.001);
        JsonObject topUp = last(DorbeRiaServer.list(EMAIL, "transactions"));
        // The test expects the top-up to be stored with type 7 and the chosen amount.
        assertEquals(7, topUp.get("type_id").getAsInt());
        assertEquals(20.0, topUp.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void topUpThroughThreeDSecure() {
        DorbeRiaServer.setThreeDSecure(true);
        RechargeFragment recharge = openRecharge(false);
        tap(row(recharge, R.id.recycler_charging_cuts, 0).findViewById(R.id.rel_charging_cuts));
        tap(row(recharge, R.id.recycler, 0).findViewById(R.id.rel_token));
        answer(DialogAction.POSITIVE);
        // With 3-D Secure on, the page address carries the threed flag; amount index 0 adds 10 €
        // for a balance of 35.
        assertTrue(payOnPage(true).endsWith("?threed=1"));
        waitForTop(HomeNewFragment.class);
        assertEquals(35.0, balance(), 0.001);
    }

    @Test
    public void topUpWithGooglePay() {
        PaymentsClient.setReadyForTests(true);
        // Opened through the Google Pay entry, the screen shows the Google Pay button and hides
        // the card list and the add-card button.
        RechargeFragment recharge = openRecharge(true);
        View googlePay = recharge.getView().findViewById(R.id.google_pay_button);
        assertTrue(shown(googlePay));
        assertFalse(shown(recharge.getView().findViewById(R.id.recycler)));
        assertFalse(shown(recharge.getView().findViewById(R.id.button_add_card)));
        tap(row(recharge, R.id.recycler_charging_cuts, 2).findViewById(R.id.rel_charging_cuts));
        // The payment data is set only after the amount is chosen and just before the tap, so the
        // tap returns this token; amount index 2 is 50 €, giving 75.
        PaymentsClient.setPaymentDataForTests(String.format(GOOGLE_PAYMENT, "google-pay-token-1"));
        tap(googlePay);
        payOnPage(true);
        waitForTop(HomeNewFragment.class);
        assertEquals(75.0, balance(), 0.001);
    }

    @Test
    public void paymentNeedsAnAmount() {
        PaymentsClient.setReadyForTests(true);
        RechargeFragment card = openRecharge(false);
        // No amount has been chosen, so a card tap is refused before any confirmation.
        tap(row(card, R.id.recycler, 0).findViewById(R.id.rel_token));
        assertEquals("Errore Seleziona un importo prima di procedere con la ricarica", dialogText());
        answer(DialogAction.POSITIVE);
        main.get().onBackPressed();
        tap(waitForTop(ChooseRechargeFragment.class).getView().findViewById(R.id.rel_google_pay));
        RechargeFragment google = waitForTop(RechargeFragment.class);
        tap(google.getView().findViewById(R.id.google_pay_button));
        assertEquals("Errore Seleziona un importo prima di procedere con la ricarica", dialogText());
        // The Google Pay path is refused in the same way, and no payment page is started.
        assertNull(startedForResult(PaymentActivity.class));
    }

    @Test
    public void paymentRefusalsAndAnUnpaidPage() {
        RechargeFragment recharge = openRecharge(false);
        tap(row(recharge, R.id.recycler_charging_cuts, 0).findViewById(R.id.rel_charging_cuts));
        JsonArray saved = DorbeRiaServer.list(EMAIL, "payment_tokens");

        // The first card is given an expiration date in the past; the copy leaves the saved list
        // untouched so it can be put back later.
        JsonArray expired = saved.deepCopy();
        expired.get(0).getAsJsonObject().addProperty("expiration_date", "2020-01-01");
        DorbeRiaServer.setList(EMAIL, "payment_tokens", expired);
        payWithFirstCard(recharge);
        assertEquals("Errore La carta è scaduta: usa un'altra carta.", dialogText());
        answer(DialogAction.POSITIVE);

        // Removed on another phone while this list still shows it
        DorbeRiaServer.setList(EMAIL, "payment_tokens", new JsonArray());
        // The card is still listed on screen but gone on the server, and the server answers this
        // with the card-refused message.
        payWithFirstCard(recharge);
        assertEquals("Errore La carta è stata rifiutata: controlla la disponibilità o usa un'altra carta.", dialogText());
        answer(DialogAction.POSITIVE);

        DorbeRiaServer.setList(EMAIL, "payment_tokens", saved);
        // With the invoice box ticked and no invoice data left on the server, the payment is
        // refused for the invoice instead of the card.
        tap(recharge.getView().findViewById(R.id.check_invoice));
        DorbeRiaServer.setList(EMAIL, "invoice_datas", new JsonArray());
        payWithFirstCard(recharge);
        assertEquals("Errore Dato di fatturazione non trovato", dialogText());
        answer(DialogAction.POSITIVE);

        // Unticking the invoice box lets the last attempt go through without invoice data; the
        // page is left unpaid, so the same screen stays on top and the balance does not change.
        tap(recharge.getView().findViewById(R.id.check_invoice));
        tap(row(recharge, R.id.recycler, 0).findViewById(R.id.rel_token));
        answer(DialogAction.POSITIVE);
        payOnPage(false);
        assertTrue(top() == recharge);
        assertEquals(25.0, balance(), 0.001);
    }

    @Test
    public void googlePayCancelledOrWithoutToken() {
        PaymentsClient.setReadyForTests(true);
        RechargeFragment recharge = openRecharge(true);
        View googlePay = recharge.getView().findViewById(R.id.google_pay_button);
        tap(row(recharge, R.id.recycler_charging_cuts, 0).findViewById(R.id.rel_charging_cuts));
        tap(googlePay);
        // With no payment data set, the tap opens no payment page and leaves the button clickable
        // for another try.
        assertNull(startedForResult(PaymentActivity.class));
        assertTrue(googlePay.isClickable());

        // Payment data with an empty token ends in an error dialog and leaves the balance as it
        // was.
        PaymentsClient.setPaymentDataForTests(String.format(GOOGLE_PAYMENT, ""));
        tap(googlePay);
        waitUntil(() -> dialogText().equals("Errore Il pagamento non è andato a buon fine. Riprova."));
        assertEquals(25.0, balance(), 0.001);
    }

    private RechargeFragment openRecharge(boolean google) {
        tap(openChooseRecharge().getView().findViewById(google ? R.id.rel_google_pay : R.id.rel_credit_card));
        RechargeFragment recharge = waitForTop(RechargeFragment.class);
        // Reaches the first amount row so that callers can tap amounts straight away.
        row(recharge, R.id.recycler_charging_cuts, 0);
        return recharge;
    }

    private void payWithFirstCard(RechargeFragment recharge) {
        tap(row(recharge, R.id.recycler, 0).findViewById(R.id.rel_token));
        answer(DialogAction.POSITIVE);
        // Waits for any refusal; the caller checks its exact text.
        waitUntil(() -> dialogText().startsWith("Errore"));
    }

    private static JsonObject last(JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
