/*
 * Lists Article objects as image-and-name rows from additional_line_view and reports the tapped
 * article to a single listener. It holds no selection state and never changes the list it was
 * given.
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
import it.dorberia.model.Article;

import java.util.List;

public class ArticleToAddAdapter extends RecyclerView.Adapter<ArticleToAddAdapter.MyViewHolder>{

    public interface OnItemClickListener {
        void onItemClick(Article line);
    }

    /**
     * Kept as the reference passed in. getItemCount reads its size, so it must not be null.
     */
    private List<Article> articles;
    private final OnItemClickListener listener;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageArticle;
        public RelativeLayout relativeLayout;
        public TextView articleLineName;

        public MyViewHolder(View view) {
            super(view);
            imageArticle = view.findViewById(R.id.image_additional_line);
            relativeLayout = view.findViewById(R.id.rel_article_group);
            articleLineName = view.findViewById(R.id.additional_line_name);
        }
    }

    public ArticleToAddAdapter(List<Article> articles, OnItemClickListener listener) {
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.additional_line_view, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Captured by the anonymous click listener below, so each row reports the article it was
        // bound with.
        final Article article = articles.get(position);

        // The small image URL is used when not null, otherwise the full image URL. Picasso fills
        // the ImageView asynchronously.
        if(article.getSmall_image_url() != null){
            Picasso.get().load(article.getSmall_image_url()).into(holder.imageArticle);
        }
        else{
            Picasso.get().load(article.getImage_url()).into(holder.imageArticle);
        }

        holder.articleLineName.setText(article.getName());

        // Binding a recycled holder replaces this listener, so a tap always reports the article
        // from the row's latest bind.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(article);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
