/*
 * Shows the confirmation screen for a just-placed order and lets the customer tell the shop they
 * have arrived. onCreateView takes the order from the fragment arguments or from DataManager,
 * clears the shared current order and shop, then fills title, message, QR code and the App&Go
 * panel according to the order type and shop settings. buttonHere picks one dialog from the same
 * order and shop flags and ends in sendNotification or sendNotificationWithNumber, whose server
 * reply comes back to this fragment's own onResponse or onFailure. The order field, the hereSent
 * flag and the dialog/editTextDialog pair are state shared between these steps.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.zxing.EncodeHintType;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentSummaryBinding;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FacebookEvents;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

import lt.neworld.spanner.Spanner;

import net.glxn.qrgen.android.QRCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static lt.neworld.spanner.Spans.bold;

/**
 * The fragment is itself the Retrofit callback for the notification request. Whichever dialog
 * started the request, the reply lands in onResponse or onFailure below.
 */
public class SummaryFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentSummaryBinding binding;

    /**
     * Set once in onCreateView and read by every handler and lifecycle method afterwards.
     * onResume, onPause and buttonHere therefore depend on onCreateView having run first.
     */
    Order order;

    /**
     * Only the instance number is stored, under "argsInstance". Arguments built here carry no
     * "order" key, so on first creation onCreateView reads null from Gson and falls back to
     * DataManager's current order.
     */
    public static SummaryFragment newInstance(int instanceNumber) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        SummaryFragment fragment = new SummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentSummaryBinding.inflate(inflater, container, false);
        // order is filled only when it is still null, so a recreated view on the same instance
        // keeps the order it already has, and a fragment recreated by the system takes it back
        // from the arguments. The purchase event is logged once, not once per view creation.
        if (order == null)
            order = new Gson().fromJson(requireArguments().getString("order"), Order.class);
        // Reached when the arguments held no order. The shop is attached to the order before
        // DataManager clears it below. The order, with its shop, is then written into the
        // arguments as JSON, which is how the first branch finds it when the system recreates the
        // fragment.
        if (order == null) {
            order = DataManager.getInstance().getCurrentOrder();
            order.setShop(DataManager.getInstance().getCurrentShop());
            FacebookEvents.getInstance().logPurchase(order.getTotal(), "EUR");
            requireArguments().putString("order", new Gson().toJson(order));
        }

        DataManager.getInstance().getLoggedUser();
        // The current order and shop are cleared right after being copied into this fragment. From
        // here on, this fragment's order field and its arguments are the only places holding them.
        DataManager.getInstance().deleteCurrentOrder();
        DataManager.getInstance().deleteCurrentShop();

        // The texts differ per order type: 1 is served at the table or by pager, 2 is collected at
        // the shop at a set hour, 3 is delivered to an address, and 4 is completed by showing a QR
        // code at the till. Any other value leaves the layout's own texts in place.
        switch (order.getOrder_type_id()) {
            case 1:
                binding.titleConfirm.setText("Ordine " + order.getNumber() + " confermato!");
                Spanner spannerTable;
                // A table-order type of 5 gets the pager message. Every other value names the
                // order's table number in bold.
                if (order.getShop().getTableorder_type_id() == 5) {
                    spannerTable = new Spanner().append("Vieni a ritirare il tuo ordine quando il cercapersone inizia a vibrare!");
                } else {
                    spannerTable = new Spanner().append("L'ordine ti verrà consegnato direttamente al ").append("tavolo " + order.getTable_number(), bold());
                }
                binding.textConfirm.setText(spannerTable);
                binding.frameQr.setVisibility(View.GONE);
                break;
            case 2:
                binding.titleConfirm.setText("Ordine " + order.getNumber() + " confermato!");
                Spanner spannerTake = new Spanner().append("Ti aspettiamo a ritirare il tuo ordine a ").append(order.getShop().getName() + " ", bold()).append("alle ").append("" + order.getHour_order(), bold());
                binding.textConfirm.setText(spannerTake);
                binding.textAppgo.setText("App&Go!\nAvverti quando arrivi!");
                binding.frameQr.setVisibility(View.GONE);
                break;
            case 3:
                binding.titleConfirm.setText("Ordine " + order.getNumber() + " confermato!");
                HashMap address = order.getDelivery();
                // Street, number, zipcode and city are read from the delivery map; a missing key is
                // shown as an empty text.
                Spanner spannerDelivery = new Spanner().append("L'ordine ti verrà consegnato nella fascia ").append("" + order.getHour_order(), bold()).append(" all'indirizzo ").append(Objects.toString(address.get("street"), "") + " " + Objects.toString(address.get("number"), "") + ", " + Objects.toString(address.get("zipcode"), "") + " - " + Objects.toString(address.get("city"), ""), bold());
                binding.textConfirm.setText(spannerDelivery);
                binding.textAppgo.setText("Delivery!\nTraccia il tuo ordine");
                binding.frameQr.setVisibility(View.GONE);
                break;
            case 4:
                binding.relAppgo.setVisibility(View.GONE);
                // The QR frame is shown only for type 4. The App&Go panel hidden here also falls
                // into the final else of the visibility chain below, so it stays hidden.
                binding.frameQr.setVisibility(View.VISIBLE);
                binding.titleConfirm.setText("Completa il tuo ordine!");
                binding.textConfirm.setText("Mostra il QR code in cassa e finalizza l’acquisto");
                showQRCode();
                break;
        }

        // This runs after the switch for every order type, so it replaces the textAppgo text set
        // in cases 2 and 3. This is the text that stays on screen.
        Spanner spanner = new Spanner().append("App&Go! ", bold()).append("Avvisaci quando arrivi:");
        binding.textAppgo.setText(spanner);

        Shop shop = order.getShop();

        // Both halves require type 2, so the condition reduces to: type 2 and (pickup, or
        // takeaway_with_number is 1, or show_notification_button is 1). The panel is then kept
        // only within 30 minutes after order_date.
        if ((order.getOrder_type_id() == 2 && order.isIs_pickup()) || (order.getOrder_type_id() == 2 && (shop.getTakeaway_with_number() == 1 || shop.getShow_notification_button() == 1))) {
            binding.relAppgo.setVisibility(View.VISIBLE);
            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            // order_date is read as local time in the device's default time zone. If it does not
            // parse, the catch only prints the trace and the panel stays visible as set just
            // above.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(tz);
            Date orderTime = null;
            try {
                orderTime = format.parse(order.getOrder_date());
                Date currentDate = Calendar.getInstance().getTime();
                // Milliseconds divided by 1000 gives seconds, and the next line divides by 60 to
                // get minutes. Example: an order_date 45 minutes ago gives 2700 s, then 45, so the
                // panel is hidden. An order_date still in the future gives a negative value, which
                // is at most 30, so the panel stays visible.
                float minutes = (currentDate.getTime() - orderTime.getTime()) / (1000.0f);
                float diffMinutes = minutes / 60;
                if (diffMinutes <= 30 && order.getOrder_type_id() == 2) {
                    binding.relAppgo.setVisibility(View.VISIBLE);
                } else {
                    binding.relAppgo.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (order.getOrder_type_id() == 3) {
            if (order.getOnfleet_tracking_url() != null && !order.getOnfleet_tracking_url().isEmpty()) {
                binding.relAppgo.setVisibility(View.VISIBLE);
                binding.buttonHere.setText("SEGUI IL RIDER");
            } else {
                binding.relAppgo.setVisibility(View.GONE);
            }
        } else {
            binding.relAppgo.setVisibility(View.GONE);
        }

        // Nothing happens when no navigation host is set. Otherwise the detail screen receives
        // this fragment's own order object.
        binding.buttonDetail.setOnClickListener(v -> {
            if (mFragmentNavigation != null)
                mFragmentNavigation
                        .pushFragment(OrderDetailFragment.newInstance(mInt + 1, 0, false, order));
        });

        // DataManager's current order was already cleared in onCreateView; the basket and
        // degustazione counters are cleared here too. The host activity must be a
        // BottomTabsActivity, or these casts throw ClassCastException.
        binding.buttonHome.setOnClickListener(v -> {
            DataManager.getInstance().deleteCurrentOrder();
            DataManager.getInstance().deleteBasketNumber();
            DataManager.getInstance().deleteDegustazioneNumber();
            ((BottomTabsActivity) requireActivity()).updateOrderButton();
            ((BottomTabsActivity) requireActivity()).clearStack();
        });

        binding.buttonHere.setOnClickListener(v -> {
            buttonHere();
        });

        return binding.getRoot();
    }

    /**
     * Builds a 900×900 bitmap with no quiet-zone margin. When the order has no barcode, the image
     * view keeps whatever the layout gives it. It is called only from onCreateView, while binding
     * is set.
     */
    public void showQRCode() {
        String code = order.getBarcode();
        if (code != null) {
            Bitmap myBitmap = QRCode.from(code)
                    .withSize(900, 900)
                    .withHint(EncodeHintType.MARGIN, 0)
                    .bitmap();
            binding.imgQr.setImageBitmap(myBitmap);
        }
    }

    /**
     * Set to true only by a successful send-notification reply. It is a plain field and is not
     * written into the arguments, so a recreated fragment relies on the order's own
     * notification_sent value.
     */
    boolean hereSent = false;

    /**
     * Delivery orders go straight to the tracking page. Every other type checks, in order: already
     * notified, too early, then one of four pickup/takeaway dialogs chosen by the shop's number
     * flags.
     */
    public void buttonHere() {

        if (order.getOrder_type_id() == 3) {

            Intent browserIntent = new Intent(getActivity(), WebViewActivity.class);
            browserIntent.putExtra("url", order.getOnfleet_tracking_url());
            browserIntent.putExtra("name", "I MIEI ORDINI");
            startActivity(browserIntent);

        } else {

            Shop shop = order.getShop();

            Calendar c = Calendar.getInstance();
            TimeZone tz = c.getTimeZone();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(tz);
            Date orderTime = null;

            try {
                orderTime = format.parse(order.getOrder_date());
                Date currentDate = Calendar.getInstance().getTime();
                // seconds left until the order time
                float minutes = (orderTime.getTime() - currentDate.getTime()) / (1000.0f);
                // The already-sent check comes first, so a notified order never reaches the time
                // check or sends a second time.
                if (order.getNotification_sent() == 1 || hereSent) {
                    Utils.showMessageDialog(Utils.getString(R.string.title_here_sent), Utils.getString(R.string.text_here_sent));
                } else {
                    if (minutes > shop.getShow_notification_button_sec()) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_5minutes));
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    } else if (order.isIs_pickup() && shop.getPickup_with_number() == 1) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.cancelable(false);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                String number = editTextDialog.getText().toString();
                                if (number != null && !number.isEmpty()) {
                                    sendNotificationWithNumber(number);
                                } else {
                                    MaterialDialog.Builder builder1 = new MaterialDialog.Builder(requireActivity());
                                    builder1.content(Utils.getString(R.string.error_no_park));
                                    builder1.positiveText("OK");
                                    builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            dialog.dismiss();
                                        }
                                    });
                                    builder1.cancelable(false);
                                    builder1.build();
                                    builder1.show();

                                }

                                dialog.dismiss();
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        // The custom view must be set before build(), so that getCustomView below
                        // returns the inflated layout.
                        builder.customView(R.layout.dialog_edittext, false);

                        // dialog and editTextDialog are fields because the OK callback reads
                        // editTextDialog after this method has returned. They are replaced each
                        // time a number dialog is built, so the callback reads the latest one.
                        dialog = builder.build();

                        View view = dialog.getCustomView();
                        editTextDialog = view.findViewById(R.id.edit_car);
                        TextView textView = view.findViewById(R.id.dialog_text);
                        textView.setText(Utils.getString(R.string.text_insert_park_number));
                        dialog.show();
                    } else if (order.isIs_pickup() && shop.getPickup_with_number() == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_here_confirm));
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sendNotification();
                                dialog.dismiss();
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    } else if (!order.isIs_pickup() && shop.getTakeaway_with_number() == 1) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.cancelable(false);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                String number = editTextDialog.getText().toString();
                                if (number != null && !number.isEmpty()) {
                                    sendNotificationWithNumber(number);
                                } else {
                                    MaterialDialog.Builder builder1 = new MaterialDialog.Builder(requireActivity());
                                    builder1.content(Utils.getString(R.string.error_no_appgo));
                                    builder1.positiveText("OK");
                                    builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            dialog.dismiss();
                                        }
                                    });
                                    builder1.cancelable(false);
                                    builder1.build();
                                    builder1.show();

                                }

                                dialog.dismiss();
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        builder.customView(R.layout.dialog_edittext, false);

                        dialog = builder.build();

                        View view = dialog.getCustomView();
                        editTextDialog = view.findViewById(R.id.edit_car);
                        TextView textView = view.findViewById(R.id.dialog_text);
                        textView.setText(Utils.getString(R.string.text_insert_appgo_number));
                        dialog.show();
                    } else if (!order.isIs_pickup() && shop.getTakeaway_with_number() == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.text_here_confirm));
                        builder.positiveText("OK");
                        builder.negativeText("CHIUDI");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sendNotification();
                                dialog.dismiss();
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    MaterialDialog dialog;
    EditText editTextDialog;

    /**
     * Sends the same request as sendNotificationWithNumber, with an empty string as the number.
     * The reply is handled by this fragment.
     */
    public void sendNotification() {
        RestClient.getInstance().sendNotificationToShop(this, DataManager.getInstance().getToken(), order.getId(), "");
    }

    /**
     * Passes the user's token, the order id and the entered number. The number is known to be
     * non-empty because the dialog callbacks check it first.
     */
    public void sendNotificationWithNumber(String number) {
        RestClient.getInstance().sendNotificationToShop(this, DataManager.getInstance().getToken(), order.getId(), number);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Captured in onResume only for QR orders and put back in onPause, so the screen is at full
     * brightness only while the QR code is on show.
     */
    private float oldBrightness;

    @Override
    public void onResume() {
        super.onResume();
        // The previous brightness is stored before it is maxed, so onPause can restore the exact
        // earlier value.
        if (order.getOrder_type_id() == 4) {
            oldBrightness = Utils.getWindowBrightness(requireActivity().getWindow());
            Utils.setMaxWindowBrightness(requireActivity().getWindow());
        }
    }

    @Override
    public void onPause() {
        // This is restored before super.onPause, while the activity window is still reachable
        // through requireActivity.
        if (order.getOrder_type_id() == 4)
            Utils.setWindowBrightness(requireActivity().getWindow(), oldBrightness);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. Code that touches binding must run only between
        // onCreateView and this point.
        binding = null;
    }

    /**
     * The reply to sendNotificationToShop is handled here. For a non-2xx status Retrofit's body()
     * is null, so toJson throws; the catch then only logs, and no dialog is shown.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response2) {
        try {
            int code = response2.code();

            DorbeRiaResponse response = response2.body();

            Logger.json(response.toJson());

            // Code 0 marks the customer as notified only when the action is
            // send-notification-to-shop. Code 1 shows the server's description unless it is the
            // literal "ERROR", which maps to a generic text. Any other code shows the
            // unexpected-error message.
            switch (response.code) {
                case 0:

                    if (response.getAction().equals("send-notification-to-shop")) {
                        hereSent = true;
                        Utils.showMessageDialog(Utils.getString(R.string.title_here_success), Utils.getString(R.string.text_here_success));
                    }

                    break;
                case 1:
                    if (response.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), response.getDescription());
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

    /**
     * Called for network or conversion failures. hereSent stays false, so the customer can press
     * the button again to retry.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);

        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
