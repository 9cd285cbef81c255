/*
 * Binds ArticleGroup tiles in one of two layouts chosen by add_all. One is a "more" layout with
 * its own image, name, price and add button. The other is a simple layout whose background and
 * name color come from color strings on the group. Taps on the whole tile go to listener and taps
 * on the add button go to addListener. In the logged-out menuNoUser mode the add button and price
 * are hidden after the layout is chosen.
 */
package it.dorberia.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.ArticleGroup;
import it.dorberia.utility.Utils;

import java.util.List;

public class ArticleGroupAdapter extends RecyclerView.Adapter<ArticleGroupAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ArticleGroup item);
    }

    /**
     * When true, the add button and the price are hidden on every tile.
     */
    boolean menuNoUser;
    private List<ArticleGroup> articleGroups;
    private final OnItemClickListener listener;
    private final OnItemClickListener addListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageArticleGroup;
        public ImageView imageArticleGroupMore;
        public ImageView buttonAddMore;
        public RelativeLayout relativeLayout;
        public TextView articleGroupName;
        public TextView articleGroupNameMore;
        public TextView articleGroupCost;
        public RelativeLayout relSimpleGroup;
        public RelativeLayout relGroupMore;

        public MyViewHolder(View view) {
            super(view);
            imageArticleGroup = view.findViewById(R.id.image_article_group);
            imageArticleGroupMore = view.findViewById(R.id.image_article_group_more);
            relativeLayout = view.findViewById(R.id.rel_article_group);
            articleGroupName = view.findViewById(R.id.article_group_name);
            articleGroupNameMore = view.findViewById(R.id.article_group_name_more);
            articleGroupCost = view.findViewById(R.id.article_group_cost);
            buttonAddMore = view.findViewById(R.id.button_add_more);
            relSimpleGroup = view.findViewById(R.id.rel_simple_group);
            relGroupMore = view.findViewById(R.id.rel_group_more);

        }
    }

    public ArticleGroupAdapter(List<ArticleGroup> articleGroupList, OnItemClickListener listener, OnItemClickListener moreButtonListener, boolean menuNoUser) {
        this.articleGroups = articleGroupList;
        this.listener = listener;
        this.addListener = moreButtonListener;
        this.menuNoUser = menuNoUser;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_group_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ArticleGroup group = articleGroups.get(position);

        Drawable drawable = Utils.getDrawable(R.drawable.rectangle_shape);
        // add_all == 1 selects the tile with the add button. Each branch hides the other layout,
        // so a recycled holder never shows both.
        if(group.getAdd_all() == 1){
            holder.relGroupMore.setVisibility(View.VISIBLE);
            holder.relSimpleGroup.setVisibility(View.GONE);
            // The small image is preferred, and the full image is used only when the small URL is
            // null.
            if(group.getSmall_image_url() != null){
                Picasso.get().load(group.getSmall_image_url()).into(holder.imageArticleGroupMore);
            }
            else{
                Picasso.get().load(group.getImage_url()).into(holder.imageArticleGroupMore);
            }
            holder.articleGroupNameMore.setText(group.getName());
            // A price of exactly 0 hides the cost label; any other price shows it again.
            if(group.getPrice() != 0){
                // Same format as article prices, so 12 becomes "€ 12.00" in a locale with a dot
                // decimal separator.
                holder.articleGroupCost.setText("\u20AC " + String.format("%.2f", group.getPrice()));
                holder.articleGroupCost.setVisibility(View.VISIBLE);
            }
            else{
                holder.articleGroupCost.setVisibility(View.GONE);
            }
        }
        else{
            holder.relGroupMore.setVisibility(View.GONE);
            holder.relSimpleGroup.setVisibility(View.VISIBLE);
            if(group.getSmall_image_url() != null){
                Picasso.get().load(group.getSmall_image_url()).into(holder.imageArticleGroup);
            }
            else{
                Picasso.get().load(group.getImage_url()).into(holder.imageArticleGroup);
            }
            holder.articleGroupName.setText(group.getName());

            if(group.getBackground_color() != null && !group.getBackground_color().isEmpty()){
                // SRC_ATOP paints the color only where the shape has pixels, keeping its outline.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // for example one missing the leading "#".
                drawable.setColorFilter(Color.parseColor(group.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
            }

            // A null or empty text_color leaves the name's current color unchanged.
            if(group.getText_color() != null && !group.getText_color().isEmpty()){
                holder.articleGroupName.setTextColor(Color.parseColor(group.getText_color()));
            }

            // The background is set even when no tint was applied, so the simple layout always
            // gets the plain shape.
            holder.relSimpleGroup.setBackground(drawable);
        }

        // Runs after the layout branch, so in logged-out mode it hides the price even when the
        // add_all branch just showed it.
        if(menuNoUser){
            holder.buttonAddMore.setVisibility(View.GONE);
            holder.articleGroupCost.setVisibility(View.GONE);
        }
        else{
            holder.buttonAddMore.setVisibility(View.VISIBLE);
            // The add listener is only attached when logged in. The button is hidden otherwise, so
            // it cannot be tapped.
            holder.buttonAddMore.setOnClickListener(view -> addListener.onItemClick(group));
        }
        // The tile tap is wired in both modes and always reports the group bound at this position.
        holder.relativeLayout.setOnClickListener(view -> listener.onItemClick(group));
    }

    @Override
    public int getItemCount() {
        return articleGroups.size();
    }
}
