/*
 * Shows the current order kept by DataManager and drives it through server-side calculation,
 * editing and checkout. On creation the order is either drawn directly when it is already marked
 * calculated or sent for a full calculation. Its item, discount and upselling lists are drawn once
 * the response arrives. Edits made in this screen (upselling adds, deletions, coupon codes) save
 * the order, refresh the badge count and ask the server again, either for a full calculation or
 * for a debounced total. All three server calls (calculate-order, calculate-order-total,
 * create-order) return to the same onResponse, which tells them apart by the response action and
 * updates the shared order field and the calculateSuccess/calculateError flags that endOrder
 * checks before checkout.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.DiscountAdapter;
import it.dorberia.adapter.ItemGroupAdapter;
import it.dorberia.adapter.OrderAdapter;
import it.dorberia.adapter.UpsellingItemAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentOrderBinding;
import it.dorberia.model.AdditionalLine;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Discount;
import it.dorberia.model.ItemGroup;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Prize;
import it.dorberia.model.Shop;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FacebookEvents;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for every request it makes, so onResponse and onFailure must
 * handle calculate-order, calculate-order-total and create-order alike.
 */
public class OrderFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    /**
     * Kept as a field so the delete confirmations inside the adapter's listeners can notify the
     * adapter that was just built.
     */
    ItemGroupAdapter itemGroupAdapter;
    Order order;
    User user;
    Shop shop;
    FilterViewModel filterViewModel;
    private FragmentOrderBinding binding;
    /**
     * True while the toolbar title is shown or fading in; it stops each scroll event past the
     * threshold from starting the same animation again.
     */
    boolean textVisible = false;
    /**
     * Set only by a successful calculate-order response or when the loaded order is already
     * calculated; endOrder refuses checkout while it is false.
     */
    boolean calculateSuccess = false;
    /**
     * Used only to debounce calculateOrderTotal; pending calls are cleared before each new post.
     */
    private Handler handler = new Handler();
    /**
     * Starts true so a focus loss on the code field before it ever gained focus does not submit
     * anything; it becomes false when the field gains focus.
     */
    boolean buttonPressed = true;
    /**
     * Set when a calculate-order response fails, with errorCalculate holding the text that
     * endOrder shows instead of checking out.
     */
    boolean calculateError = false;
    String errorCalculate;

    /**
     * Puts the given number in the arguments under the key "argsInstance"; callers in this class
     * pass mInt + 1 when pushing new fragments.
     */
    public static OrderFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOrderBinding.inflate(inflater, container, false);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        // Pushes the toolbar down by the status bar height so it is drawn below the status bar
        // instead of under it.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);
        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        // When mInt is 1 there is no back button.
        if (mInt == 1)
            binding.backButton.setVisibility(View.GONE);
        // Fades the toolbar title in when the content scrolls past 200 pixels and fades it out
        // when it scrolls back above that point.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At exactly 200 neither branch fires, so the title keeps its current state.
                if (scrollY > 200 && !textVisible) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                                    binding.textToolbar.setVisibility(View.VISIBLE);
                                    // Set at animation start, not end, so scroll events during the
                                    // 300 ms fade do not queue a second fade-in.
                                    textVisible = true;
                                }

                                @Override
                                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

                                }

                                @Override
                                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
                if (scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                                    // Cleared at start so a scroll back down during the fade-out
                                    // can start a fade-in again.
                                    textVisible = false;
                                }

                                @Override
                                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                    // The fade can still end after onDestroyView has set binding
                                    // to null, so the view is hidden only while the binding still
                                    // exists.
                                    if (binding != null) {
                                        binding.textToolbar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
            }
        });
        // Shop, order and user all come from the DataManager singleton; the rest of this method
        // expects none of them to be null.
        shop = DataManager.getInstance().getCurrentShop();
        order = DataManager.getInstance().getCurrentOrder();
        user = DataManager.getInstance().getLoggedUser();
        binding.shopName.setText(shop.getName());
        String add;
        // Avoids repeating the city when it equals the province name, so a shop whose city and
        // province have the same name shows only the address and city.
        if (shop.getCity_name().equals(shop.getProvince_name())) {
            add = shop.getAddress() + "\n" + shop.getCity_name();
        } else
            add = shop.getAddress() + "\n" + shop.getCity_name() + ", " + shop.getProvince_name();
        binding.shopAddress.setText(add);
        // Maps the order type id to its label; any other id leaves the label with its layout text.
        switch (order.getOrder_type_id()) {
            case 1:
                binding.orderType.setText("AL TAVOLO");
                break;
            case 2:
                binding.orderType.setText("APP&GO");
                break;
            case 3:
                binding.orderType.setText("DELIVERY");
                break;
            case 4:
                binding.orderType.setText("IN CASSA");
                break;
        }
        // Shows zero points until a response carries a discount with points.
        binding.pointsText.setText("così guadagni 0 punti");
        // The positive button ("CONTINUA") only closes the dialog; the negative one ("ABBANDONA")
        // throws the order away.
        binding.deleteOrder.setOnClickListener(v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.title("Vuoi davvero abbandonare l'ordine?");
            builder.content("Stai abbandonando l'ordine in corso. Tutti gli articoli del tuo ordine verranno cancellati.");
            builder.positiveText("CONTINUA");
            builder.negativeText("ABBANDONA");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Clears the saved order and both stored counters, refreshes the activity's
                    // order button, then clears the navigation stack.
                    DataManager.getInstance().deleteCurrentOrder();
                    DataManager.getInstance().deleteBasketNumber();
                    DataManager.getInstance().deleteDegustazioneNumber();
                    ((BottomTabsActivity) requireActivity()).updateOrderButton();
                    ((BottomTabsActivity) requireActivity()).clearStack();
                }
            });
            builder.cancelable(false);
            builder.build();
            builder.show();
        });

        // An order already marked calculated is drawn from its stored data with no request;
        // otherwise the spinner stays up until onResponse or onFailure hides it.
        if (order.isCalculated()) {
            calculateSuccess=true;
            drawOrder(order);
        } else {
            Utils.showProgressDialog();
            calculateOrder();
        }
        binding.buttonEndOrder.setOnClickListener(v -> {
            endOrder();
        });
        // Changing the order type or shop uses the same confirmation and the same reset sequence
        // as abandoning the order.
        binding.iconModify.setOnClickListener(v -> {
            // Setting the flag here and when the gift circle is tapped means a focus loss of the
            // code field while it is set does not submit the typed code.
            buttonPressed = true;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.title("Modifica ordine");
            builder.content("Modificare la tipologia di ordine e il ristorante farà svuotare il carrello degli articoli già aggiunti");
            builder.positiveText("ANNULLA");
            builder.negativeText("PROCEDI");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    DataManager.getInstance().deleteCurrentOrder();
                    DataManager.getInstance().deleteBasketNumber();
                    DataManager.getInstance().deleteDegustazioneNumber();
                    ((BottomTabsActivity) requireActivity()).updateOrderButton();
                    ((BottomTabsActivity) requireActivity()).clearStack();
                }
            });
            builder.cancelable(false);
            builder.build();
            builder.show();
        });
        binding.relAdd.setOnClickListener(v -> {
            // Clears any allergen filter left in the shared view model before the menu is opened
            // to add more items.
            filterViewModel.setAllergenList(new ArrayList<>());
            if (mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, null, false, false, true));
        });
        binding.circleGift.setOnClickListener(v -> {
            buttonPressed = true;
            if (mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(UsePrizeCouponFragment.newInstance(mInt + 1));
        });
        // Every typed code is upper-cased before it is read by submitCode.
        binding.editCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        binding.editCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCode();
                    // The code was just sent, so the focus loss below must not send it again.
                    buttonPressed = true;
                    binding.editCode.clearFocus();
                }
                // Returning false lets the platform still run its default handling of the action.
                return false;
            }
        });
        binding.editCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Hides the soft keyboard when the code field loses focus, only if the
                    // keyboard is taking text and some view still has focus.
                    InputMethodManager mgr = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (mgr.isAcceptingText() && requireActivity().getCurrentFocus() != null) {
                        mgr.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                    // Losing focus submits the code unless a button or the Done action has already
                    // set the flag.
                    if (!buttonPressed) {
                        submitCode();
                    }
                } else {
                    // Gaining focus arms the focus-loss submission for the next time the field
                    // loses focus.
                    buttonPressed = false;
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Adds the typed code to the order's coupons and runs a full calculation with it; an empty
     * field does nothing.
     */
    public void submitCode() {
        String barcode = binding.editCode.getText().toString();
        if (!barcode.isEmpty()) {
            Notification notification = new Notification();
            notification.setBarcode(barcode);
            // A null coupon list is replaced with a new one holding just this code, so the new
            // code is always the last entry; the code 80 branch of onResponse relies on that.
            if (order.getCoupons() != null) {
                order.getCoupons().add(notification);
            } else {
                List<Notification> coupons = new ArrayList<>();
                coupons.add(notification);
                order.setCoupons(coupons);
            }
            DataManager.getInstance().saveCurrentOrder(order);
            Utils.showProgressDialog();
            // A full calculation, not just a total, is run so the server's answer to the coupon
            // replaces the whole order.
            calculateOrder();
        }
    }

    /**
     * Sends the order's items, prizes and coupons with the shop id and order type for a full
     * calculation; the answer arrives in onResponse with action calculate-order.
     */
    public void calculateOrder() {
        // Renumbers items from 1 in list order before every request, so an order with three items
        // is sent with item ids 1, 2 and 3 whatever they held before.
        int id = 1;
        for (Article article : order.getItems()) {
            article.setItem_id(id);
            id++;
        }
        // Additional lines are sorted by position before sending, so the server receives them in
        // position order.
        sortIngredients();
        List<Prize> prizes = order.getPrizes();
        List<Notification> coupons = order.getCoupons();
        RestClient.getInstance().calculateOrder(this, DataManager.getInstance().getToken(), shop.getId(),
                order.getItems(), prizes, coupons,
                order.getOrder_type_id());

    }

    /**
     * Asks only for the total, discounts and upselling items; unlike calculateOrder it shows no
     * spinner and puts a dash in the total until the answer arrives.
     */
    public void calculateOrderTotal() {
        binding.total.setText("-");
        int id = 1;
        for (Article article : order.getItems()) {
            article.setItem_id(id);
            id++;
        }
        sortIngredients();
        List<Prize> prizes = order.getPrizes();
        List<Notification> coupons = order.getCoupons();
        // Debounce: each call drops any request still waiting and schedules a new one 300 ms
        // ahead, so three quick taps 100 ms apart send just one request, 300 ms after the last
        // tap.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            Logger.v("chiamata", "chaiamata");
            RestClient.getInstance().calculateOrderTotal(this, DataManager.getInstance().getToken(), shop.getId(),
                    order.getItems(), prizes, coupons,
                    order.getOrder_type_id());
        }, 300);

    }

    /**
     * Sorts each article's additional lines in place by ascending position, skipping articles
     * without the flag or with an empty list.
     */
    public void sortIngredients() {
        for (Article article : order.getItems()) {
            if (article.isHas_additional_lines() && !article.getAdditional_lines().isEmpty()) {
                Collections.sort(article.getAdditional_lines(), new Comparator<AdditionalLine>() {
                    @Override
                    public int compare(AdditionalLine o1, AdditionalLine o2) {
                        // A line at position 2 compared with one at position 5 gives -3, so it
                        // sorts first.
                        return o1.position - o2.position;
                    }
                });
            }
        }
    }

    /**
     * Shows a flat article list with click callbacks that do nothing.
     */
    public void setArticleAdapter(List<Article> articles) {
        OrderAdapter orderAdapter = new OrderAdapter(articles, article -> {
        }, article -> {
        });
        binding.recycler.setAdapter(orderAdapter);
    }

    /**
     * Shows the suggested items; tapping one adds it to the order, saves it, redraws the groups
     * and requests a new total.
     */
    public void setUpsellingAdapter(List<Article> articles) {
        UpsellingItemAdapter upsellingItemAdapter = new UpsellingItemAdapter(articles, new UpsellingItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Article article) {
                // Articles of these groups go into a new numbered basket
                if (article.getGroup_id() == 50631143 || article.getGroup_id() == 50631180) {
                    Order order = new Order();
                    order.setItems(new ArrayList<>());
                    // The stored counter is incremented and saved before use, so a counter at 2
                    // gives the new basket the name "Cestino 3" and the next one "Cestino 4".
                    int basketNumber = DataManager.getInstance().getBasketNumber();
                    basketNumber++;
                    DataManager.getInstance().saveBasketNumber(basketNumber);
                    article.setBasket_name("Cestino " + basketNumber);
                    order.addArticleToOrder(article);
                    // The basket is wrapped in its own Order and merged in with addOrder rather
                    // than added as a single article.
                    OrderFragment.this.order.addOrder(order);
                } else
                    OrderFragment.this.order.addArticleToOrder(article);
                // Saved before setArticleCount, which reads the count from the stored order rather
                // than from this field.
                DataManager.getInstance().saveCurrentOrder(OrderFragment.this.order);
                FacebookEvents.getInstance().logAddToCartEvent(article.getName(), String.valueOf(article.getId()), "Product", "EUR", article.getPrice());
                setArticleCount();
                List<ItemGroup> itemGroups = new ArrayList<>();
                // Groups are rebuilt from scratch and a new adapter is set, so the list reflects
                // the added item at once while the total is still being fetched.
                generateItemGroups(order, itemGroups);
                setItemGroupAdapter(itemGroups);
                calculateOrderTotal();
            }
        });
        binding.recyclerUpselling.setAdapter(upsellingItemAdapter);
    }

    /**
     * Builds the grouped item list with four callbacks: the first and fourth delete a group after
     * confirmation, the second opens it for editing and the third records a change and refreshes
     * the total.
     */
    public void setItemGroupAdapter(List<ItemGroup> itemGroups) {
        itemGroupAdapter = new ItemGroupAdapter(itemGroups, false, new ItemGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemGroup itemGroup) {
                // Dialogs here use the app's current context rather than requireActivity.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(App.getCurrentContext());
                builder.title(Utils.getString(R.string.title_delete_article));
                builder.content(Utils.getString(R.string.text_delete_article));
                builder.positiveText("SI");
                builder.negativeText("NO");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After removal, the order's items are rebuilt from the remaining groups
                        // in display order, so the stored order matches what is shown.
                        itemGroups.remove(itemGroup);
                        itemGroupAdapter.notifyDataSetChanged();
                        List<Article> articles = new ArrayList<>();
                        for (ItemGroup group : itemGroups) {
                            articles.addAll(group.getItems());
                        }
                        order.setItems(articles);
                        DataManager.getInstance().saveCurrentOrder(order);
                        setArticleCount();
                        // An empty order is not sent to the server: the total is set to zero
                        // locally and the order is saved with a new empty item list.
                        if (articles.size() != 0)
                            calculateOrderTotal();
                        else {
                            binding.total.setText("€ " + String.format("%.2f", 0.00));
                            order.setItems(new ArrayList<>());
                            order.setTotal(0);
                            DataManager.getInstance().saveCurrentOrder(order);
                            setArticleCount();
                        }
                    }
                });
                builder.build();
                builder.show();
            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            // Opens the group for editing: which editor opens depends on the first article of the
            // group.
            @Override
            public void onItemClick(ItemGroup itemGroup) {
                // A group whose first article has additional lines opens the article detail screen
                // for that article alone.
                if (itemGroup.getItems().get(0).isHas_additional_lines()) {
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(ArticleDetailFragment.newInstance(mInt + 1, itemGroup.getItems().get(0), null, true, false));
                } else {
                    // Other groups are wrapped in a temporary Order holding the group's own item
                    // list and handed to the basket editor.
                    Order order = new Order();
                    order.setItems(itemGroup.getItems());
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(ModifyBasketFragment.newInstance(mInt + 1, order));
                }
            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            // Logs an add-to-cart event for the group's first article, saves the order field as it
            // stands and schedules a total refresh.
            @Override
            public void onItemClick(ItemGroup itemGroup) {
                FacebookEvents.getInstance().logAddToCartEvent(itemGroup.getItems().get(0).getName(), String.valueOf(itemGroup.getItems().get(0).getId()), "Product", "EUR", itemGroup.getItems().get(0).getPrice());
                DataManager.getInstance().saveCurrentOrder(order);
                setArticleCount();
                calculateOrderTotal();
            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            // Same deletion as the first callback, except the badge count is refreshed only after
            // a branch is chosen.
            @Override
            public void onItemClick(ItemGroup itemGroup) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(App.getCurrentContext());
                builder.title(Utils.getString(R.string.title_delete_article));
                builder.content(Utils.getString(R.string.text_delete_article));
                builder.positiveText("SI");
                builder.negativeText("NO");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        itemGroups.remove(itemGroup);
                        itemGroupAdapter.notifyDataSetChanged();
                        List<Article> articles = new ArrayList<>();
                        for (ItemGroup group : itemGroups) {
                            articles.addAll(group.getItems());
                        }
                        order.setItems(articles);
                        DataManager.getInstance().saveCurrentOrder(order);
                        if (articles.size() != 0) {
                            setArticleCount();
                            calculateOrderTotal();
                        } else {
                            binding.total.setText("€ " + String.format("%.2f", 0.00));
                            order.setItems(new ArrayList<>());
                            order.setTotal(0);
                            DataManager.getInstance().saveCurrentOrder(order);
                            setArticleCount();
                        }
                    }
                });
                builder.build();
                builder.show();
            }
        });
        binding.recycler.setAdapter(itemGroupAdapter);
    }

    /**
     * Shows the divider line and the discounts; callers have already taken out the discount that
     * carries points.
     */
    public void setDiscountAdapter(List<Discount> discounts) {
        binding.bottomLine.setVisibility(View.VISIBLE);
        DiscountAdapter discountAdapter = new DiscountAdapter(discounts);
        binding.recyclerDiscount.setAdapter(discountAdapter);
    }

    /**
     * Reads the count from the stored order, so callers save the order first; a positive count
     * fills the badge, zero hides it and shows the empty bag icon.
     */
    public void setArticleCount() {
        int articles = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        if (articles > 0) {
            binding.articleCount.setText(articles + "");
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        } else {
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
        }
    }

    /**
     * Checkout gate, checked in order: a stored calculation error shows its message, a calculation
     * that has not succeeded shows a retry message, and only then is item availability checked.
     */
    public void endOrder() {
        if (calculateError) {
            Utils.showMessageDialog(Utils.getString(R.string.title_error_1), errorCalculate);
        } else if (!calculateSuccess) {
            Utils.showMessageDialog(Utils.getString(R.string.calculate_not_succeded),
                    Utils.getString(R.string.calculate_not_succeded_text));
        } else {
            // True for a null or empty order; otherwise true only when no item has available equal
            // to 0, so two items with availability 1 and 0 block checkout.
            boolean articlesAvailable = order == null || order.getItems() == null || order.getItems().isEmpty() || order.getItems().stream()
                    .noneMatch(articleItem -> articleItem.getAvailable() == 0);
            if (articlesAvailable)
                checkOut();
            else
                Utils.showMessageDialog(Utils.getString(R.string.articles_not_avaiable), Utils.getString(R.string.articles_not_avaiable_text));
        }
    }

    /**
     * Starts checkout for a non-empty order: logs the event, clears the invoice in the shared view
     * model, saves the shop id and routes by order type.
     */
    public void checkOut() {
        if (order != null && !order.getItems().isEmpty()) {
            FacebookEvents.getInstance().logInitiateCheckoutEvent("", "", "Product", order.getItems().size(), true, "EUR", order.getTotal());
            // The invoice is reset to null on each checkout start, so it does not carry over from
            // an earlier order.
            FilterViewModel filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
            filterViewModel.setInvoice(null);
            // The order is read again from storage and the shop id is set on that copy, which is
            // then saved.
            Order order1 = DataManager.getInstance().getCurrentOrder();
            order1.setShop_id(shop.getId());
            DataManager.getInstance().saveCurrentOrder(order1);
            // Type 1 goes to the table screen, types 2 and 3 to payment, and type 4 asks before
            // creating the order here; any other type does nothing.
            switch (order1.getOrder_type_id()) {
                case 1:
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(TableOrderFragment.newInstance(mInt + 1));
                    break;
                case 2:
                case 3:
                    if (mFragmentNavigation != null)
                        mFragmentNavigation.pushFragment(PaymentFragment.newInstance(mInt + 1));
                    break;
                case 4:
                    // Payment type 8 is set on both the field and the stored copy so the saved
                    // order and the one that createOrder sends agree.
                    order.setOrder_payment_type_id(8);
                    order1.setOrder_payment_type_id(8);
                    DataManager.getInstance().saveCurrentOrder(order1);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title("Pagamento in cassa");
                    builder.content("Vuoi generare un qrcode per pagare in cassa?");
                    builder.positiveText("OK");
                    builder.negativeText("ANNULLA");
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    // Only "OK" creates the order; "ANNULLA" just closes the dialog, with payment
                    // type 8 already saved.
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            createOrder();
                        }
                    });
                    builder.cancelable(false);
                    builder.build();
                    builder.show();
                    break;
            }
        } else {
            // An empty order shows a message instead of checking out.
            Utils.showMessageDialog(Utils.getString(R.string.order_empty), Utils.getString(R.string.add_meals));
        }
    }

    /**
     * Builds a client-side id from the shop id and the order's start time, saves the order and
     * sends it for creation; the answer arrives in onResponse with action create-order.
     */
    public void createOrder() {
        Date date = null;
        String begin_time = order.getBegin_timestamp();
        // The stored start time is read with colons between the time parts and milliseconds after
        // a final colon.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        try {
            date = simpleDateFormat.parse(begin_time);
        } catch (Exception e) {
            Logger.e(e, null);
        }
        // It is written back with dashes in place of the space and colons, so the id is made only
        // of digits and dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        String time = format.format(date);
        // For shop id 12 the id is "12-" followed by the reformatted start time; the same value is
        // set on the order and sent in the request.
        String appGuid = order.getShop_id() + "-" + time;
        order.setApp_guid(appGuid);
        order.setName(user.getName());
        DataManager.getInstance().saveCurrentOrder(order);
        Utils.showProgressDialog();
        // Many arguments are fixed values; the name sent is the logged user's name set just above.
        RestClient.getInstance().createOrder(this, DataManager.getInstance().getToken(), order.getOrder_type_id(), order.getOrder_payment_type_id(), order.getShop_id()
                , 0, order.getName(), order.getNote(), order.getItems(), "", order.getBegin_timestamp(), order.getPrizes(), order.getCoupons(), appGuid, shop.getTableorder_type_id(),
                false, App.getVersionName(), App.getVersionCode(), 0, new HashMap<>());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen comes back, for example after an editor pushed
        // from here has changed the stored order.
        setArticleCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late callbacks such as the toolbar fade-out can see the view is gone.
        binding = null;
    }

    /**
     * Turns the order's items into display groups and inserts them at the start of itemGroups.
     */
    public void generateItemGroups(Order order, List<ItemGroup> itemGroups) {
        List<Article> articles = new ArrayList<>();
        List<Article> adds = new ArrayList<>();
        for (Article article : order.getItems()) {
            // Items with a basket name are grouped by that name; items with a null or empty basket
            // name each become a group of their own.
            if (article.getBasket_name() == null || article.getBasket_name().equals(""))
                adds.add(article);
            else
                articles.add(article);
        }
        List<ItemGroup> itemGroups1 = new ArrayList<>();
        List<ArticleGroup> articleGroups = DataManager.getInstance().getGroups();
        // Basket groups keep first-seen order until sorted below; each article joins every
        // existing group with the same basket name.
        for (Article article : articles) {
            if (itemGroups1.isEmpty()) {
                ItemGroup itemGroup = new ItemGroup();
                itemGroup.setGroup_name(article.getBasket_name());
                for (ArticleGroup articleGroup : articleGroups) {
                    // Image and price come from the ArticleGroup whose id matches the article's
                    // group id; with several matches the last one wins.
                    if (articleGroup.getId() == article.getGroup_id()) {
                        itemGroup.setImage_url(articleGroup.getImage_url());
                        itemGroup.setPrice(articleGroup.getPrice());
                    }
                }
                List<Article> articleList = new ArrayList<>();
                articleList.add(article);
                itemGroup.setItems(articleList);
                itemGroups1.add(itemGroup);
            } else {
                boolean newGroup = false;
                // Despite its name the flag records that an existing group took the article; only
                // when none did is a new group made.
                for (ItemGroup itemGroup : itemGroups1) {
                    if (itemGroup.getGroup_name().equals(article.getBasket_name())) {
                        itemGroup.getItems().add(article);
                        newGroup = true;
                    }
                }
                if (!newGroup) {
                    ItemGroup itemGroup = new ItemGroup();
                    itemGroup.setGroup_name(article.getBasket_name());
                    for (ArticleGroup articleGroup : articleGroups) {
                        if (articleGroup.getId() == article.getGroup_id()) {
                            itemGroup.setImage_url(articleGroup.getImage_url());
                            itemGroup.setPrice(articleGroup.getPrice());
                        }
                    }
                    List<Article> articleList = new ArrayList<>();
                    articleList.add(article);
                    itemGroup.setItems(articleList);
                    itemGroups1.add(itemGroup);
                }
            }
        }
        List<ItemGroup> addGroups = new ArrayList<>();
        // A loose item's group is named after its menu group, or after the article itself with its
        // price when it has additional lines.
        for (Article article : adds) {
            ItemGroup itemGroup = new ItemGroup();
            itemGroup.setGroup_name(article.getGroup_name());
            itemGroup.setGroup_id(article.getGroup_id());
            if (article.isHas_additional_lines()) {
                itemGroup.setGroup_name(article.getName());
                itemGroup.setPrice(article.getPrice());
            }
            List<Article> articleList = new ArrayList<>();
            articleList.add(article);
            itemGroup.setItems(articleList);
            addGroups.add(itemGroup);
        }
        List<ItemGroup> groups = new ArrayList<>();
        List<ItemGroup> groupsMeal = new ArrayList<>();
        // Groups whose name contains "Cestino" are split from the other basket groups so they can
        // be listed after them.
        for (ItemGroup itemGroup : itemGroups1) {
            if (itemGroup.getGroup_name().contains("Cestino"))
                groupsMeal.add(itemGroup);
            else
                groups.add(itemGroup);
        }
        // Names are compared as text ignoring case, so "Cestino 10" sorts before "Cestino 2".
        groups.sort(new java.util.Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup o1, ItemGroup o2) {
                return o1.getGroup_name().compareToIgnoreCase(o2.getGroup_name());
            }
        });
        groupsMeal.sort(new java.util.Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup o1, ItemGroup o2) {
                return o1.getGroup_name().compareToIgnoreCase(o2.getGroup_name());
            }
        });
        // Final order is other basket groups, then "Cestino" groups, then loose items; for
        // "Cestino 2", "Box", "Cestino 1" and one loose item this gives Box, Cestino 1, Cestino 2,
        // then the loose item.
        groups.addAll(groupsMeal);
        groups.addAll(addGroups);
        // Inserting at index 0 keeps anything already in the list after the new groups.
        itemGroups.addAll(0, groups);
    }

    /**
     * Draws a calculated order: total, grouped items, discounts with points pulled out, upselling
     * items and the badge count.
     */
    public void drawOrder(Order order) {
        // The total is formatted to two decimals, so 12.5 is shown as "€ 12.50".
        binding.total.setText("€ " + String.format("%.2f", order.getTotal()));
        List<ItemGroup> itemGroups = new ArrayList<>();
        generateItemGroups(order, itemGroups);
        setItemGroupAdapter(itemGroups);
        if (order.getDiscounts() != null && !order.getDiscounts().isEmpty()) {
            List<Discount> discountList = order.getDiscounts();
            // Only the first discount with non-zero points is shown as points text; 1 uses the
            // singular wording, any other value the plural.
            for (Discount discount : discountList) {
                if (discount.getPoints() != 0) {
                    binding.pointsText.setVisibility(View.VISIBLE);
                    if (discount.getPoints() == 1)
                        binding.pointsText.setText("così guadagni 1 punto");
                    else
                        binding.pointsText.setText("così guadagni " + discount.getPoints() + " punti");
                    // The discount is removed from the order's own list, and the loop stops right
                    // away so no further iteration touches the changed list.
                    discountList.remove(discount);
                    break;
                }
            }
            // The list shown is the same one, now without the points discount.
            setDiscountAdapter(discountList);
        }
        // The upselling section is shown only when the order lists at least one item; otherwise it
        // keeps its layout state.
        if(order.getUpselling_items().size()>0) {
            binding.moreText.setVisibility(View.VISIBLE);
            setUpsellingAdapter(order.getUpselling_items());
        }
        // Refreshes the badge count from the stored order.
        setArticleCount();
    }

    /**
     * Handles every answer: the spinner is hidden first, then the response code and, for code 0,
     * the action decide what happens; any exception inside is only logged.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            // Hidden before the body is read, so the spinner goes away even if reading the body
            // throws.
            Utils.hideProgressDialog();
            DorbeRiaResponse r = response.body();
            Logger.json(r.toJson());
            switch (r.code) {
                // Code 0 with no data does nothing.
                case 0:
                    if (r.getData() != null) {
                        // A full calculation replaces the order with the server's copy, keeping
                        // fields the server does not return.
                        if (r.getAction().equals("calculate-order")) {
                            calculateSuccess = true;
                            calculateError = false;
                            // Order type, start time, delivery data, prizes and coupons are saved
                            // from the old order first, because the server's copy replaces the
                            // field.
                            int order_type_id = order.getOrder_type_id();
                            String timestamp = order.getBegin_timestamp();
                            HashMap<String, Object> delivery = order.getDelivery();
                            List<Prize> prizeList = order.getPrizes();
                            List<Notification> coupons = order.getCoupons();
                            order = r.getData().getOrder();
                            order.setOrder_type_id(order_type_id);
                            order.setBegin_timestamp(timestamp);
                            order.setDelivery(delivery);
                            order.setPrizes(prizeList);
                            order.setCoupons(coupons);
                            // Marked calculated and saved, so opening this screen again draws it
                            // without a new request.
                            order.setCalculated(true);
                            DataManager.getInstance().saveCurrentOrder(order);
                            drawOrder(order);
                        } else if (r.getAction().equals("calculate-order-total")) {
                            order.setTotal(r.getData().getTotal());
                            order.setDiscounts(r.getData().getOrder().getDiscounts());
                            order.setUpselling_items(r.getData().getOrder().getUpselling_items());
                            DataManager.getInstance().saveCurrentOrder(order);
                            // Unlike drawOrder, an empty upselling list here hides the section.
                            List<Article> articles=r.getData().getOrder().getUpselling_items();
                            if(articles.size()>0) {
                                binding.moreText.setVisibility(View.VISIBLE);
                                binding.recyclerUpselling.setVisibility(View.VISIBLE);
                                setUpsellingAdapter(articles);
                            }
                            else {
                                binding.moreText.setVisibility(View.GONE);
                                binding.recyclerUpselling.setVisibility(View.GONE);
                            }
                            // Same points extraction as drawOrder, but the points text is hidden
                            // when no discount carries points or there are no discounts.
                            List<Discount> discountList = r.getData().getOrder().getDiscounts();
                            if(discountList!=null && !discountList.isEmpty()) {
                                boolean point = false;
                                for (Discount discount : discountList) {
                                    if (discount.getPoints() != 0) {
                                        binding.pointsText.setVisibility(View.VISIBLE);
                                        if (discount.getPoints() == 1)
                                            binding.pointsText.setText("così guadagni 1 punto");
                                        else
                                            binding.pointsText.setText("così guadagni " + discount.getPoints() + " punti");
                                        point = true;
                                        discountList.remove(discount);
                                        break;
                                    }
                                }
                                setDiscountAdapter(discountList);
                                if (!point)
                                    binding.pointsText.setVisibility(View.GONE);
                            }else
                                binding.pointsText.setVisibility(View.GONE);
                            binding.total.setText("€ " + String.format("%.2f", order.getTotal()));
                            setArticleCount();
                        } else if (r.getAction().equals("create-order")) {
                            order.setId(r.getData().getId());
                            order.setCode(r.getData().getCode());
                            order.setDiscounts(r.getData().getOrder().getDiscounts());
                            order.setBarcode(r.getData().getOrder().getBarcode());
                            order.setOrder_date(r.getData().getOrder().getOrder_date());
                            order.setNumber(r.getData().getOrder().getNumber());
                            order.setIs_reoder(order.isIs_reoder());
                            DataManager.getInstance().saveCurrentOrder(order);
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(SummaryFragment.newInstance(mInt + 1));
                        }
                    }
                    break;
                // Code 1 sets calculateError only for a full calculation; the message is stored in
                // errorCalculate for every action, with the description "ERROR" replaced by a
                // local text.
                case 1:
                    if (r.getAction().equals("calculate-order")) {
                        calculateError = true;
                    }
                    if (r.getDescription().equals("ERROR")) {
                        errorCalculate = Utils.getString(R.string.error_1);
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        errorCalculate = r.getDescription();
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), r.getDescription());
                    }
                    break;
                // Codes 60 to 66 each show their own local error message and change no state.
                case 60:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_60));
                    break;
                case 61:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_61));
                    break;
                case 62:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_62));
                    break;
                case 63:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_63));
                    break;
                case 64:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_64));
                    break;
                case 65:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_65));
                    break;
                case 66:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.error_66));
                    break;
                // Code 67 offers only a close button, which deletes the stored order and clears
                // the navigation stack.
                case 67:
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(App.getCurrentContext());
                    builder.title(getResources().getString(R.string.title_error));
                    builder.content(getResources().getString(R.string.error_67));
                    builder.positiveText("CHIUDI");
                    builder.cancelable(false);
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            DataManager.getInstance().deleteCurrentOrder();
                            ((BottomTabsActivity) requireActivity()).mNavController.clearStack();
                        }
                    });
                    builder.build();
                    builder.show();
                    break;
                case 69:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_69), Utils.getString(R.string.error_69));
                    break;
                // Code 80 removes the last coupon, which is the one submitCode just appended, and
                // saves, so the refused code is not sent again.
                case 80:
                    order.getCoupons().remove(order.getCoupons().size() - 1);
                    DataManager.getInstance().saveCurrentOrder(order);
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), r.getDescription());
                    break;
                // Any other code shows a generic error; for a full calculation it also blocks
                // checkout through calculateError.
                default:
                    if (r.getAction().equals("calculate-order")) {
                        calculateError = true;
                        errorCalculate = Utils.getString(R.string.unexpected_error);
                    }
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    /**
     * A failed call shows a communication error and leaves calculateSuccess and calculateError as
     * they were.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable e) {
        Utils.hideProgressDialog();
        Logger.v("failure", e);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
