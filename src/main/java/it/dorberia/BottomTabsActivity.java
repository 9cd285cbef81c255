/*
 * Runs the main screen: a five-tab bottom bar whose clicks drive one fragment stack per tab in
 * ExFragNavController, a sliding panel for detail and login prompts, and a round order button that
 * sums up the current order. onCreate must bind the layout, register on the bus, start the alarm,
 * build the nav controller and then the tab host, before it reads the launch intent, which may
 * switch tabs or push fragments. Tab clicks go through onClick, which either acts on a tap of the
 * tab already selected or calls onTabChanged to recolour the icons and switch stacks. Coupon
 * results reach handleData from the Retrofit callback or the bus and become the badge count.
 * Payment results in onActivityResult go to the fragment on top of the current stack.
 */
package it.dorberia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.libraries.places.api.Places;
import com.orhanobut.logger.Logger;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import it.dorberia.base.BaseActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.ActivityBottomTabsBinding;
import it.dorberia.fragment.ArticleDetailFragment;
import it.dorberia.fragment.FavoriteFragment;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.InfoArticleFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.NotLoggedFragment;
import it.dorberia.fragment.OrderFragment;
import it.dorberia.fragment.PaymentFragment;
import it.dorberia.fragment.PrizeCouponDetailFragment;
import it.dorberia.fragment.PrizesCouponsFragment;
import it.dorberia.fragment.QrCodeFragment;
import it.dorberia.fragment.RechargeFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Prize;
import it.dorberia.model.User;
import it.dorberia.service.AlarmReceiver;
import it.dorberia.utility.BusManager;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.DummyTabContent;
import it.dorberia.utility.ExFragNavController;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BottomTabsActivity extends BaseActivity implements BaseFragment.FragmentNavigation, TabHost.OnTabChangeListener, View.OnClickListener, Callback<DorbeRiaResponse> {

    /**
     * Tab id ("home", "messages", "meal", "search" or "settings") most recently requested through
     * onCreate, switchTab or onTabChanged.
     */
    String currentTab;
    /**
     * Id of the previously selected tab; onTabChanged reads it to restore that tab's unselected
     * icon, then overwrites it with the new id.
     */
    String name;
    /**
     * Set by startTimer and read by endTimer to measure elapsed milliseconds.
     */
    long startTime;
    SlidingUpPanelLayout slidingUpPanelLayout;
    FragmentManager fragMan;
    FrameLayout containerPanel;
    FilterViewModel filterViewModel;
    public ActivityBottomTabsBinding binding;
    /**
     * Fragment currently hosted in the sliding panel; showPanel creates it and the panel listener
     * removes it when the panel collapses.
     */
    Fragment myFrag;
    /**
     * Kept together with pIntent so that onDestroy cancels the same repeating alarm that
     * scheduleAlarm registered.
     */
    AlarmManager alarm;
    PendingIntent pIntent;
    /**
     * True after a tab change or a re-tap, false after pushFragment.
     */
    boolean changeTab;
    /**
     * Holds one back stack per tab, indexed in the order the fragment list is built in onCreate.
     */
    public ExFragNavController mNavController;
    private TabHost mTabHost;
    private TabWidget mTabWidget;
    private FrameLayout mTabContent;
    /**
     * onActivityResult ignores every other request code, so payment requests must be launched with
     * this value for their results to reach the payment fragments.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    public AppCompatActivity mContext;

    /**
     * Indicator view of the selected tab; onClick compares each click with it to tell a re-tap
     * from a tab switch.
     */
    View currentView = null;
    /**
     * newView is the indicator just clicked, set before onTabChanged runs; it stays null until the
     * first user click, so onTabChanged then falls back to the TabHost's current tab view.
     */
    public View newView, viewHome, viewMessage, viewChange, viewSearch, viewMeal;
    /**
     * These indices must match both the order of fragments in onCreate and the order of tabs in
     * setupTabHost: home, messages (fidelity), meal, search (coupon), settings.
     */
    private final int INDEX_HOME = 0, INDEX_MESSAGES = 1, INDEX_MEAL = 2, INDEX_SEARCH = 3, INDEX_SETTINGS = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        binding = ActivityBottomTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Lets handleData receive DorbeRiaResponse events posted on the bus; onDestroy unregisters
        // it.
        BusManager.getInstance().register(this);
        // Starts the periodic AlarmReceiver broadcast and a first coupon request, whose answer
        // comes back through onResponse.
        scheduleAlarm();
        fragMan = getSupportFragmentManager();
        slidingUpPanelLayout = binding.slidingLayout;
        containerPanel = binding.containerPanel;
        filterViewModel = new ViewModelProvider(this).get(FilterViewModel.class);

        // With an anchor of 0.9, the ANCHORED state set by showPanel opens the panel to 90% of its
        // slide range.
        slidingUpPanelLayout.setAnchorPoint(0.9f);
        // The round order button clicks the meal indicator, so it follows the same onClick path
        // (login check, re-tap handling) as tapping the tab.
        binding.circleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMeal.performClick();
            }
        });

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Once the panel is fully collapsed, by hidePanel or by a drag, its fragment is
                // removed so that the next showPanel finds no "fragment_panel" tag and adds a
                // fresh one.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED){
                    FragmentTransaction ft = fragMan.beginTransaction();
                    ft.remove(myFrag);
                    ft.commit();
                }
            }
        });

        // The list order fixes the tab indices: 0 home, 1 prizes/coupons built with true, 2 shops,
        // 3 prizes/coupons built with false, 4 settings.
        List<Fragment> fragments = new ArrayList<>(5);
        fragments.add(HomeNewFragment.newInstance(0));
        fragments.add(PrizesCouponsFragment.newInstance(0, true));
        fragments.add(ShopsFragment.newInstance(0));
        fragments.add(PrizesCouponsFragment.newInstance(0, false));
        fragments.add(SettingsFragment.newInstance(0));

        // The controller has to exist before setupTabHost, because setupTabHost calls
        // onTabChanged("home"), which switches the controller's stack.
        mNavController = new ExFragNavController(getSupportFragmentManager(), R.id.container, fragments);
        setupTabHost();

        currentTab = "home";

        // Read here so that the deep-link branch below can tell whether anyone is logged in.
        User loggedUser = DataManager.getInstance().getLoggedUser();

        // Drops a stale order: the begin timestamp is parsed in the device time zone and the
        // millisecond age is divided by 3.6e6 to get hours. An order begun 2.5 hours ago gives
        // 9,000,000 ms, which is 2.5 hours, and is deleted; one begun 1.5 hours ago is kept. If
        // the timestamp cannot be parsed, the stack trace is printed and the order is kept.
        Order currentOrder = DataManager.getInstance().getCurrentOrder();
        if (currentOrder != null) {
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(timeZone);
            try {
                Date d = formatter.parse(currentOrder.getBegin_timestamp());
                long diff = Calendar.getInstance().getTime().getTime() - d.getTime();
                float distanza = diff / 3.6E6f;

                // orders started more than two hours ago are discarded
                if (distanza > 2)
                    DataManager.getInstance().deleteCurrentOrder();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // drawFab sets the button's background and colours from the login state; the next call
        // then fills in the count, cost and bag icon without vibrating, since no earlier count is
        // on screen.
        drawFab();
        updateOrderButtonNoVibrate();

        // Places is initialized once per process; the check skips it when the activity is created
        // again.
        if (!Places.isInitialized()) {
            Places.initialize(App.getAppContext(), "YOUR_PLACES_API_KEY");
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        // An ACTION_VIEW deep link is acted on only when nobody is logged in; if its first path
        // segment is "login", the home tab opens with the login fragment on top, and any other
        // segment is ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            if (loggedUser == null) {
                Uri data = intent.getData();
                List<String> params = data.getPathSegments();
                if (!params.isEmpty()) {

                    String lastParam = params.get(0);
                    switch (lastParam) {
                        case "login":
                            switchTab("home");
                            pushFragment(LoginFragment.newInstance(1));
                            break;
                    }


                }
            }
        } else {

            // Launch extras: type "coupon" sets the coupon filter and opens the search tab, and
            // type "url" opens WebViewActivity on the given url. Any type other than "url" also
            // reaches the order check, where getInt returns 0 when "notification" is absent. A
            // nonzero order id goes into the view model and opens the meal tab with its stack
            // cleared. Switching to a tab other than home still passes the login check in onClick.
            if(getIntent().getExtras() != null) {

                if (getIntent().getExtras().getString("type").equals("coupon")) {
                    filterViewModel.setCoupon("cenaemiliastrada");
                    switchTab("search");
                }

                if (getIntent().getExtras().getString("type").equals("url")) {
                    Intent in = new Intent(this, WebViewActivity.class);
                    in.putExtra("url", getIntent().getExtras().getString("url"));
                    in.putExtra("name", "");
                    startActivity(in);
                } else {
                    int order_id = getIntent().getExtras().getInt("notification");
                    if (order_id != 0) {
                        filterViewModel.setOrderId(order_id);
                        switchTab("meal");
                        mNavController.clearStack();
                    }

                }
            }
        }
    }

    /**
     * Builds five indicators from the same tab_layout; each content description equals its tab
     * tag, and onClick uses that description as the tab id, so the two must stay identical.
     * DummyTabContent fills the TabHost's content slot, while the real fragments live in
     * R.id.container under mNavController.
     */
    private void setupTabHost() {
        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup();
        mTabWidget = mTabHost.getTabWidget();
        mTabWidget.setStripEnabled(false);
        // Zero is LinearLayout's SHOW_DIVIDER_NONE, so no dividers are drawn between indicators.
        mTabWidget.setShowDividers(0);

        mTabContent = mTabHost.getTabContentView();

        int i = 0;

        //TAB HOME
        viewHome = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null);
        ImageView tabImage = viewHome.findViewById(R.id.tab_img);
        tabImage.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_home));
        TextView textView = viewHome.findViewById(R.id.text_tab);
        textView.setText("Home");
        viewHome.setContentDescription("home");
        mTabHost.addTab(
                mTabHost.newTabSpec("home").setIndicator(viewHome).setContent(new DummyTabContent(mContext)));

        //TAB MESSAGES
        viewMessage = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null);
        tabImage = viewMessage.findViewById(R.id.tab_img);
        tabImage.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_fidelity));
        textView = viewMessage.findViewById(R.id.text_tab);
        textView.setText("Fidelity");
        viewMessage.setContentDescription("messages");
        mTabHost.addTab(
                mTabHost.newTabSpec("messages").setIndicator(viewMessage).setContent(new DummyTabContent(mContext)));

        //TAB MEAL
        viewMeal = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null);
        tabImage = viewMeal.findViewById(R.id.tab_img);
        tabImage.setImageDrawable(Utils.getDrawable(R.drawable.de_home_icon_brown));
        viewMeal.setContentDescription("meal");
        mTabHost.addTab(
                mTabHost.newTabSpec("meal").setIndicator(viewMeal).setContent(new DummyTabContent(mContext)));

        //TAB SEARCH
        viewSearch = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null);
        tabImage = viewSearch.findViewById(R.id.tab_img);
        tabImage.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_coupon));
        textView = viewSearch.findViewById(R.id.text_tab);
        textView.setText("Coupon");
        viewSearch.setContentDescription("search");
        mTabHost.addTab(
                mTabHost.newTabSpec("search").setIndicator(viewSearch).setContent(new DummyTabContent(mContext)));

        //TAB SETTINGS
        viewChange = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null);
        tabImage = viewChange.findViewById(R.id.tab_img);
        tabImage.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_profilo));
        textView = viewChange.findViewById(R.id.text_tab);
        textView.setText("Profilo");
        viewChange.setContentDescription("settings");
        mTabHost.addTab(
                mTabHost.newTabSpec("settings").setIndicator(viewChange).setContent(new DummyTabContent(mContext))
        );

        // After the listener is set, the direct call highlights home and selects stack 0 at
        // startup; currentView is still null, so there is no previous tab to restore.
        mTabHost.setOnTabChangedListener(this);
        onTabChanged("home");

        // Each indicator's click goes to this activity's onClick, replacing the TabWidget's own
        // handling, so every tab switch goes through the login check and the re-tap logic.
        for (; i < mTabWidget.getChildCount(); i++) {
            mTabWidget.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Resets the stack being left, restores the previous indicator's look, highlights the new one
     * and switches the controller to the matching index.
     */
    @Override
    public void onTabChanged(String tabId) {
        changeTab = true;
        currentTab = tabId;
        // Clears the controller's current stack back to its root whenever its index is set and is
        // not 2, the meal index, so only the meal tab keeps its pages across tab switches.
        if (mNavController.getTabIndex() != -1 && mNavController.getTabIndex() != 2) {
            changeTab = true;
            mNavController.clearStack();
        }

        // The previous tab's label goes back to brown and its icon back to the unselected drawable
        // chosen by name; "meal" has no case, so its icon is left as it is.
        if (currentView != null) {

            ImageView imageView = currentView.findViewById(R.id.tab_img);
            TextView textView = currentView.findViewById(R.id.text_tab);
            textView.setTextColor(Utils.getColor(R.color.brown));

            switch (name) {
                case "home":
                    imageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_home));
                    break;
                case "search":
                    imageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_coupon));
                    break;
                case "messages":
                    imageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_fidelity));
                    break;
                case "settings":
                    imageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_profilo));
                    break;

            }
        }

        name = tabId;

        // Targets the indicator that was clicked if there is one, otherwise the TabHost's current
        // view; in that fallback currentView is also set to it so the next change can restore it.
        ImageView newImageView = newView == null ? mTabHost.getCurrentTabView().findViewById(R.id.tab_img) : newView.findViewById(R.id.tab_img);
        if (newView != null) {
            ((TextView) newView.findViewById(R.id.text_tab)).setTextColor(Utils.getColor(R.color.orange));
        } else {
            currentView = mTabHost.getCurrentTabView();
            ((TextView) currentView.findViewById(R.id.text_tab)).setTextColor(Utils.getColor(R.color.orange));
        }

        // An unknown tab id switches no stack and changes no icon; "meal" switches stack but keeps
        // its icon.
        switch (tabId) {

            case "messages":
                mNavController.switchTab(INDEX_MESSAGES);
                newImageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_fidelity_selected));
                break;

            case "search":
                mNavController.switchTab(INDEX_SEARCH);
                newImageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_coupon_selected));
                break;

            case "meal":
                mNavController.switchTab(INDEX_MEAL);
                break;
            case "settings":
                mNavController.switchTab(INDEX_SETTINGS);
                newImageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_profilo_selected));
                break;

            case "home":
                mNavController.switchTab(INDEX_HOME);
                newImageView.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_home_selected));
                break;

        }

    }

    /**
     * Switches tabs from code by clicking the indicator, so the login check and re-tap handling in
     * onClick apply; an unknown id does nothing.
     */
    public void switchTab(String tabId) {

        currentTab = tabId;

        switch (tabId) {

            case "messages":
                viewMessage.performClick();
                break;
            case "search":
                viewSearch.performClick();
                break;
            case "meal":
                viewMeal.performClick();
                break;
            case "settings":
                viewChange.performClick();
                break;
            case "home":
                viewHome.performClick();
                break;

        }

    }

    public Stack<Fragment> getCurrentStack() {
        return mNavController.getCurrentStack();
    }

    /**
     * Handles a tap on any indicator, choosing between re-tap actions and a tab switch.
     */
    @Override
    public void onClick(View view) {

        // Re-tap on the meal tab depends on the top of its stack: OrderFragment clears the
        // allergen filter and pushes the menu pager; the menu, article detail, info or favourites
        // screens either ask to abandon an empty order or push OrderFragment; any other top
        // fragment does nothing. A re-tap on any other tab clears its stack to the root.
        if (view == currentView) {
            changeTab = true;
            if (view.getContentDescription().toString().equals("meal")) {
                Order order = DataManager.getInstance().getCurrentOrder();
                if (getCurrentStack().get(getCurrentStack().size() - 1) instanceof OrderFragment)
                {
                    filterViewModel.setAllergenList(new ArrayList<>());
                    pushFragment(
                            MenuViewPagerFragment.newInstance(0, null, false, false,
                                    true));
                } else if (getCurrentStack().get(getCurrentStack().size() - 1) instanceof MenuViewPagerFragment || getCurrentStack().get(getCurrentStack().size() - 1) instanceof ArticleDetailFragment || getCurrentStack().get(getCurrentStack().size() - 1) instanceof InfoArticleFragment || getCurrentStack().get(getCurrentStack().size() - 1) instanceof FavoriteFragment) {
                    if (order.getItems() == null || order.getItems().isEmpty()) {
                        // dialogVisible keeps repeated taps from stacking dialogs; the dialog
                        // cannot be cancelled, so one of its two buttons always resets the flag.
                        if (!dialogVisible) {
                            dialogVisible = true;
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                            builder.title("Vuoi abbandonare l'ordine?");
                            builder.content("Stai abbandonando l'ordine in corso. Tutti gli articoli del tuo ordine verranno cancellati.");
                            builder.positiveText("CONTINUA");
                            builder.negativeText("ABBANDONA");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialogVisible = false;
                                    dialog.dismiss();
                                }
                            });
                            // "ABBANDONA" deletes the current order, basket count and degustazione
                            // count, refreshes the order button (vibrating if the shown count
                            // changes) and returns the meal stack to its root.
                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialogVisible = false;
                                    DataManager.getInstance().deleteCurrentOrder();
                                    DataManager.getInstance().deleteBasketNumber();
                                    DataManager.getInstance().deleteDegustazioneNumber();
                                    updateOrderButton();
                                    clearStack();
                                }
                            });
                            builder.cancelable(false);
                            builder.build();
                            builder.show();
                        }
                    } else {
                        pushFragment(OrderFragment.newInstance(0));
                    }
                }
            } else
                mNavController.clearStack();
        } else {
            // Without a logged user, every tab except home opens the not-logged panel, and the
            // selection stays as it was.
            if (view != viewHome && DataManager.getInstance().getLoggedUser() == null) {
                showPanel("not-logged", null, null);
            } else {
                // newView is set first so onTabChanged highlights the clicked view, and
                // currentView is updated only afterwards so onTabChanged can still restore the old
                // one.
                newView = view;
                onTabChanged(view.getContentDescription().toString());
                currentView = view;
            }
        }

    }

    public void clearStack() {
        mNavController.clearStack();
    }

    public void clearChosenStack(int tab) {
        mNavController.clearChosenStack(tab);
    }


    /**
     * Pushes onto the stack of the current tab and marks the move as not a tab change.
     */
    @Override
    public void pushFragment(Fragment fragment) {
        changeTab = false;
        mNavController.push(fragment);
    }

    /**
     * Pops within the current tab while it holds more than its root; at the root the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mNavController.getCurrentStack().size() > 1) {
            mNavController.pop();
        } else
            super.onBackPressed();
    }

    public void goTwoFragmentBack() {
        mNavController.pop2();
    }

    /**
     * Adds a panel fragment only when none with the "fragment_panel" tag exists; the key picks the
     * fragment and background, and "prize" and "coupon" need a non-null prize or notification.
     * Their background is tinted with the model's colour string when it is non-empty, parsed by
     * Color.parseColor (for example "#FFAA00"). The panel is anchored in every case, including
     * when an existing fragment is reused.
     */
    public void showPanel(String key, Prize prize, Notification notification) {

        if (fragMan.findFragmentByTag("fragment_panel") == null) {
            FragmentTransaction ft = fragMan.beginTransaction();
            switch (key) {
                case "prize":
                    Drawable shape = Utils.getDrawable(R.drawable.rectangle_panel);
                    if (prize.getBackground_color() != null && !prize.getBackground_color().isEmpty())
                        shape.setColorFilter(Color.parseColor(prize.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
                    binding.slidePanel.setBackground(shape);
                    myFrag = PrizeCouponDetailFragment.newInstance(prize);
                    break;
                case "coupon":
                     shape = Utils.getDrawable(R.drawable.rectangle_panel);
                    if (notification.getBackground_color() != null && !notification.getBackground_color().isEmpty())
                        shape.setColorFilter(Color.parseColor(notification.getBackground_color()), PorterDuff.Mode.SRC_ATOP);
                    binding.slidePanel.setBackground(shape);
                    myFrag = PrizeCouponDetailFragment.newInstance(notification);
                    break;
                case "qrcode":
                    binding.slidePanel.setBackground(Utils.getDrawable(R.drawable.rectangle_panel_panna));
                    myFrag = new QrCodeFragment();
                    break;
                case "not-logged":
                    binding.slidePanel.setBackground(Utils.getDrawable(R.drawable.rectangle_panel_panna));
                    myFrag = new NotLoggedFragment();
                    break;
            }

            ft.add(containerPanel.getId(), myFrag, "fragment_panel");
            ft.commit();
        }

        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    /**
     * Collapsing makes the slide listener remove the panel fragment.
     */
    public void hidePanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Refreshes count, cost and bag icon, and vibrates for 150 ms when the new article count
     * differs from the one shown before. If the label shows "2" and the order now has 3 articles,
     * the device vibrates; an empty label counts as 0. String.format uses the default locale, so a
     * total of 12.5 shows as "€ 12.50" or "€ 12,50". A zero total shows "ORDINA" instead of a
     * price. An empty order resets the label to "0", so the next added article vibrates.
     */
    public void updateOrderButton() {
        Order order = DataManager.getInstance().getCurrentOrder();
        int cartId = binding.textQuantity.getText().toString().isEmpty() ? 0 : Integer.parseInt(binding.textQuantity.getText().toString());
        if (order != null && order.getItems().size() > 0) {
            binding.textQuantity.setVisibility(View.VISIBLE);
            binding.textQuantity.setText("" + order.getTotalNumberOfArticles());
            if(order.getTotal() != 0) {
                binding.textCost.setText("€ " + String.format("%.2f", order.getTotal()));
                binding.textCost.setVisibility(View.VISIBLE);
                binding.textOrder.setVisibility(View.INVISIBLE);
            }else{
                binding.textCost.setVisibility(View.GONE);
                binding.textOrder.setVisibility(View.VISIBLE);
            }
            binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            if (cartId != order.getTotalNumberOfArticles()) {
                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(150);
            }
        } else {
            binding.textQuantity.setText("0");
            binding.textQuantity.setVisibility(View.GONE);
            binding.textOrder.setText("ORDINA");
            binding.textCost.setVisibility(View.GONE);
            binding.textOrder.setVisibility(View.VISIBLE);
            binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white));

        }
    }

    /**
     * Shows the same state as updateOrderButton without vibrating; for an empty order it hides the
     * count without resetting its text.
     */
    public void updateOrderButtonNoVibrate() {
        Order order = DataManager.getInstance().getCurrentOrder();
        if (order != null && order.getItems().size() > 0) {
            binding.textQuantity.setVisibility(View.VISIBLE);
            binding.textQuantity.setText("" + order.getTotalNumberOfArticles());
            if(order.getTotal() != 0) {
                binding.textCost.setText("€ " + String.format("%.2f", order.getTotal()));
                binding.textCost.setVisibility(View.VISIBLE);
                binding.textOrder.setVisibility(View.INVISIBLE);
            } else {
                binding.textCost.setVisibility(View.GONE);
                binding.textOrder.setVisibility(View.VISIBLE);
            }
            binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
        } else {
            binding.textQuantity.setVisibility(View.GONE);
            binding.textOrder.setText("ORDINA");
            binding.textCost.setVisibility(View.GONE);
            binding.textOrder.setVisibility(View.VISIBLE);
            binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white));

        }
    }

    /**
     * Updates only the price or "ORDINA" label, leaving the count and bag icon as they are.
     */
    public void updateCostButton() {
        Order order = DataManager.getInstance().getCurrentOrder();
        if (order != null && order.getItems().size() > 0) {

            if(order.getTotal() != 0) {
                binding.textCost.setText("€ " + String.format("%.2f", order.getTotal()));
                binding.textCost.setVisibility(View.VISIBLE);
                binding.textOrder.setVisibility(View.INVISIBLE);
            } else {
                binding.textCost.setVisibility(View.GONE);
                binding.textOrder.setVisibility(View.VISIBLE);
            }
        } else {
            binding.textOrder.setText("ORDINA");
            binding.textCost.setVisibility(View.GONE);
            binding.textOrder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged out, the button is a white bordered circle with brown text and a brown bag whatever
     * the order holds; logged in, it is orange with panna text and a full or empty white bag
     * depending on whether the order has items.
     */
    public void drawFab() {
        if (DataManager.getInstance().getLoggedUser() == null) {
            binding.circleTab.setBackground(Utils.getDrawable(R.drawable.button_circular_white_with_borders));
            binding.textCost.setTextColor(Utils.getColor(R.color.brown));
            binding.textOrder.setTextColor(Utils.getColor(R.color.brown));
            binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
        } else {
            binding.circleTab.setBackground(Utils.getDrawable(R.drawable.button_circular_orange));

            binding.textCost.setTextColor(Utils.getColor(R.color.panna));
            binding.textOrder.setTextColor(Utils.getColor(R.color.panna));

            Order order = DataManager.getInstance().getCurrentOrder();
            if (order != null && order.getItems() != null && !order.getItems().isEmpty()) {
                binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white_full));
            } else
                binding.iconBag.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_white));

        }
    }

    /**
     * Returns the flag last stored by onBackpressedWasCalled; it starts false.
     */
    public boolean wasOnBackpressedCalled() {
        return called;
    }

    public void onBackpressedWasCalled(boolean called) {
        this.called = called;
    }


    boolean called = false;
    boolean dialogVisible = false;

    /**
     * Each return to the foreground sets this activity as App's current context.
     */
    @Override
    public void onResume() {
        super.onResume();

        App.setCurrentContext(mContext);
    }

    /**
     * Cancels the repeating alarm through the same PendingIntent and unregisters from the bus, so
     * handleData gets no more bus events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        alarm.cancel(pIntent);
        BusManager.getInstance().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Broadcasts to AlarmReceiver about every fifteen minutes, waking the device; an inexact alarm
     * lets the system batch deliveries. getBroadcast with the same request code and an equal
     * intent returns the matching PendingIntent, so scheduling again replaces the earlier alarm
     * instead of adding another.
     */
    public void scheduleAlarm() {

        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);

        // Create a PendingIntent to be triggered when the alarm goes off
        pIntent = PendingIntent.getBroadcast(this, 12345,
                intent, PendingIntent.FLAG_IMMUTABLE);

        alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Periodic alarm every fifteen minutes, starting now
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pIntent);

        // Passes this activity as the callback, so the coupon list arrives in onResponse.
        if (App.getAppContext() != null)
            RestClient.getInstance().getCoupons(this, DataManager.getInstance().getToken());

    }

    /**
     * Counts as new each coupon with no read notification of the same type and id. With 3 coupons,
     * one of which matches a read entry, the badge is 2. When data or coupons are missing, the
     * badge is 0. The count is saved in DataManager before it is shown.
     */
    @Subscribe
    public void handleData(DorbeRiaResponse response) {

        if (response.getData() != null && response.getData().getCoupons() != null) {

            List<Notification> coupons = response.getData().getCoupons();
            List<Notification> oldNot = DataManager.getInstance().getReadNotifications();
            int badge = 0;
            for (Notification notification : coupons != null ? coupons : new ArrayList<Notification>()) {
                boolean newNot = true;
                if (oldNot != null) {
                    for (Notification notOld : oldNot) {
                        if (notOld.getType().equals(notification.getType()) && notOld.getId() == notification.getId())
                            newNot = false;
                    }
                }
                if (newNot)
                    badge++;
            }
            DataManager.getInstance().saveBadge(badge);
            refreshBadge();
        } else {
            DataManager.getInstance().saveBadge(0);
            refreshBadge();
        }
    }

    /**
     * Shows the stored count on the coupon (search) tab indicator and hides the badge at zero or
     * below.
     */
    public void refreshBadge() {
        int badgeNumber = DataManager.getInstance().getBadge();
        TextView text = viewSearch.findViewById(R.id.text_badge);
        if (badgeNumber > 0) {
            text.setVisibility(View.VISIBLE);
            text.setText(badgeNumber + "");
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks the meal indicator, so it behaves like a tap on that tab.
     */
    public void goToOrder(){
        viewMeal.performClick();
    }

    public void startTimer(){
        startTime = System.currentTimeMillis();
    }
    /**
     * Toasts the elapsed milliseconds since startTimer with the code: started at 1000 and ended at
     * 1350 shows "350 code".
     */
    public void endTimer(String code){
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        Toast.makeText(this, duration + " " + code, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only LOAD_PAYMENT_DATA_REQUEST_CODE is handled. On RESULT_OK the PaymentData goes to the top
     * fragment if it is a PaymentFragment or RechargeFragment, and on RESULT_ERROR the status code
     * goes there; other result codes only reach the last step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.v(""+requestCode);

        // value passed in AutoResolveHelper
        if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) {
            return;
        }

        if(resultCode == Activity.RESULT_OK){
            PaymentData paymentData = PaymentData.getFromIntent(data);
            if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof PaymentFragment){
                PaymentFragment paymentFragment = (PaymentFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
                paymentFragment.handlePaymentSuccess(paymentData);
            }else if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof RechargeFragment){
                RechargeFragment paymentFragment = (RechargeFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
                paymentFragment.handlePaymentSuccess(paymentData);
            }
        }
        else if(resultCode == AutoResolveHelper.RESULT_ERROR){
            Status status = AutoResolveHelper.getStatusFromIntent(data);
            if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof PaymentFragment){
                PaymentFragment paymentFragment = (PaymentFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
                paymentFragment.handleError(status.getStatusCode());
            } else if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof RechargeFragment){
                RechargeFragment paymentFragment = (RechargeFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
                paymentFragment.handleError(status.getStatusCode());
            }
        }

        // Whatever the outcome, the top payment fragment's googlePayButton becomes clickable
        // again.
        if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof PaymentFragment){
            PaymentFragment paymentFragment = (PaymentFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
            paymentFragment.googlePayButton.setClickable(true);
        } else if (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1) instanceof RechargeFragment){
            RechargeFragment paymentFragment = (RechargeFragment) (mNavController.getCurrentStack().get(mNavController.getCurrentStack().size() - 1));
            paymentFragment.googlePayButton.setClickable(true);
        }
    }


    /**
     * A null body is ignored; otherwise the JSON is logged, code 0 is passed to handleData and any
     * other code is ignored.
     */
    @Override
    public void onResponse(@NonNull Call<DorbeRiaResponse> call, @NonNull Response<DorbeRiaResponse> response) {
        DorbeRiaResponse resp = response.body();
        if (resp == null)
            return;
        Logger.json(resp.toJson());
        switch (resp.code) {
            case 0:
                handleData(resp);
                break;
            default:
                break;
        }
    }

    /**
     * A failed request is only logged, so the stored badge keeps its last value.
     */
    @Override
    public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable t) {
        Logger.v("failure", t);

    }
}
