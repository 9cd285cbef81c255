/*
 * Shows a screen for paying either a top-up of the user's balance or the card share of the current
 * order, using saved card tokens, Google Pay, or both. onCreateView sets up the layout from the
 * isOrder and isGoogle flags. It then sends a request for the saved tokens and, for a top-up,
 * requests for amounts and invoice data. Every REST call passes this fragment as its callback, so
 * onResponse routes each reply by its action string. Picking an amount only sets the amount field,
 * which the token and Google Pay paths read later. A payment reply opens PaymentActivity under
 * request code 1, and onActivityResult then re-reads the order or clears the navigation stack.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnCompleteListener;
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
import it.dorberia.adapter.ChargingCutAdapter;
import it.dorberia.adapter.TokenAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentRechargeBinding;
import it.dorberia.model.ChargingCut;
import it.dorberia.model.Company;
import it.dorberia.model.Order;
import it.dorberia.model.PaymentToken;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.PaymentUtil;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the Retrofit callback for every request it starts, so a single onResponse handles
 * token lists, amounts, invoice data, deletions, payments and order refreshes.
 */
public class RechargeFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Valid from onCreateView until onDestroyView sets it to null; the fade-out end callback
     * checks it because that callback can fire after the view is gone.
     */
    private FragmentRechargeBinding binding;

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; here it is
     * only read, for an invoice to preselect.
     */
    FilterViewModel filterViewModel;

    TokenAdapter tokenAdapter;

    /**
     * True while the toolbar title is shown or fading in; it flips at animation start so scroll
     * events during the 300 ms fade don't start the same animation again.
     */
    boolean textVisible = false;
    /**
     * isOrder switches from a top-up to paying the current order; in the top-up layout, isGoogle
     * hides the saved-card list and its add button.
     */
    boolean isOrder;
    boolean isGoogle;

    /**
     * Created only when the user's Google Pay flag is 1 and isGoogle is set; requestPayment loads
     * the payment sheet through it.
     */
    private PaymentsClient paymentsClient;

    public Button googlePayButton;

    List<ChargingCut> chargingCuts;
    List<PaymentToken> paymentTokens;
    List<Company> listInvoice;
    Company invoiceData;

    /**
     * Index in paymentTokens of the token awaiting deletion, stored before the delete request so
     * the success reply can remove that row.
     */
    int deleteButtonPosition;
    /**
     * Top-up amount picked in the amount list; 0 means nothing is picked, and both payment buttons
     * refuse to start a top-up in that case.
     */
    int amount = 0;

    /**
     * Request code for the Google Pay sheet, kept apart from code 1, which PaymentActivity uses.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    /**
     * isOrder and isGoogle are kept in fields and in the arguments, so they are restored if the
     * system recreates the fragment.
     */
    public static RechargeFragment newInstance(int instance, boolean isOrder, boolean isGoogle) {
        // The arguments are attached before the setters run, so the setters can also write the
        // flags into the bundle.
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        fragment.setIsOrder(isOrder);
        fragment.setIsGoogle(isGoogle);
        return fragment;
    }

    /**
     * Writes the flag to the field and, once arguments exist, to the bundle that onCreateView
     * reads back.
     */
    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
        if (getArguments() != null) getArguments().putBoolean("isOrder", isOrder);
    }

    public void setIsGoogle(boolean isGoogle) {
        this.isGoogle = isGoogle;
        if (getArguments() != null) getArguments().putBoolean("isGoogle", isGoogle);
    }

    /**
     * Builds the view and sends the network requests. An order needs only the token list. A top-up
     * also loads invoice data, unless the view model already holds one, and the amount list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field values serve as defaults, so a missing key keeps what the setter
            // stored.
            isOrder = getArguments().getBoolean("isOrder", isOrder);
            isGoogle = getArguments().getBoolean("isGoogle", isGoogle);
        }
        binding = FragmentRechargeBinding.inflate(inflater,container,false);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        // Offsets the toolbar with a top margin equal to the status bar height.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        toolbarParams.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(toolbarParams);

        // Fades the toolbar title in once the content scrolls past 200 px and out again below
        // that; at exactly 200 neither branch runs. For example, scrolling from 150 to 250 with
        // textVisible false starts FadeIn, and a later move to 260 does nothing because
        // textVisible is already true.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            if (scrollY > 200 && !textVisible) {
                YoYo.with(Techniques.FadeIn)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                // The title is made visible at the start so the fade-in has
                                // something to draw.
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
                                // The fade can end after onDestroyView has cleared the binding.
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

        binding.backButton.setOnClickListener(view ->  requireActivity().onBackPressed());

        binding.buttonAddCard.setOnClickListener(view -> {
            // With no navigation callback attached, the tap does nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(AddCardFragment.newInstance(mInt + 1));
            }
        });

        // The logged user decides whether Google Pay is offered and how invoicing is shown; it is
        // read without a null check, so a user must be logged in.
        User user = DataManager.getInstance().getLoggedUser();

        // Google Pay needs both the user's method flag equal to 1 and the isGoogle argument;
        // possiblyShowGooglePayButton then sets the button's visibility asynchronously.
        if (user.getGoogle_pay_payment_method() == 1 && isGoogle) {
            paymentsClient = PaymentUtil.createPaymentsClient(requireActivity());
            possiblyShowGooglePayButton();
        }
        googlePayButton = binding.googlePayButton;

        binding.googlePayButton.setOnClickListener(view -> {
            // Refuses to open the Google Pay sheet until an amount has been picked from the list.
            if (amount == 0) {
                Utils.showMessageDialog("Errore", "Seleziona un importo prima di procedere con la ricarica");
            } else {
                requestPayment(view);
            }
        });

        // Sent in both modes; the reply fills the saved-card list.
        RestClient.getInstance().getUserTokens(this, DataManager.getInstance().getToken());

        // Order mode shows the credit_card share of the current order as the total and hides the
        // amount list.
        if (isOrder) {
            binding.textMessages.setText("Paga il tuo ordine\ncon Carta");
            binding.textChooseCard.setVisibility(View.GONE);
            binding.textChooseCard2.setVisibility(View.GONE);
            binding.totalText.setVisibility(View.VISIBLE);
            binding.total.setVisibility(View.VISIBLE);
            binding.oppure.setVisibility(View.VISIBLE);
            Order order = DataManager.getInstance().getCurrentOrder();
            // Formats with two decimals in the default locale; 12.5 becomes "€ 12.50", or "€
            // 12,50" in an Italian locale.
            binding.total.setText("€ " + String.format("%.2f", order.getPayments().get("credit_card")));
            binding.recyclerChargingCuts.setVisibility(View.GONE);
        } else {
            binding.textMessages.setText("È ora di\nricaricare");
            binding.textChooseCard.setText("Seleziona l'importo");
            binding.textChooseCard2.setVisibility(View.GONE);
            binding.totalText.setVisibility(View.GONE);
            binding.total.setVisibility(View.GONE);
            binding.oppure.setVisibility(View.VISIBLE);
            binding.recyclerChargingCuts.setVisibility(View.VISIBLE);

            // The invoice block appears only if the user may request an invoice for top-ups, and
            // its checkbox starts checked when the user has a tax code.
            if (!user.isDo_invoice_for_prepay_recharge()) {
                binding.relInvoice.setVisibility(View.GONE);
                binding.relInvoiceData.setVisibility(View.GONE);
            } else {
                binding.relInvoice.setVisibility(View.VISIBLE);
                if (user.isUser_has_taxcode()) {
                    binding.checkInvoice.setChecked(true);
                    binding.relInvoiceData.setVisibility(View.VISIBLE);
                } else {
                    binding.checkInvoice.setChecked(false);
                    binding.relInvoiceData.setVisibility(View.GONE);
                }
            }

            binding.checkInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        binding.relInvoiceData.setVisibility(View.VISIBLE);
                    } else {
                        binding.relInvoiceData.setVisibility(View.GONE);
                    }
                }
            });

            binding.invoiceButton.setOnClickListener(view -> {
                // With more than one stored invoice record, the user goes to a list to change it;
                // with none or one, to the form for adding a new one. For example, two records
                // open InvoiceDataFragment and one record opens AddInvoiceDataFragment.
                if (invoiceData != null && listInvoice != null && listInvoice.size() > 1) {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(InvoiceDataFragment.newInstance(mInt + 1, true));
                    }
                } else {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(AddInvoiceDataFragment.newInstance(mInt + 1));
                    }
                }
            });

            // Google Pay mode hides the saved cards, their heading, oppure and the add-card
            // button.
            if (isGoogle) {
                binding.textChooseCard2.setVisibility(View.GONE);
                binding.recycler.setVisibility(View.GONE);
                binding.oppure.setVisibility(View.GONE);
                binding.buttonAddCard.setVisibility(View.GONE);
            }

            // An invoice already held by the activity-scoped view model is shown directly and
            // spares the request; otherwise the reply's first record is used.
            if(filterViewModel.getInvoice() != null) {
                invoiceData = filterViewModel.getInvoice();
                setInvoiceData(invoiceData);
            } else {
                RestClient.getInstance().getInvoiceDatas(this, DataManager.getInstance().getToken());
            }

            // The reply builds the amount list.
            RestClient.getInstance().getChargingCuts(this, DataManager.getInstance().getToken());
        }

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

    /**
     * A click in this list only records the amount; nothing is charged until a card or the Google
     * Pay button is pressed.
     */
    public void setAdapterChargingCuts(List<ChargingCut> chargingCuts) {
        ChargingCutAdapter adapter = new ChargingCutAdapter(chargingCuts, new ChargingCutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int amount) {
                RechargeFragment.this.amount = amount;
            }
        });
        binding.recyclerChargingCuts.setAdapter(adapter);
    }

    /**
     * Wires two listeners: the first confirms and then deletes a saved token, the second confirms
     * and then pays with it.
     */
    public void setAdapter(List<PaymentToken> paymentTokens) {
        tokenAdapter = new TokenAdapter(paymentTokens, new TokenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PaymentToken token, int position) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                builder.title(Utils.getString(R.string.delete_token));
                builder.content(Utils.getString(R.string.delete_token_text));
                builder.positiveText("OK");
                builder.negativeText("ANNULLA");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The position is stored only on confirmation, right before the request
                        // whose success reply removes that row.
                        deleteButtonPosition = position;
                        removeToken(token.getToken());
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build();
                builder.show();
            }
        }, new TokenAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(PaymentToken token) {
                // An order has its own total, so only a top-up needs a picked amount.
                if (amount == 0 && !isOrder) {
                    Utils.showMessageDialog("Errore", "Seleziona un importo prima di procedere con la ricarica");

                } else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title("Pagamento online");
                    if (isOrder) {
                        builder.content("Vuoi procedere con il pagamento?");
                    } else {
                        builder.content("Vuoi effettuare la ricarica?");
                    }
                    builder.positiveText("SI");
                    builder.negativeText("NO");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            paywithToken(token.getToken());
                        }
                    });
                    builder.build();
                    builder.show();
                }

            }
        });
        binding.recycler.setAdapter(tokenAdapter);
    }

    /**
     * Shows the progress dialog that onResponse or onFailure hides, then charges the token. An
     * order sends its credit_card share and its id. A top-up sends amount and an invoice id; the
     * id stays 0 unless the checkbox is on, an invoice is loaded and the user may invoice top-ups.
     */
    public void paywithToken(String token) {
        Utils.showProgressDialog();
        if (isOrder) {
            Order order = DataManager.getInstance().getCurrentOrder();
            RestClient.getInstance().payWithTokenforOrder(this, DataManager.getInstance().getToken(),
                2, (Float) order.getPayments().get("credit_card"), token, order.getId(), "android", App.getVersionCode());
        } else {
            int invoice_id = 0;
            User user = DataManager.getInstance().getLoggedUser();
            if (binding.checkInvoice.isChecked() && invoiceData != null && user.isDo_invoice_for_prepay_recharge()) {
                invoice_id = invoiceData.getId();
            }
            RestClient.getInstance().payWithToken(this, DataManager.getInstance().getToken(),
                1, amount, token, "android", App.getVersionCode(), invoice_id);
        }
    }

    /**
     * Works like paywithToken but sends the Google Pay token string, and for an order it charges
     * order.getTotal() rather than the credit_card share.
     */
    public void paywithTokenGoogle(String response) {
        Utils.showProgressDialog();
        if (isOrder) {
            Order order = DataManager.getInstance().getCurrentOrder();
            RestClient.getInstance().payWithTokenforOrderGoogle(this, DataManager.getInstance().getToken(),
                2, order.getTotal(), response, order.getId(), "android", App.getVersionCode());
        } else {
            int invoice_id = 0;
            User user = DataManager.getInstance().getLoggedUser();
            if (binding.checkInvoice.isChecked() && invoiceData != null && user.isDo_invoice_for_prepay_recharge()) {
                invoice_id = invoiceData.getId();
            }
            RestClient.getInstance().payWithTokenGoogle(this, DataManager.getInstance().getToken(),
                1, amount, response, "android", App.getVersionCode(), invoice_id);
        }
    }

    /**
     * The reply comes back with the action delete-token, which removes the row at
     * deleteButtonPosition.
     */
    public void removeToken(String token) {
        RestClient.getInstance().removeToken(this, DataManager.getInstance().getToken(), token);
    }

    /**
     * Shows the company name and its fiscal code after an IVA prefix; invoiceData must not be
     * null.
     */
    public void setInvoiceData(Company invoiceData) {
        binding.companyName.setText(invoiceData.getCompany_name());
        binding.iva.setText("IVA " + invoiceData.getFiscalcode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the fragment doesn't hold on to the destroyed view tree.
        binding = null;
    }

    /**
     * Every reply lands here, so the progress dialog is hidden first. Code 0 is success, and the
     * action field tells which request it answers. Codes 1, 51 to 54 and 56 have fixed handling,
     * and any other code shows a generic error. Any exception inside, such as one caused by a null
     * body, is only logged.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();
            response.code();
            DorbeRiaResponse result = response.body();
            Logger.json(result.toJson());
            switch (result.code) {
                case 0:
                    // Each successful reply carries a token, which is saved through DataManager
                    // before the action is handled.
                    DataManager.getInstance().saveToken(result.getToken());
                    if (result.getAction().equals("get-user-tokens-v2")) {
                        if (result.getData() != null) {
                            paymentTokens = result.getData().getPayment_tokens();
                            // The card heading shows only when there are cards and Google Pay mode
                            // is off.
                            if (paymentTokens.size() > 0 && !isGoogle) {
                                binding.textChooseCard2.setVisibility(View.VISIBLE);
                            } else {
                                binding.textChooseCard2.setVisibility(View.GONE);
                            }
                            setAdapter(paymentTokens);
                        } else {
                            // Without token data, oppure is hidden.
                            binding.oppure.setVisibility(View.GONE);
                        }
                    } else if (result.getAction().equals("get-charging-cuts")) {
                        if (result.getData() != null) {
                            chargingCuts = result.getData().getCharging_cuts();
                            setAdapterChargingCuts(chargingCuts);
                        }
                    }else if (result.getAction().equals("delete-token")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_delete_success), Utils.getString(R.string.delete_success));
                        // Relies on deleteButtonPosition still pointing at the deleted token. The
                        // list is then redrawn, and if it is empty the card heading and oppure are
                        // hidden.
                        paymentTokens.remove(deleteButtonPosition);
                        tokenAdapter.notifyDataSetChanged();
                        if (paymentTokens.isEmpty()) {
                            binding.oppure.setVisibility(View.GONE);
                            binding.textChooseCard2.setVisibility(View.GONE);
                        }

                    } else if (result.getAction().equals("pay-with-token")) {
                        // The server returns a payment page URL; PaymentActivity opens it and
                        // reports back under request code 1.
                        String redirect = result.getData().getPayment_url();
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("url", redirect);
                        startActivityForResult(intent, 1);
                    } else if (result.getAction().equals("order")) {
                        // Copies the code and tracking URL from the refreshed order into the
                        // stored current order. Status id 2 moves on to the summary; any other
                        // status hides the overlay.
                        Order order = DataManager.getInstance().getCurrentOrder();
                        order.setCode(result.getData().getOrder().getCode());
                        order.setOnfleet_tracking_url(result.getData().getOrder().getOnfleet_tracking_url());
                        DataManager.getInstance().saveCurrentOrder(order);
                        if (result.getData().getOrder().getOrder_status_id() == 2) {
                            binding.layer.setVisibility(View.VISIBLE);
                            if (mFragmentNavigation != null) {
                                mFragmentNavigation.pushFragment(SummaryFragment.newInstance(mInt + 1));
                            }
                        } else {
                            binding.layer.setVisibility(View.GONE);
                        }
                    } else if (result.getAction().equals("get-invoice-datas")) {
                        if (result.getData() != null) {
                            if (result.getData().getInvoice_datas() != null && !result.getData().getInvoice_datas().isEmpty()) {
                                // The first record becomes the preselected invoice. The button
                                // label depends on the count: one record reads add, two or more
                                // read change. An empty list leaves the screen unchanged.
                                invoiceData = result.getData().getInvoice_datas().get(0);
                                listInvoice = result.getData().getInvoice_datas();
                                if (result.getData().getInvoice_datas().size() == 1) {
                                    binding.invoiceButton.setText("AGGIUNGI DATO DI FATTURAZIONE");
                                } else {
                                    binding.invoiceButton.setText("CAMBIA DATO DI FATTURAZIONE");
                                }
                                setInvoiceData(invoiceData);
                            }
                        } else {
                            binding.invoiceData.setVisibility(View.GONE);
                            binding.textOppure.setVisibility(View.GONE);
                            binding.invoiceButton.setText("AGGIUNGI DATO DI FATTURAZIONE");
                        }
                    }
                    break;

                case 1:
                    // A description of exactly ERROR maps to a local message; any other
                    // description is shown as sent.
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
                    // A non-empty threed_url opens in PaymentActivity under request code 1, the
                    // same as a payment page; a missing or empty one does nothing.
                    String threedUrl = result.getData().getThreed_url();
                    if (threedUrl != null && !threedUrl.isEmpty()) {
                        Intent i = new Intent(getActivity(), PaymentActivity.class);
                        i.putExtra("url", threedUrl);
                        startActivityForResult(i, 1);
                    }
                    break;
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) { Logger.e(e,"error"); }
    }

    /**
     * A network or conversion failure hides the progress dialog and shows the same communication
     * error, whatever the request was.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /**
     * Handles only the PaymentActivity result (request code 1 with RESULT_OK). An assistance extra
     * switches to the settings tab. Otherwise an order is re-read from the server, and its order
     * reply decides whether to show the summary; a top-up clears the navigation stack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            if (data.getBooleanExtra("assistance", false)) {
                ((BottomTabsActivity)requireActivity()).switchTab("settings");
            } else {
                if (isOrder) {
                    // The overlay covers the screen while the order is re-read.
                    binding.layer.setVisibility(View.VISIBLE);
                    Order order = DataManager.getInstance().getCurrentOrder();
                    Utils.showProgressDialog();
                    RestClient.getInstance().getOrder(this, DataManager.getInstance().getToken(), order.getId());
                } else {
                    ((BottomTabsActivity)requireActivity()).clearStack();
                }
            }
        }
    }

    private void setGooglePayAvailable(boolean available) {
        if (available) {
            binding.googlePayButton.setVisibility(View.VISIBLE);
        } else {
            binding.googlePayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asks Google Pay whether the device can pay, using a PaymentsClient of its own. If the
     * request JSON can't be built, the button keeps its layout visibility. The listener is bound
     * to the activity, so it is removed when the activity stops, and a failed check only logs a
     * warning.
     */
    private void possiblyShowGooglePayButton() {
        Optional<JSONObject> isReadyToPayJson = PaymentUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent()) {
            return;
        }

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        PaymentsClient paymentsClient = PaymentUtil.createPaymentsClient(requireActivity());
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(requireActivity(),
            new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        setGooglePayAvailable(task.getResult());
                    } else {
                        Log.w("isReadyToPay failed", task.getException());
                    }
                }
            });
    }

    /**
     * Disables the button against repeated taps, turns amount into a price and opens the Google
     * Pay sheet. AutoResolveHelper delivers the outcome to the activity's onActivityResult under
     * LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    public void requestPayment(View view) {
        googlePayButton.setClickable(false);
        // Multiplies by the cents constant, rounds, then divides by 100; with a constant of 100,
        // an amount of 20 gives 2000 / 100.00 = 20.0.
        double priceCents = Math.round((double) amount * PaymentUtil.CENTS_IN_A_UNIT.longValue())/100.00;

        Optional<JSONObject> paymentDataRequestJson = PaymentUtil.getPaymentDataRequest(priceCents);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
        // fromJson can return null, in which case no sheet is shown.
        if (request != null) {
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Pulls paymentMethodData.tokenizationData.token from the Google Pay result and passes it to
     * paywithTokenGoogle. The info.billingAddress.name path must also be present: any missing key
     * throws a JSONException, which is rethrown as a RuntimeException.
     */
    public void handlePaymentSuccess(PaymentData paymentData) {
        String paymentInfo = paymentData.toJson();

        if (paymentInfo == null) {
            return;
        }

        try {
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");

            JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            final String token = tokenizationData.getString("token");
            final JSONObject info = paymentMethodData.getJSONObject("info");
            final String billingName = info.getJSONObject("billingAddress").getString("name");

            paywithTokenGoogle(token);

        } catch (JSONException e) {
            throw new RuntimeException("The selected garment cannot be parsed from the list of elements");
        }
    }

    /**
     * Only logs the status code; the screen stays as it is.
     */
    public void handleError(int statusCode) {
        Log.e("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }
}
