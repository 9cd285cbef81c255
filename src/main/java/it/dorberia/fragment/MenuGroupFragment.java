/*
 * Shows one page of the menu pager, either as a grid of article groups or as a grid of articles,
 * filtered against the allergen list held by the parent pager's filter view model. Taps on items
 * push nested pager, detail or info fragments, or add articles to the current order kept by
 * DataManager. Articles of two particular groups go instead into a separate basket, shown in a
 * bottom panel, that addBasket folds into the order. After each order change the pager's
 * setArticleCountAndCalculate is called. Favorite toggles are saved locally first, then sent to
 * the server with this fragment as the Retrofit callback.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.ArticleAdapter;
import it.dorberia.adapter.ArticleGroupAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentMenuGroupBinding;
import it.dorberia.model.Allergen;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Order;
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

public class MenuGroupFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentMenuGroupBinding binding;

    ArticleAdapter articleAdapter;
    List<ArticleGroup> groups;
    List<Article> articles;
    MenuViewPagerFragment viewPagerFragment;
    /**
     * Keeps the view-content event to one per fragment instance; it only flips once a view is
     * created with a non-null article list, so a recreated view does not log again.
     */
    boolean firstTime = true;
    /**
     * Set by changeFavorite so that onResponse knows which article the server reply refers to.
     */
    Article article;
    /**
     * Passed on to every adapter and pushed fragment; when true, tapping an article body opens
     * neither the detail nor the info screen.
     */
    boolean menuNoUser;

    /**
     * Builds and returns a separate fragment; the instance this is called on is left unchanged.
     */
    public MenuGroupFragment newInstance(List<ArticleGroup> groups, List<Article> articles, MenuViewPagerFragment viewPagerFragment, boolean menuNoUser) {

        MenuGroupFragment fragment = new MenuGroupFragment();
        // The lists and flag go in the arguments too, so a page recreated by the system takes them
        // back in onCreateView; the pager is its parent fragment.
        Bundle args = new Bundle();
        args.putString("groups", new Gson().toJson(groups));
        args.putString("articles", new Gson().toJson(articles));
        args.putBoolean("menuNoUser", menuNoUser);
        fragment.setArguments(args);
        fragment.setGroups(groups);
        fragment.setArticles(articles);
        fragment.setViewPagerFragment(viewPagerFragment);
        fragment.setMenuNoUser(menuNoUser);

        return fragment;
    }

    public void setMenuNoUser(boolean menuNoUser) {
        this.menuNoUser = menuNoUser;
    }

    public void setGroups(List<ArticleGroup> groups) {
        this.groups = groups;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void setViewPagerFragment(MenuViewPagerFragment viewPagerFragment) {
        this.viewPagerFragment = viewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        binding = FragmentMenuGroupBinding.inflate(inflater, container, false);
        // A null pager means the setters called in newInstance did not run on this instance, so
        // state is read back from the Gson strings. The cast assumes the page is hosted inside a
        // MenuViewPagerFragment.
        if (viewPagerFragment == null) {
            groups = new Gson().fromJson(requireArguments().getString("groups"), new TypeToken<List<ArticleGroup>>() {}.getType());
            articles = new Gson().fromJson(requireArguments().getString("articles"), new TypeToken<List<Article>>() {}.getType());
            menuNoUser = requireArguments().getBoolean("menuNoUser");
            viewPagerFragment = (MenuViewPagerFragment) getParentFragment();
        }

        binding.buttonAdd.setOnClickListener(view -> addBasket());

        // A non-null group list wins and gives the group grid. Otherwise the article grid is
        // built, and setArticleAdapter copies its argument, so the article list must be non-null
        // on that path.
        if (groups != null) {
            setAdapter(groups);
        } else {
            setArticleAdapter(articles);
        }

        if (firstTime) {
            if (articles != null) {
                firstTime = false;
                // Joins the ids of articles without additional lines with commas, skipping the
                // rest; ids 3 and 7 with a third article that has lines give "3,7".
                String ids = "";
                for (Article art : articles) {
                    if (!art.isHas_additional_lines()) {
                        if (ids.isEmpty()) {
                            ids = String.valueOf(art.getId());
                        } else {
                            ids += ("," + art.getId());
                        }
                    }
                }
                FacebookEvents.getInstance().logViewContentEvent("Product", "", ids, "EUR", 0);
            }
        }

        return binding.getRoot();
    }

    public void addBasket() {

        Order order = DataManager.getInstance().getCurrentOrder();
        Order basket = DataManager.getInstance().getCurrentBasket();


        int number = DataManager.getInstance().getBasketNumber() + 1;
        DataManager.getInstance().saveBasketNumber(number);
        String name = "Cestino " + (number);
        for (Article article : basket.getItems()) {
            article.setBasket_name(name);
        }

        order.addOrder(basket);

        String ids = "";
        double value = 0;
        for (Article art : basket.getItems()) {
            value += art.getPrice();
            if (ids.isEmpty()) {
                ids = String.valueOf(art.getId());
            } else {
                ids += ("," + art.getId());
            }
        }

        FacebookEvents.getInstance().logAddToCartEvent("", ids, "Product", "EUR", value);

        DataManager.getInstance().deleteCurrentBasket();

        order.setCalculated(false);
        DataManager.getInstance().saveCurrentOrder(order);

        articleAdapter.notifyDataSetChanged();
        viewPagerFragment.setArticleCountAndCalculate();
        closePanel();
    }

    public void onlyFavorite() {
        if (articles != null) {
            List<Article> articlesList = new ArrayList<>();
            for (Article article : articles) {
                if (article.getFavorite() == 1) {
                    articlesList.add(article);
                }
            }
            setArticleAdapter(articlesList);
        }
    }

    public void allArticles() {
        if (articles != null) {
            setArticleAdapter(articles);
        }
    }


    public void setAdapter(List<ArticleGroup> groups) {

        // Works on the full lists from DataManager rather than the page's own, so a group also
        // counts articles of its direct child groups (found by parent_id, one level deep).
        List<Article> articles = DataManager.getInstance().getArticles();
        List<ArticleGroup> allGroups = DataManager.getInstance().getGroups();

        // The copy lets removeIf prune groups without touching the list passed in.
        List<ArticleGroup> articleGroupList = new ArrayList<>(groups);
        if (!viewPagerFragment.filterViewModel.getAllergenList().isEmpty()) {
            articleGroupList.removeIf(articleGroup -> {
                List<Integer> childGroups = new ArrayList<>();
                for (ArticleGroup group : allGroups) {
                    if (group.getParent_id() == articleGroup.getId()) {
                        childGroups.add(group.getId());
                    }
                }
                boolean allergen = false;
                // A group with no articles at all ends with 0 == 0 and is therefore removed when a
                // filter is active.
                int count_tot = 0;
                int count_ok = 0;
                // The group is removed only when count_tot equals count_ok. For example, article A
                // shares an allergen (tot 1, ok 1, allergen true) and article B shares none (tot
                // 2, ok 1); the flag is still true so the scan goes on, and 2 != 1 keeps the
                // group.
                for (Article article : articles) {
                    if (article.getGroup_id() == articleGroup.getId() || childGroups.contains(article.getGroup_id())) {
                        count_tot += 1;
                        // check se l'articolo ha almeno un allergene comune a quelli presenti nella lista globale
                        aller:
                        for (Allergen globalAllergen : viewPagerFragment.filterViewModel.getAllergenList()) {
                            for (Allergen articleAllergen : article.getAllergen_list()) {
                                if (globalAllergen.getId() == articleAllergen.getId()) {
                                    allergen = true;
                                    count_ok += 1;
                                    break aller;
                                }
                            }
                        }
                        if (!allergen) {
                            break;
                        }
                    }
                }
                return count_tot == count_ok;
            });
        }

        ArticleGroupAdapter adapter = new ArticleGroupAdapter(articleGroupList, new ArticleGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArticleGroup articleGroup) {

                // Groups flagged add_all open the detail screen for the whole group; any other
                // group opens a nested pager one level deeper (mInt + 1).
                if (articleGroup.getAdd_all() == 1) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(ArticleDetailFragment.newInstance(mInt + 1, null, articleGroup, false, menuNoUser));
                    }
                } else {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, articleGroup, menuNoUser, viewPagerFragment.favorite, false));
                    }
                }
            }
        }, new ArticleGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ArticleGroup articleGroup) {
                List<Article> articles = DataManager.getInstance().getArticles();
                Order order = DataManager.getInstance().getCurrentOrder();

                // Name cleanup, for example: "Menu\r\nFish" becomes "Menu \nFish" after the first
                // replace, then "Menu Fish", and with counter 3 it becomes "Menu Fish 3".
                String name = articleGroup.getAlt_name();
                int id = articleGroup.getId();
                // The per-group counter is saved before any article is added, so each tap yields a
                // distinct name even if no article matches.
                int number = DataManager.getInstance().getDegustazioneNumber(id) + 1;
                DataManager.getInstance().saveDegustazioneNumber(number, id);
                name = name.replaceAll("\r", " ").replaceAll("\n", "");
                name = name + " " + number;

                for (Article article : articles) {
                    // Only articles of exactly this group with add_to_order == 1 are added, not
                    // those of child groups. Each carries the shared name so they stay grouped in
                    // the order.
                    if (articleGroup.getId() == article.getGroup_id() && article.getAdd_to_order() == 1) {
                        article.setBasket_name(name);
                        order.addArticleToOrder(article);
                    }
                }

                order.setCalculated(false);
                DataManager.getInstance().saveCurrentOrder(order);
                viewPagerFragment.setArticleCountAndCalculate();
            }
        }, menuNoUser);

        binding.grid.setAdapter(adapter);
    }

    public void setArticleAdapter(List<Article> articles) {

        // Filters a copy so the page's own list keeps every article for onlyFavorite and
        // allArticles.
        List<Article> articleList = new ArrayList<>(articles);

        if (!viewPagerFragment.filterViewModel.getAllergenList().isEmpty()) {
            // Unlike the group filter, an article is dropped as soon as any one of its allergens
            // is in the filter list.
            articleList.removeIf(article -> {
                boolean allergen = false;
                aller:
                for (Allergen globalAllergen : viewPagerFragment.filterViewModel.getAllergenList()) {
                    for (Allergen articleAllergen : article.getAllergen_list()) {
                        if (globalAllergen.getId() == articleAllergen.getId()) {
                            allergen = true;
                            break aller;
                        }
                    }
                }
                return allergen;
            });
        }

        // The empty-list text is updated only while a view exists.
        if (binding != null) {
            if (articleList.isEmpty()) {
                binding.noArticlesText.setVisibility(View.VISIBLE);
            } else {
                binding.noArticlesText.setVisibility(View.GONE);
            }
        }

        articleAdapter = new ArticleAdapter(articleList, article -> {

            if (article.isHas_additional_lines()) {
                if (!menuNoUser) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(ArticleDetailFragment.newInstance(mInt + 1, article, null, false, menuNoUser));
                    }
                }
            } else {
                if (article.getShow_detail() == 1) {
                    if (!menuNoUser) {
                        viewPagerFragment.infoPressed = true;
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(InfoArticleFragment.newInstance(mInt + 1, article, menuNoUser));
                        }
                    }
                }
            }

        }, article -> {

            // These two group ids route adds into the separate basket instead of straight into the
            // order; showPanel checks the same pair.
            if (article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180) {

                Order temp = DataManager.getInstance().getCurrentBasket();
                // A missing basket is created holding this first article, which is why the text is
                // fixed to the singular.
                if (temp == null) {

                    temp = new Order();
                    temp.setItems(new ArrayList<>());
                    temp.addArticleToOrder(article);

                    DataManager.getInstance().saveCurrentBasket(temp);

                    YoYo.with(Techniques.BounceInDown)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .playOn(binding.basketText);

                    binding.basketText.setText("Il tuo cestino contiene 1 tigella");

                } else {
                    // The basket holds at most five items. At five, the article is not added, and
                    // the dialog either confirms the basket through addBasket or just closes.
                    if (temp.getTotalNumberOfArticles() == 5) {

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());

                        builder.title("Il cestino è pieno");
                        builder.content("Puoi aggiungere massimo 5 tigelle nel singolo cestino");
                        builder.positiveText("CONFERMA CESTINO");
                        builder.positiveColor(Utils.getColor(R.color.red));
                        builder.negativeText("MODIFICA SCELTA");

                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                addBasket();
                                dialog.dismiss();
                            }
                        });


                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });

                        // Non-cancelable, so the dialog closes only through one of its two
                        // buttons.
                        builder.cancelable(false);
                        builder.build();
                        builder.show();

                    } else {

                        YoYo.with(Techniques.BounceInDown)
                                .duration(300)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .playOn(binding.basketText);

                        temp.addArticleToOrder(article);

                        DataManager.getInstance().saveCurrentBasket(temp);

                        binding.basketText.setText("Il tuo cestino contiene " + temp.getTotalNumberOfArticles() + " tigelle");
                    }
                }

                // openPanel rewrites the basket text from the stored basket, so the count shown
                // always matches what was saved.
                openPanel();

            } else {

                Order order = DataManager.getInstance().getCurrentOrder();
                Article articleToAdd;
                try {
                    // A clone gives the order its own copy of the article. If cloning is refused,
                    // the shared instance is added instead.
                    articleToAdd = article.clone();
                } catch (CloneNotSupportedException ignored) {
                    articleToAdd = article;
                }
                // For articles with additional lines, the added item gets an empty
                // additional-lines list.
                if (article.isHas_additional_lines()) {
                    articleToAdd.setAdditional_lines(new ArrayList<>());
                }
                order.addArticleToOrder(articleToAdd);
                order.setCalculated(false);
                DataManager.getInstance().saveCurrentOrder(order);
                viewPagerFragment.setArticleCountAndCalculate();


                FacebookEvents.getInstance().logAddToCartEvent(
                        article.getName(),
                        String.valueOf(article.getId()),
                        "Product",
                        "EUR",
                        article.getPrice()
                );
            }
        }, article -> {

            if (article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180) {
                Order order = DataManager.getInstance().getCurrentBasket();
                order.removeArticle(article);

                DataManager.getInstance().saveCurrentBasket(order);

                // Zero items hides the panel, one uses the singular wording, and more use the
                // plural with the count.
                if (order.getTotalNumberOfArticles() == 0) {
                    closePanel();
                } else if (order.getTotalNumberOfArticles() == 1) {
                    binding.basketText.setText("Il tuo cestino contiene 1 tigella");
                } else {
                    binding.basketText.setText("Il tuo cestino contiene " + order.getTotalNumberOfArticles() + " tigelle");
                }

            } else {

                Order order = DataManager.getInstance().getCurrentOrder();
                order.removeArticle(article);
                order.setCalculated(false);
                DataManager.getInstance().saveCurrentOrder(order);
                viewPagerFragment.setArticleCountAndCalculate();
            }
        }, new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {

                // Marked on the pager before the show_detail check, so it is set even when nothing
                // is pushed.
                viewPagerFragment.infoPressed = true;

                if (article.getShow_detail() == 1) {
                    // Unavailable articles always open the info screen with true as the last
                    // argument, whatever menuNoUser holds.
                    if (article.getAvailable() == 1) {
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(InfoArticleFragment.newInstance(mInt + 1, article, menuNoUser));
                        }
                    } else {
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(InfoArticleFragment.newInstance(mInt + 1, article, true));
                        }
                    }
                }
            }
        }, new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {
                changeFavorite(article);
            }
        }, new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {
                ((BottomTabsActivity) requireActivity()).showPanel("not-logged", null, null);
            }
        }, menuNoUser, false);

        // Without a view, the new adapter just receives the unfiltered list passed in and is not
        // attached to any grid.
        if (binding == null) {
            articleAdapter.setArticles(articles);
            articleAdapter.notifyDataSetChanged();
        } else {
            binding.grid.setAdapter(articleAdapter);
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-run on every resume so the basket panel matches the basket saved in DataManager after
        // returning from other screens.
        showPanel();
    }

    public void showPanel() {
        if (DataManager.getInstance().getCurrentBasket() != null && DataManager.getInstance().getCurrentBasket().getItems().size() > 0) {
            // The panel opens only when the basket has items and this page's first article belongs
            // to one of the two basket groups; pages of other groups hide it.
            if (articles != null && !articles.isEmpty() && (articles.get(0).getGroup_id() == 50631180 || articles.get(0).getGroup_id() == 50631143)) {
                openPanel();
            } else {
                closePanel();
            }
        } else {
            closePanel();
        }
    }

    public void openPanel() {

        if (binding != null) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.grid.getLayoutParams();
            // The 134dp bottom margin keeps the grid above the basket panel; closePanel sets it
            // back to 0. Both do nothing without a view.
            params.setMargins(0, 0, 0, (int) Utils.dpToPx(134));
            binding.grid.setLayoutParams(params);
            binding.basketPanel.setVisibility(View.VISIBLE);

            Order basket = DataManager.getInstance().getCurrentBasket();

            if (basket != null) {

                if (basket.getTotalNumberOfArticles() == 1) {
                    binding.basketText.setText("Il tuo cestino contiene 1 tigella");
                } else {
                    binding.basketText.setText("Il tuo cestino contiene " + basket.getTotalNumberOfArticles() + " tigelle");
                }
            }
        }
    }

    public void closePanel() {

        if (binding != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.grid.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            binding.grid.setLayoutParams(params);
            binding.basketPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public void changeFavorite(Article article) {

        // Both branches first update the tapped article and every saved article with the same id,
        // then call the server. The UI reflects the change before any reply arrives.
        this.article = article;

        if (article.getFavorite() == 1) {
            article.setFavorite(0);
            List<Article> articles = DataManager.getInstance().getArticles();
            for (Article art : articles) {
                if (art.getId() == article.getId()) {
                    art.setFavorite(0);
                }
            }
            DataManager.getInstance().saveArticles(articles);
            // In favorites-only mode, a removal re-filters the grid at once so the article
            // disappears.
            if (viewPagerFragment.favorite) {
                onlyFavorite();
            }
            RestClient.getInstance().removeFromFavorites(this, DataManager.getInstance().getToken(), article.getId());
        } else {
            article.setFavorite(1);
            List<Article> articles = DataManager.getInstance().getArticles();
            for (Article art : articles) {
                if (art.getId() == article.getId()) {
                    art.setFavorite(1);
                }
            }
            DataManager.getInstance().saveArticles(articles);
            RestClient.getInstance().addToFavorites(this, DataManager.getInstance().getToken(), article.getId());
        }
    }

    @Override
    public void onResponse( Call<DorbeRiaResponse> call,  Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse dispensaResponse = response.body();
            Logger.json(dispensaResponse.toJson());

            // Code 0 sets the favorite flag from the reply's action, code 1 shows the server
            // description (or a generic text when it is "ERROR"), and any other code shows an
            // unexpected-error dialog. A null body throws inside the try and is only logged.
            switch (dispensaResponse.code) {
                case 0:
                    if (dispensaResponse.getAction().equals("add-to-favorites")) {
                        article.setFavorite(1);
                    } else if (dispensaResponse.getAction().equals("remove-from-favorites")) {
                        article.setFavorite(0);
                    }
                    break;
                case 1:
                    if (dispensaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1),
                                Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1),
                                dispensaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default),
                            Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure( Call<DorbeRiaResponse> call, Throwable e) {
        // Network or conversion failures leave the local favorite change already saved and only
        // log it and show a communication error.
        Logger.v("failure", e);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

}
