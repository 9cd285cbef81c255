/*
 * Holds the shared steps that drive the app as a user would, each starting where the previous one
 * left off. logIn and the meal tab lead to the shop map, a marker to the shop card, ORDINA to the
 * order types, and then come the menu, groups, cart and checkout. Most steps tap a view and then
 * wait for the fragment that should come on top, so the next step can read its views. Lookups go
 * by shown text, and order reads the DataManager singleton that holds the app's current order.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import it.dorberia.AppTestBase;
import it.dorberia.BottomTabsActivity;
import it.dorberia.PaymentActivity;
import it.dorberia.R;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.OrderFragment;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.model.Order;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way from launch to an order as a person goes: log in, pick a shop on the map, an order type,
 * articles. On a phone of common size, where the lists these tests read fit the screen.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class OrderTestBase extends AppTestBase {

    /**
     * These are shop titles as the map markers and list rows show them; the tests pair CENTRO with
     * shop id 1 and FIERA with 2.
     */
    static final String CENTRO = "Dorberia Bologna Centro";
    static final String FIERA = "Dorberia Bologna Fiera";
    static final String CASALECCHIO = "Dorberia Casalecchio";

    /** Logs in, opens the shop's card from its map marker and taps ORDINA: the order types show. */
    protected ChooseOrderTypeFragment openShop(String shop) {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewMeal);
        return pickShop(shop);
    }

    /** On the map without a location: the shop's card from its marker, ORDINA. */
    protected ChooseOrderTypeFragment pickShop(String shop) {
        ShopsFragment shops = waitForTop(ShopsFragment.class);
        // Without a location a dialog shows first, and its negative button dismisses it so the map
        // can be used.
        waitUntil(() -> dialogText().contains("Posizione non disponibile"));
        button(DialogAction.NEGATIVE);
        // Markers appear only once the shops load, so the wait must come before the click;
        // performMarkerClick then shows that shop's card in the list.
        waitUntil(() -> marker(shops, shop) != null);
        map(shops).performMarkerClick(marker(shops, shop));
        waitUntil(() -> item(shops.getView(), shop) != null);
        tap(item(shops.getView(), shop).findViewById(R.id.button_order));
        return waitForTop(ChooseOrderTypeFragment.class);
    }

    /** From the order types, the menu of a table (button_table), App&Go (button_appgo) or till (button_cassa) order. */
    protected MenuViewPagerFragment openMenu(String shop, int typeButton) {
        ChooseOrderTypeFragment choose = openShop(shop);
        tap(choose.getView().findViewById(typeButton));
        // Only the till order type asks for a confirmation before the menu opens.
        if (typeButton == R.id.button_cassa) {
            button(DialogAction.POSITIVE);
        }
        return waitForTop(MenuViewPagerFragment.class);
    }

    /** On the top-level menu, opens the group and taps "+" on the article the given times, then goes back. */
    protected void add(String group, String article, int times) {
        MenuViewPagerFragment menu = (MenuViewPagerFragment) top();
        // The groups list lives in the menu's child fragment tagged fragment, not in the menu's
        // own view.
        View groups = menu.getChildFragmentManager().findFragmentByTag("fragment").getView();
        tap(item(groups, group).findViewById(R.id.rel_article_group));
        // Waits for a new top fragment that lists the article, so the taps below hit the group's
        // screen and not the menu.
        waitUntil(() -> top() != menu && item(top().getView(), article) != null);
        // Each tap adds one piece; with times at 0 the group is opened and closed and nothing is
        // added.
        for (int i = 0; i < times; i++) {
            tap(item(top().getView(), article).findViewById(R.id.button_add));
        }
        main.get().onBackPressed();
        waitUntil(() -> top() == menu);
    }

    /** From the menu, the cart once its calculation has come back. */
    protected OrderFragment openCart() {
        tap(top().getView().findViewById(R.id.order_icon));
        OrderFragment cart = waitForTop(OrderFragment.class);
        // The wait ends when the calculation finishes or any dialog shows, so a cart that gets
        // refused still returns here and the caller can read the dialog.
        waitUntil(() -> order().isCalculated() || !dialogText().isEmpty());
        idle();
        return cart;
    }

    /** From the cart, CONCLUDI: the next screen of a table, App&Go or delivery order. */
    protected <T extends Fragment> T checkOut(Class<T> next) {
        tap(top().getView().findViewById(R.id.button_end_order));
        return waitForTop(next);
    }

    /** Opens the time slots from the field's drop-down icon and picks the first. */
    protected static String pickFirstSlot(PaymentFragment payment) {
        AutoCompleteTextView hour = payment.getView().findViewById(R.id.spinner_hour);
        // The adapter is set only once the slots have loaded; before that there is nothing to
        // pick.
        waitUntil(() -> hour.getAdapter() != null);
        tap(payment.getView().findViewById(R.id.layout_hour).findViewById(com.google.android.material.R.id.text_input_end_icon));
        // setListSelection and performCompletion put the first entry into the field as a user's
        // choice would; the confirmation screens repeat the returned text.
        hour.setListSelection(0);
        hour.performCompletion();
        idle();
        return hour.getText().toString();
    }

    /** PAGA CON IL SALDO and SI: the order is created and paid with the wallet. */
    protected static void payWithBalance(PaymentFragment payment) {
        tap(payment.getView().findViewById(R.id.saldo_button));
        button(DialogAction.POSITIVE);
    }

    /**
     * The payment page the app opened (PaymentActivity): the payment goes through with the
     * gateway (markPaid) and the page reaches its result address; the result goes back to the app.
     */
    protected void payOnThePaymentPage() {
        Intent started = waitForStartedActivity(main.get());
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // The started activity does not run by itself, so it is built from the captured intent and
        // set up, which loads the gateway page into its WebView.
        ActivityController<PaymentActivity> page = Robolectric.buildActivity(PaymentActivity.class, started).setup();
        WebView web = page.get().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The payment is marked paid before the result address is reached, so the page finishes
        // with a paid outcome.
        DorbeRiaServer.markPaid(DorbeRiaServer.lastPaymentId());
        // The result address is the loaded URL with its query string removed and /payment-result
        // appended; handing it to the WebViewClient takes the place of the gateway's redirect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.replaceAll("\\?.*", "") + "/payment-result");
        assertTrue(page.get().isFinishing());
        // The page's result code and intent are delivered to the main activity as a returned
        // result, which is how the app learns the outcome.
        shadowOf(main.get()).receiveResult(started, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        page.destroy();
        idle();
    }

    /** An App&Go order of two waters at the shop, paid with the wallet at the first time slot: its confirmation. */
    protected SummaryFragment appGoPaidWithBalance(String shop, int shopId) {
        DorbeRiaServer.setShop(shopId, "closing_time", "23:59");
        openMenu(shop, R.id.button_appgo);
        add("Bevande", "Acqua naturale", 2);
        openCart();
        PaymentFragment payment = checkOut(PaymentFragment.class);
        pickFirstSlot(payment);
        payWithBalance(payment);
        return waitForTop(SummaryFragment.class);
    }

    protected static Order order() {
        return DataManager.getInstance().getCurrentOrder();
    }

    /** Taps a button of the dialog showing. */
    protected static void button(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (a RecyclerView's child) showing the text, or null. */
    protected static View item(View view, String text) {
        // Hidden views and everything under them are skipped, so rows on screens behind the
        // visible one do not match.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is a prefix, and the search is depth first, so the first visible TextView
        // whose text begins with the string wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            View row = view;
            // Climbs to the ancestor that is a direct child of a RecyclerView; matching text
            // outside any list gives null.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Marker marker(ShopsFragment shops, String title) {
        for (Marker marker : map(shops).getMarkersForTests()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        return null;
    }

    private static GoogleMap map(ShopsFragment shops) {
        // The one-element array lets the callback store the map; what is returned is whatever
        // getMapAsync has delivered by the time it returns.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) shops.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }
}
