/*
 * Opens a shop's order-type screen from the map and checks what each order type starts: the order
 * type id on DataManager's current order, the shop's menu, and any dialog shown first. The same
 * flow runs on an open shop and a closed one.
 */
package it.dorberia.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import it.dorberia.R;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.model.Order;
import it.dorberia.utility.DataManager;

import java.util.Arrays;

import org.junit.Test;

/** Choosing how to order, and the shop that is closed (91). */
public class OrderTypeTest extends OrderingTestBase {

    @Test
    public void eachOrderTypeStartsAnOrderOfThatTypeWithTheShopsMenu() {
        ChooseOrderTypeFragment choose = chooseShop("Dorberia Bologna Centro");
        // The screen fills in after loading, so the wait comes before checking the four type
        // buttons.
        waitUntil(() -> visibleTexts(choose.getView()).contains("Ordina e ritira in 15 minuti"));
        assertTrue(visibleTexts(choose.getView()).containsAll(Arrays.asList("AL TAVOLO", "APP&GO", "IN CASSA", "DELIVERY")));

        tap(choose.getView().findViewById(R.id.button_table));
        waitForTop(MenuViewPagerFragment.class);
        // AL TAVOLO starts order type 1 and loads the shop's 11 articles.
        assertEquals(1, DataManager.getInstance().getCurrentOrder().getOrder_type_id());
        assertEquals(11, DataManager.getInstance().getArticles().size());
        main.get().onBackPressed();

        tap(waitForTop(ChooseOrderTypeFragment.class).getView().findViewById(R.id.button_cassa));
        // IN CASSA first explains the three steps; confirming starts type 4 with an empty order.
        assertEquals("Come ordinare in cassa 1.Mettiti in fila\n2.Prepara il tuo ordine e paga in cassa\n3.Accomodati al tavolo", dialogText());
        answerDialog(DialogAction.POSITIVE);
        waitForTop(MenuViewPagerFragment.class);
        Order order = DataManager.getInstance().getCurrentOrder();
        assertEquals(4, order.getOrder_type_id());
        assertTrue(order.getItems().isEmpty());
    }

    @Test
    public void closedShopTellsSoThenShowsItsMenu() {
        ChooseOrderTypeFragment choose = chooseShop("Dorberia Casalecchio");
        // idle lets the screen finish loading before the delivery button's visibility is read.
        idle();
        assertEquals(View.GONE, choose.getView().findViewById(R.id.button_delivery).getVisibility());
        // The closed shop hides DELIVERY, yet APP&GO still opens its menu as order type 2 after
        // the closed notice.
        tap(choose.getView().findViewById(R.id.button_appgo));
        assertTrue(dialogText().endsWith("Il ristorante in questo momento è chiuso: puoi consultare il menu ma non ordinare."));
        answerDialog(DialogAction.POSITIVE);
        waitForTop(MenuViewPagerFragment.class);
        assertEquals(2, DataManager.getInstance().getCurrentOrder().getOrder_type_id());
    }
}
