/*
 * Tests Bologna Centro's menu: adding articles, tigelle baskets and tasting boxes, with the count
 * and total shown on the order button. It also covers the 5-tigelle basket limit, the empty-order
 * message, the allergen filter and favourite hearts. The order is read from DataManager.
 * Favourites are checked both on DorbeRiaServer and in DataManager's articles, in the order those
 * sources give them.
 */
package it.dorberia.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.tabs.TabLayout;

import it.dorberia.R;
import it.dorberia.fragment.AllergenFragment;
import it.dorberia.fragment.FavoriteFragment;
import it.dorberia.fragment.InfoArticleFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.model.Article;
import it.dorberia.model.Order;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.util.Arrays;

import org.junit.Test;

/** The menu, its allergen filter and favourite articles. */
public class MenuTest extends OrderingTestBase {

    @Test
    public void menuAddsArticlesTigelleBasketsAndTastingBoxesAndTheButtonShowsCountAndTotal() {
        MenuViewPagerFragment menu = openMenu("Dorberia Bologna Centro");
        assertEquals("Ordina da\nDorberia Bologna Centro", text(menu.getView(), R.id.text_toolbar));
        // One tap on a tasting box adds it as a basket holding 3 articles.
        tap(row(shownGroup().getView(), "Degustazione Classica").findViewById(R.id.button_add_more));
        assertEquals(3, countInBasket("Degustazione Classica 1"));

        tap(row(shownGroup().getView(), "Piadine").findViewById(R.id.rel_article_group));
        MenuViewPagerFragment page = waitForTop(MenuViewPagerFragment.class);
        TabLayout tabs = page.getView().findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        View piadina = row(shownGroup().getView(), "Piadina vegetariana");
        // Two adds and one minus leave a quantity of x1.
        tap(piadina.findViewById(R.id.button_add));
        tap(piadina.findViewById(R.id.button_add));
        tap(piadina.findViewById(R.id.button_minus));
        assertEquals("x1", text(piadina, R.id.quantity));

        selectTab(page, 0);
        for (String tigella : Arrays.asList("Tigella al crudo", "Tigella alla mortadella", "Tigella alla Nutella")) {
            tap(row(shownGroup().getView(), tigella).findViewById(R.id.button_add));
        }
        // Three tigelle added one at a time fill a basket panel. Confirming the panel hides it and
        // puts the three into the order as "Cestino 1".
        assertEquals("Il tuo cestino contiene 3 tigelle", text(shownGroup().getView(), R.id.basket_text));
        tap(shownGroup().getView().findViewById(R.id.basket_panel).findViewById(R.id.button_add));
        assertEquals(View.GONE, shownGroup().getView().findViewById(R.id.basket_panel).getVisibility());
        assertEquals(3, countInBasket("Cestino 1"));

        waitForTotal(28.6);
        // The order button shows 7 articles (3 + 1 + 3) and the total of 28.60, and so does the
        // bottom bar's circle.
        assertEquals("7", text(page.getView(), R.id.article_count));
        assertEquals(Arrays.asList("7", "€ 28.60"), visibleTexts(main.get().binding.circleTab));
    }

    @Test
    public void groupPageStaysWhenTheSystemRecreatesTheScreen() {
        MenuViewPagerFragment menu = openMenu("Dorberia Bologna Centro");
        tap(row(shownGroup().getView(), "Piadine").findViewById(R.id.rel_article_group));
        // Waits until the group page has replaced the menu and has a view before recreating;
        // otherwise the old menu would be recreated.
        waitUntil(() -> top() != menu && top().getView() != null);
        MenuViewPagerFragment page = recreated(MenuViewPagerFragment.class);
        assertEquals(3, ((TabLayout) page.getView().findViewById(R.id.tabs)).getTabCount());
        assertTrue(hasRow(page.getView(), "Piadina vegetariana"));
    }

    @Test
    public void fullTigelleBasketAndEmptyOrderAreTold() {
        MenuViewPagerFragment menu = openMenu("Dorberia Bologna Centro");
        tap(menu.getView().findViewById(R.id.order_icon));
        // The order icon on an empty order shows a message instead of opening the order.
        assertEquals("Ordine vuoto Per procedere devi inserire almeno un articolo nell'ordine", dialogText());

        tap(row(shownGroup().getView(), "Tigelle").findViewById(R.id.rel_article_group));
        waitForTop(MenuViewPagerFragment.class);
        View crudo = row(shownGroup().getView(), "Tigella al crudo");
        // The sixth tap goes over the limit of 5. After the dialog is answered with yes, "Cestino
        // 1" holds exactly 5.
        for (int i = 0; i < 6; i++) {
            tap(crudo.findViewById(R.id.button_add));
        }
        assertEquals("Il cestino è pieno Puoi aggiungere massimo 5 tigelle nel singolo cestino", dialogText());
        answerDialog(DialogAction.POSITIVE);
        assertEquals(5, countInBasket("Cestino 1"));
    }

    @Test
    public void allergenFilterHidesTheDishesThatContainThem() {
        MenuViewPagerFragment menu = openMenu("Dorberia Bologna Centro");
        tap(menu.getView().findViewById(R.id.filter_icon));
        AllergenFragment allergens = waitForTop(AllergenFragment.class);
        waitUntil(() -> hasRow(allergens.getView(), "Frutta a guscio"));
        tap(row(allergens.getView(), "Glutine").findViewById(R.id.rel_allergen));
        // Filtering out gluten hides every group with gluten. Only the dishes without it stay;
        // Bevande keeps one tab with Lambrusco.
        tap(allergens.getView().findViewById(R.id.button_filter));

        waitForTop(MenuViewPagerFragment.class);
        assertFalse(hasRow(shownGroup().getView(), "Tigelle"));
        assertFalse(hasRow(shownGroup().getView(), "Piadine"));
        tap(row(shownGroup().getView(), "Bevande").findViewById(R.id.rel_article_group));
        MenuViewPagerFragment drinks = waitForTop(MenuViewPagerFragment.class);
        assertEquals(1, ((TabLayout) drinks.getView().findViewById(R.id.tabs)).getTabCount());
        assertTrue(hasRow(shownGroup().getView(), "Lambrusco"));

        main.get().onBackPressed();
        tap(waitForTop(MenuViewPagerFragment.class).getView().findViewById(R.id.filter_icon));
        AllergenFragment again = waitForTop(AllergenFragment.class);
        waitUntil(() -> hasRow(again.getView(), "Glutine"));
        // Reopening the filter shows Glutine still selected, so the choice outlives the screen.
        assertEquals(View.VISIBLE, row(again.getView(), "Glutine").findViewById(R.id.icon_allergen_selected).getVisibility());
    }

    @Test
    public void heartsMarkFavouritesThatTheFavouritesListOffers() {
        openMenu("Dorberia Bologna Centro");
        tap(row(shownGroup().getView(), "Piadine").findViewById(R.id.rel_article_group));
        MenuViewPagerFragment page = waitForTop(MenuViewPagerFragment.class);
        tap(row(shownGroup().getView(), "Piadina vegetariana").findViewById(R.id.favorite_icon));
        // Article 101 was a favourite before, so tapping 202's heart gives [101, 202] on the
        // server and the same in DataManager.
        assertEquals(Arrays.asList(101, 202), DorbeRiaServer.favorites(EMAIL));
        assertEquals(Arrays.asList(101, 202), favourites());

        tap(page.getView().findViewById(R.id.favorite_icon));
        FavoriteFragment favourites = waitForTop(FavoriteFragment.class);
        assertTrue(hasRow(favourites.getView(), "Tigella al crudo"));
        // Adding from the favourites list puts one piece of 202 in the order for 6.90.
        tap(row(favourites.getView(), "Piadina vegetariana").findViewById(R.id.button_add));
        assertEquals(1, DataManager.getInstance().getCurrentOrder().getNumberOfArticles(202));
        waitForTotal(6.9);

        tap(row(favourites.getView(), "Piadina vegetariana").findViewById(R.id.info_icon));
        // The heart on the info page removes 202 again, both on the server and locally.
        tap(waitForTop(InfoArticleFragment.class).getView().findViewById(R.id.favorite_icon));
        assertEquals(Arrays.asList(101), DorbeRiaServer.favorites(EMAIL));
        assertEquals(Arrays.asList(101), favourites());
    }

    private static int countInBasket(String basket) {
        Order order = DataManager.getInstance().getCurrentOrder();
        int n = 0;
        for (Article article : order.getItems()) {
            // Matches by basket name, so items with no basket name are never counted; quantities
            // are summed, not rows.
            if (basket.equals(article.getBasket_name())) {
                n += article.getQuantity();
            }
        }
        return n;
    }

    /**
     * Ids of the articles whose favorite flag is 1, in DataManager's order, so callers compare
     * them with ordered lists.
     */
    private static java.util.List<Integer> favourites() {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (Article article : DataManager.getInstance().getArticles()) {
            if (article.getFavorite() == 1) {
                ids.add(article.getId());
            }
        }
        return ids;
    }
}
