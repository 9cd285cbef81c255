/*
 * Binds Article rows for a menu: name, price and image, plus icons whose visibility depends on
 * availability, the logged-out menuNoUser mode, the favoritePage flag and the quantities held in
 * DataManager's current order and current basket. Six callbacks carry the row, add, minus, info,
 * favorite and logged-out taps back to the caller, which does the actual counting. The add and
 * minus handlers read the counts again right after calling their listener to refresh the xN badge.
 * Those listeners therefore have to update DataManager before they return for the badge to be
 * right.
 */
package it.dorberia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import it.dorberia.App;
import it.dorberia.R;
import it.dorberia.model.Article;
import it.dorberia.model.Order;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.Utils;

import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.MyViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Article item);
    }

    /**
     * Turns rows into a read-only menu. Add, minus, price and heart are hidden, row taps go to
     * notLoggedListener, and unavailable articles are drawn like available ones.
     */
    boolean menuNoUser;
    /**
     * Only hides the heart icon. The favorite value is still read to choose its drawable.
     */
    boolean favoritePage;

    private List<Article> articles;
    private final OnItemClickListener listener;
    private final OnItemClickListener addListener;
    private final OnItemClickListener minusListener;
    private final OnItemClickListener infoListener;
    private final OnItemClickListener favoriteListener;
    private final OnItemClickListener notLoggedListener;

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setArticles(List<Article> articles){
        this.articles = articles;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageArticle;
        public ImageView buttonAdd;
        public ImageView buttonMinus;
        public ImageView infoIcon;
        public ImageView newIcon;
        public ImageView favoriteIcon;
        public RelativeLayout relativeLayout;
        public TextView articleName;
        public TextView articleCost;
        public TextView notAvailable;
        public TextView quantity;

        public MyViewHolder(View view) {
            super(view);
            imageArticle = view.findViewById(R.id.image_article_group);
            buttonAdd = view.findViewById(R.id.button_add);
            buttonMinus = view.findViewById(R.id.button_minus);
            infoIcon = view.findViewById(R.id.info_icon);
            newIcon = view.findViewById(R.id.new_icon);
            favoriteIcon = view.findViewById(R.id.favorite_icon);
            relativeLayout = view.findViewById(R.id.rel_article_group);
            articleName = view.findViewById(R.id.article_group_name);
            articleCost = view.findViewById(R.id.article_cost);
            notAvailable = view.findViewById(R.id.not_available);
            quantity = view.findViewById(R.id.quantity);
        }
    }

    /**
     * Listener order is row, add, minus, info, favorite, not-logged. Any other order silently
     * rewires the buttons.
     */
    public ArticleAdapter(List<Article> articleList, OnItemClickListener listener, OnItemClickListener secondListener, OnItemClickListener thirdListener, OnItemClickListener fourthListener, OnItemClickListener fifthListener, OnItemClickListener sixthListener, boolean menuNoUser, boolean favoritePage) {
        this.articles = articleList;
        this.listener = listener;
        this.addListener = secondListener;
        this.minusListener = thirdListener;
        this.menuNoUser = menuNoUser;
        this.infoListener = fourthListener;
        this.favoriteListener = fifthListener;
        this.notLoggedListener = sixthListener;
        this.favoritePage = favoritePage;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_view, parent, false);

        return new MyViewHolder(itemView);

    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Article article = articles.get(position);

        holder.articleName.setText(article.getName());
        // Always two decimals after a euro sign, so 4.5 becomes "€ 4.50". String.format uses the
        // default locale, so the decimal separator may be a comma.
        holder.articleCost.setText("\u20AC " + String.format("%.2f", article.getPrice()));

        // Only show_detail == 1 reveals the info icon; any other value hides it.
        if(article.getShow_detail() == 1){
            holder.infoIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.infoIcon.setVisibility(View.GONE);
        }

        // An article with available != 1 gets a blurred image and the not-available label, and
        // loses add and heart. In logged-out mode this branch is skipped even for unavailable
        // articles.
        if (article.getAvailable() != 1 && !menuNoUser) {
            // The small image is preferred, and the full image is used only when the small URL is
            // null.
            if(article.getSmall_image_url() != null){
                // BlurTransformation takes radius 10 and sampling 1 here, so the blur is computed
                // on the full-size bitmap.
                Picasso.get().load(article.getSmall_image_url()).transform(new BlurTransformation(App.getCurrentContext(), 10, 1)).into(holder.imageArticle);
            }
            else{
                Picasso.get().load(article.getImage_url()).transform(new BlurTransformation(App.getCurrentContext(), 10, 1)).into(holder.imageArticle);
            }
            holder.notAvailable.setVisibility(View.VISIBLE);
            holder.buttonAdd.setVisibility(View.GONE);
            holder.favoriteIcon.setVisibility(View.GONE);
            // In this branch the row click is cleared and the minus button, badge and new icon
            // are hidden.
            holder.newIcon.setVisibility(View.GONE);
            holder.buttonMinus.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.GONE);
            holder.relativeLayout.setOnClickListener(null);
            // Info stays tappable on unavailable articles, so their details can still be opened.
            holder.infoIcon.setOnClickListener(view -> infoListener.onItemClick(article));
        }
        else{
            if(article.getSmall_image_url() != null){
                Picasso.get().load(article.getSmall_image_url()).into(holder.imageArticle);
            }
            else{
                Picasso.get().load(article.getImage_url()).into(holder.imageArticle);
            }
            holder.notAvailable.setVisibility(View.GONE);

            // The new badge needs its_new == 1 and a logged-in menu.
            if(article.getIts_new() == 1 && !menuNoUser){
                holder.newIcon.setVisibility(View.VISIBLE);
            }
            else{
                holder.newIcon.setVisibility(View.GONE);
            }

            // The heart is hidden when the group name contains "Tigelle" or "Degustazione" (a
            // case-sensitive substring test) and on the favorites page.
            if(article.getGroup_name().contains("Tigelle") || article.getGroup_name().contains("Degustazione") || favoritePage){
                holder.favoriteIcon.setVisibility(View.GONE);
            }
            else{
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            }

            // Full heart when favorite == 1, outline otherwise. The drawable is set whether or not
            // the heart is visible.
            if(article.getFavorite() == 1){
                holder.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_brown_full));
            }
            else{
                holder.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_brown));
            }
            holder.infoIcon.setOnClickListener(view -> infoListener.onItemClick(article));
            // The row tap goes to the main listener here. The menuNoUser branch below replaces it
            // with notLoggedListener, so this line must stay before it.
            holder.relativeLayout.setOnClickListener(view -> listener.onItemClick(article));

            // Articles of groups 50631143 and 50631180 are counted in the basket, all others in the current order
            Order currentBasket = DataManager.getInstance().getCurrentBasket();
            // currentBasket may be null and is checked before each use in this bind.
            Order currentOrder = DataManager.getInstance().getCurrentOrder();
            // Logged-out rows hide every ordering control and the price.
            if (menuNoUser) {
                holder.buttonMinus.setVisibility(View.GONE);
                holder.buttonAdd.setVisibility(View.GONE);
                holder.articleCost.setVisibility(View.GONE);
                holder.favoriteIcon.setVisibility(View.GONE);
                holder.relativeLayout.setOnClickListener(view -> notLoggedListener.onItemClick(article));
            } else {
                // The minus button shows when an ordinary article has a count in the current
                // order, or when any article has a count in the basket. The badge then takes its
                // number from the basket for the two basket group ids and from the order for all
                // other articles. For example, an ordinary article with 2 in the order shows minus
                // and "x2".
                if (!article.isHas_additional_lines()) {
                    if ( (currentOrder.getNumberOfArticles(article.getId()) > 0 && article.getGroup_id() != 50631143 && article.getGroup_id() != 50631180)
                            || (currentBasket != null && currentBasket.getNumberOfArticles(article.getId()) > 0 )) {
                        holder.buttonMinus.setVisibility(View.VISIBLE);
                        if(article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180){
                            if(currentBasket != null && currentBasket.getNumberOfArticles(article.getId()) > 0){
                                holder.quantity.setText("x" + currentBasket.getNumberOfArticles(article.getId()));
                                holder.quantity.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            if(currentOrder.getNumberOfArticles(article.getId()) > 0){
                                holder.quantity.setText("x" + currentOrder.getNumberOfArticles(article.getId()));
                                holder.quantity.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        holder.buttonMinus.setVisibility(View.GONE);
                        holder.quantity.setVisibility(View.GONE);
                    }
                }

                // Articles with additional lines get no add, minus or badge. Only the row, info
                // and heart taps stay active for them.
                if (article.isHas_additional_lines()) {
                    holder.buttonAdd.setVisibility(View.GONE);
                    holder.buttonMinus.setVisibility(View.GONE);
                    holder.quantity.setVisibility(View.GONE);
                } else {
                    holder.buttonAdd.setVisibility(View.VISIBLE);
                }

                // The add handler reveals minus and badge before calling addListener, then reads
                // the count again to write the badge. An order count going from 0 to 1 therefore
                // shows "x1".
                holder.buttonAdd.setOnClickListener(view -> {
                    Order currentBasket1 = DataManager.getInstance().getCurrentBasket();
                    if(article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180){
                        // For the two basket group ids, minus and badge are only revealed when
                        // there is no basket yet or its total is not 5. The badge text is
                        // rewritten below in either case.
                        if(currentBasket1 == null || currentBasket1.getTotalNumberOfArticles() != 5){
                            holder.buttonMinus.setVisibility(View.VISIBLE);
                            holder.quantity.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(!article.isHas_additional_lines()){
                        holder.buttonMinus.setVisibility(View.VISIBLE);
                        holder.quantity.setVisibility(View.VISIBLE);
                    }

                    addListener.onItemClick(article);

                    if(article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180){
                        Order currentBasket2 = DataManager.getInstance().getCurrentBasket();
                        holder.quantity.setText("x" + currentBasket2.getNumberOfArticles(article.getId()));
                    }
                    else{
                        Order currentOrder1 = DataManager.getInstance().getCurrentOrder();
                        holder.quantity.setText("x" + currentOrder1.getNumberOfArticles(article.getId()));
                    }
                });

                // The minus handler decides to hide itself before calling minusListener, using the
                // count before the tap: exactly 1 means this tap empties it. Afterwards the badge
                // shows the new count or hides at 0. So 2 to 1 shows "x1", while 1 to 0 hides both
                // minus and badge.
                holder.buttonMinus.setOnClickListener(view -> {
                    Order currentBasket1 = DataManager.getInstance().getCurrentBasket();
                    if ( (DataManager.getInstance().getCurrentOrder().getNumberOfArticles(article.getId()) == 1 && article.getGroup_id() != 50631143 && article.getGroup_id() != 50631180)
                            || ((article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180) && currentBasket1 != null && currentBasket1.getNumberOfArticles(article.getId()) == 1)) {
                        holder.buttonMinus.setVisibility(View.GONE);
                    }

                    minusListener.onItemClick(article);

                    if(article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180){
                        Order currentBasket2 = DataManager.getInstance().getCurrentBasket();
                        if(currentBasket2.getNumberOfArticles(article.getId()) > 0){
                            holder.quantity.setText("x" + currentBasket2.getNumberOfArticles(article.getId()));
                        }
                        else{
                            holder.quantity.setVisibility(View.GONE);
                        }
                    }
                    else{
                        Order currentOrder1 = DataManager.getInstance().getCurrentOrder();
                        if(currentOrder1.getNumberOfArticles(article.getId()) > 0){
                            holder.quantity.setText("x" + currentOrder1.getNumberOfArticles(article.getId()));
                        } else {
                            holder.quantity.setVisibility(View.GONE);
                        }
                    }
                });

                // Only the drawable is swapped here, chosen from the favorite value before the
                // tap. Updating the favorite field itself is left to favoriteListener, so a row
                // with favorite 1 shows the outline heart at once.
                holder.favoriteIcon.setOnClickListener(view -> {
                    if(article.getFavorite() == 1){
                        holder.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_brown));
                    }
                    else{
                        holder.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_brown_full));
                    }
                    favoriteListener.onItemClick(article);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
