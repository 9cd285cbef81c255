/*
 * Builds a checkout screen from the current order, shop and user read from DataManager. It then
 * drives a chain of REST calls whose replies all arrive in onResponse, told apart by the action
 * the server returns. Setup asks for time slots (except for table orders) and for invoice data,
 * unless the activity-scoped FilterViewModel already holds one. A pay button validates with
 * checkFields, stores the chosen method and calls createOrder. The create-order reply then routes
 * by that stored method to the summary, to the card screen or to the Google Pay sheet. Payment
 * pages started for result return through onActivityResult, which reads the order again to learn
 * whether it was paid.
 */
package it.dorberia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.PaymentActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentPaymentBinding;
import it.dorberia.model.Company;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.PaymentUtil;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout of a table (1), App&Go (2) or delivery (3) order: creates the order with the chosen
 * payment, then pays it with the balance, by card (RechargeFragment's order mode) or Google Pay.
 */
public class PaymentFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Cleared in onDestroyView. Callbacks that can arrive later, such as the fade-out end and the
     * isReadyToPay result, check it for null.
     */
    private FragmentPaymentBinding binding;

    /**
     * Scoped to the activity, so an invoice entry chosen on another screen is already here when
     * this view is built again.
     */
    FilterViewModel filterViewModel;

    /**
     * Read again on every onCreateView. Each change made here is written back with
     * saveCurrentOrder so the stored order matches what was sent.
     */
    Order order;
    Shop shop;
    User user;

    /**
     * Stays null until get-invoice-datas answers. Its size decides whether the invoice button
     * opens the list screen or the add screen.
     */
    List<Company> listInvoice;
    /**
     * Either the view model's entry or the first entry returned by the server. Its id reaches the
     * order only while checkInvoice is checked.
     */
    Company invoiceData;

    boolean textVisible = false;

    /**
     * Created only when the user's Google Pay method flag is 1. Otherwise it stays null and the
     * Google Pay button stays hidden.
     */
    private PaymentsClient paymentsClient;

    public RelativeLayout googlePayButton;

    /** Order payment types sent with the order: 1 wallet balance, 2 card (also Google Pay). */
    private static final int PAYMENT_TYPE_PREPAY = 1;
    private static final int PAYMENT_TYPE_CREDIT_CARD = 2;

    /**
     * Records which button started the payment. It is read again when the create-order reply
     * arrives, so it must be set before createOrder is called.
     */
    private static final int METHOD_SALDO = 0;
    private static final int METHOD_CARD = 1;
    private static final int METHOD_GOOGLE = 2;
    int method;

    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    /**
     * Only the instance number is stored. Order, shop and user are always taken from DataManager
     * when the view is built.
     */
    public static PaymentFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPaymentBinding.inflate(inflater, container, false);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        // Shifts the toolbar below the status bar by the status bar's height.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Scroll positions are in pixels. Passing 200 going down fades the toolbar title in, and
        // going back under 200 fades it out. At exactly 200 nothing happens. textVisible flips at
        // animation start so repeated scroll events do not stack fades.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 200 && !textVisible) {
                YoYo.with(Techniques.FadeIn)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                binding.textToolbar.setVisibility(View.VISIBLE);
                                textVisible = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(binding.textToolbar);
            }
            if (scrollY < 200 && textVisible) {
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                textVisible = false;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The fade lasts 300 ms and can end after onDestroyView, so a null
                                // binding means there is nothing left to hide.
                                if (binding != null) {
                                    binding.textToolbar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(binding.textToolbar);
            }
        });

        binding.backButton.setOnClickListener(view -> requireActivity().onBackPressed());

        order = DataManager.getInstance().getCurrentOrder();
        shop = DataManager.getInstance().getCurrentShop();
        user = DataManager.getInstance().getLoggedUser();

        setArticleCount();
        // Formatted with two decimals in the default locale. A total of 12.5 shows as "€ 12.50",
        // or with a comma in a locale that uses one.
        binding.textTot.setText("€ " + String.format("%.2f", order.getTotal()));

        // Only the pieces that belong to the order type are shown.
        binding.relAddress.setVisibility(order.getOrder_type_id() == 3 ? View.VISIBLE : View.GONE);
        binding.layoutTrovami.setVisibility(order.getOrder_type_id() == 1 ? View.VISIBLE : View.GONE);
        // Table orders need no time slot, which matches checkFields and createOrder skipping the
        // slot for type 1.
        binding.layoutHour.setVisibility(order.getOrder_type_id() == 1 ? View.GONE : View.VISIBLE);
        // The pickup row needs both an App&Go order and shop pickup 1. Its detail block starts
        // hidden and then follows checkPickup.
        binding.relPickup.setVisibility(order.getOrder_type_id() == 2 && shop.getPickup() == 1 ? View.VISIBLE : View.GONE);
        binding.relDetailPickup.setVisibility(View.GONE);
        binding.relPosate.setVisibility(order.getOrder_type_id() != 1 && shop.getTakeaway_with_cutlery() == 1 ? View.VISIBLE : View.GONE);

        String info = null;
        switch (order.getOrder_type_id()) {
            case 1:
                info = shop.getTableorder_info_message();
                // A table order already carries its table number, so the field only displays it.
                binding.trovamiEdit.setText(String.valueOf(order.getTable_number()));
                binding.trovamiEdit.setEnabled(false);
                break;
            case 2:
                info = shop.getTakeaway_info_message();
                break;
            case 3:
                info = shop.getDelivery_info_message();
                showAddress(order.getDelivery());
                break;
        }
        if (info != null && !info.isEmpty()) {
            binding.relInfo.setVisibility(View.VISIBLE);
            binding.infoMessage.setText(info);
        } else {
            binding.relInfo.setVisibility(View.GONE);
        }

        // The address is chosen again through the search screen. showAddress runs only from
        // onCreateView, so the block reflects a new address once this view is built again.
        binding.changeAddress.setOnClickListener(view -> {
            if (mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(SearchPlaceFragment.newInstance(mInt + 1, true, false));
        });

        binding.checkPickup.setOnCheckedChangeListener((compoundButton, isChecked) ->
                binding.relDetailPickup.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // The wallet pays only when the balance covers the whole total.
        double balance = user.getBalance() != null ? user.getBalance().getTotal() : 0;
        binding.saldo.setText(String.format("%.2f", balance) + "€");
        if (balance < order.getTotal()) {
            binding.saldoButton.setEnabled(false);
            binding.warningText.setVisibility(View.VISIBLE);
            binding.warningText.setText(Utils.getString(R.string.error_65));
        } else {
            binding.saldoButton.setEnabled(true);
            binding.warningText.setVisibility(View.GONE);
        }

        // Users with a tax code get the invoice box checked by default, so their invoice entry is
        // attached unless they clear it.
        if (user.isUser_has_taxcode()) {
            binding.checkInvoice.setChecked(true);
            binding.relInvoiceData.setVisibility(View.VISIBLE);
        } else {
            binding.checkInvoice.setChecked(false);
            binding.relInvoiceData.setVisibility(View.GONE);
        }
        binding.checkInvoice.setOnCheckedChangeListener((compoundButton, isChecked) ->
                binding.relInvoiceData.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // With more than one saved entry the list screen opens to pick another. With one entry or
        // none the add screen opens.
        binding.invoiceButton.setOnClickListener(view -> {
            if (mFragmentNavigation != null) {
                if (invoiceData != null && listInvoice != null && listInvoice.size() > 1)
                    mFragmentNavigation.pushFragment(InvoiceDataFragment.newInstance(mInt + 1, true));
                else
                    mFragmentNavigation.pushFragment(AddInvoiceDataFragment.newInstance(mInt + 1));
            }
        });

        // An entry already chosen elsewhere wins over the server's list, so no request is sent in
        // that case.
        if (filterViewModel.getInvoice() != null) {
            invoiceData = filterViewModel.getInvoice();
            setInvoiceData(invoiceData);
        } else {
            RestClient.getInstance().getInvoiceDatas(this, DataManager.getInstance().getToken());
        }

        // Hidden first and shown only after isReadyToPay answers true, so a user without Google
        // Pay never sees it.
        googlePayButton = binding.googlePayButton;
        binding.googlePayButton.setVisibility(View.GONE);
        if (user.getGoogle_pay_payment_method() == 1) {
            paymentsClient = PaymentUtil.createPaymentsClient(requireActivity());
            possiblyShowGooglePayButton();
        }

        // The wallet path goes through a confirmation dialog before it sets the method. The card
        // and Google Pay buttons set it and create the order at once.
        binding.saldoButton.setOnClickListener(view -> confirmSaldo());
        binding.cardButton.setOnClickListener(view -> {
            if (checkFields()) {
                method = METHOD_CARD;
                createOrder();
            }
        });
        binding.googlePayButton.setOnClickListener(view -> {
            if (checkFields()) {
                method = METHOD_GOOGLE;
                createOrder();
            }
        });

        // The progress dialog opened here is closed by onResponse or onFailure. Table orders skip
        // the request because they have no slot.
        if (order.getOrder_type_id() != 1) {
            Utils.showProgressDialog();
            RestClient.getInstance().getTimeslots(this, DataManager.getInstance().getToken(), shop.getId(),
                    order.getPreparation_weight(), order.getOrder_type_id());
        }

        return binding.getRoot();
    }

    /**
     * With no articles the count badge is hidden and the bag icon swapped. The activity's order
     * button is refreshed in both cases.
     */
    public void setArticleCount() {
        int count = order.getTotalNumberOfArticles();
        if (count > 0) {
            binding.articleCount.setText("" + count);
        } else {
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
            binding.articleCount.setVisibility(View.GONE);
        }
        ((BottomTabsActivity) requireActivity()).updateOrderButton();
    }

    /** Fills the delivery block from the order's delivery map (keys of SearchPlace/DetailDelivery). */
    public void showAddress(HashMap<String, Object> delivery) {
        if (delivery == null)
            return;
        binding.address.setText(value(delivery, "street") + " " + value(delivery, "number"));
        binding.city.setText(value(delivery, "zipcode") + " " + value(delivery, "city"));
        showOptional(binding.citofono, "Citofono: ", value(delivery, "intercom"));
        showOptional(binding.interno, "Interno: ", value(delivery, "interior"));
        showOptional(binding.scala, "Scala: ", value(delivery, "stair"));
        showOptional(binding.phone, "Tel. ", value(delivery, "phone"));
    }

    /**
     * The label is added only in front of real text, so an empty value hides the whole line
     * instead of showing a bare label.
     */
    private void showOptional(TextView view, String label, String text) {
        if (text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(label + text);
        }
    }

    private String value(HashMap<String, Object> map, String key) {
        return map.get(key) != null ? map.get(key).toString() : "";
    }

    public void setInvoiceData(Company invoiceData) {
        binding.companyName.setText(invoiceData.getCompany_name());
        binding.iva.setText("IVA " + invoiceData.getFiscalcode());
    }

    /**
     * A time slot is needed for App&Go and delivery, car details for a pickup at the car.
     */
    public boolean checkFields() {
        if (order.getOrder_type_id() != 1 && binding.spinnerHour.getText().toString().isEmpty()) {
            Utils.showMessageDialog("Orario mancante", "Seleziona l'orario per procedere");
            return false;
        }
        if (order.getOrder_type_id() == 2 && binding.relPickup.getVisibility() == View.VISIBLE
                && binding.checkPickup.isChecked() && binding.editCar.getText().toString().trim().isEmpty()) {
            Utils.showMessageDialog("Dati dell'auto mancanti", "Inserisci i dati della tua auto per procedere");
            return false;
        }
        if (order.getOrder_type_id() == 3 && order.getDelivery() == null) {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.text_street_not_found));
            return false;
        }
        return true;
    }

    /**
     * The method is set only when the user answers yes. Answering no leaves method unchanged and
     * sends nothing.
     */
    public void confirmSaldo() {
        if (!checkFields())
            return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        builder.title("Pagamento con saldo");
        builder.content("Vuoi pagare l'ordine di € " + String.format("%.2f", order.getTotal()) + " con il tuo saldo?");
        builder.positiveText("SI");
        builder.negativeText("NO");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                method = METHOD_SALDO;
                createOrder();
            }
        });
        builder.build();
        builder.show();
    }

    /**
     * Stores the checkout choices on the order and sends the create call of its type. The wallet
     * share or the card share of the total goes in the payments map.
     */
    public void createOrder() {
        // The begin timestamp is parsed and rewritten with hyphens in place of spaces and colons,
        // then prefixed by the shop id and a hyphen. If parsing fails, appGuid stays empty and the
        // order is still sent.
        String appGuid = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(order.getBegin_timestamp());
            appGuid = order.getShop_id() + "-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(date);
        } catch (Exception e) {
            Logger.e(e, null);
        }
        // The payments map holds the whole total under one key. A wallet payment sends {"prepay":
        // total}, while the card and Google Pay send {"credit_card": total}. An invoiceId of 0
        // means no invoice entry.
        int paymentType = method == METHOD_SALDO ? PAYMENT_TYPE_PREPAY : PAYMENT_TYPE_CREDIT_CARD;
        Map<String, Float> payments = new HashMap<>();
        payments.put(method == METHOD_SALDO ? "prepay" : "credit_card", order.getTotal());
        int invoiceId = 0;
        if (binding.checkInvoice.isChecked() && invoiceData != null)
            invoiceId = invoiceData.getId();

        // Slots read "HH:mm" or "HH:mm - HH:mm"; a slot earlier than now is tomorrow's.
        String orderDate = "";
        // Only the first five characters, the start time, are used. The string comparison works
        // because both sides are zero-padded HH:mm. With slot "20:15 - 20:30" and the clock at
        // 21:00, "20:15" sorts first, so orderDate becomes the next day's date followed by
        // 20:15:00.
        if (order.getOrder_type_id() != 1) {
            String slot = binding.spinnerHour.getText().toString();
            order.setHour_order(slot);
            Calendar day = Calendar.getInstance();
            if (slot.substring(0, 5).compareTo(new SimpleDateFormat("HH:mm").format(day.getTime())) < 0)
                day.add(Calendar.DATE, 1);
            orderDate = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + slot.substring(0, 5) + ":00";
        }
        // A checked box counts only while its row is visible, so a choice on a hidden row is
        // ignored.
        boolean pickup = binding.relPickup.getVisibility() == View.VISIBLE && binding.checkPickup.isChecked();
        boolean cutlery = binding.relPosate.getVisibility() == View.VISIBLE && binding.checkPosate.isChecked();

        order.setApp_guid(appGuid);
        order.setName(user.getName());
        order.setOrder_payment_type_id(paymentType);
        order.setPayments(payments);
        order.setIs_pickup(pickup);
        order.setIs_takeaway_with_cutlery(cutlery);
        // The order is saved with these choices before the call. They are kept even if the request
        // fails.
        DataManager.getInstance().saveCurrentOrder(order);

        Utils.showProgressDialog();
        String token = DataManager.getInstance().getToken();
        // The table call passes the table number, while App&Go and delivery pass 0. Only the
        // delivery call carries the delivery map, and it sends no payments map.
        switch (order.getOrder_type_id()) {
            case 1:
                RestClient.getInstance().createOrder(this, token, 1, paymentType, order.getShop_id(), order.getTable_number(),
                        order.getName(), order.getNote(), order.getItems(), orderDate, order.getBegin_timestamp(), order.getPrizes(),
                        order.getCoupons(), appGuid, shop.getTableorder_type_id(), order.isIs_reoder(), App.getVersionName(),
                        App.getVersionCode(), invoiceId, payments);
                break;
            case 2:
                // The map stays empty unless pickup is on. With pickup it holds the trimmed car
                // description under "car".
                HashMap<String, Object> pickupMap = new HashMap<>();
                if (pickup)
                    pickupMap.put("car", binding.editCar.getText().toString().trim());
                RestClient.getInstance().createOrderAppGo(this, token, 2, paymentType, order.getShop_id(), 0,
                        order.getName(), order.getNote(), order.getItems(), orderDate, order.getBegin_timestamp(), order.getPrizes(),
                        order.getCoupons(), appGuid, shop.getTableorder_type_id(), order.isIs_reoder(), App.getVersionName(),
                        App.getVersionCode(), pickup, shop.getTakeaway_with_number(), shop.getPickup_with_number(),
                        shop.getShow_notification_button(), pickupMap, cutlery, invoiceId, payments);
                break;
            case 3:
                RestClient.getInstance().createOrderDelivery(this, token, 3, paymentType, order.getShop_id(), 0,
                        order.getName(), order.getNote(), order.getItems(), orderDate, order.getBegin_timestamp(), order.getPrizes(),
                        order.getCoupons(), appGuid, shop.getTableorder_type_id(), order.isIs_reoder(), App.getVersionName(),
                        App.getVersionCode(), order.getDelivery(), cutlery, invoiceId);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();
            DorbeRiaResponse result = response.body();
            Logger.json(result.toJson());
            switch (result.code) {
                case 0:
                    // Each successful reply carries a token, which replaces the stored one before
                    // any branch runs.
                    DataManager.getInstance().saveToken(result.getToken());
                    if (result.getAction().equals("get-timeslots")) {
                        List<String> timeslots = result.getData().getTimeslots();
                        binding.spinnerHour.setAdapter(new ArrayAdapter<String>(requireActivity(), R.layout.spinner_selector, timeslots));
                    } else if (result.getAction().equals("get-invoice-datas")) {
                        // The first entry becomes the default. A single entry makes the button
                        // offer to add another entry, because the click then opens the add screen.
                        if (result.getData() != null && result.getData().getInvoice_datas() != null && !result.getData().getInvoice_datas().isEmpty()) {
                            invoiceData = result.getData().getInvoice_datas().get(0);
                            listInvoice = result.getData().getInvoice_datas();
                            if (listInvoice.size() == 1) {
                                binding.invoiceButton.setText("AGGIUNGI DATO DI FATTURAZIONE");
                            } else {
                                binding.invoiceButton.setText("CAMBIA DATO DI FATTURAZIONE");
                            }
                            setInvoiceData(invoiceData);
                        } else {
                            binding.invoiceData.setVisibility(View.GONE);
                            binding.textOppure.setVisibility(View.GONE);
                            binding.invoiceButton.setText("AGGIUNGI DATO DI FATTURAZIONE");
                        }
                    } else if (result.getAction().equals("create-order")) {
                        // Copies the server's id, code, discounts, barcode, date, number and
                        // tracking url onto the local order and saves it. Later steps and screens
                        // read the order from DataManager.
                        Order created = result.getData().getOrder();
                        order.setId(result.getData().getId());
                        order.setCode(result.getData().getCode());
                        order.setDiscounts(created.getDiscounts());
                        order.setBarcode(created.getBarcode());
                        order.setOrder_date(created.getOrder_date());
                        order.setNumber(created.getNumber());
                        order.setOnfleet_tracking_url(created.getOnfleet_tracking_url());
                        DataManager.getInstance().saveCurrentOrder(order);
                        // TableOrderFragment tells a reorder at the same table by these
                        if (order.getOrder_type_id() == 1) {
                            DataManager.getInstance().saveLastOrderDate(new Date());
                            DataManager.getInstance().saveLastOrderTable(order.getTable_number());
                        }
                        // The wallet path needs no further step here and opens the summary. The
                        // card path opens RechargeFragment in its order mode. Google Pay opens the
                        // payment sheet.
                        if (method == METHOD_SALDO) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(SummaryFragment.newInstance(mInt + 1));
                        } else if (method == METHOD_CARD) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(RechargeFragment.newInstance(mInt + 1, true, false));
                        } else {
                            requestPayment();
                        }
                    } else if (result.getAction().equals("pay-with-token")) {
                        // The reply carries a payment page URL, opened in PaymentActivity under
                        // request 1. Its result is handled by onActivityResult.
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("url", result.getData().getPayment_url());
                        startActivityForResult(intent, 1);
                    } else if (result.getAction().equals("order")) {
                        // This branch answers the getOrder call sent from onActivityResult. Status
                        // 2 leads to the summary, and any other status shows error_51 and stays
                        // here.
                        order.setCode(result.getData().getOrder().getCode());
                        order.setOnfleet_tracking_url(result.getData().getOrder().getOnfleet_tracking_url());
                        DataManager.getInstance().saveCurrentOrder(order);
                        if (result.getData().getOrder().getOrder_status_id() == 2) {
                            if (mFragmentNavigation != null)
                                mFragmentNavigation.pushFragment(SummaryFragment.newInstance(mInt + 1));
                        } else {
                            Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_51));
                        }
                    }
                    break;
                case 1:
                    // A bare "ERROR" description gets the app's own text. Any other description
                    // from the server is shown as it is.
                    if (result.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), result.getDescription());
                    }
                    break;
                case 51:
                    Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_51));
                    break;
                case 52:
                    Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_52));
                    break;
                case 53:
                    Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_53));
                    break;
                case 54:
                    Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_54));
                    break;
                case 56:
                    // Code 56 carries a threed_url that is opened in PaymentActivity under request
                    // 1, the same path as pay-with-token. An empty or missing URL does nothing.
                    String threedUrl = result.getData().getThreed_url();
                    if (threedUrl != null && !threedUrl.isEmpty()) {
                        Intent i = new Intent(getActivity(), PaymentActivity.class);
                        i.putExtra("url", threedUrl);
                        startActivityForResult(i, 1);
                    }
                    break;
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
                case 67:
                    // The dialog cannot be dismissed without its button. Closing it deletes the
                    // current order, refreshes the order button and clears the navigation stack.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title(Utils.getString(R.string.title_error));
                    builder.content(Utils.getString(R.string.error_67));
                    builder.positiveText("CHIUDI");
                    builder.cancelable(false);
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            DataManager.getInstance().deleteCurrentOrder();
                            ((BottomTabsActivity) requireActivity()).updateOrderButton();
                            ((BottomTabsActivity) requireActivity()).clearStack();
                        }
                    });
                    builder.build();
                    builder.show();
                    break;
                case 69:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_69), Utils.getString(R.string.error_69));
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Any transport failure ends the same way: the dialog is hidden, the failure is logged and
        // a generic message is shown. No state changes.
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /** The payment page (request 1) came back: the order is read again to see whether it is paid. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // An assistance flag sends the user to the settings tab instead of checking the order.
            if (data.getBooleanExtra("assistance", false)) {
                ((BottomTabsActivity) requireActivity()).switchTab("settings");
            } else {
                Utils.showProgressDialog();
                RestClient.getInstance().getOrder(this, DataManager.getInstance().getToken(), order.getId());
            }
        }
    }

    /**
     * Without request JSON the method returns and the button stays hidden. The listener is bound
     * to the activity's lifecycle, and a null binding means the view is already gone.
     */
    private void possiblyShowGooglePayButton() {
        Optional<JSONObject> isReadyToPayJson = PaymentUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent()) {
            return;
        }
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(requireActivity(), completed -> {
            if (binding == null)
                return;
            if (completed.isSuccessful() && completed.getResult()) {
                binding.googlePayButton.setVisibility(View.VISIBLE);
            } else {
                binding.googlePayButton.setVisibility(View.GONE);
            }
        });
    }

    /** Opens the Google Pay sheet for the order total; the result reaches BottomTabsActivity (991). */
    public void requestPayment() {
        // Clicks are blocked while the sheet is being prepared so the same order cannot start a
        // second sheet.
        googlePayButton.setClickable(false);
        // The total is multiplied by PaymentUtil.CENTS_IN_A_UNIT, rounded to a whole number and
        // divided by 100.00 before it goes into the request.
        double price = Math.round((double) order.getTotal() * PaymentUtil.CENTS_IN_A_UNIT.longValue()) / 100.00;
        Optional<JSONObject> paymentDataRequestJson = PaymentUtil.getPaymentDataRequest(price);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }
        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        if (request != null) {
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Takes paymentMethodData.tokenizationData.token from the PaymentData JSON and sends it with
     * payment type 2, the total and the order id. The server's reply then goes through onResponse.
     * A missing field throws JSONException, which is logged, and no call is sent.
     */
    public void handlePaymentSuccess(PaymentData paymentData) {
        String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }
        try {
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            String token = paymentMethodData.getJSONObject("tokenizationData").getString("token");
            Utils.showProgressDialog();
            RestClient.getInstance().payWithTokenforOrderGoogle(this, DataManager.getInstance().getToken(),
                    2, order.getTotal(), token, order.getId(), "android", App.getVersionCode());
        } catch (JSONException e) {
            Logger.e(e, "error");
        }
    }

    /**
     * Only logs the status code. The user sees no dialog from here.
     */
    public void handleError(int statusCode) {
        Log.e("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }
}
