/*
 * Displays one order: its total, status image, shop details, order-type label, receipt and invoice
 * buttons, and a list of item groups built from the order's articles. It also lets the customer
 * tell the shop they have arrived, or follow a delivery. The order comes from the caller or from
 * the saved arguments. onCreateView may draw it at once, and in every case it asks RestClient for
 * a fresh copy, with this fragment as the Retrofit callback. Every server reply, whether an order
 * fetch or an arrival notification, lands in onResponse, which either redraws through showOrder or
 * sets hereSent, depending on the reply's action. showOrder decides whether the floating button
 * appears, and buttonHere picks the dialog it opens from the order type, the pickup flag and the
 * shop settings.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.adapter.ItemGroupAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentOrderDetailBinding;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.ItemGroup;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Id used for the first fetch when transaction is true; a zero id together with a null order
     * makes onCreateView read the values back from the arguments.
     */
    int orderId;
    /**
     * The order currently drawn; each successful fetch in onResponse replaces it, and the click
     * handlers read it at click time, so they act on the latest copy.
     */
    Order order;
    /**
     * When true, the view waits for the server and then shows the order number and confirmation
     * date; when false, the passed order is drawn at once under a generic title.
     */
    boolean transaction;
    /**
     * Tracks whether the toolbar title is shown or fading in, so a fade starts only when the
     * scroll crosses the threshold, not on every scroll event.
     */
    boolean textVisible = false;
    /**
     * Set once the server confirms a notification; buttonHere then shows the already-sent message
     * instead of another dialog. It lives only as long as this instance.
     */
    boolean hereSent = false;
    /**
     * Input field of the most recent number dialog; it is assigned after that dialog is built and
     * is read inside the dialog's OK callback.
     */
    EditText editTextDialog;
    /**
     * Holds the number-input dialog; the other dialogs use locals with the same name that shadow
     * this field.
     */
    MaterialDialog dialog;

    private FragmentOrderDetailBinding binding;

    /**
     * The id, order and transaction flag are held in plain fields set right after construction, and
     * in the arguments bundle too, from which onCreateView takes them back after a recreation.
     */
    public static OrderDetailFragment newInstance(int position, int id, boolean transaction, Order order) {
        // The values are also written to the arguments so that a fragment recreated by the system,
        // on which no setter has been called, can restore them in onCreateView; the order travels
        // as Gson JSON text.
        Bundle bundle = new Bundle();
        bundle.putInt("argsInstance", position);
        bundle.putInt("orderId", id);
        bundle.putBoolean("transaction", transaction);
        bundle.putString("order", new Gson().toJson(order));

        OrderDetailFragment articleDetailFragment = new OrderDetailFragment();
        articleDetailFragment.setArguments(bundle);
        // Setting the fields directly means the first creation needs no JSON parse.
        articleDetailFragment.setOrderId(id);
        articleDetailFragment.setOrder(order);
        articleDetailFragment.setTransaction(transaction);
        return articleDetailFragment;
    }

    public void setOrderId(int id){
        orderId = id;
    }

    public void setTransaction(boolean transaction){
        this.transaction = transaction;
    }

    public void setOrder(Order value){
        order = value;
    }


    /**
     * Inflates the binding, restores state if needed, wires the scroll fade and the buttons, and
     * starts the order fetch before returning the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderDetailBinding.inflate(inflater, container, false);
        // A null order with a zero id is taken to mean the setters were not called, as after a
        // recreation, so id, flag and order are read back from the arguments.
        if (order == null && orderId == 0) {
            orderId = requireArguments().getInt("orderId");
            transaction = requireArguments().getBoolean("transaction");
            order = new Gson().fromJson(requireArguments().getString("order"), Order.class);
        }

        // The toolbar gets a top margin equal to the status bar height, so it is laid out below
        // that bar.
        int statusBarHeight = Utils.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // The toolbar title fades in once the scroll passes 200 pixels and fades out below that;
        // at exactly 200 neither branch runs. Example: scrolling from 150 to 250 starts one
        // fade-in, and scrolling on to 400 does nothing more because textVisible is already true.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY > 200 && !textVisible) {
                    YoYo.with(Techniques.FadeIn).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Visibility and the flag are set when the animation starts, not when
                            // it ends, so scroll events during the 300 ms fade do not start a
                            // second fade-in.
                            binding.textToolbar.setVisibility(View.VISIBLE);
                            textVisible = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(binding.textToolbar);

                }

                if(scrollY < 200 && textVisible){
                    YoYo.with(Techniques.FadeOut).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The flag is cleared at the start, so scrolling back down quickly can
                            // start a fade-in while this fade-out is still running.
                            textVisible = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The animation can end after onDestroyView has cleared binding, so
                            // the null check keeps it from touching a destroyed view.
                            if (binding != null) {
                                binding.textToolbar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).playOn(binding.textToolbar);
                }
            }
        });

        // For a transaction only the id is used, and nothing is drawn until the reply arrives;
        // otherwise the passed order is drawn immediately and then refreshed using that order's
        // own id.
        if(transaction){
            binding.orderDate.setVisibility(View.VISIBLE);
            RestClient.getInstance().getOrder(this, DataManager.getInstance().getToken(), orderId);
        }
        else{
            binding.orderDate.setVisibility(View.GONE);
            showOrder(order);
            RestClient.getInstance().getOrder(this, DataManager.getInstance().getToken(), order.getId());

        }

        // Tells the hosting BottomTabsActivity that the back press came from this button before
        // triggering it; the cast requires that host type.
        binding.backButton.setOnClickListener(c -> {
            ((BottomTabsActivity) requireActivity()).onBackpressedWasCalled(true);
            requireActivity().onBackPressed();
        });

        binding.buttonScontrino.setOnClickListener(c -> {
            // A URL containing "pdf" anywhere is opened as a PDF; if starting that fails, for
            // example with no PDF viewer installed, the bare URL is opened with a generic view
            // intent. Any other URL is offered as an image, with no fallback.
            if(order.getRt_fiscal_receipt_url().contains("pdf")){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(order.getRt_fiscal_receipt_url()), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.getRt_fiscal_receipt_url())));
                }
            }
            else{
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(order.getRt_fiscal_receipt_url()), "image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });

        // The invoice URL is always opened as a PDF; showOrder makes this button visible only when
        // that URL is non-empty.
        binding.buttonFattura.setOnClickListener(c -> {

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(order.getInvoice_url()), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        });

        // The floating button's action is chosen at click time from the current order; see
        // buttonHere.
        binding.fabHere.setOnClickListener(c -> buttonHere());

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared because the fragment can outlive its view; the scroll fade listener
        // checks for this.
        binding = null;
    }

    /**
     * Delivery orders (type 3) open the tracking URL in WebViewActivity. Other orders first check
     * that no notification has been sent, either by the server flag or by hereSent, then whether
     * it is too early. Only then does one of four dialogs appear, picked by the pickup flag and
     * the shop's pickup or takeaway number setting.
     */
    public void buttonHere(){
        if(order.getOrder_type_id() == 3){
            Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
            webIntent.putExtra("url", order.getOnfleet_tracking_url());
            webIntent.putExtra("name", "I MIEI ORDINI");
            startActivity(webIntent);
        }
        else {
            Shop shop = order.getShop();

            TimeZone tz = Calendar.getInstance().getTimeZone();
            // The order date is parsed as local device time; a parse failure is only printed, so
            // the click then does nothing.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(tz);
            Date lastDate;
            try {
                lastDate = df.parse(order.getOrder_date());
                Date now = Calendar.getInstance().getTime();
                // Seconds until the order time, positive while the order lies in the future.
                // Example: an order time 600 s ahead with a shop threshold of 300 gives diff 600 >
                // 300, so the too-early dialog shows instead of any notification option.
                float diff = (lastDate.getTime() - now.getTime()) / 1000F;

                // notification_sent comes from the server copy of the order; hereSent covers a
                // notification sent from this screen before the order was fetched again.
                if (order.getNotification_sent() != 1 && !hereSent) {
                    if (diff > shop.getShow_notification_button_sec()) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_5minutes));
                        builder.positiveText("OK").onPositive
                                (new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick
                                            (@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.cancelable(false);

                        builder.build();
                        MaterialDialog dialog = builder.build();
                        dialog.show();

                    } else if (order.isIs_pickup() && shop.getPickup_with_number() == 1) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());

                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.cancelable(false);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                               @Override
                                               public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                                   // editTextDialog is assigned after build and before
                                                   // show, so it is set by the time OK can be pressed.
                                                   String carNumber = editTextDialog.getText().toString();

                                                   if (carNumber != null && !carNumber.isEmpty()) {

                                                       sendNotificationWithNumber(carNumber);

                                                   } else {
                                                       MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                                                       builder.content(Utils.getString(R.string.error_no_park));
                                                       builder.positiveText("OK").onPositive
                                                               (new MaterialDialog.SingleButtonCallback() {
                                                                   @Override
                                                                   public void onClick
                                                                           (@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                                                       dialog.dismiss();
                                                                   }
                                                               });

                                                       builder.cancelable(false);

                                                       builder.build();
                                                       MaterialDialog errorDialog = builder.build();
                                                       errorDialog.show();
                                                   }
                                                   dialog.dismiss();
                                               }
                                           }
                        );
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                dialog.dismiss();
                            }
                        });
                        // The custom layout supplies both the input field and the prompt text;
                        // false means the view is not wrapped in a scroll view.
                        builder.customView(R.layout.dialog_edittext, false);

                        // Stored in the field, unlike the local dialogs built in the other
                        // branches.
                        dialog = builder.build();

                        // The custom view returned here contains the input field and the prompt,
                        // found by id below.
                        View positiveAction = dialog.getCustomView();
                        editTextDialog = (EditText) positiveAction.findViewById(R.id.edit_car);

                        TextView textView = (TextView) positiveAction.findViewById(R.id.dialog_text);
                        textView.setText(Utils.getString(R.string.text_insert_park_number));

                        dialog.show();
                    } else if (order.isIs_pickup() && shop.getPickup_with_number() == 0) {

                        // Pickup without a number: a plain confirmation whose OK sends the
                        // notification with an empty number; the CHIUDI callback is empty.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_here_confirm));
                        builder.positiveText("OK").onPositive
                                (new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick
                                            (@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                        sendNotification();
                                        dialog.dismiss();
                                    }
                                });
                        builder.negativeText("CHIUDI").onNegative
                                (new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick
                                            (@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                    }
                                });
                        builder.cancelable(false);

                        builder.build();
                        MaterialDialog dialog = builder.build();
                        dialog.show();
                    } else if (!order.isIs_pickup() && shop.getTakeaway_with_number() == 1) {

                        // Not pickup, with a number: the same flow as pickup with a number, but
                        // with the takeaway prompt and error strings.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.cancelable(false);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                               @Override
                                               public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                                   String carNumber = editTextDialog.getText().toString();

                                                   if (carNumber != null && !carNumber.isEmpty()) {
                                                       sendNotificationWithNumber(carNumber);
                                                   } else {
                                                       MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                                                       builder.content(Utils.getString(R.string.error_no_appgo));
                                                       builder.positiveText("OK").onPositive
                                                               (new MaterialDialog.SingleButtonCallback() {
                                                                   @Override
                                                                   public void onClick
                                                                           (@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                                                       dialog.dismiss();
                                                                   }
                                                               });

                                                       builder.cancelable(false);

                                                       builder.build();
                                                       MaterialDialog errorDialog = builder.build();
                                                       errorDialog.show();
                                                   }
                                                   dialog.dismiss();
                                               }
                                           }
                        );
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                dialog.dismiss();
                            }
                        });

                        builder.customView(R.layout.dialog_edittext, false);

                        dialog = builder.build();

                        View positiveAction = dialog.getCustomView();
                        editTextDialog = (EditText) positiveAction.findViewById(R.id.edit_car);

                        TextView textView = (TextView) positiveAction.findViewById(R.id.dialog_text);
                        textView.setText(Utils.getString(R.string.text_insert_appgo_number));

                        dialog.show();
                    } else if (!order.isIs_pickup() && shop.getTakeaway_with_number() == 0) {

                        // Not pickup, without a number: the same confirmation as pickup without a
                        // number.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_here_confirm));
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                               @Override
                                               public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {
                                                   sendNotification();
                                                   dialog.dismiss();
                                               }
                                           }
                        );
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction def) {

                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        MaterialDialog dialog = builder.build();
                        dialog.show();
                    }
                } else {
                    // Shown when the server or this screen has already recorded a notification.
                    Utils.showMessageDialog(Utils.getString(R.string.title_here_sent), Utils.getString(R.string.text_here_sent));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the arrival notification with an empty number; the reply reaches onResponse, which
     * sets hereSent on success.
     */
    public void sendNotification(){
        RestClient.getInstance().sendNotificationToShop(this, DataManager.getInstance().getToken(), order.getId(), "");
    }

    /**
     * The same request, carrying the number the user typed.
     */
    public void sendNotificationWithNumber(String carNumber){
        RestClient.getInstance().sendNotificationToShop(this, DataManager.getInstance().getToken(), order.getId(), carNumber );
    }

    /**
     * Builds a new adapter on each call; all four click listeners are empty, so the list only
     * displays items.
     */
    public void setItemGroupAdapter(List<ItemGroup> itemGroups){
        ItemGroupAdapter itemAdapter = new ItemGroupAdapter(itemGroups, true, new ItemGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemGroup itemGroup) {

            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemGroup itemGroup) {

            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemGroup itemGroup) {

            }
        }, new ItemGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemGroup itemGroup) {

            }
        });

        binding.recycler.setAdapter(itemAdapter);
    }

    /**
     * Splits the order's articles into basket articles (non-empty basket name) and plain ones,
     * groups the basket articles by basket name, and gives each plain article its own group. The
     * result is inserted at the front of itemGroups.
     */
    public void generateItemGroups(Order order, List<ItemGroup> itemGroups){

        List<Article> articleBaskets = new ArrayList<Article>();
        List<Article> articles = new ArrayList<Article>();

        for (Article a : order.getItems()) {
            if (a.getBasket_name() != null && !a.getBasket_name().equals("")) {
                articleBaskets.add(a);
            } else {
                articles.add(a);
            }
        }

        List<ItemGroup> basketItemGroups = new ArrayList<ItemGroup>();
        // Group image and price come from the global group list, matched by group id; with several
        // matches the last one wins, and with none they stay unset.
        List<ArticleGroup> groups = DataManager.getInstance().getGroups();


        // The first basket article for each name creates its group, and later articles with the
        // same name are appended to it; the empty-list branch and the not-found branch build a
        // group the same way.
        for (Article a : articleBaskets) {

            if (basketItemGroups.isEmpty()) {
                ItemGroup newItemGroup = new ItemGroup();
                newItemGroup.setGroup_name(a.getBasket_name());
                for (ArticleGroup g : groups) {
                    if (g.getId() == a.getGroup_id()) {
                        newItemGroup.setImage_url(g.getImage_url());
                        newItemGroup.setPrice(g.getPrice());
                    }
                }
                List<Article> lA1 = new ArrayList<Article>();
                lA1.add(a);
                newItemGroup.setItems(lA1);

                basketItemGroups.add(newItemGroup);

            } else {
                boolean added = false;
                // Names in basketItemGroups are unique, because a group is added only when no name
                // matched, so at most one group receives the article.
                for (ItemGroup group : basketItemGroups) {
                    if (group.getGroup_name().equals(a.getBasket_name())) {
                        group.getItems().add(a);
                        added = true;
                    }

                }

                if (added == false) {

                    ItemGroup newItemGroup = new ItemGroup();
                    newItemGroup.setGroup_name(a.getBasket_name());

                    for (ArticleGroup g : groups) {
                        if (g.getId() == a.getGroup_id()) {
                            newItemGroup.setImage_url(g.getImage_url());
                            newItemGroup.setPrice(g.getPrice());
                        }
                    }
                    List<Article> lA = new ArrayList<Article>();
                    lA.add(a);
                    newItemGroup.setItems(lA);
                    basketItemGroups.add(newItemGroup);
                }
            }
        }

        List<ItemGroup> articlesItemGroups = new ArrayList<ItemGroup>();

        for (Article a : articles) {
            ItemGroup newItemGroup = new ItemGroup();
            newItemGroup.setGroup_name(a.getGroup_name());
            newItemGroup.setGroup_id(a.getGroup_id());

            // Articles with additional lines show their own name and price instead of the group
            // name.
            if (a.isHas_additional_lines()) {
                newItemGroup.setGroup_name(a.getName());
                newItemGroup.setPrice(a.getPrice());
            }
            List<Article> lA = new ArrayList<Article>();

            lA.add(a);
            newItemGroup.setItems(lA);

            articlesItemGroups.add(newItemGroup);
        }

        List<ItemGroup> sortedItemGroups = new ArrayList<ItemGroup>();
        List<ItemGroup> finalSortedItemGroups = new ArrayList<ItemGroup>();


        // Basket groups whose name contains "Cestino" are placed after the others, and each part
        // is sorted by name ignoring case. Example: "b", "Cestino 2", "A", "Cestino 1" end up as
        // "A", "b", "Cestino 1", "Cestino 2", followed by the plain-article groups in order.
        for (ItemGroup iG : basketItemGroups) {
            if (iG.getGroup_name().contains("Cestino")) {
                finalSortedItemGroups.add(iG);
            } else {
                sortedItemGroups.add(iG);
            }
        }

        sortedItemGroups.sort(new Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup itemGroup, ItemGroup t1) {
                return itemGroup.getGroup_name().compareToIgnoreCase(t1.getGroup_name());
            }
        });

        finalSortedItemGroups.sort(new Comparator<ItemGroup>() {
            @Override
            public int compare(ItemGroup itemGroup, ItemGroup t1) {
                return itemGroup.getGroup_name().compareToIgnoreCase(t1.getGroup_name());
            }
        });

        sortedItemGroups.addAll(finalSortedItemGroups);

        sortedItemGroups.addAll(articlesItemGroups);
        // Inserted at index 0, so anything the caller had already put in the list ends up after
        // the generated groups.
        itemGroups.addAll(0, sortedItemGroups);
    }

    /**
     * Fills the views from the given order; it is called from onCreateView with the passed order
     * and from onResponse with each fetched one.
     */
    public void showOrder(Order order){

        // String.format uses the default locale, so the decimal separator follows the device: 12.5
        // shows as "€ 12.50" or "€ 12,50".
        binding.total.setText("€ "+String.format("%.2f", order.getTotal()));

        Shop shop = order.getShop();

        // && binds tighter than ||, so this reads as type 2 with pickup, or type 2 where the shop
        // takes takeaway numbers or shows a notification button; every true case is type 2.
        if(order.getOrder_type_id() == 2 && order.isIs_pickup() ||
                (order.getOrder_type_id() == 2 && ((shop.getTakeaway_with_number() == 1 || shop.getShow_notification_button() == 1)))){
            binding.fabHere.setVisibility(View.VISIBLE);

            TimeZone tz = Calendar.getInstance().getTimeZone();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(tz);
            Date lastDate;
            try {
                lastDate = df.parse(order.getOrder_date());
                Date now = Calendar.getInstance().getTime();
                // Milliseconds since the order time, turned into minutes; the button hides after
                // 30. Example: an order 45 minutes old gives 2,700,000 ms, which is 45 minutes, so
                // the button hides; at 20 minutes it stays visible.
                long diff = now.getTime() - lastDate.getTime();
                float mins = ((float) diff / 1000)/ 60;

                if(mins > 30 && order.getOrder_type_id() == 2){
                    binding.fabHere.setVisibility(View.GONE);
                }
                else{
                    binding.fabHere.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                // If the date fails to parse, the button keeps the VISIBLE state set just above.
                e.printStackTrace();
            }
        }
        else if(order.getOrder_type_id() == 3){
            // Delivery orders reuse the floating button for tracking, but only when a tracking URL
            // exists, and with its label changed.
            if(order.getOnfleet_tracking_url() != null && !order.getOnfleet_tracking_url().isEmpty()){
                binding.fabHere.setVisibility(View.VISIBLE);
                binding.fabText.setText("SEGUI IL\nRIDER");
            }
            else{
                binding.fabHere.setVisibility(View.GONE);
            }
        }
        else{
            binding.fabHere.setVisibility(View.GONE);
        }

        if(transaction) {
            // The confirmation date is parsed with "kk", which covers hours 1 to 24. If parsing
            // fails, orderDate keeps its initial value, the current time, and that time is what
            // gets shown.
            String dbString = order.getConfirmation_date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ITALIAN);
            java.util.Date orderDate = new Date();

            try {
                orderDate = sdf.parse(dbString);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy, kk:mm:ss", Locale.ITALIAN);
            String dateString = sdf1.format(orderDate);
            binding.orderDate.setText("Ordinato il "+ dateString);
            binding.textOrder.setText("ORDINE "+ order.getNumber());
            binding.textToolbar.setText("ORDINE\n"+ order.getNumber());


        }
        else{
            // Without a transaction, no number or date is shown, and orderType gets a bottom
            // margin of 30 dp, converted to pixels by Utils.dpToPx.
            binding.textOrder.setText("Il tuo\nOrdine");
            binding.textToolbar.setText("Il tuo\nOrdine");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.orderType.getLayoutParams();
            params.setMargins(0, 0, 0, (int) Utils.dpToPx(30));
            binding.orderType.setLayoutParams(params);
        }

        // IMPOSTA BARRA STATO
        if(order.getOrder_type_id() == 4){
            // Type 4 orders hide the status area; all other types show it.
            binding.relStatus.setVisibility(View.GONE);
        }
        else{
            binding.relStatus.setVisibility(View.VISIBLE);
        }

        // A null or empty status name leaves the name and image as they were; any name not listed
        // gets the same image as "In preparazione".
        if(order.getOrder_status_name() != null && !order.getOrder_status_name().isEmpty()){
            binding.orderStatusName.setText(order.getOrder_status_name());
            switch (order.getOrder_status_name()) {
                case "Confermato":
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.tigelle));
                    break;
                case "In preparazione":
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.cavolo));
                    break;
                case "In consegna":
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.bici));
                    break;
                case "Pronto":
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.marmellata));
                    break;
                case "Consegnato":
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.parmiggiano));
                    break;
                default:
                    binding.statusImage.setImageDrawable(Utils.getDrawable(R.drawable.cavolo));
                    break;
            }
        }

        // IMPOSTA INFO NEGOZIO
        binding.shopName.setText(order.getShop().getName());

        // The address has two lines, and the province is appended only when it differs from the
        // city name: "address\ncity" when they match, otherwise "address\ncity, province".
        String shopAddress = "";

        if(order.getShop().getCity_name().equals(order.getShop().getProvince_name())){
            shopAddress = order.getShop().getAddress() + "\n" +order.getShop().getCity_name();
        }
        else{
            shopAddress = order.getShop().getAddress() + "\n" +order.getShop().getCity_name() + ", " + order.getShop().getProvince_name();
        }
        binding.shopAddress.setText(shopAddress);

        // IMPOSTA TIPO ORDINE
        switch (order.getOrder_type_id()) {
            // Types outside 1 to 4 leave the label text unchanged.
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

        // IMPOSTA BUTTON
        if(order.getRt_fiscal_receipt_url() != null && !order.getRt_fiscal_receipt_url().isEmpty()){
            // Both buttons are only ever made visible here, so otherwise they keep the visibility
            // the layout gives them; a later reply without a URL does not hide them again.
            binding.buttonScontrino.setVisibility(View.VISIBLE);
        }

        if(order.getInvoice_url() != null && !order.getInvoice_url().isEmpty()){
            binding.buttonFattura.setVisibility(View.VISIBLE);

        }

        // Item groups are rebuilt from scratch on each call and handed to a new adapter.
        List<ItemGroup> itemGroups = new ArrayList<>();
        generateItemGroups(order, itemGroups);

        setItemGroupAdapter(itemGroups);

    }

    /**
     * Handles replies to both getOrder and sendNotificationToShop. Code 0 redraws when data is
     * present and, for the notification action, also marks hereSent and confirms; code 1 shows the
     * server's description, or a stock message when that is "ERROR"; any other code shows a
     * generic error.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            int statusCode = response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();

            // A null body, as Retrofit returns for a non-2xx status, throws here and is only
            // logged by the catch below, so no dialog appears.
            Logger.json(dorbeRiaResponse.toJson());
            switch (dorbeRiaResponse.code) {
                case 0:

                    // The data check comes first, so a notification reply without order data still
                    // reaches the action check below.
                    if(dorbeRiaResponse.getData() != null) {
                        order = dorbeRiaResponse.getData().getOrder();
                        showOrder(order);
                    }

                    if(dorbeRiaResponse.getAction().equals("send-notification-to-shop")){
                        // Set before the dialog, so further taps on the button are blocked from
                        // this point on.
                        hereSent = true;
                        Utils.showMessageDialog(Utils.getString(R.string.title_here_success), Utils.getString(R.string.text_here_success));
                    }

                    break;
                case 1:
                    if(dorbeRiaResponse.getDescription().equals("ERROR")){
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    }
                    else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }


        }catch(Exception e){
            Logger.e(e, "errore");
        }
    }

    /**
     * Network or conversion failures of either request show the same communication-error dialog;
     * nothing is retried.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
