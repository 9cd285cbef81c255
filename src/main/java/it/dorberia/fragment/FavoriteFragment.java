/*
 * Lists the articles flagged as favorites from locally held data and lets the user add them to or
 * remove them from the current order, recalculating the order total on the server after each
 * change. onCreateView filters the DataManager articles, shows either the empty-state text or the
 * grid, and wires the back and order icons. The adapter callbacks change the current order, save
 * it, and call setArticleCountAndCalculate, which updates the badge and the activity buttons and
 * then calls calculateOrder. That method debounces the server request through the shared handler,
 * and onResponse stores the returned total on the saved order.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.adapter.ArticleAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentFavoriteBinding;
import it.dorberia.model.Article;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentFavoriteBinding binding;
    boolean textVisible = false;
    /**
     * Bound to the looper of the thread that constructs the fragment. It is shared by every
     * calculateOrder call, so a pending calculation can be cancelled before the next one is
     * posted.
     */
    private Handler handler = new Handler();


    public static FavoriteFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavoriteBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout toolbarLayout = binding.toolbar;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbarLayout.setLayoutParams(layoutParams);

        // Fills the badge count before the grid is built. It calls getTotalNumberOfArticles on the
        // current order directly, so a current order must already exist.
        setArticleCount();

        List<Article> articles = DataManager.getInstance().getArticles();
        List<Article> filtered = new ArrayList<>();
        for (Article article : articles) {
            // Only a favorite value of exactly 1 counts; any other value leaves the article out.
            if (article.getFavorite() == 1) {
                filtered.add(article);
            }
        }
        // With no favorites the grid gets no adapter at all, and only the empty-state text is
        // shown.
        if (filtered.size() == 0) {
            binding.noArticlesText.setVisibility(View.VISIBLE);
        } else {
            binding.noArticlesText.setVisibility(View.GONE);
            setArticleAdapter(filtered);
        }

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.orderIcon.setOnClickListener(v -> {
            Order order = DataManager.getInstance().getCurrentOrder();
            // A null order or one with no items shows the empty-order dialog. Otherwise
            // OrderFragment is pushed one level deeper (mInt + 1), provided navigation is
            // available.
            if (order == null || order.getItems().size() <= 0) {
                Utils.showMessageDialog("Ordine vuoto", "Per procedere devi inserire almeno un articolo nell'ordine");
            } else {
                if (mFragmentNavigation != null)
                    mFragmentNavigation.pushFragment(OrderFragment.newInstance(mInt + 1));

            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    public void setArticleAdapter(List<Article> articles) {
        // Copies the filtered list, so the adapter holds a list separate from the caller's.
        ArrayList<Article> bestArticles = new ArrayList<>(articles);
        // The positional listeners do the following, in order: open the detail screen for articles
        // with additional lines; add a copy to the order; remove from the order; open the info
        // screen when show_detail is 1; do nothing; open the not-logged panel.
        ArticleAdapter adapter = new ArticleAdapter(bestArticles,
                article -> {
                    //premuto su l'articolo
                    if (article.isHas_additional_lines())
                        if (mFragmentNavigation != null)
                            mFragmentNavigation.pushFragment(ArticleDetailFragment.newInstance(mInt + 1, article, null, false, false));
                },
                article -> {
                    // se la copia non riesce viene usato l'articolo originale
                    Order order = DataManager.getInstance().getCurrentOrder();
                    Article newArticle;
                    try {
                        // Cloning makes the order item a separate object from the article shown in
                        // the grid.
                        newArticle=(Article) article.clone();
                    } catch (CloneNotSupportedException e) {
                        newArticle=article;
                    }
                    // For articles with additional lines, the order copy starts with an empty list
                    // instead of the article's list.
                    if (article.isHas_additional_lines())
                        newArticle.setAdditional_lines(new ArrayList<>());
                    order.addArticleToOrder(newArticle);
                    // Marks the total as stale until a server reply stores a new one in
                    // onResponse.
                    order.setCalculated(false);
                    DataManager.getInstance().saveCurrentOrder(order);
                    setArticleCountAndCalculate();
                },
                article -> {
                    Order order = DataManager.getInstance().getCurrentOrder();
                    order.removeArticle(article);
                    order.setCalculated(false);
                    DataManager.getInstance().saveCurrentOrder(order);
                    setArticleCountAndCalculate();
                },
                new ArticleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Article article) {
                        if (article.getShow_detail() == 1) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(InfoArticleFragment.newInstance(mInt + 1, article, false));
                        }
                    }
                },
                new ArticleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Article position) {
                    }
                },
                new ArticleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Article article) {
                        BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) requireActivity();
                        bottomTabsActivity.showPanel("not-logged", null, null);

                    }
                }
                , false
                ,true);

        binding.grid.setAdapter(adapter);
    }

    /**
     * With a count above zero, for example 3, the order icon waves and the badge shows "3". At
     * zero the badge is hidden. Both branches refresh the activity's order button, and
     * calculateOrder runs in both, even for an empty order.
     */
    public void setArticleCountAndCalculate() {
        Order order=DataManager.getInstance().getCurrentOrder();
        int articlesNumber = order.getTotalNumberOfArticles();
        if (articlesNumber > 0) {
            YoYo.with(Techniques.Wave)
                    .duration(300)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(binding.orderIcon);
            binding.articleCount.setVisibility(View.VISIBLE);
            binding.articleCount.setText(articlesNumber + "");
            BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) requireActivity();
            bottomTabsActivity.updateOrderButton();
        } else {
            binding.articleCount.setVisibility(View.GONE);
            BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) requireActivity();
            bottomTabsActivity.updateOrderButton();
        }
        calculateOrder(order);
    }
    /**
     * Unlike setArticleCountAndCalculate, this only sets the badge text when the count is
     * positive. It leaves visibility unchanged and sends no calculation.
     */
    public void setArticleCount() {
        Order order=DataManager.getInstance().getCurrentOrder();
        int articlesNumber = order.getTotalNumberOfArticles();
        if (articlesNumber > 0) {
            binding.articleCount.setText(articlesNumber + "");
            BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) requireActivity();
            bottomTabsActivity.updateOrderButton();
        }
    }

    public void calculateOrder(Order order) {
        Shop shop = DataManager.getInstance().getCurrentShop();
        // Renumbers the items 1..n in list order before each request; three items get ids 1, 2 and
        // 3.
        int i = 1;
        for (Article a : order.getItems()) {
            a.setItem_id(i++);
        }
        List prizes = order.getPrizes();
        List coupons = order.getCoupons();
        // Drops any calculation still waiting, so changes less than 300 ms apart send a single
        // request. Adds at t=0 and t=200 ms give one call at t=500 ms. Items and the shop id are
        // read when the task runs, while prizes and coupons are read now.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> RestClient.getInstance().calculateOrderTotal(this, DataManager.getInstance().getToken()
                , shop.getId(), order.getItems(), prizes, coupons,order.getOrder_type_id()), 300);

    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // A null body, as with an error status, is ignored.
        DorbeRiaResponse result = response.body();
        if (result == null) return;
        Logger.json(result.toJson());
        // Only code 0 updates the order; any other code is ignored without a message.
        if (result.getCode() == 0) {
            Order order = DataManager.getInstance().getCurrentOrder();
            // The order is read again from DataManager rather than reusing the one sent. A reply
            // for an order that has since been emptied leaves the total untouched.
            if(!order.getItems().isEmpty() ) {
                order.setTotal(result.getData().getTotal());
                DataManager.getInstance().saveCurrentOrder(order);
                // The reply can arrive after the fragment is detached, and requireActivity would
                // then throw.
                if (isAdded()) {
                    BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) requireActivity();
                    bottomTabsActivity.updateCostButton();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // The failure is only logged, and the order stays marked as not calculated.
        Logger.v("failure", t);
    }

}
