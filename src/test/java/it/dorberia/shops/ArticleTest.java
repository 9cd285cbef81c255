/*
 * Tests the article detail in Bologna Centro's menu: adding and removing ingredients, the counter
 * that caps changes at 3, the per-piece price and the quantity. It also covers reopening an
 * ordered article to change it, and the info page for plain articles. Results are checked on the
 * screen and in DataManager's current order, whose extra lines are compared by sorted id through
 * lineIds.
 */
package it.dorberia.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import it.dorberia.R;
import it.dorberia.fragment.ArticleDetailFragment;
import it.dorberia.fragment.InfoArticleFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.OrderFragment;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;
import it.dorberia.utility.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Customising an article (and an ordered one) with its limits, and an article's info. */
public class ArticleTest extends OrderingTestBase {

    @Test
    public void customisedPiadinaIsOrderedWithItsLinesAndCanBeModifiedFromTheOrder() {
        // A fresh detail shows no changes (0/3) and the base price of 7.50.
        View detail = openArticle("Piadine", "Piadina crudo e squacquerone");
        assertEquals("0/3", text(detail, R.id.modify_number));
        assertEquals("€ 7.50", text(detail, R.id.text_amount));
        // Three changes fill the counter: crudo added, Funghi chosen from the other ingredients,
        // and Squacquerone removed, which shows as a "Senza Squacquerone" row.
        tap(row(detail, "Prosciutto crudo").findViewById(R.id.button_plus));
        tap(row(detail.findViewById(R.id.other_ingredients_recycler), "Funghi").findViewById(R.id.rel_article_group));
        tap(row(detail, "Squacquerone").findViewById(R.id.button_minus));
        assertTrue(hasRow(detail, "Senza Squacquerone"));
        assertEquals("3/3", text(detail, R.id.modify_number));
        tap(detail.findViewById(R.id.button_plus));
        // Two pieces come to 20.00, so one customised piadina costs 10.00.
        assertEquals("€ 20.00", text(detail, R.id.text_amount));
        tap(detail.findViewById(R.id.button_add));

        List<Article> items = DataManager.getInstance().getCurrentOrder().getItems();
        // Two items in the current order; the piadina is first and holds one additional line per
        // change.
        assertEquals(2, items.size());
        assertEquals(Arrays.asList(901, 905, 906), lineIds(items.get(0)));
        waitForTotal(20.0);

        tap(detail.findViewById(R.id.order_icon));
        OrderFragment order = waitForTop(OrderFragment.class);
        waitUntil(() -> hasRow(order.getView(), "Piadina crudo e squacquerone"));
        tap(row(order.getView(), "Piadina crudo e squacquerone").findViewById(R.id.icon_modify));
        View modify = waitForTop(ArticleDetailFragment.class).getView();
        // A detail opened from the order shows MODIFICA and keeps the earlier 3/3 changes.
        assertEquals("MODIFICA", text(modify, R.id.button_add));
        assertEquals("3/3", text(modify, R.id.modify_number));
        tap(row(modify, "Funghi").findViewById(R.id.button_minus));
        tap(modify.findViewById(R.id.button_add));
        waitForTop(OrderFragment.class);
        Article modified = DataManager.getInstance().getCurrentOrder().getItems().get(0);
        assertEquals(Arrays.asList(901, 905), lineIds(modified));
        // Without Funghi the price goes from 10.00 to 9.00. Funghi is worth 1.00, and the other
        // two changes account for the 2.50 above the 7.50 base.
        assertEquals(9.0, modified.getPrice(), 0.001);
    }

    @Test
    public void ingredientAndVariationLimitsAreKept() {
        View detail = openArticle("Piadine", "Piadina crudo e squacquerone");
        // Removing the third base ingredient is refused, because at least one must stay; crudo is
        // therefore still in.
        tap(row(detail, "Squacquerone").findViewById(R.id.button_minus));
        tap(row(detail, "Rucola").findViewById(R.id.button_minus));
        tap(row(detail, "Prosciutto crudo").findViewById(R.id.button_minus));
        assertEquals("Ingredienti Scegli almeno un ingrediente.", dialogText());

        // Adding crudo after the refusal gives 3/3: two removals plus one addition.
        tap(row(detail, "Prosciutto crudo").findViewById(R.id.button_plus));
        assertEquals("3/3", text(detail, R.id.modify_number));
        // A fourth change is refused and the counter stays at 3/3.
        tap(row(detail.findViewById(R.id.other_ingredients_recycler), "Funghi").findViewById(R.id.rel_article_group));
        assertEquals("Massimo raggiunto Puoi fare al massimo 3 modifiche.", dialogText());
        assertEquals("3/3", text(detail, R.id.modify_number));

        // Leaving without confirming adds nothing, which is why the tigella below is item 0 of the
        // order.
        main.get().onBackPressed();
        selectTab(waitForTop(MenuViewPagerFragment.class), 0);
        tap(row(shownGroup().getView(), "Crea la tua tigella").findViewById(R.id.rel_article_group));
        View tigella = waitForTop(ArticleDetailFragment.class).getView();
        tap(tigella.findViewById(R.id.button_add));
        assertEquals("Ingredienti Scegli almeno un ripieno per la tua tigella.", dialogText());
        tap(row(tigella.findViewById(R.id.other_ingredients_recycler), "Mortadella").findViewById(R.id.rel_article_group));
        tap(tigella.findViewById(R.id.button_add));
        assertEquals(Arrays.asList(907), lineIds(DataManager.getInstance().getCurrentOrder().getItems().get(0)));
    }

    @Test
    public void articleInfoShowsItsDescriptionAndAddsTheChosenQuantity() {
        openMenu("Dorberia Bologna Centro");
        tap(row(shownGroup().getView(), "Piadine").findViewById(R.id.rel_article_group));
        waitForTop(MenuViewPagerFragment.class);
        tap(row(shownGroup().getView(), "Piadina vegetariana").findViewById(R.id.rel_article_group));
        View info = waitForTop(InfoArticleFragment.class).getView();
        // The toolbar text holds a newline between "Ordina" and the article name.
        assertEquals("Ordina \nPiadina vegetariana", text(info, R.id.text_toolbar));
        assertEquals("Verdure grigliate e squacquerone.", text(info, R.id.text_info).trim());
        // One plus tap on the info page takes the quantity from 1 to 2. Adding puts 2 of article
        // 202 in the order, which at 6.90 each comes to 13.80.
        tap(info.findViewById(R.id.button_plus));
        tap(info.findViewById(R.id.button_add));
        assertEquals(2, DataManager.getInstance().getCurrentOrder().getNumberOfArticles(202));
        assertEquals("2", text(info, R.id.article_count));
        waitForTotal(13.8);
        tap(info.findViewById(R.id.order_icon));
        waitForTop(OrderFragment.class);
    }

    @Test
    public void extrasChosenBeforeLeavingTheDetailAreNotCharged() {
        View detail = openArticle("Piadine", "Piadina crudo e squacquerone");
        tap(row(detail, "Prosciutto crudo").findViewById(R.id.button_plus));
        // Leaving through the message view and coming back through the meal view reopens the
        // detail. The crudo picked but never added must be gone, leaving 0/3 and 7.50.
        tap(main.get().viewMessage);
        tap(main.get().viewMeal);
        View again = waitForTop(ArticleDetailFragment.class).getView();
        assertEquals("0/3", text(again, R.id.modify_number));
        assertEquals("€ 7.50", text(again, R.id.text_amount));
    }

    @Test
    public void articleBeingChosenStaysWhenTheSystemRecreatesTheScreen() {
        openArticle("Piadine", "Piadina crudo e squacquerone");
        // The rebuilt detail must still show the untouched article: no changes and the base price.
        View again = recreated(ArticleDetailFragment.class).getView();
        assertEquals("0/3", text(again, R.id.modify_number));
        assertEquals("€ 7.50", text(again, R.id.text_amount));
    }

    /** Opens the shop's menu, the group's page and the article's detail. */
    private View openArticle(String group, String article) {
        openMenu("Dorberia Bologna Centro");
        // waitForTop between the two taps waits until the group page is on top, so that shownGroup
        // finds the article rows there.
        tap(row(shownGroup().getView(), group).findViewById(R.id.rel_article_group));
        waitForTop(MenuViewPagerFragment.class);
        tap(row(shownGroup().getView(), article).findViewById(R.id.rel_article_group));
        return waitForTop(ArticleDetailFragment.class).getView();
    }

    private static List<Integer> lineIds(Article article) {
        List<Integer> ids = new ArrayList<>();
        for (AdditionalLine line : article.getAdditional_lines()) {
            ids.add(line.getId());
        }
        // Sorting in natural order makes the comparison independent of the order in which lines
        // are stored; an article with no lines gives an empty list.
        ids.sort(null);
        return ids;
    }
}
