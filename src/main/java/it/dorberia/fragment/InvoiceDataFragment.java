/*
 * Lists the user's saved invoice data (Company entries) fetched from the server and lets the user
 * add, edit, delete or select one. onCreateView requests the list, and onResponse builds the
 * adapter when the "get-invoice-datas" reply arrives. Deleting stores the row position when the
 * user confirms, sends the request, and removes that row when the "delete-invoice-data" reply
 * comes back. Selecting an entry puts it into the activity-scoped FilterViewModel and goes back,
 * so the previous screen can read it there. A scroll listener fades the toolbar title in past 200
 * px of scroll and out below it.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.adapter.InvoiceDataAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentInvoiceDataBinding;
import it.dorberia.model.Company;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceDataFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other fragments
     * of that activity get. That is how a selected invoice reaches them.
     */
    FilterViewModel filterViewModel;

    private FragmentInvoiceDataBinding binding;

    public static InvoiceDataFragment newInstance(final int instance, boolean fromPay) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putBoolean("fromPay", fromPay);
        InvoiceDataFragment fragment = new InvoiceDataFragment();
        fragment.setArguments(args);
        // fromPay is also kept in the arguments bundle, so it survives if the system recreates
        // the fragment.
        fragment.setFromPay(fromPay);
        return fragment;
    }

    List<Company> invoiceDatas;
    InvoiceDataAdapter invoiceDataAdapter;

    /**
     * Records whether the title is shown or fading in, so each crossing of the 200 px threshold
     * starts only one animation.
     */
    boolean textVisible = false;
    boolean fromPay;

    /**
     * Row index awaiting server deletion. It is set when the user confirms and read when the
     * delete reply arrives, so it holds only one pending delete at a time.
     */
    int deleteButtonPosition;

    public InvoiceDataFragment() {
        // Required empty public constructor
    }

    public void setFromPay(boolean fromPay) {
        this.fromPay = fromPay;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentInvoiceDataBinding.inflate(inflater, container, false);

        // A value in the arguments takes precedence. The field set by newInstance serves only as
        // the default.
        if (getArguments() != null)
            fromPay = getArguments().getBoolean("fromPay", fromPay);

        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // The list is requested every time the view is created, and the adapter is set only when
        // the reply arrives.
        RestClient.getInstance().getInvoiceDatas(this, DataManager.getInstance().getToken());

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The flag is set when the fade-in starts, so later scroll events during the
                // animation do not restart it. A scrollY of exactly 200 triggers neither branch.
                if (scrollY > 200 && !textVisible)
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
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
                            })
                            .playOn(binding.textToolbar);
                // textVisible clears at the start of the fade-out, but the view is hidden only at
                // its end. The null check covers a view destroyed while the fade-out runs.
                if (scrollY < 200 && textVisible)
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    textVisible = false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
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
                            })
                            .playOn(binding.textToolbar);
            }
        });

        binding.backButton.setOnClickListener(view -> {
            requireActivity().onBackPressed();
        });

        // Pushes the add screen one level deeper in the navigation stack.
        binding.buttonAdd.setOnClickListener(view -> {
            if (mFragmentNavigation != null){
                mFragmentNavigation.pushFragment(AddInvoiceDataFragment.newInstance(mInt + 1));
            }
        });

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
        binding = null;
    }

    /**
     * Builds the adapter with three callbacks (delete, edit and select) and passes fromPay through
     * to it. The list must be the same instance later mutated on delete, so notifyDataSetChanged
     * reflects the removal.
     */
    public void setAdapter(List<Company> invoiceDatas) {
        invoiceDataAdapter = new InvoiceDataAdapter(invoiceDatas, (invoiceData, position) -> {
            //mostro l'AlertDialog
            //utilizzo il MaterialDialog
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.title(Utils.getString(R.string.delete_invoice_data));
            builder.content(Utils.getString(R.string.delete_invoice_data_text));
            builder.positiveText("OK");
            builder.negativeText("ANNULLA");
            // The position is captured here because the delete reply carries no row index. It is
            // stored just before the request is sent.
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    //rimuovo i dati di fatturazione

                    deleteButtonPosition = position;

                    removeInvoiceData(invoiceData.getId());
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });

            builder.build();
            builder.show();
        }, (company, position) -> {
            if (mFragmentNavigation != null){
                // Opens the edit screen for the tapped company one level deeper.
                mFragmentNavigation.pushFragment(ModifyInvoiceDataFragment.newInstance(mInt + 1, company));
            }
        }, new InvoiceDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Company invoiceData, int position) {

                // Publishes the chosen company through the shared view model and closes this
                // screen, returning the choice to the previous one.
                filterViewModel.setInvoice(invoiceData);

                requireActivity().onBackPressed();
            }
        }, fromPay);
        binding.recycler.setAdapter(invoiceDataAdapter);
    }

    /**
     * The reply comes back to onResponse with the action "delete-invoice-data".
     */
    public void removeInvoiceData(int invoiceId) {
        RestClient.getInstance().deleteInvoiceData(this, DataManager.getInstance().getToken(), invoiceId);
    }

    // Ottengo la risposta dal server
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception while handling the reply, for example a null body, is caught and only
        // logged.
        try {
            response.code();

            DorbeRiaResponse body = response.body();

            Logger.json(body.toJson());

            //qui se tutto va bene il codice della risposta è 0 altrimenti 1 con la descrizione dell'errore

            switch (body.code) {
                case 0:

                    // The data null check guards only the list branch. The delete branch does not
                    // read the data.
                    if (body.getData() != null) {
                        if (body.getAction().equals("get-invoice-datas")) {
                            invoiceDatas = body.getData().getInvoice_datas();
                            setAdapter(invoiceDatas);
                        }
                    }

                    // Removes the row at the position saved on confirmation, then redraws the
                    // whole list. For example, confirming the second row removes index 1.
                    if (body.getAction().equals("delete-invoice-data")) {
                        Utils.showMessageDialog(Utils.getString(R.string.invoice_deleted_title), Utils.getString(R.string.invoice_deleted_message));
                        invoiceDatas.remove(deleteButtonPosition);
                        invoiceDataAdapter.notifyDataSetChanged();
                    }

                    break;
                case 1:

                    // A bare "ERROR" description is replaced by a localized message. Otherwise the
                    // server's description is shown.
                    if (body.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), body.getDescription());

                    break;
                // Any code other than 0 or 1 gets a generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Network or conversion failure: the error is logged and a communication-error dialog is
        // shown.
        Logger.v("failure", t);

        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
