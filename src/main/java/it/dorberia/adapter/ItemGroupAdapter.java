/*
 * Binds rows from the item_group_view layout, one per ItemGroup, into a RecyclerView. The group's
 * first Article picks one of four branches in onBindViewHolder: type 2, has additional lines, has
 * a basket name, or plain. That branch fills the name, subtitle and price text, and the row's
 * icons and plus/minus buttons are wired to the four listeners passed to the constructor. The list
 * is stored as passed, and the click handlers change article quantities in place before asking
 * RecyclerView to rebind.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.dorberia.R;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;
import it.dorberia.model.ItemGroup;
import it.dorberia.utility.Utils;

import java.util.List;

public class ItemGroupAdapter extends RecyclerView.Adapter<ItemGroupAdapter.MyViewHolder> {

    /**
     * Looks up each child view once per inflated row, so every later bind reuses these references
     * instead of searching the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView articleName, articleCost, articleSubtitle, quantity;
        public ImageView iconTrash, iconModify, minus, plus;
        public View bottomLine;
        public RelativeLayout rel, relTrash, relAdd;


        public MyViewHolder(View view) {
            super(view);

            articleName = view.findViewById(R.id.article_name);
            articleSubtitle = view.findViewById(R.id.article_subtitle);
            articleCost = view.findViewById(R.id.article_cost);
            iconTrash = view.findViewById(R.id.icon_trash);
            iconModify = view.findViewById(R.id.icon_modify);
            bottomLine = view.findViewById(R.id.bottom_line);
            rel = view.findViewById(R.id.rel_article_group);
            relTrash = view.findViewById(R.id.rel_trash);
            relAdd = view.findViewById(R.id.rel_add);
            plus = view.findViewById(R.id.button_plus);
            minus = view.findViewById(R.id.button_minus);
            quantity = view.findViewById(R.id.text_quantity);
        }
    }

    /**
     * Read by index on every bind and for the row count; it is kept as the caller's own list, so
     * the caller's changes appear after a notify call.
     */
    private List<ItemGroup> itemGroups;
    private final OnItemClickListener modifyListener;
    private final OnItemClickListener listenerDelete;
    private final OnItemClickListener plusListener;
    private final OnItemClickListener minusListener;
    /**
     * When true, the add and trash areas are hidden for every row, and plain rows skip the
     * availability check that would otherwise toggle the add area.
     */
    boolean detail;

    /**
     * One callback shape is shared by the delete, modify, plus and minus actions; each receives
     * the whole group of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(ItemGroup item);
    }

    public ItemGroupAdapter(List<ItemGroup> itemGroups, boolean detail, OnItemClickListener listenerDelete, OnItemClickListener modifyListener, OnItemClickListener plusListener, OnItemClickListener minusListener) {
        this.itemGroups = itemGroups;
        this.detail = detail;
        this.listenerDelete = listenerDelete;
        this.modifyListener = modifyListener;
        this.plusListener = plusListener;
        this.minusListener = minusListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemGroup itemGroup = itemGroups.get(position);

        // Hides the separator under the last row only; the else branch is needed because a
        // recycled holder may come from a row that had it hidden.
        if (position == itemGroups.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Chooses between the add area (quantity buttons) and the trash area. Outside detail mode,
        // groups whose first article has additional lines or a basket name get trash, and the rest
        // get add, which the plain branch below may hide again when the article is unavailable.
        // Each group needs at least one item, or get(0) throws IndexOutOfBoundsException.
        if (detail) {
            holder.relAdd.setVisibility(View.GONE);
            holder.relTrash.setVisibility(View.GONE);
        } else {
            if (itemGroup.getItems().get(0).isHas_additional_lines() || itemGroup.getItems().get(0).getBasket_name() != null) {
                holder.relAdd.setVisibility(View.GONE);
                holder.relTrash.setVisibility(View.VISIBLE);
            } else {
                holder.relAdd.setVisibility(View.VISIBLE);
                holder.relTrash.setVisibility(View.GONE);
            }
        }

        Article firstArticle = itemGroup.getItems().get(0);

        // Type 2 rows show only the article's own name and unit price, hide the subtitle, trash
        // and modify icons, and get a minimum row height from Utils.dpToPx(80).
        if (firstArticle.getType() == 2) {
            holder.articleName.setText(firstArticle.getName());
            // String.format without a Locale uses the device default, so a price of 4.5 shows as €
            // 4.50 or € 4,50 depending on locale.
            holder.articleCost.setText("€ " + String.format("%.2f", firstArticle.getPrice()));
            holder.articleSubtitle.setVisibility(View.GONE);
            holder.iconTrash.setVisibility(View.GONE);
            holder.iconModify.setVisibility(View.GONE);
            holder.rel.setMinimumHeight((int) Utils.dpToPx(80));
        }

        else if (firstArticle.isHas_additional_lines()) {
            // Rows whose first article carries additional lines use the group name as title and
            // show the trash icon.
            holder.articleName.setText(itemGroup.getGroup_name());
            holder.iconTrash.setVisibility(View.VISIBLE);
            double totalCost;

            // An empty additional-lines list hides the subtitle and a non-empty one shows it; plain
            // rows set visibility nowhere, so a recycled holder keeps whatever state it last had.
            if (firstArticle.getAdditional_lines().size() == 0) {
                holder.articleSubtitle.setVisibility(View.GONE);
            } else {
                holder.articleSubtitle.setVisibility(View.VISIBLE);
                String subtitle = "";

                // Appends one line per additional line, each starting with a newline, worded by
                // pattern code: 0 gives the bare name, 2 and 4 prepend Senza, 1 and 5 prepend +
                // plus the quantity when the price is non-zero, and 3 or any other code prepend +.
                // Lines A (code 0) and B (code 2) give \nA\nSenza B.
                for (final AdditionalLine additionalLine : firstArticle.getAdditional_lines()) {
                    switch (additionalLine.getPattern_code()) {
                        case 0:
                            subtitle = subtitle + "\n" + additionalLine.getName();
                            break;
                        case 2:
                        case 4:
                            subtitle = subtitle + "\nSenza " + additionalLine.getName();
                            break;
                        case 1:
                        case 5:
                            if (additionalLine.getPrice() != 0) subtitle = subtitle + "\n+ " + additionalLine.getQuantity() + " " + additionalLine.getName();
                            else subtitle = subtitle + "\n+ " + additionalLine.getName();
                            break;
                        case 3:
                        default:
                            subtitle = subtitle + "\n+ " + additionalLine.getName();
                            break;
                    }
                }

                // Drops the leading newline of the first entry, turning \nA\nSenza B into A\nSenza
                // B; the list is non-empty on this path, so there is always a character to remove.
                subtitle = subtitle.substring(1);
                holder.articleSubtitle.setText(subtitle);
            }

            // Only an available value of exactly 1 shows the price; any other value shows NON
            // DISP.
            if (firstArticle.getAvailable() == 1) {
                totalCost = firstArticle.getPrice();
                holder.articleCost.setText("€ " + String.format("%.2f", totalCost));
            } else {
                holder.articleCost.setText("NON DISP.");
            }

        } else {
            // Basket groups list every item as name X quantity, one per line, and mark the whole
            // group unavailable if any item has available equal to 0.
            if (firstArticle.getBasket_name() != null) {
                holder.articleName.setText(itemGroup.getGroup_name());
                holder.articleSubtitle.setVisibility(View.VISIBLE);
                holder.iconTrash.setVisibility(View.VISIBLE);
                String subtitle = "";
                boolean available = true;
                double totalCost = 0.0;

                for (final Article article : itemGroup.getItems()) {
                    subtitle = subtitle + "\n" + article.getName() + " X" + article.getQuantity();
                    // Accumulates price times quantity for each item; items at 2.50 × 2 and 1.00 ×
                    // 1 give a total of 6.00.
                    totalCost = totalCost + (article.getPrice() * article.getQuantity());
                    if (article.getAvailable() == 0) available = false;
                }

                // Same leading-newline trim as above; getItems() is non-empty here because get(0)
                // already succeeded.
                subtitle = subtitle.substring(1);

                holder.articleSubtitle.setText(subtitle);

                // Baskets whose name contains Cestino show the summed item total and the modify
                // icon; other baskets show the group's own price from getPrice() and hide the
                // modify icon.
                if (firstArticle.getBasket_name().contains("Cestino")) {
                    if (available)
                            holder.articleCost.setText("€ " + String.format("%.2f", totalCost));
                     else
                        holder.articleCost.setText("NON DISP.");

                    holder.iconModify.setVisibility(View.VISIBLE);
                }

                else {
                    if (available)
                        holder.articleCost.setText("€ " + String.format("%.2f", itemGroup.getPrice()));

                    else
                        holder.articleCost.setText("NON DISP.");

                    holder.iconModify.setVisibility(View.GONE);
                }

            } else {
                // Plain single articles show the line total price × quantity, so 3.50 × 2 gives €
                // 7.00, and the current quantity between the minus and plus buttons.
                String name = firstArticle.getName();
                double cost;
                cost = firstArticle.getPrice() * firstArticle.getQuantity();
                holder.quantity.setText("" + firstArticle.getQuantity());
                // Set before the availability check, so detail mode, which skips that check, still
                // shows the line total.
                holder.articleCost.setText("€ " + String.format("%.2f", cost));

                // Outside detail mode an unavailable article shows NON DISP. and loses its add
                // area, overriding the choice made near the top of this method.
                if (!detail) {
                    if (firstArticle.getAvailable() == 1) {
                        holder.articleCost.setText("€ " + String.format("%.2f", cost));
                        holder.relAdd.setVisibility(View.VISIBLE);
                    } else {
                        holder.articleCost.setText("NON DISP.");
                        holder.relAdd.setVisibility(View.GONE);
                    }
                }

                holder.articleSubtitle.setText("");
                holder.articleName.setText(name);
            }
        }

        // Listeners are reattached on every bind so each recycled holder calls back with the group
        // it currently shows.
        holder.iconModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyListener.onItemClick(itemGroup);
            }
        });

        // Increments the first article's quantity in place, updates the visible count at once,
        // reports the group, then rebinds the row so the cost text is recomputed from the new
        // quantity.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Article firstArticle = itemGroup.getItems().get(0);
                firstArticle.setQuantity(firstArticle.getQuantity() + 1);
                holder.quantity.setText("" + firstArticle.getQuantity());
                plusListener.onItemClick(itemGroup);
                notifyItemChanged(position);
            }
        });

        // Above 1, decrements the quantity in place and reports the group through plusListener,
        // the callback the plus button also uses. At 1 or below, the quantity is left unchanged
        // and minusListener receives the group instead.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Article firstArticle = itemGroup.getItems().get(0);
                if (firstArticle.getQuantity() > 1) {
                    firstArticle.setQuantity(firstArticle.getQuantity() - 1);
                    holder.quantity.setText("" + firstArticle.getQuantity());
                    plusListener.onItemClick(itemGroup);
                } else minusListener.onItemClick(itemGroup);
                notifyItemChanged(position);
            }
        });

        // Calls the delete listener, then rebinds every row rather than one, so positions and the
        // last-row separator are recomputed from the list as it stands after the callback.
        holder.iconTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerDelete.onItemClick(itemGroup);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemGroups.size();
    }
}
