/*
 * Shows AdditionalLine entries as rows from the additional_other_view layout, each with an image,
 * a name and a price shown only when it is non-zero. A tap on the row container passes the entry
 * and the position it was bound at to the listener supplied at construction.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;

import java.util.List;

public class OtherIngredientsAdapter extends RecyclerView.Adapter<OtherIngredientsAdapter.MyViewHolder> {

    /**
     * Looks up every view of one row once; binding here fills only the image, name, cost and row
     * container.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView additionalLineName, additionalLineCost, quantityText;
        public ImageView imageAdditionalLine, buttonPlus, buttonMinus, buttonTrash;
        public RelativeLayout relativeLayout;
        public View disabledLayer;

        public MyViewHolder(View view) {
            super(view);
            imageAdditionalLine = view.findViewById(R.id.image_additional_line);
            relativeLayout = view.findViewById(R.id.rel_article_group);
            additionalLineName = view.findViewById(R.id.additional_line_name);
            additionalLineCost = view.findViewById(R.id.additional_line_cost);
            quantityText = view.findViewById(R.id.quantity);
            buttonMinus = view.findViewById(R.id.button_minus);
            buttonPlus = view.findViewById(R.id.button_plus);
            buttonTrash = view.findViewById(R.id.button_trash);
            disabledLayer = view.findViewById(R.id.disabled_layer);
        }
    }

    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(AdditionalLine item, int position);
    }

    int defaultNumOfIngredients;
    Article article;
    /**
     * Kept as passed; its size is the row count and each bind reads one entry by position.
     */
    private List<AdditionalLine> additionalLines;

    public OtherIngredientsAdapter(List<AdditionalLine> additionalLines, Article article, int defaultNumOfIngredients, OnItemClickListener listener) {
        this.additionalLines = additionalLines;
        this.listener = listener;
        this.article = article;
        this.defaultNumOfIngredients = defaultNumOfIngredients;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.additional_other_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AdditionalLine additionalLine = additionalLines.get(position);

        // Uses the small image URL when it is non-null and the full image URL otherwise, so
        // entries without a small image still show a picture.
        if (additionalLine.getSmall_image_url() != null) Picasso.get().load(additionalLine.getSmall_image_url()).into(holder.imageAdditionalLine);
        else Picasso.get().load(additionalLine.getImage_url()).into(holder.imageAdditionalLine);


        // A price of exactly zero hides the cost label; any other value, negative ones included,
        // is shown as € with two decimals, so 0.5 becomes € 0.50. Visibility is set in both
        // branches so a recycled row does not keep the previous entry's state.
        if (additionalLine.getPrice() != 0f) {
            holder.additionalLineCost.setVisibility(View.VISIBLE);
            holder.additionalLineCost.setText("€ " + String.format("%.2f", additionalLine.getPrice()));
        } else {
            holder.additionalLineCost.setVisibility(View.GONE);
        }

        holder.additionalLineName.setText(additionalLine.getName());

        // Passes the entry and the position it was bound at, so the listener gets both the object
        // and its index in the list it supplied.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(additionalLine, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return additionalLines.size();
    }
}
