/*
 * Groups a list of transactions into sections by month and shows them in a sticky-header list,
 * with one header per month and one row per transaction. setTransactionList rebuilds the sections
 * and notifies the adapter. The sectioning base class then asks for counts and calls the bind
 * methods with indexes into that section list. Each row shows a date, a label, a detail and an
 * amount or points chosen by transaction type, plus a receipt icon when a receipt URL exists. Row
 * taps and receipt taps go back to the two listeners given to the constructor.
 */
package it.dorberia.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.dorberia.R;
import it.dorberia.model.Transaction;
import it.dorberia.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zakariya.stickyheaders.SectioningAdapter;

public class TransactionAdapter extends SectioningAdapter {

    static final boolean USE_DEBUG_APPEARANCE = false;

    /**
     * Rebuilt from transactionList on every setTransactionList call; all the index-based callbacks
     * read from this list.
     */
    ArrayList<Section> sections = new ArrayList<>();
    List<Transaction> transactionList;
    private final OnItemClickListener rowListener;
    private final OnItemClickListener receiptListener;


    /**
     * Builds the sections at once, so transactionList must not be null.
     */
    public TransactionAdapter(List<Transaction> transactionList, OnItemClickListener onClickListener, OnItemClickListener onClickListenerReceipt) {
        this.rowListener = onClickListener;
        this.receiptListener = onClickListenerReceipt;
        setTransactionList(transactionList);
    }

    public List<Transaction> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<Transaction> transactionList) {
        this.transactionList = transactionList;

        // Cleared first so that a new list replaces the old sections instead of adding to them.
        sections.clear();

        // An empty list leaves zero sections and still notifies, so the view empties.
        if (transactionList.size() == 0) {
            notifyAllSectionsDataSetChanged();
            return;
        }

        //split in sections

        String previousMonth = "";
        Section section = null;

        for (Transaction t: transactionList) {
            // Transactions with id -99 get no row in any section, though they stay in
            // transactionList.
            if (t.getId() == -99) {
                continue;
            }

            String dateString = t.getDate();
            // Only the date prefix is read, because SimpleDateFormat.parse ignores trailing text,
            // so a value with a time after the date still parses. If parsing fails, the current
            // date is used and the transaction lands under the current month.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN);
            Date dateObj = new Date();
            try {
                dateObj = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String month = new SimpleDateFormat("MMMM", Locale.ITALIAN).format(dateObj); //Month in text representation

            // A new section starts whenever the month name differs from the previous
            // transaction's. Sections therefore follow list order and compare month names only,
            // not years. Example: dates 2024-03-05, 2024-03-01 and 2024-02-20 give "marzo" with
            // two rows, then "febbraio" with one.
            if (!month.equals(previousMonth)){
                if (section != null) {
                    sections.add(section);
                }
                section = new Section();
                section.month = String.valueOf(month);
                previousMonth = month;
            }

            if(section!=null) {
                section.transactionList.add(t);
            }
        }
        // The last group has no later month change to add it, so it is added after the loop.
        if (section != null) {
            sections.add(section); // add last section
        }
        // Not reached for an empty list, which notifies and returns early after clearing the
        // sections.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Counts the rows in one month group; transactions with id -99 are not among them.
        return sections.get(sectionIndex).transactionList.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.transaction_row, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.transaction_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int sectionIndex, int itemIndex, int itemType) {
        final Section s = sections.get(sectionIndex);

        final ItemViewHolder ivh = (ItemViewHolder) holder;

        final Transaction t = s.transactionList.get(itemIndex);

        String dateString = t.getDate();
        // Expects both date and time; if parsing fails, the row shows the current date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ITALIAN);
        Date dateObj = new Date();
        try {
            dateObj = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // kk is the 1-24 hour field, so midnight shows as 24:00:00.
        String date = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss", Locale.ITALIAN).format(dateObj);

        // The receipt icon appears when the transaction or its order has a non-empty receipt URL,
        // and in either case the listener receives the transaction itself. Visibility is set in
        // every branch because holders are recycled.
        if (t.getRt_fiscal_receipt_url() != null && !t.getRt_fiscal_receipt_url().isEmpty() ) {
            ivh.scontrino.setVisibility(View.VISIBLE);
            ivh.scontrino.setOnClickListener(v -> receiptListener.onItemClick(t));
        } else if ((t.getOrder() != null && t.getOrder().getRt_fiscal_receipt_url() != null) && !t.getOrder().getRt_fiscal_receipt_url().isEmpty() ) {
            ivh.scontrino.setVisibility(View.VISIBLE);
            ivh.scontrino.setOnClickListener(v -> receiptListener.onItemClick(t));
        } else {
            ivh.scontrino.setVisibility(View.GONE);

        }
        ivh.date.setText(date);
        // Types 1-3 show the shop name and, when an order exists, the order's type name and total;
        // otherwise they show the transaction's own type name and amount.
        switch (t.getType_id()) {
            case 1:
            case 2:
            case 3:
                ivh.type.setText(t.getShop_name());
                if (t.getOrder() != null)
                    ivh.detail.setText(t.getOrder().getOrder_type_name());
                else
                    ivh.detail.setText(t.getType_name());
                // An operation name containing "-" puts "+" before the amount. %.2f gives two
                // decimals, so 12.5 shows as "€ +12.50", with the decimal separator taken from the
                // default locale.
                if (t.getOperation_type_name().contains("-")) {
                    if (t.getOrder() != null)
                        ivh.money.setText("€ " + "+" + String.format("%.2f", t.getOrder().getTotal()));
                    else
                        ivh.money.setText("€ " + "+" + String.format("%.2f", t.getAmount()));
                } else {
                    if (t.getOrder() != null)
                        ivh.money.setText("€ " + String.format("%.2f", t.getOrder().getTotal()));
                    else
                        ivh.money.setText("€ " + String.format("%.2f", t.getAmount()));
                }
                break;
            // Type 4 shows the operation and payment names, with the same amount and sign rules as
            // types 1-3.
            case 4:
                ivh.type.setText(t.getOperation_type_name());
                ivh.detail.setText(t.getPayment_type_name());
                if (t.getOperation_type_name().contains("-")) {
                    if (t.getOrder()!=null)
                        ivh.money.setText("€ " + "+" + String.format("%.2f", t.getOrder().getTotal()));
                    else
                        ivh.money.setText("€ " + "+" + String.format("%.2f", t.getAmount()));
                } else {
                    if (t.getOrder()!=null)
                        ivh.money.setText("€ " + String.format("%.2f", t.getOrder().getTotal()));
                    else
                        ivh.money.setText("€ " + String.format("%.2f", t.getAmount()));
                }
                break;
            case 5:
                //punti accumulo o utilizzo
                ivh.type.setText(t.getOperation_type_name());
                ivh.detail.setText(t.getPayment_type_name());
                // Points get "+" when the operation name contains "Accumulo" and "-" otherwise.
                if (t.getOperation_type_name().contains("Accumulo"))
                    ivh.money.setText("+" +t.getPoints());
                else
                    ivh.money.setText("-" +t.getPoints());
                break;
            case 6:
                ivh.type.setText(t.getOperation_type_name());
                ivh.detail.setText(t.getPayment_type_name());
                // Type 6 points are always shown with "-".
                ivh.money.setText("-" +t.getPoints());
                break;
            case 7:
                ivh.type.setText(t.getOperation_type_name());
                ivh.detail.setText(t.getPayment_type_name());
                // Type 7 amounts always show "+", taken from the order total when an order exists.
                if (t.getOrder()!=null)
                    ivh.money.setText("€ " + "+" + String.format("%.2f", t.getOrder().getTotal()));
                else
                    ivh.money.setText("€ " + "+" + String.format("%.2f", t.getAmount()));
        }

        // Only rows with an order get a row click listener; other rows have it cleared, and the
        // detail colour is reset first since holders are recycled.
        ivh.detail.setTextColor(ivh.defaultDetailColors);
        if (t.getOrder() != null) {
            // Status 10 replaces the detail text set in the switch with "annullato" in red, so
            // this step must run after the switch.
            if (t.getOrder().getOrder_status_id() == 10) {
                ivh.detail.setText("annullato");
                ivh.detail.setTextColor(Utils.getColor(R.color.red));
            }
            ivh.relativeLayout.setOnClickListener(v -> rowListener.onItemClick(t));
        } else {
            ivh.relativeLayout.setOnClickListener(null);
        }

    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int sectionIndex, int headerType) {
        // The header text is the Italian month name stored when the section was created.
        final Section s = sections.get(sectionIndex);
        final HeaderViewHolder hvh = (HeaderViewHolder) holder;
        hvh.headerText.setText(s.month);
    }

    private String pad(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append(' ');
        return sb.toString();
    }

    /**
     * One month group, with its transactions kept in list order.
     */
    private class Section {
        String month;
        ArrayList<Transaction> transactionList = new ArrayList<>();
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
        }
    }
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        public TextView date;
        public TextView detail;
        public TextView type;
        public TextView money;
        public RelativeLayout relativeLayout;
        public ImageView scontrino;
        ColorStateList defaultDetailColors;

        public ItemViewHolder(View view) {
            super(view);

            date = view.findViewById(R.id.date);
            detail = view.findViewById(R.id.detail);
            // Read before any bind can colour the detail red, so it holds the layout's original
            // colours, which are used to reset recycled rows.
            defaultDetailColors = detail.getTextColors();
            type = view.findViewById(R.id.type);
            money = view.findViewById(R.id.money);
            relativeLayout = view.findViewById(R.id.main_view);
            scontrino = view.findViewById(R.id.button_scontrino);
        }
    }

    /**
     * Shared callback type for both row taps and receipt taps.
     */
    public interface OnItemClickListener {
        void onItemClick(Transaction item);
    }
}
