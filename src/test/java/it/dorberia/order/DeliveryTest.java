/*
 * Covers delivery orders: picking delivery at a shop, completing a saved address, choosing a time
 * slot and paying, then following the rider from the summary. The helpers chain searchPlace,
 * savedAddress and payment, so a test starts from the address form or from the payment screen with
 * a chosen number of waters in the cart. Google Pay readiness and its returned payment data are
 * set through static hooks on PaymentsClient and reset after each test. The server's delivery
 * rules, a minimum amount and a delivery radius, are checked through the dialogs they produce and
 * through lastOrderId staying 0.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;

import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.DetailDeliveryFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.SearchPlaceFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.shops.BolognaGeocoder;


import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Delivery orders: the address completed in DetailDeliveryFragment, paid with Google Pay, the rider's tracking. */
public class DeliveryTest extends OrderTestBase {

    /**
     * The PaymentsClient hooks are static, so without this reset one test's readiness or payment
     * data would carry into the next.
     */
    @After
    public void googlePayBackToUnready() {
        PaymentsClient.setReadyForTests(false);
        PaymentsClient.setPaymentDataForTests(null);
    }

    @Test
    public void deliveryToASavedAddressPaidWithGooglePay() {
        PaymentsClient.setReadyForTests(true);
        DetailDeliveryFragment detail = savedAddress();
        // The saved address fills street, intercom and phone; the note typed below must reach the
        // server order.
        assertEquals("Via Zamboni", text(detail.getView(), R.id.edit_street));
        assertEquals("Rossi", text(detail.getView(), R.id.edit_citofono));
        assertEquals("3331234567", text(detail.getView(), R.id.edit_tel));
        ((EditText) detail.getView().findViewById(R.id.edit_note)).setText("Secondo piano");
        tap(detail.getView().findViewById(R.id.button_confirm));
        waitForTop(MenuViewPagerFragment.class);
        // Six waters come to €11.50 on the payment screen; the Google Pay button appears only once
        // the ready hook answers, hence the wait.
        PaymentFragment payment = payment(6);
        assertEquals("Via Zamboni 5", text(payment.getView(), R.id.address));
        assertEquals("Citofono: Rossi", text(payment.getView(), R.id.citofono));
        assertEquals("€ 11.50", text(payment.getView(), R.id.text_tot));
        waitUntil(() -> payment.getView().findViewById(R.id.google_pay_button).getVisibility() == android.view.View.VISIBLE);
        String slot = pickFirstSlot(payment);
        // The payment data given to the hook carries the token; tapping Google Pay leads to the
        // payment page, which payOnThePaymentPage completes.
        PaymentsClient.setPaymentDataForTests("{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"gp-token-2\"}}}");
        tap(payment.getView().findViewById(R.id.google_pay_button));
        payOnThePaymentPage();

        SummaryFragment summary = waitForTop(SummaryFragment.class);
        // The summary names the slot picked on the payment screen and the full address; the server
        // order is confirmed with the whole total on the card and with the note in its delivery.
        assertEquals("L'ordine ti verrà consegnato nella fascia " + slot + " all'indirizzo Via Zamboni 5, 40126 - Bologna",
                text(summary.getView(), R.id.text_confirm));
        JsonObject created = DorbeRiaServer.order(DorbeRiaServer.lastOrderId());
        assertEquals("Confermato", created.get("order_status_name").getAsString());
        assertEquals(11.5, created.getAsJsonObject("payments").get("credit_card").getAsDouble(), 0.001);
        assertEquals("Secondo piano", created.getAsJsonObject("delivery").get("note").getAsString());

        // The rider button starts WebViewActivity, passing the order's tracking URL as the url
        // extra.
        assertEquals("SEGUI IL RIDER", text(summary.getView(), R.id.button_here));
        tap(summary.getView().findViewById(R.id.button_here));
        Intent tracking = waitForStartedActivity(main.get());
        assertEquals(WebViewActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(created.get("onfleet_tracking_url").getAsString(), tracking.getStringExtra("url"));
    }

    /** The address checks, changing the address from the payment screen, and the delivery codes of the create call. */
    @Test
    public void deliveryChecksAndCodes() {
        DetailDeliveryFragment detail = savedAddress();
        ((EditText) detail.getView().findViewById(R.id.edit_tel)).setText("");
        tap(detail.getView().findViewById(R.id.button_confirm));
        assertEquals("Errore Dai, manca poco: riempi i campi obbligatori.", dialogText());
        ((EditText) detail.getView().findViewById(R.id.edit_tel)).setText("3330000000");
        tap(detail.getView().findViewById(R.id.button_confirm));
        waitForTop(MenuViewPagerFragment.class);
        // A single water is below the delivery minimum, so paying with balance brings the minimum
        // amount error.
        PaymentFragment payment = payment(1);
        pickFirstSlot(payment);
        payWithBalance(payment);
        waitUntil(() -> dialogText().equals("Errore Non hai raggiunto l'importo minimo per questo tipo di ordine."));

        // change_address goes back through the address search to the form; on confirm it returns
        // to the payment screen instead of the menu, showing the new intercom.
        tap(payment.getView().findViewById(R.id.change_address));
        SearchPlaceFragment search = waitForTop(SearchPlaceFragment.class);
        waitUntil(() -> item(search.getView(), "CASA") != null);
        tap(item(search.getView(), "CASA").findViewById(R.id.rel_button));
        DetailDeliveryFragment again = waitForTop(DetailDeliveryFragment.class);
        ((EditText) again.getView().findViewById(R.id.edit_citofono)).setText("Bianchi");
        tap(again.getView().findViewById(R.id.button_confirm));
        PaymentFragment back = waitForTop(PaymentFragment.class);
        assertEquals("Citofono: Bianchi", text(back.getView(), R.id.citofono));

        // Shrinking the delivery radius to 0.1 km puts the saved address outside the served zone;
        // neither failed attempt creates an order, so lastOrderId stays 0.
        DorbeRiaServer.setShop(1, "delivery_radius_km", 0.1);
        pickFirstSlot(back);
        payWithBalance(back);
        waitUntil(() -> dialogText().equals("Zona non servita L'indirizzo di consegna è fuori dalla zona servita dal ristorante."));
        assertEquals(0, DorbeRiaServer.lastOrderId());
    }

    @Test
    public void addressSearchFromThePaymentKeepsItsFlowWhenTheSystemRecreatesTheScreen() {
        tap(savedAddress().getView().findViewById(R.id.button_confirm));
        waitForTop(MenuViewPagerFragment.class);
        tap(payment(1).getView().findViewById(R.id.change_address));
        waitForTop(SearchPlaceFragment.class);
        // The info text shows that the search was opened from the payment screen; recreating the
        // screen must keep it.
        assertEquals("Modifica l'indirizzo per controllare la disponibilità del servizio",
                text(recreated(SearchPlaceFragment.class).getView(), R.id.text_info));
    }

    @Test
    @Config(shadows = BolognaGeocoder.class)
    public void placeSearchedFromThePaymentStaysWhenTheSystemRecreatesTheForm() {
        tap(savedAddress().getView().findViewById(R.id.button_confirm));
        waitForTop(MenuViewPagerFragment.class);
        tap(payment(1).getView().findViewById(R.id.change_address));
        SearchPlaceFragment search = waitForTop(SearchPlaceFragment.class);
        ((EditText) search.getView().findViewById(R.id.edit_address)).setText("via irnerio");
        // BolognaGeocoder stands in for the platform geocoder, so the typed query resolves to this
        // known result; after the form is recreated, confirming must still store that place's
        // latitude in the order's delivery.
        String irnerio = "Via Irnerio, 10, 40126 Bologna, Italia";
        waitUntil(() -> item(search.getView().findViewById(R.id.recycler_view), irnerio) != null);
        tap(item(search.getView().findViewById(R.id.recycler_view), irnerio).findViewById(R.id.rel_place));
        waitForTop(DetailDeliveryFragment.class);
        tap(recreated(DetailDeliveryFragment.class).getView().findViewById(R.id.button_confirm));
        assertEquals(44.4995, (double) order().getDelivery().get("lat"), 0.0001);
    }

    /**
     * Opens the CENTRO shop with its closing time set to 23:59, picks delivery and returns the
     * address search.
     */
    private SearchPlaceFragment searchPlace() {
        DorbeRiaServer.setShop(1, "closing_time", "23:59");
        ChooseOrderTypeFragment choose = openShop(CENTRO);
        tap(choose.getView().findViewById(R.id.button_delivery));
        return waitForTop(SearchPlaceFragment.class);
    }

    private DetailDeliveryFragment savedAddress() {
        SearchPlaceFragment search = searchPlace();
        // Saved addresses load after the search opens; the CASA entry's button opens the form
        // prefilled from it.
        waitUntil(() -> item(search.getView(), "CASA") != null);
        tap(item(search.getView(), "CASA").findViewById(R.id.rel_button));
        return waitForTop(DetailDeliveryFragment.class);
    }

    /**
     * Adds the waters, opens the cart and checks out expecting the payment screen; idle() lets
     * that screen finish loading before callers read it.
     */
    private PaymentFragment payment(int waters) {
        add("Bevande", "Acqua naturale", waters);
        openCart();
        PaymentFragment payment = checkOut(PaymentFragment.class);
        idle();
        return payment;
    }
}
