/*
 * Helpers for Robolectric wallet tests: the open methods log in with EMAIL and PASSWORD, tap their
 * way to a screen and wait until its fragment is on top, while the row, text and dialog helpers
 * act on a fragment already shown. payOnPage must follow an action that starts PaymentActivity for
 * a result, and it plays that page while main is stopped.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.AppTestBase;
import it.dorberia.BottomTabsActivity;
import it.dorberia.PaymentActivity;
import it.dorberia.R;
import it.dorberia.fragment.AddInvoiceDataFragment;
import it.dorberia.fragment.ChooseRechargeFragment;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.InvoiceDataFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.server.DorbeRiaServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Ways in to the wallet screens, and the host's part in payments, shared by the wallet tests. */
abstract class WalletTestBase extends AppTestBase {

    /** Logs in and opens "Ricarica" from the home's balance. */
    protected ChooseRechargeFragment openChooseRecharge() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewHome);
        tap(waitForTop(HomeNewFragment.class).getView().findViewById(R.id.recharge_space));
        return waitForTop(ChooseRechargeFragment.class);
    }

    /** Logs in and taps a section of the Profile tab. */
    protected <T extends Fragment> T openSettings(int sectionId, Class<T> screen) {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewChange);
        tap(waitForTop(SettingsFragment.class).getView().findViewById(sectionId));
        return waitForTop(screen);
    }

    /** Logs in and opens "Aggiungi" of the invoice data in the Profile tab. */
    protected AddInvoiceDataFragment openAdd() {
        InvoiceDataFragment list = openSettings(R.id.sezione_3, InvoiceDataFragment.class);
        // Waits for the first row so the server's reply has filled the list before Add is tapped,
        // which means the list needs at least one entry.
        row(list, R.id.recycler, 0);
        tap(list.getView().findViewById(R.id.button_add));
        return waitForTop(AddInvoiceDataFragment.class);
    }

    /** The row at position of a list once the server's reply has filled it. */
    protected static View row(Fragment fragment, int recyclerId, int position) {
        RecyclerView recycler = fragment.getView().findViewById(recyclerId);
        // findViewHolderForAdapterPosition stays null until the adapter holds that position and a
        // layout pass has bound it, hence the wait.
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Fragment fragment, int recyclerId) {
        RecyclerView recycler = fragment.getView().findViewById(recyclerId);
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    protected static void answer(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        idle();
    }

    protected static String text(Fragment fragment, int id) {
        return ((android.widget.TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Plays the payment page the app opened for a result: paid, the gateway sends the page to its
     * result address; otherwise the user leaves it with the back button. Returns the page's address.
     */
    protected String payOnPage(boolean paid) {
        // A one-slot array, because the lambda given to waitUntil may not assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // startedForResult removes the entries it reads, so each poll carries on from where the
        // last one left main's queue.
        waitUntil(() -> (started[0] = startedForResult(PaymentActivity.class)) != null);
        // Main is stopped as if the page covered it, then restarted and resumed once the page has
        // a result, in the order of a real return.
        main.pause().stop();
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, started[0].intent).setup();
        WebView web = page.get().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(started[0].intent.getStringExtra("url"), url);
        if (paid) {
            DorbeRiaServer.markPaid(DorbeRiaServer.lastPaymentId());
            // The payment is marked paid on the server first, then the WebViewClient is handed the
            // gateway's redirect: for example, base B/ and id 7 give B/pay/7/ followed by
            // RESULT_PATH.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    DorbeRiaServer.baseUrl() + "pay/" + DorbeRiaServer.lastPaymentId() + "/" + PaymentActivity.RESULT_PATH);
        } else {
            page.get().findViewById(R.id.back_button).performClick();
        }
        main.restart();
        // Main receives whatever result code and Intent the page set, against the original request
        // Intent so its request code matches.
        shadowOf(main.get()).receiveResult(started[0].intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        main.resume();
        page.pause().stop().destroy();
        idle();
        return url;
    }

    /** The next activity of that type the main screen started for a result, or null. */
    protected ShadowActivity.IntentForResult startedForResult(Class<? extends Activity> type) {
        ShadowActivity.IntentForResult started;
        // Each call removes the entry it returns, so activities of other types skipped here are
        // gone for later calls.
        while ((started = shadowOf(main.get()).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    protected static double balance() {
        // Reads the user record for EMAIL at balance.total; a missing object or field makes this
        // throw.
        return DorbeRiaServer.user(EMAIL).getAsJsonObject("balance").get("total").getAsDouble();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
