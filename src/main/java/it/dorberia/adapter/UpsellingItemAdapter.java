/*
 * Shows a list of articles, each with an image, a name and a price formatted to two decimals, and
 * passes the article to the listener when its plus icon is tapped. The list given to the
 * constructor is read directly for both counts and binding.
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

public class UpsellingItemAdapter extends RecyclerView.Adapter<UpsellingItemAdapter.MyViewHolder> {

    private List<Article> articleList;
    private final OnItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView articleName;
        public TextView articleCost;
        public ImageView articleImage;
        public ImageView plusIcon;
        public RelativeLayout container;
        public RelativeLayout mainView;

        public MyViewHolder(View view) {
            super(view);
            articleName = view.findViewById(R.id.article_name);
            articleCost = view.findViewById(R.id.article_cost);
            articleImage = view.findViewById(R.id.article_image);
            plusIcon = view.findViewById(R.id.button_add);
            container = view.findViewById(R.id.container);
            mainView = view.findViewById(R.id.main_view);
        }
    }

    public UpsellingItemAdapter(List<Article> articleList, OnItemClickListener listener) {
        this.articleList = articleList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upselling_item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Article article = articleList.get(position);

        // Items get 30px side margins, with 45px on the outer side of the first and last item. A
        // single item matches position 0 and gets 45 on the left and 30 on the right.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
        if(position == 0) {
            lp.setMargins(45, 0, 30, 0);
        } else if(position == articleList.size() - 1) {
            lp.setMargins(30, 0, 45, 0);
        } else {
            lp.setMargins(30, 0, 30, 0);
        }
        // The params are set again on every bind because recycled holders keep the margins from an
        // earlier position.
        holder.container.setLayoutParams(lp);

        // The small image is used first, and the full image URL only when the small one is null.
        if(article.getSmall_image_url() != null)
            Picasso.get().load(article.getSmall_image_url()).into(holder.articleImage);
        else
            Picasso.get().load(article.getImage_url()).into(holder.articleImage);

        holder.articleCost.setText("€ " + String.format("%.2f", article.getPrice()));
        holder.articleName.setText(article.getName());

        // Only the plus icon is clickable, not the whole item.
        holder.plusIcon.setOnClickListener(v -> listener.onItemClick(article));
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }
    public interface OnItemClickListener {
        void onItemClick(Article item);
    }
}
