/*
 * Drives the order detail screen, which is reached two ways: from the confirmation after an App&Go
 * order paid with balance, and from the transactions list under settings. Each test changes shop
 * or order data on DorbeRiaServer, moves through the screens, and then polls with waitUntil before
 * it asserts. The second test checks that both ways of reaching the detail survive a system
 * recreation.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import it.dorberia.R;
import it.dorberia.fragment.OrderDetailFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.fragment.TransactionsFragment;
import it.dorberia.server.DorbeRiaServer;

import org.junit.Test;

/** An order's detail and status, from the confirmation and from the transactions. */
public class OrderDetailTest extends OrderTestBase {

    @Test
    public void detailFollowsTheOrderAsTheKitchenMovesIt() {
        // With a 60-second window, the arrival button on the detail is expected to be refused with
        // the "only a few minutes before pickup" message. The summary tests set 7200 and get the
        // notice through.
        DorbeRiaServer.setShop(1, "show_notification_button_sec", 60);
        SummaryFragment summary = appGoPaidWithBalance(CENTRO, 1);
        // The id is read right after payment because later steps set this order's status and look
        // up its receipt URL by it.
        int id = DorbeRiaServer.lastOrderId();
        tap(summary.getView().findViewById(R.id.button_detail));
        OrderDetailFragment detail = waitForTop(OrderDetailFragment.class);
        // The status label is filled after the fragment appears, so it is polled; "Confermato" is
        // what a freshly paid order shows.
        waitUntil(() -> text(detail.getView(), R.id.order_status_name).equals("Confermato"));
        assertEquals("APP&GO", text(detail.getView(), R.id.order_type));
        assertEquals("€ 3.00", text(detail.getView(), R.id.total));
        assertTrue(visibleTexts(detail.getView()).contains("Acqua naturale"));
        tap(detail.getView().findViewById(R.id.fab_here));
        assertEquals("Potrai avvisarci del tuo arrivo solo a pochi minuti dall'orario di ritiro del tuo ordine.", dialogText().trim());

        // The status changes only on the server, so the detail opened from the list must load it
        // again and show "Pronto".
        DorbeRiaServer.setOrderStatus(id, 4);
        // The way to the transactions list goes through the change view in the main activity and
        // then the first settings section.
        tap(main.get().viewChange);
        tap(waitForTop(SettingsFragment.class).getView().findViewById(R.id.sezione_1));
        TransactionsFragment transactions = waitForTop(TransactionsFragment.class);
        // The Centro row exists only once the list has loaded, so tapping it before this wait
        // would find no row.
        waitUntil(() -> item(transactions.getView(), CENTRO) != null);
        tap(item(transactions.getView(), CENTRO).findViewById(R.id.main_view));
        OrderDetailFragment fromList = waitForTop(OrderDetailFragment.class);
        waitUntil(() -> text(fromList.getView(), R.id.order_status_name).equals("Pronto"));
        assertEquals("ORDINE 101", text(fromList.getView(), R.id.text_order));
        assertTrue(text(fromList.getView(), R.id.order_date).startsWith("Ordinato il "));

        assertEquals(View.VISIBLE, fromList.getView().findViewById(R.id.button_scontrino).getVisibility());
        tap(fromList.getView().findViewById(R.id.button_scontrino));
        Intent receipt = waitForStartedActivity(main.get());
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        assertEquals("image/*", receipt.getType());
        assertEquals(DorbeRiaServer.order(id).get("rt_fiscal_receipt_url").getAsString(), receipt.getDataString());
    }

    @Test
    public void detailStaysWhenTheSystemRecreatesTheScreen() {
        SummaryFragment summary = appGoPaidWithBalance(CENTRO, 1);
        tap(summary.getView().findViewById(R.id.button_detail));
        waitForTop(OrderDetailFragment.class);
        // Assertions run on the fragment that recreated returns, not on the one from before the
        // rebuild, which is what shows the detail's data came back.
        OrderDetailFragment fromSummary = recreated(OrderDetailFragment.class);
        waitUntil(() -> text(fromSummary.getView(), R.id.order_status_name).equals("Confermato"));
        assertEquals("€ 3.00", text(fromSummary.getView(), R.id.total));

        tap(main.get().viewChange);
        tap(waitForTop(SettingsFragment.class).getView().findViewById(R.id.sezione_1));
        TransactionsFragment transactions = waitForTop(TransactionsFragment.class);
        waitUntil(() -> item(transactions.getView(), CENTRO) != null);
        tap(item(transactions.getView(), CENTRO).findViewById(R.id.main_view));
        waitForTop(OrderDetailFragment.class);
        OrderDetailFragment fromList = recreated(OrderDetailFragment.class);
        // After the list path's recreation, the order number alone shows that the detail loaded
        // the same order again.
        waitUntil(() -> text(fromList.getView(), R.id.text_order).equals("ORDINE 101"));
    }
}
