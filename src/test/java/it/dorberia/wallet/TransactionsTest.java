/*
 * Checks the transaction list, which is grouped under month headers, and its filters over data
 * seeded at fixed ages in days. Rows are read by scrolling the RecyclerView one position at a
 * time, because it only creates views for rows near the visible area. Filtering goes through the
 * filter screen and back, and each call returns the list fragment now on top, which the test uses
 * in place of the old one.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.fragment.TransactionFiltersFragment;
import it.dorberia.fragment.TransactionsFragment;
import it.dorberia.server.DorbeRiaServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** Seeing my transactions by month, with their receipts; filtering them. */
public class TransactionsTest extends WalletTestBase {

    @Test
    public void seeMyTransactionsOfTheLastMonth() {
        TransactionsFragment list = openSettings(R.id.sezione_1, TransactionsFragment.class);
        // Waits for the first row so that the list is loaded before headers and amounts are read.
        row(list, R.id.recycler, 0);
        // Seeded 3, 12 and 20 days ago; older ones wait for a filter
        assertEquals(months(3, 12, 20), headers(list));
        // Amounts are read in list order; the points row shows a bare number with no euro sign.
        assertEquals(List.of("€ +20.00", "+12", "€ 18.50"), amounts(list));
        assertFalse(shown(rowOf(list, "Ricarica").findViewById(R.id.button_scontrino)));
        // The receipt button opens a PDF view of the server's receipt file for that row, with no
        // history, so it does not stay in the back stack.
        tap(rowOf(list, "Dorberia Bologna Centro").findViewById(R.id.button_scontrino));
        Intent receipt = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        assertEquals(DorbeRiaServer.baseUrl() + "img/receipt-2003.pdf", receipt.getDataString());
        assertEquals("application/pdf", receipt.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, receipt.getFlags());
    }

    @Test
    public void filterMyTransactions() {
        TransactionsFragment list = openSettings(R.id.sezione_1, TransactionsFragment.class);
        row(list, R.id.recycler, 0);

        // Widening to three months of every kind adds the row seeded 50 days ago, and its month
        // header when that month differs.
        list = filter(list, R.id.rel_three, R.id.rel_all);
        assertEquals(List.of("€ +20.00", "+12", "€ 18.50", "€ 9.50"), amounts(list));
        assertEquals(months(3, 12, 20, 50), headers(list));

        list = filter(list, R.id.rel_six, R.id.rel_recharge);
        assertEquals(List.of("€ +20.00"), amounts(list));

        list = filter(list, R.id.rel_six, R.id.rel_takeaway);
        assertEquals(List.of("€ 14.00"), amounts(list));
    }

    @Test
    public void filterBranches() {
        TransactionsFragment list = openSettings(R.id.sezione_1, TransactionsFragment.class);
        row(list, R.id.recycler, 0);
        // Points: every row that moved points
        list = filter(list, R.id.rel_six, R.id.rel_points);
        // The points filter keeps the rows that moved points, with rows of all ages within six
        // months.
        assertEquals(List.of("+12", "€ 18.50", "€ 9.50", "€ 14.00"), amounts(list));
        // Nothing at the till in the last month
        list = filter(list, R.id.rel_one, R.id.rel_cassa);
        assertTrue(shown(list.getView().findViewById(R.id.text_empty_list)));
        // Leaving the filters with back keeps the list as it was filtered
        tap(list.getView().findViewById(R.id.order_icon));
        TransactionFiltersFragment filters = waitForTop(TransactionFiltersFragment.class);
        // A period is chosen but not applied; leaving with back must keep the previous filter, so
        // the list stays empty.
        tap(filters.getView().findViewById(R.id.rel_six));
        tap(filters.getView().findViewById(R.id.back_button));
        list = waitForTop(TransactionsFragment.class);
        assertTrue(shown(list.getView().findViewById(R.id.text_empty_list)));
    }

    /**
     * Opens the filters, picks a period and a kind, applies them and returns the list fragment
     * then on top, which callers must use from then on.
     */
    private TransactionsFragment filter(TransactionsFragment list, int period, int kind) {
        tap(list.getView().findViewById(R.id.order_icon));
        TransactionFiltersFragment filters = waitForTop(TransactionFiltersFragment.class);
        tap(filters.getView().findViewById(period));
        tap(filters.getView().findViewById(kind));
        tap(filters.getView().findViewById(R.id.button_filter));
        return waitForTop(TransactionsFragment.class);
    }

    /** The month headers for transactions of these ages, as the list groups them. */
    private static List<String> months(int... daysAgo) {
        List<String> months = new ArrayList<>();
        for (int days : daysAgo) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, -days);
            // Italian full month names, which is what the test expects the headers to show.
            String month = new SimpleDateFormat("MMMM", Locale.ITALIAN).format(date.getTime());
            if (months.isEmpty() || !months.get(months.size() - 1).equals(month)) {
                months.add(month);
            }
        }
        return months;
    }

    private static List<String> headers(TransactionsFragment list) {
        return texts(list, R.id.header_text);
    }

    private static List<String> amounts(TransactionsFragment list) {
        return texts(list, R.id.money);
    }

    /** The texts with that id in the list, scrolling through it as a person does. */
    private static List<String> texts(TransactionsFragment list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            View text = row.findViewById(id);
            // Rows lack ids they do not use (header rows have no amount, for example), so a row
            // without this id is skipped.
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> rows(TransactionsFragment list) {
        List<View> rows = new ArrayList<>();
        // The two-argument rows from the base class gives the row count; each position is scrolled
        // into view to get its view.
        for (int i = 0; i < rows(list, R.id.recycler); i++) {
            rows.add(scrollTo(list, i));
        }
        return rows;
    }

    /** The row showing that text, scrolled into view. */
    private static View rowOf(TransactionsFragment list, String text) {
        for (int i = 0; i < rows(list, R.id.recycler); i++) {
            if (visibleTexts(scrollTo(list, i)).contains(text)) {
                // The row is scrolled to again and that view is returned; the loop only checks the
                // row's texts.
                return scrollTo(list, i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static View scrollTo(TransactionsFragment list, int position) {
        RecyclerView recycler = list.getView().findViewById(R.id.recycler);
        recycler.scrollToPosition(position);
        // Idling lets the layout after the scroll run; without it the position may have no view
        // holder yet, and the lookup returns null.
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
