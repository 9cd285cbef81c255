/*
 * Lists Article objects as rows inflated from item_group_view, filling an image through Picasso,
 * the name, a subtitle and the unit price. The subtitle comes from the article's additional lines
 * when it is flagged as having them, and otherwise falls back to a quantity label. Binding sets no
 * click handlers on the row.
 */
package it.dorberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.R;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView articleName, articleSubtitle, articleCost;
        public ImageView imageArticle;

        public MyViewHolder(View view) {
            super(view);
            imageArticle = view.findViewById(R.id.article_image);
            articleName = view.findViewById(R.id.article_name);
            articleSubtitle = view.findViewById(R.id.article_subtitle);
            articleCost = view.findViewById(R.id.article_cost);
        }
    }

    private final OnItemClickListener listener;
    private final OnItemClickListener addListener;


    public interface OnItemClickListener {
        void onItemClick(Article item);
    }

    /**
     * Kept as passed; read by index on each bind and for the row count.
     */
    private List<Article> articles;

    public OrderAdapter(List<Article> articles, OnItemClickListener listener, OnItemClickListener addListener) {
        this.articles = articles;
        this.listener = listener;
        this.addListener = addListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Article article = articles.get(position);

        Picasso.get().load(article.getImage_url()).into(holder.imageArticle);

        holder.articleName.setText(article.getName());

        // Articles flagged as having additional lines show Piatto Standard when the list is empty,
        // or else one line per entry; all other articles show x followed by the quantity, such as
        // x3.
        if (article.isHas_additional_lines()) {
            if (article.getAdditional_lines().size() == 0) {
                holder.articleSubtitle.setText("Piatto Standard");
            } else {
                String subtitle = "";

                // Uses the same pattern-code wording as ItemGroupAdapter: code 0 shows the name, 2
                // and 4 prepend Senza, 1 and 5 prepend + with the quantity when the price is
                // non-zero, and 3 or any other code prepends +.
                for (final AdditionalLine additionalLine : article.getAdditional_lines()) {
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

                // Strips the newline before the first entry; the list is non-empty on this path,
                // so at least one newline exists to remove.
                subtitle = subtitle.substring(1);
                holder.articleSubtitle.setText(subtitle);
            }
        } else {
            holder.articleSubtitle.setText("x" + article.getQuantity());
        }

        // Shows the article's stored price, not multiplied by quantity, to two decimals in the
        // default locale, so 12 becomes € 12.00.
        holder.articleCost.setText("€ " + String.format("%.2f", article.getPrice()));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
