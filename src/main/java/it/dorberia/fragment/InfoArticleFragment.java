/*
 * Shows one article's details and lets the user add a chosen quantity of it to the current order
 * and mark or unmark it as a favorite. The article is passed in through newInstance, or, when the
 * fragment is recreated, found again by id among DataManager's cached articles. Adding puts the
 * article into the order once per unit, saves the order, refreshes the bag badge and asks the
 * server for a new total through calculateOrder. onResponse is the single Retrofit callback for
 * the favorite and total requests and dispatches on the response's action string. When menuNoUser
 * is set, ordering and favorites are hidden and the screen only displays the article.
 */
package it.dorberia.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentInfoArticleBinding;
import it.dorberia.model.Article;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Prize;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FacebookEvents;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the callback for every RestClient request it makes, so all replies arrive in
 * onResponse or onFailure.
 */
public class InfoArticleFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentInfoArticleBinding binding;

    /**
     * The article must not be null, because its id is read at once for the arguments bundle.
     */
    public static InfoArticleFragment newInstance(final int instance, Article article, boolean menuNoUser) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putBoolean("menuNoUser", menuNoUser);
        args.putLong("articleId", article.getId());
        InfoArticleFragment fragment = new InfoArticleFragment();
        fragment.setArguments(args);
        // The article id and flag are also kept in the arguments bundle, so a fragment recreated
        // by the system through the empty constructor looks the article up in the cached articles.
        fragment.setArticle(article);
        fragment.setMenuNoUser(menuNoUser);
        return fragment;
    }

    boolean menuNoUser;
    Article article;
    /**
     * Units to add, starting at 1. The minus button never lets it drop below 1, and the plus
     * button has no upper limit.
     */
    int quantity = 1;

    public InfoArticleFragment() {
        // Required empty public constructor
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setMenuNoUser(boolean menuNoUser) {
        this.menuNoUser = menuNoUser;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only when the fields were not set, as after system recreation. The loop does not
        // stop at the first match, so if ids repeated, the last match would win.
        if (article == null && getArguments() != null) {
            menuNoUser = getArguments().getBoolean("menuNoUser");
            long articleId = getArguments().getLong("articleId");
            for (Article a : DataManager.getInstance().getArticles()) {
                if (a.getId() == articleId)
                    article = a;
            }
        }

        // Inflate the layout for this fragment
        binding = FragmentInfoArticleBinding.inflate(inflater, container, false);

        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // When ordering is allowed, the title gets an "Ordina" prefix and the name moves to a
        // second line.
        if(menuNoUser)
            binding.textToolbar.setText(article.getName());
        else
            binding.textToolbar.setText("Ordina \n"+article.getName());

        Picasso.get().load(article.getImage_url()).into(binding.imageArticle);

        binding.articleName.setText(article.getName());
        // String.format uses the default locale, so a price of 3.5 shows as "€ 3.50", or "€ 3,50"
        // under an Italian locale.
        binding.textAmount.setText("€ "+String.format("%.2f", article.getPrice()));

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without a leading '#'.
        if(article.getBackground_color() != null && !article.getBackground_color().isEmpty()) {

            binding.toolbar.setBackgroundColor(Color.parseColor(article.getBackground_color()));

            // Tints the semicircle with the same color as the toolbar. SRC_ATOP keeps the
            // drawable's shape but replaces its color.
            Drawable drawable = Utils.getDrawable(R.drawable.semicircle_view);
            drawable.setColorFilter(Color.parseColor(article.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
            binding.semicircleView.setBackground(drawable);

        }

        if(article.getDescription() != null && !article.getDescription().equals("")) {
            String text = article.getDescription();

            // Renders the description as HTML. FROM_HTML_MODE_COMPACT needs API level 24 or
            // higher.
            binding.textInfo.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        }

        binding.backButton.setOnClickListener(view -> {
            requireActivity().onBackPressed();
        });

        if(menuNoUser){
            binding.relAdd.setVisibility(View.GONE);
            binding.favoriteIcon.setVisibility(View.GONE);
        } else {

            // Articles in these two groups hide the add bar and the favorite icon, just like
            // menuNoUser.
            if(article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180){
                binding.relAdd.setVisibility(View.GONE);
                binding.favoriteIcon.setVisibility(View.GONE);
            } else {
                binding.relAdd.setVisibility(View.VISIBLE);
                //modifico il margine dello scroll
                params = (RelativeLayout.LayoutParams) binding.scrollView.getLayoutParams();
                // The add bar overlaps the bottom of the screen, so the scroll view gets a 150dp
                // bottom margin to keep its last content reachable.
                params.setMargins(0, 0, 0, (int) Utils.dpToPx(150));
                binding.scrollView.setLayoutParams(params);
            }

        }

        binding.textAmount.setText("€ "+String.format("%.2f",article.getPrice()));

        // Any value above 1 makes decrementing possible, so the minus icon switches to its active
        // look.
        binding.buttonPlus.setOnClickListener(view -> {
            quantity++;
            binding.textQuantity.setText(""+quantity);
            binding.buttonMinus.setImageDrawable(Utils.getDrawable(R.drawable.de_button_minus_active));
        });

        // For example, going from 2 to 1 applies the disabled icon, and further taps at 1 return
        // early.
        binding.buttonMinus.setOnClickListener(view -> {
            if(quantity == 1)
                return;

            quantity--;
            binding.textQuantity.setText(""+quantity);

            if(quantity == 1)
                binding.buttonMinus.setImageDrawable(Utils.getDrawable(R.drawable.de_button_minus_disabled));

        });

        binding.buttonAdd.setOnClickListener(view -> {

            YoYo.with(Techniques.Wave)
                    .duration(300)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(binding.orderIcon);

            // For an article that has additional lines, the list is reset to empty before it goes
            // into the order.
            if (article.isHas_additional_lines()) {
                article.setAdditional_lines(new ArrayList<>());
            }

            // The same Article object is handed to addArticleToOrder once per unit. With quantity
            // 3 it is added three times, and three add-to-cart events are logged, each with the
            // unit price.
            article.setQuantity(quantity);

            Order order = DataManager.getInstance().getCurrentOrder();
            //ora aggiungo l'articolo quanto è la quantità

            for (int i = 0; i < quantity; i++) {
                order.addArticleToOrder(article);
                //facebook event add to cart
                FacebookEvents.getInstance().logAddToCartEvent(
                        article.getName(),
                        String.valueOf(article.getId()),
                        "Product",
                        "EUR",
                        article.getPrice());
            }

            // Marks the order total as stale until the calculate-order-total reply stores a fresh
            // one.
            order.setCalculated(false);
            //ora devo salvare la nuova quantità
            DataManager.getInstance().saveCurrentOrder(order);

            // Updates the badge, then sends the total calculation, which onResponse completes.
            setArticleCountAndCalculate();

        });

        // Opens the order screen only if the order has at least one item. Otherwise it shows an
        // empty-order dialog.
        binding.orderIcon.setOnClickListener(view -> {
            Order order = DataManager.getInstance().getCurrentOrder();
            if (order != null && order.getItems().size() > 0) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(OrderFragment.newInstance(mInt + 1));
                }
            } else {
                Utils.showMessageDialog("Ordine vuoto", "Per procedere devi inserire almeno un articolo nell'ordine");
            }
        });

        // ora controllo se è nei preferiti
        if (article.getFavorite() == 1)
            binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white_full));
        else
            binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white));

        // The icon changes right away, but article.getFavorite() changes only in onResponse after
        // the server confirms. The branch taken therefore follows the last confirmed state.
        binding.favoriteIcon.setOnClickListener(view -> {
            // se è già un preferito lo levo dai preferiti
            if (article.getFavorite() == 1) {
                //qui lo rimuovo dai favoriti
                binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white));
                RestClient.getInstance().removeFromFavorites(this, DataManager.getInstance().getToken(), article.getId());

            } else {
                //qui lo aggiungo ai favoriti
                binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white_full));
                RestClient.getInstance().addToFavorites(this, DataManager.getInstance().getToken(), article.getId());
            }
        });

        return binding.getRoot();
    }

    /**
     * Used from onResume. Unlike setArticleCountAndCalculate, it never hides the badge, does
     * nothing for an empty order and sends no calculation request.
     */
    public void setArticleCount() {
        Order order = DataManager.getInstance().getCurrentOrder();
        int totalSize = order.getTotalNumberOfArticles();

        if (totalSize > 0) {
            binding.articleCount.setText("" + totalSize);
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
    }

    /**
     * Always notifies the activity's order button, whether or not the order is empty, and always
     * sends a recalculation.
     */
    public void setArticleCountAndCalculate() {
        Order order = DataManager.getInstance().getCurrentOrder();
        int totalSize = order.getTotalNumberOfArticles();

        if (totalSize > 0) {
            binding.articleCount.setVisibility(View.VISIBLE);
            binding.articleCount.setText("" + totalSize);
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        } else {
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }

        calculateOrder(order);
    }

    /**
     * Questo metodo calcola l'ordine
     */
    public void calculateOrder(Order order) {

        // The shop id comes from DataManager's current shop and is sent with the items.
        Shop shop = DataManager.getInstance().getCurrentShop();

        // Renumbers the items 1..n in list order before sending, so three items get ids 1, 2 and
        // 3. The loop variable shadows the article field.
        int item_id = 1;

        for (Article article : order.getItems()) {
            article.setItem_id(item_id);
            item_id++;
        }

        List<Prize> prizes = order.getPrizes();
        List<Notification> coupons = order.getCoupons();

        // The reply is handled in onResponse under the action "calculate-order-total".
        RestClient.getInstance().calculateOrderTotal(this, DataManager.getInstance().getToken(), shop.getId(), order.getItems(), prizes, coupons, order.getOrder_type_id());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on each resume, for example after coming back from OrderFragment,
        // but only when ordering is enabled.
        if (menuNoUser) {
            binding.orderIcon.setVisibility(View.GONE);
        } else {
            setArticleCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so the binding is valid only between
        // onCreateView and onDestroyView.
        binding = null;
    }

    // Ottengo la risposta dal server
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception while handling the reply, for example from a null body on an HTTP error,
        // is caught and only logged.
        try {
            response.code();

            DorbeRiaResponse body = response.body();

            Logger.json(body.toJson());

            //qui se tutto va bene il codice della risposta è 0 altrimenti 1 con la descrizione dell'errore

            switch (body.code) {
                // Code 0 is success, and the action string says which request the reply belongs
                // to.
                case 0:

                    if (body.getAction().equals("add-to-favorites")) {

                        // Updates both this fragment's article and each cached article with the
                        // same id, then persists the cache. Other screens and a recreated fragment
                        // then see the new favorite state.
                        article.setFavorite(1);
                        List<Article> articles = DataManager.getInstance().getArticles();
                        for (Article a : articles) {
                            if (a.getId() == article.getId())
                                a.setFavorite(1);
                        }

                        DataManager.getInstance().saveArticles(articles);

                    } else if (body.getAction().equals("remove-from-favorites")) {

                        article.setFavorite(0);
                        List<Article> articles = DataManager.getInstance().getArticles();
                        for (Article a : articles) {
                            if (a.getId() == article.getId())
                                a.setFavorite(0);
                        }
                        DataManager.getInstance().saveArticles(articles);

                    } else if (body.getAction().equals("calculate-order-total")) {

                        // Stores the server's total on the saved current order, then asks the
                        // activity to refresh its cost button.
                        Order order = DataManager.getInstance().getCurrentOrder();
                        order.setTotal(body.getData().getTotal());

                        DataManager.getInstance().saveCurrentOrder(order);

                        ((BottomTabsActivity) requireActivity()).updateCostButton();

                    }

                    break;
                case 1:

                    // A bare "ERROR" description is replaced by a localized message. Any other
                    // description is shown as sent by the server.
                    if (body.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), body.getDescription());

                    break;
                // Any code other than 0 or 1 gets a generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Called on network or conversion failures, when no response body was produced.
        Logger.v("failure", t);

        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
