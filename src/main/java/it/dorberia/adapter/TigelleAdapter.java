/*
 * Shows articles with add and remove buttons, taking each article's count from a shared basket
 * order. The adapter does not change the basket itself: add and minus taps go to the listeners.
 * After each tap the row re-reads the basket count and updates its quantity label, disabled layer
 * and minus button in place, without a rebind. The article list can be swapped through
 * setArticles, which redraws every row.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.Article;
import it.dorberia.model.Order;

import java.util.List;

public class TigelleAdapter extends RecyclerView.Adapter<TigelleAdapter.MyViewHolder> {

    private List<Article> articles;
    private final OnItemClickListener addListener, minusListener, infoListener;
    /**
     * The shared order that counts are read from. Rows read it during binding and again after each
     * listener call.
     */
    Order basket;

    public TigelleAdapter(List<Article> articles, OnItemClickListener addListener, OnItemClickListener minusListener, OnItemClickListener infoListener, Order basket) {
        this.articles = articles;
        this.addListener = addListener;
        this.minusListener = minusListener;
        this.infoListener = infoListener;
        this.basket = basket;
    }

    /**
     * Replaces the list and redraws all rows. The basket is kept, so counts already in it show on
     * new articles with matching ids.
     */
    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.article_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        final Article article = articles.get(position);

        // The favourite icon is hidden on every row of this list.
        viewHolder.favoriteIcon.setVisibility(View.GONE);

        // Prefers the small image and falls back to the full image when the small URL is null.
        if (article.getSmall_image_url() != null)
            Picasso.get().load(article.getSmall_image_url()).into(viewHolder.imageArticle);
        else
            Picasso.get().load(article.getImage_url()).into(viewHolder.imageArticle);
        viewHolder.articleName.setText(article.getName());
        // A row with none of this article in the basket gets the disabled layer and no quantity
        // label. With 2 in the basket, it shows "x2".
        if (basket.getNumberOfArticles(article.getId()) > 0) {
            viewHolder.disabledLayer.setVisibility(View.GONE);
            viewHolder.quantity.setText("x" + basket.getNumberOfArticles(article.getId()));
            viewHolder.quantity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.disabledLayer.setVisibility(View.VISIBLE);
            viewHolder.quantity.setVisibility(View.GONE);
        }
        // The %.2f format follows the default locale, so 3.5 shows as "€ 3.50" or "€ 3,50"
        // depending on the device's decimal separator.
        viewHolder.articleCost.setText("\u20ac " + String.format("%.2f", article.getPrice()));
        // The info icon appears only when show_detail equals 1, but its tap handler is attached
        // either way.
        if (article.getShow_detail() == 1) {
            viewHolder.infoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.infoIcon.setVisibility(View.GONE);
        }
        viewHolder.infoIcon.setOnClickListener(view -> infoListener.onItemClick(article));

        if (basket.getNumberOfArticles(article.getId()) > 0)
            viewHolder.buttonMinus.setVisibility(View.VISIBLE);
        else
            viewHolder.buttonMinus.setVisibility(View.GONE);

        viewHolder.buttonAdd.setVisibility(View.VISIBLE);
        viewHolder.buttonAdd.setOnClickListener(view -> {
            // When the basket already holds exactly 5 articles in total, the row's visibility is
            // left unchanged. The listener is still called and the label still refreshed.
            if (basket.getTotalNumberOfArticles() != 5) {
                viewHolder.buttonMinus.setVisibility(View.VISIBLE);
                viewHolder.disabledLayer.setVisibility(View.GONE);
                viewHolder.quantity.setVisibility(View.VISIBLE);
            }
            addListener.onItemClick(article);
            // The count is read after the listener returns, so the label shows it as the listener
            // left it.
            viewHolder.quantity.setText("x" + basket.getNumberOfArticles(article.getId()));
        });


        viewHolder.buttonMinus.setOnClickListener(view -> {
            // Checked before the listener runs. A count of 1 means this tap takes the article to
            // zero, so the minus button is hidden in advance.
            if (basket.getNumberOfArticles(article.getId()) == 1)
                viewHolder.buttonMinus.setVisibility(View.GONE);
            minusListener.onItemClick(article);
            // The count is re-read after the listener. At zero the row returns to the disabled
            // state and the label is hidden.
            if (basket.getNumberOfArticles(article.getId()) > 0) {
                viewHolder.disabledLayer.setVisibility(View.GONE);
                viewHolder.quantity.setText("x" + basket.getNumberOfArticles(article.getId()));
            } else {
                viewHolder.disabledLayer.setVisibility(View.VISIBLE);
                viewHolder.quantity.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageArticle, buttonAdd, buttonMinus, infoIcon, favoriteIcon;
        public RelativeLayout relativeLayout;
        public TextView articleName, articleCost, quantity;
        public View disabledLayer;

        public MyViewHolder(View v) {
            super(v);
            imageArticle = v.findViewById(R.id.image_article_group);
            buttonAdd = v.findViewById(R.id.button_add);
            buttonMinus = v.findViewById(R.id.button_minus);
            infoIcon = v.findViewById(R.id.info_icon);
            favoriteIcon = v.findViewById(R.id.favorite_icon);
            relativeLayout = v.findViewById(R.id.rel_article_group);
            articleName = v.findViewById(R.id.article_group_name);
            articleCost = v.findViewById(R.id.article_cost);
            quantity = v.findViewById(R.id.quantity);
            disabledLayer = v.findViewById(R.id.disabled_layer);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(Article item);
    }
}
