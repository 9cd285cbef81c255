/*
 * Shows a shop's ordering menu in one of two ways. Without a group, it embeds one list of the
 * groups at parent_id 0. With a group, it builds a tabbed pager with one page per sibling group
 * under the same parent, opening on that group. Toolbar buttons go back (confirming before
 * discarding a non-empty order) or push the order, allergen filter and favorites screens through
 * mFragmentNavigation. Each MenuGroupFragment is given this fragment. setArticleCountAndCalculate
 * refreshes the badge and schedules a debounced order-total request whose reply, in onResponse,
 * stores the server total on the current order held by DataManager.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentMenuViewPagerBinding;
import it.dorberia.model.Allergen;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Prize;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback, so calculateOrder can pass this to RestClient and the
 * computed total arrives in onResponse.
 */
public class MenuViewPagerFragment extends BaseFragment implements Callback<DorbeRiaResponse>
{
    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    private FragmentMenuViewPagerBinding binding;
    public ImageView favoriteIcon;
    /**
     * Null means the menu of groups at parent_id 0; otherwise the group whose siblings become
     * pager tabs.
     */
    ArticleGroup group;
    boolean menuNoUser;
    boolean favorite;
    boolean more;
    ViewPagerAdapter adapter;

    FilterViewModel filterViewModel;

    /**
     * Keeps the delivery cost dialog to one showing per fragment instance, even across view
     * recreation.
     */
    boolean deliveryShow = false;

    /**
     * Used only to delay and coalesce order-total requests in calculateOrder.
     */
    private Handler handler = new Handler();
    /**
     * Collects page fragments built in setupArticleViewPager; each run appends to it.
     */
    List<MenuGroupFragment> fragments = new ArrayList<>();

    /**
     * When true, the next onDestroyView keeps the current basket instead of deleting it.
     */
    boolean infoPressed = false;

    /**
     * The group and flags are set through setters and kept in the Bundle too, from which
     * onCreateView takes them back if the system recreates the fragment.
     */
    public static MenuViewPagerFragment newInstance(int instanceNumber, ArticleGroup group, boolean menuNoUser, boolean favorite, boolean more)
    {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        args.putString("group", new Gson().toJson(group));
        args.putBoolean("menuNoUser", menuNoUser);
        args.putBoolean("favorite", favorite);
        args.putBoolean("more", more);
        MenuViewPagerFragment fragment = new MenuViewPagerFragment();
        fragment.setArguments(args);
        fragment.setGroup(group);
        fragment.setMenuNoUser(menuNoUser);
        fragment.setFavorite(favorite);
        fragment.setMore(more);
        return fragment;
    }

    public void setGroup(ArticleGroup group)
    {
        this.group = group;
    }

    public void setMenuNoUser(boolean menuNoUser) {
        this.menuNoUser = menuNoUser;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setMore(boolean more)
    {
        this.more = more;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentMenuViewPagerBinding.inflate(inflater, container, false);
        // The value from the setter wins; the arguments are read only when the field is null, as
        // after recreation.
        if (group == null)
            group = new Gson().fromJson(requireArguments().getString("group"), ArticleGroup.class);
        // The current field value is the fallback when the argument key is absent.
        menuNoUser = requireArguments().getBoolean("menuNoUser", menuNoUser);
        favorite = requireArguments().getBoolean("favorite", favorite);
        more = requireArguments().getBoolean("more", more);

        // Scoped to the activity, so the allergen filter it holds is shared with other fragments
        // of the same activity.
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        // Pushes the toolbar down by the status bar height so it is not drawn under it.
        int size = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, size, 0, 0);
        binding.toolbar.setLayoutParams(params);

        Shop shop = DataManager.getInstance().getCurrentShop();
        if (shop != null)
            binding.textToolbar.setText("Ordina da\n" + Utils.capitalize(shop.getName()));
        else
            binding.textToolbar.setText("Menù");

        binding.backButton.setOnClickListener(view ->
        {
            // Only the menu without a group, outside more mode, asks before leaving; nested pages
            // and empty orders just drop the basket and go back.
            Order order = DataManager.getInstance().getCurrentOrder();
            //ask for confirmation before discarding a non-empty order
            if (group == null && !more && order != null && !order.getItems().isEmpty())
            {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                builder.title("Vuoi davvero abbandonare l'ordine?");
                builder.content("Stai abbandonando l'ordine in corso. Tutti gli articoli del tuo ordine verranno cancellati.");
                // The positive button keeps the user in the order; the negative one discards it.
                builder.positiveText("CONTINUA");
                builder.negativeText("ABBANDONA");
                builder.onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        dialog.dismiss();
                    }
                });
                 builder.onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        // Clears the stored order and both counters, then refreshes the order
                        // button before emptying the navigation stack.
                        DataManager.getInstance().deleteCurrentOrder();
                        DataManager.getInstance().deleteBasketNumber();
                        DataManager.getInstance().deleteDegustazioneNumber();
                        ((BottomTabsActivity)requireActivity()).updateOrderButton();
                        ((BottomTabsActivity)requireActivity()).clearStack();
                    }
                });
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.cancelable(false);
                builder.build();
                builder.show();
            }
            else
            {
                // The basket is dropped when going back, while the order itself is kept.
                DataManager.getInstance().deleteCurrentBasket();
                ((BottomTabsActivity)requireActivity()).onBackPressed();
            }
        });

        binding.orderIcon.setOnClickListener(view ->
        {
            // The basket is dropped before opening the order screen; a missing or empty order only
            // shows a message.
            DataManager.getInstance().deleteCurrentBasket();
            Order order = DataManager.getInstance().getCurrentOrder();
            if (order != null && order.getItems().size() > 0)
            {
                // push order fragment
                if (mFragmentNavigation != null)
                    mFragmentNavigation.pushFragment(OrderFragment.newInstance(mInt + 1));
            }
            else
            {
                Utils.showMessageDialog("Ordine vuoto", "Per procedere devi inserire almeno un articolo nell'ordine");
            }
        });

        binding.filterIcon.setOnClickListener(view ->
        {
            if( mFragmentNavigation != null )
                mFragmentNavigation.pushFragment(AllergenFragment.newInstance(mInt+1));
        });

        // A given group yields the tabbed sibling pager, with the allergen filter button hidden;
        // without one, the groups go into a single embedded list.
        if (group != null)
        {
            binding.filterIcon.setVisibility(View.GONE);
            setupArticleViewPager(binding.viewpager);
        }
        else
        {
            binding.filterIcon.setVisibility(View.VISIBLE);
            List<ArticleGroup> list = getArticleGroups();
            setupFragment(list);
        }

        if (menuNoUser)
            binding.favoriteIcon.setVisibility(View.GONE);
        else
            binding.favoriteIcon.setVisibility(View.VISIBLE);

        binding.favoriteIcon.setOnClickListener(view ->
        {
            // push favorite fragment
            if (mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(FavoriteFragment.newInstance(mInt + 1));
        });

        return binding.getRoot();
    }

    /**
     * Builds a two-tab pager whose tabs both get the same group list, then links the tab strip to
     * the pager and applies the custom tab font.
     */
    private void setupViewPager(ViewPager viewPager, List<ArticleGroup> list)
    {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        MenuGroupFragment categoryMenuFragment = new MenuGroupFragment().newInstance(list, null,this, menuNoUser);
        adapter.addFragment(categoryMenuFragment, "Menù");
        categoryMenuFragment = new MenuGroupFragment().newInstance(list, null,this, menuNoUser);
        adapter.addFragment(categoryMenuFragment, "Market");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.tabs.setTabMode(TabLayout.MODE_FIXED);
        binding.tabs.setupWithViewPager(binding.viewpager);
        Utils.applyFontedTab(getActivity(), binding.viewpager, binding.tabs);
        binding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                binding.viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Same as setupViewPager, but with a single tab.
     */
    private void setupViewPagerOnePage(ViewPager viewPager, List<ArticleGroup> list)
    {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        MenuGroupFragment categoryMenuFragment = new MenuGroupFragment().newInstance(list, null,this, menuNoUser);
        adapter.addFragment(categoryMenuFragment, "Menù");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.tabs.setTabMode(TabLayout.MODE_FIXED);
        binding.tabs.setupWithViewPager(binding.viewpager);
        Utils.applyFontedTab(getActivity(), binding.viewpager, binding.tabs);
        binding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                binding.viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    /**
     * Hides the pager and tabs and shows the container that hosts one MenuGroupFragment for the
     * given groups.
     */
    private void setupFragment(List<ArticleGroup> list)
    {
        binding.viewpager.setVisibility(View.GONE);
        binding.tabs.setVisibility(View.GONE);
        binding.menuFragment.setVisibility(View.VISIBLE);
        Shop shop = DataManager.getInstance().getCurrentShop();
        if (!menuNoUser)
        {
            // For a signed-in user with a delivery order, the dialog with the delivery cost for
            // the order minimum is shown once, and never in more mode; this requires a current
            // order and shop.
            Order o = DataManager.getInstance().getCurrentOrder();
            if (o.getOrder_type_id() == 3)      //delivery
            {
                if (!deliveryShow && !more)
                {
                    Utils.showMessageDialog(String.format(Utils.getString(R.string.dialog_delivery_cost), shop.getDelivery_cost_for_order_minimum()), "");
                    deliveryShow = true;
                }
            }
        }
        // The menu fragment goes through the child fragment manager under the fixed tag
        // "fragment", and is added only once; a recreated view reuses the existing one.
        if (getChildFragmentManager().findFragmentByTag("fragment") == null)
        {
            FragmentTransaction transaction1 = getChildFragmentManager().beginTransaction();
            MenuGroupFragment categoryMenuFragment = new MenuGroupFragment().newInstance(list, null,this, menuNoUser);
            transaction1.add(binding.menuFragment.getId(), categoryMenuFragment, "fragment");
            transaction1.commit();
        }
    }

    /**
     * Pages cover the groups that share the current group's parent, skipping those with add_all
     * equal to 1.
     */
    private void setupArticleViewPager(ViewPager viewPager)
    {
        List<Article> articleList = DataManager.getInstance().getArticles();
        List<ArticleGroup> fullGroupList = DataManager.getInstance().getGroups();
        List<ArticleGroup> groupList = new ArrayList<>();
        for (ArticleGroup currentGroup : fullGroupList)
        {
            if ((currentGroup.getParent_id() == group.getParent_id()) && (currentGroup.getAdd_all() != 1))
                groupList.add(currentGroup);
        }
        //if user has allergen filters
        if (!filterViewModel.getAllergenList().isEmpty())
        {
            //remove groups without allergen compliant articles
            groupList.removeIf(parentArticleGroup ->
            {
                // Ids of direct subgroups, so that articles filed one level down count toward this
                // group.
                List<Integer> idList = new ArrayList<>();
                for (ArticleGroup currentArticleGroup : fullGroupList)
                {
                    if (currentArticleGroup.getParent_id() == parentArticleGroup.getId())
                        idList.add(currentArticleGroup.getId());
                }
                int numberArticles = 0;
                int allergenCompliantArticles = 0;
                // numberArticles counts the group's articles and allergenCompliantArticles counts
                // those with at least one allergen from the filter; the labelled continue moves on
                // after the first match, so each article counts once.
                articleLoop:
                for (Article article : articleList)
                {
                    if (article.getGroup_id() == parentArticleGroup.getId() || idList.contains(article.getGroup_id()))
                    {
                        numberArticles++;
                        for (Allergen allergen : filterViewModel.getAllergenList())
                        {
                            for (Allergen articleAllergen : article.getAllergen_list())
                            {
                                if (allergen.getId()  == articleAllergen.getId())
                                {
                                    allergenCompliantArticles++;
                                    continue articleLoop;
                                }
                            }
                        }
                    }
                }
                // A group is removed when every one of its articles has a filtered allergen. For
                // example, 3 articles with 2 hits gives 2 != 3, so the group stays. A group with
                // no articles gives 0 == 0 and is removed.
                return (allergenCompliantArticles == numberArticles);
            });
        }
        // Finds the tab of the current group. For example, groupList ids [5, 7, 9] with group id 7
        // give position 1. If the group was filtered out, position stays 0.
        int position = 0;
        int index = 0;
        for (ArticleGroup currentGroup : groupList)
        {
            if (currentGroup.getId() == group.getId())
                position = index;
            index++;
        }
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (ArticleGroup currentGroup : groupList)
        {
            List<Article> groupArticles = new ArrayList<>();
            for (Article article : articleList)
            {
                if (article.getGroup_id() == currentGroup.getId())
                    groupArticles.add(article);
            }
            // A group with no direct articles gets a page listing its subgroups; otherwise its
            // page lists its articles.
            if (groupArticles.isEmpty())
            {
                List<ArticleGroup> subList = new ArrayList<>();
                for (ArticleGroup subGroup : fullGroupList)
                {
                    if (subGroup.getParent_id() == currentGroup.getId())
                        subList.add(subGroup);
                }
                MenuGroupFragment fragment = new MenuGroupFragment().newInstance(subList, null, this, menuNoUser);
                fragments.add(fragment);
                MenuGroupFragment categoryMenuFragment = new MenuGroupFragment().newInstance(subList, null, this, menuNoUser);
                adapter.addFragment(categoryMenuFragment, currentGroup.getName());
            }
            else if (currentGroup.getAdd_all() != 1)
            {
                MenuGroupFragment fragment = new MenuGroupFragment().newInstance(null, groupArticles, this, menuNoUser);
                fragments.add(fragment);
                adapter.addFragment(fragment, currentGroup.getName());
            }
        }
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        binding.viewpager.setCurrentItem(position);
        adapter.notifyDataSetChanged();
        // setupWithViewPager builds one tab per page from getPageTitle.
        binding.tabs.setupWithViewPager(binding.viewpager);
        Utils.applyFontedTab(getActivity(), binding.viewpager, binding.tabs);
        binding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                binding.viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the groups whose parent_id equals the current group's id, or 0 when there is no
     * group. A null list from DataManager yields an empty list. The loop variable shadows the
     * field, which is read before the loop.
     */
    public List<ArticleGroup> getArticleGroups()
    {
        int parentId = 0;
        if (group != null)
            parentId = group.getId();
        List<ArticleGroup> list = new ArrayList<>();
        List<ArticleGroup> fullList = DataManager.getInstance().getGroups();
        if (fullList != null)
        {
            for (ArticleGroup group : fullList)
            {
                if (group.getParent_id() == parentId)
                {
                    list.add(group);
                }
            }
        }
        return list;
    }

    /**
     * Updates the badge text only when the order has items; it neither hides nor animates the
     * badge. Needs a non-null current order.
     */
    public void setArticleCount()
    {
        Order order = DataManager.getInstance().getCurrentOrder();
        int numberItems = order.getTotalNumberOfArticles();
        if (numberItems > 0)
        {
            binding.articleCount.setText(numberItems + "");
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
    }

    /**
     * With items, it plays a wave animation on the order icon and shows the count; at zero, it
     * hides the badge. Either way it refreshes the activity's order button and then requests a new
     * total.
     */
    public void setArticleCountAndCalculate()
    {
        Order order = DataManager.getInstance().getCurrentOrder();
        int numberItems = order.getTotalNumberOfArticles();
        if (numberItems > 0)
        {
            YoYo.with(Techniques.Wave)
                    .duration(300)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(binding.orderIcon);
            binding.articleCount.setVisibility(View.VISIBLE);
            binding.articleCount.setText(numberItems + "");
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
        else
        {
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
        calculateOrder(order);
    }

    /**
     * Renumbers item_id from 1 in list order before sending; for example, three items get 1, 2, 3.
     */
    public void calculateOrder(Order order)
    {
        Shop restaurant = DataManager.getInstance().getCurrentShop();
        int i = 1;
        for (Article article: order.getItems())
        {
            article.setItem_id(i);
            i++;
        }
        List<Prize> prizeList = order.getPrizes();
        List<Notification> couponList = order.getCoupons();
        // Drops any request still waiting, so changes within 300 ms send only the last one. For
        // example, three quick additions produce a single calculateOrderTotal call, whose reply
        // reaches onResponse.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> RestClient.getInstance().calculateOrderTotal(this, DataManager.getInstance().getToken(), restaurant.getId(), order.getItems(), prizeList, couponList, order.getOrder_type_id()), 300);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Signed-in users get the badge refreshed; in the menu without a user, the order, favorite
        // and filter icons are hidden.
        if (!menuNoUser)
            setArticleCount();
        else
        {
            binding.orderIcon.setVisibility(View.GONE);
            binding.favoriteIcon.setVisibility(View.GONE);
            binding.filterIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen deletes the current basket unless infoPressed was set; the flag is
        // reset so that it covers only one destruction.
        if (!infoPressed)
        {
            DataManager.getInstance().deleteCurrentBasket();
        }
        infoPressed = false;
        binding = null;
    }

    /**
     * The page at an index comes from mFragmentList and its title from mFragmentTitleList at the
     * same index; addFragment appends to both, so they stay the same length.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Holds the page fragments currently instantiated, keyed by position; instantiateItem adds
         * them and destroyItem removes them.
         */
        private final SparseArray<Fragment> registeredFragments = new SparseArray<>();
        private Fragment mCurrentFragment;
        private Fragment mPreviousFragment;
        private Fragment mNextFragment;

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitleList.get(position);
        }

        public Fragment getCurrentFragment()
        {
            return mCurrentFragment;
        }

        /**
         * Records the page the pager marks as primary, readable through getCurrentFragment.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            if (getCurrentFragment() != object)
            {
                mCurrentFragment = ((Fragment)object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may return a fragment it already holds for that position instead of
            // calling getItem, so the returned instance is the one registered.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response)
    {
        DorbeRiaResponse response1 = response.body();
        // error responses carry no body
        if (response1 == null)
            return;
        Logger.json(response1.toJson());
        // Code 0 counts as success; the local order keeps its items and only the total is taken
        // from the server's order.
        if (response1.getCode() == 0)
        {
            Order order = DataManager.getInstance().getCurrentOrder();
            // An empty current order is left without a total.
            if (!order.getItems().isEmpty())
            {
                Order serverOrder = response1.getData();
                order.setTotal(serverOrder.getTotal());
                DataManager.getInstance().saveCurrentOrder(order);
                // The reply can arrive after the fragment is detached, when requireActivity would
                // throw.
                if (isAdded())
                {
                    ((BottomTabsActivity) requireActivity()).updateCostButton();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t)
    {
        // Failures are only logged, and the stored total stays as it was.
        Logger.v("failure", t);
    }

}
