/*
 * Shows one catalogue article, or a tasting group when no article is given, and lets the user pick
 * a quantity and ingredient variations before adding it to the current order or changing an order
 * item already in it. onCreateView fills the screen from the fragment fields, or from the
 * arguments when both are null. It then splits the article's extra lines between two columns and a
 * horizontal strip of other ingredients, and wires the buttons. The three adapters and their
 * backing lists are shared state and are moved between each other by the click listeners. Order
 * changes are saved through DataManager and then sent to the server for a new total, and the
 * fragment itself receives the responses for that request and for the favorite toggles.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.AdditionalLineAdapter;
import it.dorberia.adapter.ArticleToAddAdapter;
import it.dorberia.adapter.OtherIngredientsAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentArticleDetailBinding;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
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
import java.util.Comparator;
import java.util.List;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for every request it starts, so onResponse tells favorite and
 * order-total replies apart by their action string.
 */
public class ArticleDetailFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentArticleDetailBinding binding;
    /**
     * Working copy of the article being configured, whose price, lines and quantity are changed on
     * screen; null switches the screen to group mode.
     */
    Article article;
    /**
     * Tasting group that is shown and ordered when article is null; in article mode it is stored
     * but not read.
     */
    ArticleGroup group;
    /**
     * Articles of the group flagged add_to_order == 1, filled only in group mode; the add button
     * puts a clone of each of them into the order.
     */
    List<Article> articlesToAdd;
    /**
     * Number of "ingredients-add" and "ingredients-remove" lines in the catalogue version of the
     * article, handed to every line adapter.
     */
    int defaultNumOfIngredients = 0;

    /**
     * Adapters of the two columns of variation lines, built by setAdapter, whose listeners call
     * into each other.
     */
    AdditionalLineAdapter additionalLineAdapter1;
    AdditionalLineAdapter additionalLineAdapter2;
    /**
     * Adapter of the other-ingredients strip; it stays null when the article has no
     * "other-ingredients" line.
     */
    OtherIngredientsAdapter otherAdditionalLineAdapter;

    /**
     * True when an item already in the order is being edited: quantity controls are hidden and the
     * add button updates that item in place.
     */
    boolean modify;
    /**
     * Browse-only mode, in which onResume hides the order icon and the add bar.
     */
    boolean menuNoUser;

    /**
     * Units to add, kept at 1 or more by the minus button, and the multiplier of every total
     * shown.
     */
    int quantity = 1;
    /**
     * Backing lists of the two columns; column 1 holds as many lines as column 2 or one more, and
     * every move between lists keeps that balance.
     */
    List<AdditionalLine> additionalLines1;
    List<AdditionalLine> additionalLines2;
    /**
     * Other-ingredient lines still on offer, sorted by the position set in onCreateView.
     */
    List<AdditionalLine> otherLines;
    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ArticleDetailFragment newInstance(int sectionNumber, Article article, ArticleGroup group, boolean modify, boolean menuNoUser) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();
        args.putInt("argsInstance", sectionNumber);
        // Kept in the arguments too, from which onCreateView takes them back if the system
        // recreates the fragment.
        args.putString("article", new Gson().toJson(article));
        args.putString("group", new Gson().toJson(group));
        args.putBoolean("modify", modify);
        args.putBoolean("menuNoUser", menuNoUser);
        fragment.setArguments(args);
        // The fields are also set directly, so the first onCreateView skips JSON parsing because
        // article or group is no longer null.
        fragment.setArticle(article);
        fragment.setGroup(group);
        fragment.setModify(modify);
        fragment.setMenuNoUser(menuNoUser);
        return fragment;
    }

    /**
     * Stores a clone, so changes to price, lines and quantity are made on a separate object; if
     * clone throws, the field keeps its previous value.
     */
    public void setArticle(Article article) {
        try {
            if(article != null){
                this.article = article.clone();
            }else{
                this.article = null;
            }
        } catch (CloneNotSupportedException ignored) {
        }
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    public void setGroup(ArticleGroup group) {
        this.group = group;
    }

    public void setMenuNoUser(boolean menuNoUser) {
        this.menuNoUser = menuNoUser;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentArticleDetailBinding.inflate(inflater, container, false);
        // The arguments are read only when both fields are null, as after the system recreates the
        // fragment; if either setter has run, the arguments are ignored.
        if (article == null && group == null) {
            article = new Gson().fromJson(requireArguments().getString("article"), Article.class);
            group = new Gson().fromJson(requireArguments().getString("group"), ArticleGroup.class);
            modify = requireArguments().getBoolean("modify");
            menuNoUser = requireArguments().getBoolean("menuNoUser");
        }

        //set top margin according to the status bar height
        int statusBarHeight = Utils.getStatusBarHeight();
        // The toolbar's top margin is set to the status bar height so the toolbar sits below it;
        // the cast needs the toolbar's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params1.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params1);


        // Group mode: there is no favorite or variation counter, and the color comes from the
        // parent group.
        if (article == null) {
            binding.favoriteIcon.setVisibility(View.GONE);
            binding.textToolbar.setText("Ordina \n" + group.getName());
            Picasso.get().load(group.getImage_url()).into(binding.imageArticle);
            binding.articleName.setText(group.getName());
            binding.textAmount.setText("€ " + String.format("%.2f", group.getPrice()));
            binding.textModify.setVisibility(View.GONE);
            binding.modifyNumber.setVisibility(View.GONE);
            //get parent color
            String parentColor = "";
            for (ArticleGroup g : DataManager.getInstance().getGroups()) {
                if (g.getId() == group.getParent_id()) {
                    parentColor = g.getBackground_color();
                    break;
                }
            }

            if (parentColor != null && !parentColor.isEmpty()) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, and
                // nothing here catches it.
                binding.toolbar.setBackgroundColor(Color.parseColor(parentColor));
                Drawable semicircle = Utils.getDrawable(R.drawable.semicircle_view);
                // The semicircle is tinted with the same color so it blends into the toolbar.
                semicircle.setColorFilter(Color.parseColor(parentColor), PorterDuff.Mode.SRC_ATOP);
                binding.semicircleView.setBackground(semicircle);
            }

            List<Article> articles = DataManager.getInstance().getArticles();
            articlesToAdd = new ArrayList<>();
            for (Article a : articles) {
                if (a.getGroup_id() == group.getId() && a.getAdd_to_order() == 1) {
                    articlesToAdd.add(a);
                }
            }

            // The grid shows the same articles that the add button will put in the order.
            setArticleAdapter(articlesToAdd);

        } else {
            // Article mode: a three-part question in two colors heads the other-ingredients strip.
            Spanner spanner = new Spanner()
                    .append("Vuoi aggiungere ", Spans.foreground(Utils.getColor(R.color.brown)))
                    .append("altri ingredienti", Spans.foreground(Utils.getColor(R.color.orange)))
                    .append("?", Spans.foreground(Utils.getColor(R.color.brown)));
            binding.otherText.setText(spanner);

            binding.textToolbar.setText("Ordina \n" + article.getGroup_name());
            Picasso.get().load(article.getImage_url()).into(binding.imageArticle);
            binding.articleName.setText(article.getName());
            binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice()));


            if (article.getBackground_color() != null && !article.getBackground_color().isEmpty()) {

                binding.toolbar.setBackgroundColor(Color.parseColor(article.getBackground_color()));
                Drawable semicircle = Utils.getDrawable(R.drawable.semicircle_view);
                semicircle.setColorFilter(Color.parseColor(article.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
                binding.semicircleView.setBackground(semicircle);

                // These are exact, case-sensitive string matches: "#ffffff" would not match, and
                // any other color leaves the title text and back arrow as laid out.
                if(article.getBackground_color().equals("#FFFFFF")){
                    binding.textToolbar.setTextColor(Utils.getColor(R.color.brown));
                    Drawable backButton = ContextCompat.getDrawable(App.getAppContext(), R.drawable.de_arrow_back_icon_white);
                    backButton.setColorFilter(Color.parseColor("#683027"), PorterDuff.Mode.SRC_ATOP);
                    binding.backButtonIcon.setImageDrawable(backButton);
                } else if(article.getBackground_color().equals("#683027") || article.getBackground_color().equals("#823c31")){
                    binding.textToolbar.setTextColor(Utils.getColor(R.color.white));
                    Drawable backButton = ContextCompat.getDrawable(App.getAppContext(), R.drawable.de_arrow_back_icon_white);
                    backButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
                    binding.backButtonIcon.setImageDrawable(backButton);
                }

            }

            binding.textModify.setVisibility(View.VISIBLE);
            binding.modifyNumber.setVisibility(View.VISIBLE);
            // A new configuration starts with no variations, for example "0/3" when max_variants
            // is 3.
            binding.modifyNumber.setText("0" + "/" + article.getMax_variants());
            List<AdditionalLine> additionalLines = new ArrayList<>();
            // New item: the catalogue article with the same id supplies the lines and the price.
            // If several match, the last one wins; if none match, the list stays empty and the
            // price stays as passed in.
            if (!modify) {
                for (Article a : DataManager.getInstance().getArticles())
                    if (a.getId() == article.getId()) {
                        additionalLines = a.getAdditional_lines();
                        article.setPrice(a.getPrice());
                    }
                // The amount is rewritten because the catalogue price may differ from the one
                // shown above.
                binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice()));

                FacebookEvents.getInstance().logViewContentEvent("Product", article.getName(), String.valueOf(article.getId()),
                        "EUR", article.getPrice());
            } else {
                // Edit mode: the label becomes "MODIFICA", the counter shows the variations
                // already chosen, and the price is left as stored on the order item.
                binding.buttonAdd.setText("MODIFICA");
                binding.textQuantity.setVisibility(View.GONE);
                binding.buttonMinus.setVisibility(View.GONE);
                binding.buttonPlus.setVisibility(View.GONE);
                binding.modifyNumber.setText(article.getNumberOfVariations() + "/" + article.getMax_variants());
                binding.textModifyArticle.setVisibility(View.VISIBLE);

                for (Article a : DataManager.getInstance().getArticles())
                    if (a.getId() == article.getId())
                        additionalLines = a.getAdditional_lines();
            }

            List<AdditionalLine> reducedList = new ArrayList<>();
            otherLines = new ArrayList<>();
            int i = 0;
            defaultNumOfIngredients = 0;

            // Each catalogue line is sorted into a group. For example, [A add, B other, C remove,
            // D other] gives otherLines B (position 0) and D (position 1), reducedList A and C,
            // and defaultNumOfIngredients 2.
            for (AdditionalLine line : additionalLines) {
                // Every line starts collapsed, so no row opens expanded from an earlier visit.
                line.setOpen(false);
                line.setClose(false);
                if (line.getPattern_name().equals("other-ingredients")) {
                    // The position records the strip order, so a line sent back from a column can
                    // be sorted back into its original slot.
                    line.setPosition(i);
                    otherLines.add(line);
                    i++;
                } else {
                    reducedList.add(line);
                }

                if (line.getPattern_name().equals("ingredients-add") || line.getPattern_name().equals("ingredients-remove"))
                    defaultNumOfIngredients++;
            }
            // The strip and its adapter appear only when at least one other-ingredient line
            // exists.
            if (otherLines.size() != 0) {
                binding.otherIngredientsContainer.setVisibility(View.VISIBLE);
                setOtherAdapter(otherLines);
            }
            // A new item starts with no chosen lines. When editing, each chosen other-ingredient
            // line moves into the columns and is removed from the strip by id, so it is not
            // offered twice; chosen lines with a null pattern name are skipped.
            if (!modify) {
                article.setAdditional_lines(new ArrayList<>());
            } else {
                for (AdditionalLine line : article.getAdditional_lines()) {
                    if (line.getPattern_name() != null)
                        if (line.getPattern_name().equals("other-ingredients")) {
                            reducedList.add(line);
                            otherLines.removeIf(line1 -> line1.getId() == line.getId());
                        }
                }
            }
            // This runs after the loop above, so the columns include the chosen other-ingredient
            // lines moved there.
            setAdapter(reducedList);

            if(article.getFavorite() == 1){
                binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white_full));
            }else{
                binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white));
            }

            // The heart icon switches at once, but the article's favorite flag changes only when
            // onResponse receives a success for the matching action.
            binding.favoriteIcon.setOnClickListener(view -> {
                if(article.getFavorite() == 1){
                    binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white));
                    RestClient.getInstance().removeFromFavorites(this, DataManager.getInstance().getToken(), article.getId());
                }else{
                    binding.favoriteIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_heart_icon_white_full));
                    RestClient.getInstance().addToFavorites(this, DataManager.getInstance().getToken(), article.getId());
                }
            });
        }


        binding.backButton.setOnClickListener(view -> {
            requireActivity().onBackPressed();
        });
        // The total is unit price times quantity: 4.50 with quantity 3 shows "€ 13.50".
        // String.format uses the default locale, so the separator can be a comma.
        binding.buttonPlus.setOnClickListener(view -> {

            quantity++;
            binding.textQuantity.setText(quantity + "");

            binding.buttonMinus.setImageDrawable(Utils.getDrawable(R.drawable.de_button_minus_active));

            if(article != null){
                binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice() * quantity));
            }else{
                binding.textAmount.setText("€ " + String.format("%.2f", group.getPrice() * quantity));
            }
        });
        // At 1 the tap changes nothing, and reaching 1 shows the disabled minus icon; the amount
        // is rewritten either way.
        binding.buttonMinus.setOnClickListener(view -> {
            if (quantity == 1) {
                //do nothing
            } else {
                quantity--;
                binding.textQuantity.setText(quantity + "");
                if (quantity == 1)
                    binding.buttonMinus.setImageDrawable(Utils.getDrawable(R.drawable.de_button_minus_disabled));
            }
            if(article != null){
                binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice() * quantity));
            }else{
                binding.textAmount.setText("€ " + String.format("%.2f", group.getPrice() * quantity));
            }
        });
        binding.buttonAdd.setOnClickListener(view -> {
            if (article == null) {
                //no article: a degustazione is built from the group's articles
                Order order = DataManager.getInstance().getCurrentOrder();

                // A group with no article marked to be added to the order adds nothing.
                if (articlesToAdd.isEmpty()) return;
                // Every article in the list was filtered by group.getId(), so this equals the
                // group id.
                int groupId = articlesToAdd.get(0).getGroup_id();

                // Each unit gets its own progressive number and name. With alt_name "A\r\nB" and a
                // stored progressive of 2, the CR becomes a space and the LF is dropped, giving "A
                // B 3", and 3 is saved. With quantity 2 and three articles, six entries are added
                // under two names.
                for (int i = 0; i < quantity; i++) {

                    String degustazioneName = group.getAlt_name();

                    // The progressive is stored per group id in DataManager, so numbering
                    // continues from earlier additions.
                    int degustazioneProgressive = DataManager.getInstance().getDegustazioneNumber(groupId);
                    degustazioneProgressive++;
                    //save progressive number
                    DataManager.getInstance().saveDegustazioneNumber(degustazioneProgressive, groupId);

                    degustazioneName = degustazioneName.replaceAll("\r", " ");
                    degustazioneName = degustazioneName.replaceAll("\n", "");
                    degustazioneName = degustazioneName + " " + degustazioneProgressive;

                    for (Article a : articlesToAdd) {
                        try {
                            Article newArticle = a.clone();
                            newArticle.setBasket_name(degustazioneName);
                            order.addArticleToOrder(newArticle);
                        } catch (CloneNotSupportedException e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }
                // The order is flagged as not calculated and saved before the badge refresh and
                // the total request.
                order.setCalculated(false);
                DataManager.getInstance().saveCurrentOrder(order);
                setArticleCountAndCalculate();

                if(article != null && article.getShow_add_to_cart_popup() == 1){
                    Utils.showMessageDialog(article.getAdd_to_cart_popup_title(), article.getAdd_to_cart_popup_text());
                }
            } else {
                Order order = DataManager.getInstance().getCurrentOrder();
                // For an article whose name contains "tigella" (case-sensitive) with no chosen
                // lines, only the minimum-ingredients dialog is shown, and nothing is added or
                // changed in both new and edit modes.
                if (article.getName().contains("tigella") && article.getAdditional_lines().isEmpty()) {
                    Utils.showMessageDialog(article.getMin_ingredients_popup_title(), article.getMin_ingredients_popup_text());
                } else {
                    if (!modify) {
                        // A copy of the article, with the quantity also set on it, is added
                        // quantity times, so each entry is its own object.
                        article.setQuantity(quantity);
                        for (int i = 0; i < quantity; i++) {
                            try {
                                Article newArticle = article.clone();
                                order.addArticleToOrder(newArticle);
                            } catch (CloneNotSupportedException e) {
                                Logger.e(e.getMessage());
                            }
                            // One add-to-cart event is logged per unit, each with the unit price.
                            FacebookEvents.getInstance().logAddToCartEvent(article.getName(), String.valueOf(article.getId()),
                                    "Product", "EUR", article.getPrice());
                        }

                        order.setCalculated(false);
                        DataManager.getInstance().saveCurrentOrder(order);
                        setArticleCountAndCalculate();

                        if(article.getShow_add_to_cart_popup() == 1){
                            Utils.showMessageDialog(article.getAdd_to_cart_popup_title(), article.getAdd_to_cart_popup_text());
                        }
                    } else {
                        // The order item is found by item_id, which calculateOrder renumbers 1..n.
                        // Its lines and price are replaced, its quantity is kept, and the screen
                        // is closed.
                        for (Article a : order.getItems()) {
                            if (a.getItem_id() == article.getItem_id()) {
                                a.setAdditional_lines(article.getAdditional_lines());
                                a.setPrice(article.getPrice());
                            }
                        }
                        order.setCalculated(false);
                        DataManager.getInstance().saveCurrentOrder(order);
                        setArticleCountAndCalculate();
                        requireActivity().onBackPressed();
                    }
                }
            }
        });

        binding.orderIcon.setOnClickListener(view -> {
            Order order = DataManager.getInstance().getCurrentOrder();
            // A null or empty order shows a dialog and opens nothing.
            if (order == null || order.getItems().size() <= 0) {
                Utils.showMessageDialog("Ordine vuoto", "Per procedere devi inserire almeno un articolo nell'ordine");
                return;
            }

            // OrderFragment is pushed only when a navigation host has been set.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(OrderFragment.newInstance(mInt + 1));
            }
        });

        return binding.getRoot();
    }

    /**
     * Refreshes the badge and the bag icon only when the order has articles; with zero it leaves
     * them as they are, and it asks for no new total.
     */
    public void setArticleCount() {
        int articleCount = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        if (articleCount > 0) {
            binding.articleCount.setText(articleCount + "");
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
    }

    /**
     * Animates the bag icon for 300 ms when the order has articles, or hides the badge when it has
     * none. Either way it then asks the server for a total.
     */
    public void setArticleCountAndCalculate() {
        Order order = DataManager.getInstance().getCurrentOrder();
        int articleCount = order.getTotalNumberOfArticles();
        if (articleCount > 0) {
            YoYo.with(Techniques.Wave).duration(300).interpolate(new AccelerateDecelerateInterpolator()).playOn(binding.orderIcon);
            binding.articleCount.setVisibility(View.VISIBLE);
            binding.articleCount.setText(articleCount + "");
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        } else {
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }

        calculateOrder(order);

    }

    /**
     * Item ids are renumbered by position (three items get 1, 2 and 3) before the request, and the
     * edit path relies on these ids. The items, prizes, coupons, shop id and order type are sent
     * with the user token, and the reply arrives in onResponse as "calculate-order-total".
     */
    public void calculateOrder(Order order){
        Shop shop = DataManager.getInstance().getCurrentShop();
        int i = 1;
        for (Article a : order.getItems()) {
            a.setItem_id(i);
            i++;
        }

        List<Prize> prizes = order.getPrizes();
        List<Notification> coupons = order.getCoupons();
        RestClient.getInstance().calculateOrderTotal(this, DataManager.getInstance().getToken(), shop.getId(), order.getItems(), prizes, coupons, order.getOrder_type_id());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lines are dealt to the columns alternately: five lines put indices 0, 2 and 4 in column 1
     * and 1 and 3 in column 2, which sets up the size balance.
     */
    public void setAdapter(List<AdditionalLine> additionalLines) {
        additionalLines1 = new ArrayList<>();
        additionalLines2 = new ArrayList<>();
        for (int i = 0; i < additionalLines.size(); i++) {
            if (i % 2 == 0)
                additionalLines1.add(additionalLines.get(i));
            else
                additionalLines2.add(additionalLines.get(i));
        }

        // First listener, for column 1: tapping a closed line flags every open line in both
        // columns to close and opens the tapped one, found by position, so one line at most is
        // expanded; tapping an open line flags it to close.
        additionalLineAdapter1 = new AdditionalLineAdapter(additionalLines1, article, defaultNumOfIngredients, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int position) {
                if (!line.isOpen()) {

                    //set close for other lines if there is one open
                    int x = 0;
                    for (AdditionalLine i : additionalLines2) {
                        if (i.isOpen()) {
                            i.setClose(true);
                            additionalLineAdapter2.notifyItemChanged(x);
                        }
                        x++;
                    }

                    x = 0;
                    //open this line
                    for (AdditionalLine i : additionalLines1) {
                        if (i.isOpen()) {
                            i.setClose(true);
                            additionalLineAdapter1.notifyItemChanged(x);
                        }
                        if (x == position) {
                            i.setOpen(true);
                            additionalLineAdapter1.notifyItemChanged(x);
                        }
                        x++;
                    }
                } else {
                    //close this line
                    line.setClose(true);
                    additionalLineAdapter1.notifyItemChanged(position);
                }
            }
        }, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int position) {
                binding.modifyNumber.setText(article.getNumberOfVariations() + "/" + article.getMax_variants());
                binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice()*quantity));
            }

        }, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int index) {

                otherLines.add(line);
                otherLines.sort(new Comparator<AdditionalLine>() {
                    public int compare(AdditionalLine o1, AdditionalLine o2) {
                        return Integer.compare(o1.position, o2.position);
                    }
                });
                otherAdditionalLineAdapter.notifyDataSetChanged();

                additionalLines1.remove(index);
                additionalLineAdapter1.notifyItemRemoved(index);
                additionalLineAdapter1.notifyItemRangeChanged(index, additionalLines.size() - index);

                //if additionalLines2 > additionalLines1 then move 1 elem to the correct list
                if (additionalLines2.size() > additionalLines1.size()) {
                    AdditionalLine item = additionalLines2.get(additionalLines2.size() - 1);
                    additionalLines2.remove(additionalLines2.size() - 1);
                    additionalLines1.add(item);
                    additionalLineAdapter2.notifyItemRemoved(additionalLines2.size());
                    additionalLineAdapter1.notifyItemInserted(additionalLines1.size() - 1);
                }

            }
        });

        // Column 2 listeners mirror column 1, except that the line to open is found by id instead
        // of by position.
        additionalLineAdapter2 = new AdditionalLineAdapter(additionalLines2, article, defaultNumOfIngredients, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int position) {
                if (!line.isOpen()) {

                    //set close for other lines if there is one open
                    int x = 0;
                    for (AdditionalLine i : additionalLines1) {
                        if (i.isOpen()) {
                            i.setClose(true);
                            additionalLineAdapter1.notifyItemChanged(x);
                        }
                        x++;
                    }

                    x = 0;
                    //open this line
                    for (AdditionalLine i : additionalLines2) {
                        if (i.isOpen()) {
                            i.setClose(true);
                            additionalLineAdapter2.notifyItemChanged(x);
                        }
                        if (i.getId() == line.getId()) {
                            i.setOpen(true);
                            additionalLineAdapter2.notifyItemChanged(x);
                        }

                        x++;
                    }
                } else {
                    //close this line
                    line.setClose(true);
                    additionalLineAdapter2.notifyItemChanged(position);
                }
            }
        }, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int position) {
                binding.modifyNumber.setText(article.getNumberOfVariations() + "/" + article.getMax_variants());
                binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice()*quantity));
            }
        }, new AdditionalLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int index) {

                otherLines.add(line);
                otherLines.sort(new Comparator<AdditionalLine>() {
                    public int compare(AdditionalLine o1, AdditionalLine o2) {
                        return Integer.compare(o1.position, o2.position);
                    }
                });
                otherAdditionalLineAdapter.notifyDataSetChanged();

                additionalLines2.remove(index);
                additionalLineAdapter2.notifyItemRemoved(index);
                additionalLineAdapter2.notifyItemRangeChanged(index, additionalLines.size() - index);

                //if additionalLines1 has more than one extra elem then move 1 elem to the correct list
                if (additionalLines1.size() > additionalLines2.size() + 1) {
                    AdditionalLine item = additionalLines1.get(additionalLines1.size() - 1);
                    additionalLines1.remove(additionalLines1.size() - 1);
                    additionalLines2.add(item);
                    additionalLineAdapter1.notifyItemRemoved(additionalLines1.size());
                    additionalLineAdapter2.notifyItemInserted(additionalLines2.size() - 1);
                }
            }
        });

        binding.line1.setAdapter(additionalLineAdapter1);
        binding.line2.setAdapter(additionalLineAdapter2);

        // With no item animator, inserts, removes and changes redraw at once without animation.
        binding.line1.setItemAnimator(null);
        binding.line2.setItemAnimator(null);
    }

    public void setOtherAdapter(List<AdditionalLine> additionalLines) {
        otherAdditionalLineAdapter = new OtherIngredientsAdapter(additionalLines, article, defaultNumOfIngredients, new OtherIngredientsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdditionalLine line, int index) {
                // Once the variation count equals max_variants, the limit dialog is shown and the
                // line stays in the strip.
                if (article.getNumberOfVariations() == article.getMax_variants()) {
                    Utils.showMessageDialog(article.getMax_variants_popup_title(), article.getMax_variants_popup_text());
                } else {
                    Vibrator v = (Vibrator) App.getCurrentContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // A 150 ms vibration confirms the pick.
                    v.vibrate(150);
                    line.setOpen(false);
                    article.addAdditionalLine(line);
                    // The line's price is added to the unit price: 5.00 plus a 1.50 line with
                    // quantity 2 shows "€ 13.00".
                    article.setPrice(article.getPrice() + line.getPrice());

                    binding.modifyNumber.setText(article.getNumberOfVariations() + "/" + article.getMax_variants());
                    binding.textAmount.setText("€ " + String.format("%.2f", article.getPrice()*quantity));
                    // The line goes to the shorter column, or to column 1 when the sizes are
                    // equal, which keeps column 1 equal to column 2 or one longer.
                    if (additionalLines1.size() <= additionalLines2.size()) {
                        additionalLines1.add(line);
                        additionalLineAdapter1.notifyItemInserted(additionalLines1.size() - 1);
                    } else {
                        additionalLines2.add(line);
                        additionalLineAdapter2.notifyItemInserted(additionalLines2.size() - 1);
                    }
                    // The line leaves the strip last, and the rows after it are told their
                    // positions moved.
                    additionalLines.remove(index);
                    otherAdditionalLineAdapter.notifyItemRemoved(index);
                    otherAdditionalLineAdapter.notifyItemRangeChanged(index, additionalLines.size() - index);
                }
            }
        });


        // A single span with horizontal orientation lays the strip out as one scrolling row.
        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        binding.otherIngredientsRecycler.setLayoutManager(staggeredGridLayout);
        binding.otherIngredientsRecycler.setAdapter(otherAdditionalLineAdapter);
        binding.otherIngredientsRecycler.setItemAnimator(null);
    }

    public void setArticleAdapter(List<Article> articles) {
        // Tapping an article in the grid does nothing; the grid only shows what the add button
        // will order.
        ArticleToAddAdapter articleAdapter = new ArticleToAddAdapter(articles, new ArticleToAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {

            }
        });
        binding.grid.setAdapter(articleAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In browse-only mode the bottom margin of the scroll view is cleared, so content fills
        // the space left by the hidden add bar.
        if(menuNoUser){
            binding.orderIcon.setVisibility(View.GONE);
            binding.relAdd.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.scrollView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            binding.scrollView.setLayoutParams(params);
        }else{
            setArticleCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view; it is valid only between onCreateView and this
        // point.
        binding = null;
    }

    @Override
    public void onResponse(@NonNull Call<DorbeRiaResponse> call, @NonNull Response<DorbeRiaResponse> response) {
        // Code 0 handles the three known actions, code 1 shows the server's error text, or a local
        // message when that text is "ERROR", and any other code shows a generic error. Exceptions,
        // such as a null body, are logged and swallowed.
        try {
            response.code();
            DorbeRiaResponse data = response.body();
            Logger.json(data.toJson());
            switch (data.code) {
                case 0:
                    //Success
                    if(data.getAction().equals("add-to-favorites")){
                        article.setFavorite(1);
                        //change favorite on the loaded array
                        List<Article> articles = DataManager.getInstance().getArticles();
                        for (Article a : articles) {
                            if (a.getId() == article.getId()){
                                a.setFavorite(1);
                            }
                        }
                        DataManager.getInstance().saveArticles(articles);
                    }else if(data.getAction().equals("remove-from-favorites")){
                        article.setFavorite(0);
                        //change favorite on the loaded array
                        List<Article> articles = DataManager.getInstance().getArticles();
                        for (Article a : articles) {
                            if (a.getId() == article.getId()){
                                a.setFavorite(0);
                            }
                        }
                        DataManager.getInstance().saveArticles(articles);
                    }else if(data.getAction().equals("calculate-order-total")){
                        // Only the total is taken from the reply; it is stored on the saved order,
                        // and the activity's cost button is refreshed.
                        Order order = DataManager.getInstance().getCurrentOrder();
                        order.setTotal(data.getData().getTotal());
                        DataManager.getInstance().saveCurrentOrder(order);
                        ((BottomTabsActivity) requireActivity()).updateCostButton();
                    }
                    break;
                case 1:
                    //Error
                    if (data.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    }else{
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), data.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable throwable) {
        // A transport failure is logged and reported in a dialog, and nothing is retried; the
        // favorite icon keeps the state it switched to.
        Logger.v("failure", throwable);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
