/*
 * Exercises the cart screen (OrderFragment) on a menu reached through OrderTestBase: server
 * pricing, a tigelle basket edited in place, prizes and coupons, and checking out at the till or
 * abandoning the order. Tests add articles by group and name and open the cart. They then act on
 * its views and compare what the screen shows with the order read back from DorbeRiaServer. Shop
 * state on the server, such as opening, unavailable articles or maintenance, is switched around
 * single steps and then put back so later steps see a normal shop. order() gives the app's current
 * order and is null once that order is placed or abandoned.
 */
package it.dorberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.dorberia.R;
import it.dorberia.fragment.ModifyBasketFragment;
import it.dorberia.fragment.OrderFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.fragment.SummaryFragment;
import it.dorberia.fragment.UsePrizeCouponFragment;
import it.dorberia.server.DorbeRiaServer;

import java.util.List;

import org.junit.Test;

/** The cart (OrderFragment): check out at the till, a tigelle basket, prizes and coupons, abandon. */
public class CartTest extends OrderTestBase {

    @Test
    public void cartIsPricedByTheServerAndPaidAtTheTill() {
        openMenu(CENTRO, R.id.button_cassa);
        add("Bevande", "Acqua naturale", 4);
        OrderFragment cart = openCart();
        List<String> texts = visibleTexts(cart.getView());
        assertTrue(texts.contains("IN CASSA"));
        // Four waters come to €6.00, and the points line earns 6 points; the Nutella tigella from
        // the upselling list raises the total to €8.00 and shows up as basket 1.
        assertEquals("€ 6.00", text(cart.getView(), R.id.total));
        assertEquals("così guadagni 6 punti", text(cart.getView(), R.id.points_text));

        tap(item(cart.getView().findViewById(R.id.recycler_upselling), "Tigella alla Nutella").findViewById(R.id.button_add));
        waitUntil(() -> text(cart.getView(), R.id.total).equals("€ 8.00"));
        assertTrue(visibleTexts(cart.getView()).contains("Cestino 1"));

        // The promo code is typed in lower case and shown in upper case; it takes €5 off, from
        // €8.00 to €3.00, and is kept as the order's only coupon.
        promoCode(cart, "benvenuto5");
        waitUntil(() -> text(cart.getView(), R.id.total).equals("€ 3.00"));
        assertTrue(visibleTexts(cart.getView()).contains("Codice BENVENUTO5"));
        assertEquals(1, order().getCoupons().size());

        // Confirming the till payment creates the order on the server and shows its QR; the server
        // holds it as waiting for payment with payment type 8 and the discounted total of 3.0, and
        // the app's current order is cleared.
        tap(cart.getView().findViewById(R.id.button_end_order));
        assertTrue(dialogText().startsWith("Pagamento in cassa"));
        button(DialogAction.POSITIVE);
        SummaryFragment summary = waitForTop(SummaryFragment.class);
        assertEquals("Completa il tuo ordine!", text(summary.getView(), R.id.title_confirm));
        assertTrue(((ImageView) summary.getView().findViewById(R.id.img_qr)).getDrawable() instanceof BitmapDrawable);
        JsonObject created = DorbeRiaServer.order(DorbeRiaServer.lastOrderId());
        assertEquals(8, created.get("order_payment_type_id").getAsInt());
        assertEquals("In attesa di pagamento", created.get("order_status_name").getAsString());
        assertEquals(3.0, created.get("total").getAsDouble(), 0.001);
        assertNull(order());
    }

    @Test
    public void tigelleBasketIsEditedFromTheCart() {
        openMenu(CENTRO, R.id.button_appgo);
        openGroup("Tigelle");
        // Two crudo tigelle make a basket of 2; the basket panel's add button puts it into the
        // order before going back, and the cart then costs €5.00.
        tap(item(top().getView(), "Tigella al crudo").findViewById(R.id.button_add));
        tap(item(top().getView(), "Tigella al crudo").findViewById(R.id.button_add));
        assertEquals("Il tuo cestino contiene 2 tigelle", text(top().getView(), R.id.basket_text));
        tap(top().getView().findViewById(R.id.basket_panel).findViewById(R.id.button_add));
        main.get().onBackPressed();
        idle();
        OrderFragment cart = openCart();
        assertEquals("€ 5.00", text(cart.getView(), R.id.total));

        // The basket is edited from the cart; its contents load after the screen opens, hence the
        // wait for the Nutella row.
        tap(item(cart.getView().findViewById(R.id.recycler), "Cestino 1").findViewById(R.id.icon_modify));
        ModifyBasketFragment basket = waitForTop(ModifyBasketFragment.class);
        waitUntil(() -> item(basket.getView(), "Tigella alla Nutella") != null);
        // Three more Nutella make 5 tigelle, and one more is refused with the full basket dialog;
        // saving returns to the cart, which is recalculated to €11.00 with 5 articles.
        for (int i = 0; i < 3; i++) {
            tap(item(basket.getView(), "Tigella alla Nutella").findViewById(R.id.button_add));
        }
        assertEquals("Il tuo cestino contiene 5 tigelle", text(basket.getView(), R.id.basket_text));
        tap(item(basket.getView(), "Tigella alla mortadella").findViewById(R.id.button_add));
        assertTrue(dialogText().startsWith("Cestino pieno"));
        tap(basket.getView().findViewById(R.id.button_add));
        waitForTop(OrderFragment.class);
        waitUntil(() -> order().isCalculated());
        assertEquals("€ 11.00", text(top().getView(), R.id.total));
        assertEquals(5, order().getTotalNumberOfArticles());
    }

    @Test
    public void prizeAndCouponLowerTheTotalAndSpendThePoints() {
        openMenu(CENTRO, R.id.button_cassa);
        add("Bevande", "Acqua naturale", 4);
        OrderFragment cart = openCart();
        // The gift circle opens the prize and coupon chooser; checking the coffee lowers the shown
        // points from 120 to 70, and Piadina omaggio then shows its disabled check.
        tap(cart.getView().findViewById(R.id.circle_gift));
        UsePrizeCouponFragment use = waitForTop(UsePrizeCouponFragment.class);
        waitUntil(() -> item(use.getView(), "Caffè") != null);
        assertEquals("120", text(use.getView(), R.id.points));
        tap(item(use.getView(), "Caffè").findViewById(R.id.check_prize));
        assertEquals("70", text(use.getView(), R.id.points));
        assertEquals(View.VISIBLE, item(use.getView(), "Piadina omaggio").findViewById(R.id.check_disabled).getVisibility());
        // rel_coupon switches the chooser to coupons before one is ticked; both choices go back to
        // the cart, which is recalculated to €2.80.
        tap(use.getView().findViewById(R.id.rel_coupon));
        tap(item(use.getView(), "2 € di sconto").findViewById(R.id.check_coupon));
        tap(use.getView().findViewById(R.id.button_confirm));

        OrderFragment again = waitForTop(OrderFragment.class);
        waitUntil(() -> order().isCalculated());
        assertEquals("€ 2.80", text(again.getView(), R.id.total));
        assertTrue(visibleTexts(again.getView()).contains("Premio Caffè"));
        // After checkout the server has taken the 50 points and keeps one prize on the order.
        tap(again.getView().findViewById(R.id.button_end_order));
        button(DialogAction.POSITIVE);
        waitForTop(SummaryFragment.class);
        assertEquals(70, DorbeRiaServer.user(EMAIL).get("points").getAsInt());
        assertEquals(1, DorbeRiaServer.order(DorbeRiaServer.lastOrderId()).getAsJsonArray("prizes").size());
    }

    @Test
    public void abandoningTheOrderEmptiesTheCart() {
        openMenu(CENTRO, R.id.button_appgo);
        add("Bevande", "Acqua naturale", 1);
        OrderFragment cart = openCart();
        // In the abandon dialog NEGATIVE is the button that abandons; the app returns to the shop
        // list, drops the order and resets the main order button to ORDINA.
        tap(cart.getView().findViewById(R.id.delete_order));
        assertTrue(dialogText().startsWith("Vuoi davvero abbandonare l'ordine?"));
        button(DialogAction.NEGATIVE);
        waitForTop(ShopsFragment.class);
        assertNull(order());
        assertEquals("ORDINA", ((android.widget.TextView) main.get().findViewById(R.id.text_order)).getText().toString());
    }

    /** OrderFragment's checks before checking out, and the codes its calls answer. */
    @Test
    public void cartChecksAndServerCodes() {
        openMenu(CENTRO, R.id.button_cassa);
        add("Bevande", "Acqua naturale", 1);
        OrderFragment cart = openCart();

        // A closed shop makes the till checkout fail with an error dialog; the shop is reopened at
        // once, so each following check sees only its own cause.
        DorbeRiaServer.setShop(1, "open", 0);
        checkOutAtTheTill(cart);
        assertEquals("Errore Il ristorante selezionato al momento non accetta ordini.", dialogText());
        DorbeRiaServer.setShop(1, "open", 1);

        DorbeRiaServer.setShop(1, "unavailable_articles", JsonParser.parseString("[301]"));
        checkOutAtTheTill(cart);
        assertTrue(dialogText().endsWith("Uno o più articoli del tuo ordine non sono più disponibili."));

        // An unknown promo code is answered with an error and adds no coupon.
        promoCode(cart, "NONVALE");
        waitUntil(() -> dialogText().endsWith("Il codice NONVALE non è valido"));
        assertTrue(order().getCoupons().isEmpty());

        // With the €5 code on a single water the total shows €0.00; checkout is still stopped by
        // the unavailable articles dialog while article 301 stays unavailable, and then the list
        // is emptied again.
        promoCode(cart, "BENVENUTO5");
        waitUntil(() -> order().isCalculated() && text(cart.getView(), R.id.total).equals("€ 0.00"));
        tap(cart.getView().findViewById(R.id.button_end_order));
        assertTrue(dialogText().startsWith("Articoli non disponibili"));
        DorbeRiaServer.setShop(1, "unavailable_articles", new JsonArray());

        // Removing the only article, after confirmation, leaves an empty order, which checkout
        // refuses.
        tap(item(cart.getView().findViewById(R.id.recycler), "Acqua naturale").findViewById(R.id.icon_trash));
        button(DialogAction.POSITIVE);
        tap(cart.getView().findViewById(R.id.button_end_order));
        assertTrue(dialogText().startsWith("Ordine vuoto"));
    }

    @Test
    public void failedCalculationBlocksTheCheckOut() {
        openMenu(CENTRO, R.id.button_cassa);
        add("Bevande", "Acqua naturale", 1);
        // Maintenance makes the server calls inside the try fail; the finally turns it off so
        // later tests start normal even if an assertion fails.
        DorbeRiaServer.setMaintenance(true);
        try {
            OrderFragment cart = openCart();
            // The failed calculation shows the generic error when the cart opens, and checkout
            // repeats that error instead of creating an order, so lastOrderId stays 0.
            assertTrue(dialogText().endsWith("Si è verificato un errore imprevisto. Riprova più tardi."));
            tap(cart.getView().findViewById(R.id.button_end_order));
            assertTrue(dialogText().endsWith("Si è verificato un errore imprevisto. Riprova più tardi."));
            assertEquals(0, DorbeRiaServer.lastOrderId());
        } finally {
            DorbeRiaServer.setMaintenance(false);
        }
    }

    @Test
    public void basketBeingEditedStaysWhenTheSystemRecreatesTheScreen() {
        openMenu(CENTRO, R.id.button_appgo);
        openGroup("Tigelle");
        tap(item(top().getView(), "Tigella al crudo").findViewById(R.id.button_add));
        tap(top().getView().findViewById(R.id.basket_panel).findViewById(R.id.button_add));
        main.get().onBackPressed();
        idle();
        OrderFragment cart = openCart();
        tap(item(cart.getView().findViewById(R.id.recycler), "Cestino 1").findViewById(R.id.icon_modify));
        waitForTop(ModifyBasketFragment.class);
        // Recreating the basket editor must keep the one-tigella basket it was editing.
        assertEquals("Il tuo cestino contiene 1 tigella", text(recreated(ModifyBasketFragment.class).getView(), R.id.basket_text));
    }

    private void openGroup(String group) {
        Fragment menu = top();
        // The menu shows its groups in a child fragment tagged "fragment"; a group is tapped by
        // name, and the helper waits until a new fragment is on top.
        View groups = menu.getChildFragmentManager().findFragmentByTag("fragment").getView();
        tap(item(groups, group).findViewById(R.id.rel_article_group));
        waitUntil(() -> top() != menu);
    }

    private static void promoCode(OrderFragment cart, String code) {
        EditText edit = cart.getView().findViewById(R.id.edit_code);
        // Focuses the field, sets the text and fires the keyboard's done action, which is what
        // makes the cart send the code; idle() then lets the work that follows run.
        edit.requestFocus();
        edit.setText(code);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static void checkOutAtTheTill(OrderFragment cart) {
        tap(cart.getView().findViewById(R.id.button_end_order));
        button(DialogAction.POSITIVE);
        // Waits past the till confirmation dialog until a different, non-empty dialog appears,
        // which is the answer the caller then checks.
        waitUntil(() -> !dialogText().isEmpty() && !dialogText().startsWith("Pagamento in cassa"));
    }
}
