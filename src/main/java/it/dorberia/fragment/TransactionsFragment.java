/*
 * Shows the user's transaction history in a sticky-header list and acts as the Retrofit callback
 * for the request that loads it. When the activity reports no back press, onResume shows a
 * progress dialog and requests the transactions. onResponse then keeps the full list in
 * `transactions`, shows only the entries from the last month and builds the adapter. When a back
 * press was reported, onResume makes no request and filters the stored list again by the type and
 * time values in the activity-scoped FilterViewModel, so an earlier successful response must have
 * filled `transactions`. Tapping an entry opens its order detail, and tapping its receipt hands
 * the receipt URL to an external viewer.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.TransactionAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentTransactionsBinding;
import it.dorberia.model.Transaction;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentTransactionsBinding binding;
    /**
     * Full unfiltered list from the last successful response, used again by the back-press branch
     * of onResume. It is null until a response with data arrives.
     */
    List<Transaction> transactions;
    /**
     * Scoped to the activity, so other fragments of the same activity that ask the
     * ViewModelProvider for FilterViewModel get this same instance and its filter values.
     */
    FilterViewModel filterViewModel;

    /**
     * Puts the given int in the arguments bundle under "argsInstance". Screens pushed from here
     * get mInt + 1.
     */
    public static TransactionsFragment newInstance(int mInt) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", mInt);
        TransactionsFragment fragment = new TransactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentTransactionsBinding.inflate(inflater, container, false);
        FilterViewModel filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        this.filterViewModel = filterViewModel;

        int statusBarHeight = Utils.getStatusBarHeight();
        // The cast requires the toolbar's parent to be a RelativeLayout. The top margin equal to
        // the status bar height keeps the toolbar below the status bar.
        RelativeLayout.LayoutParams layoutParamsToolbar = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParamsToolbar.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(layoutParamsToolbar);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        // The order icon pushes the filter screen one level deeper. Nothing happens when no
        // navigation host is set.
        binding.orderIcon.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(TransactionFiltersFragment.newInstance(mInt + 1));
            }
        });

        return binding.getRoot();
    }

    /**
     * Each call builds a new adapter for the given list and replaces the one in the recycler. It
     * is called from onResponse and from the back-press branch of onResume.
     */
    public void setTransactionAdapter(List<Transaction> filteredList) {
        Transaction emptyTransaction = new Transaction();
        emptyTransaction.setId(-99);
        // This first listener handles a tap on the entry itself and opens the detail of its order,
        // looked up by order id.
        TransactionAdapter transactionAdapter = new TransactionAdapter(filteredList, new TransactionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Transaction item) {
                if(mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(OrderDetailFragment.newInstance(mInt + 1, item.getOrder_id(), true, null));
                }
            }
        }, new TransactionAdapter.OnItemClickListener() {
            // This second listener handles a tap on the receipt. It uses the transaction's own
            // receipt URL when that is non-empty and otherwise the URL on its order, so in that
            // case getOrder() must return non-null.
            @Override
            public void onItemClick(Transaction item) {
                if(item.getRt_fiscal_receipt_url() != null && !item.getRt_fiscal_receipt_url().isEmpty()) {
                    if (item.getRt_fiscal_receipt_url().contains("pdf")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(item.getRt_fiscal_receipt_url()), "application/pdf");
                            // The viewer is not kept on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        } catch (Exception e) {
                            // When no app handles the typed intent, startActivity throws. This
                            // untyped ACTION_VIEW then lets the system pick a handler from the URI
                            // alone, for example a browser.
                            Intent target = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(item.getRt_fiscal_receipt_url()));
                            startActivity(target);
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(item.getRt_fiscal_receipt_url()), "image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent target = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(item.getRt_fiscal_receipt_url()));
                            startActivity(target);
                        }
                    }
                }else{
                    // Same PDF-or-image choice and untyped fallback as above, applied to the
                    // order's receipt URL.
                    if (item.getOrder().getRt_fiscal_receipt_url().contains("pdf")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(item.getOrder().getRt_fiscal_receipt_url()), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent target = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(item.getOrder().getRt_fiscal_receipt_url()));
                            startActivity(target);
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(item.getOrder().getRt_fiscal_receipt_url()), "image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent target = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(item.getOrder().getRt_fiscal_receipt_url()));
                            startActivity(target);
                        }
                    }
                }
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(requireActivity().getApplicationContext());
        // This LinearLayoutManager is replaced a few lines below by StickyHeaderLayoutManager,
        // which is the layout manager in effect once the adapter is attached.
        binding.recycler.setLayoutManager(llm);
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        //Recycler View Filler by Sticky Header
        binding.recycler.setLayoutManager(new StickyHeaderLayoutManager());
        binding.recycler.setAdapter(transactionAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No back press reported: load from the server. Back press reported: filter the stored
        // `transactions` locally with no request.
        if(!((BottomTabsActivity)requireActivity()).wasOnBackpressedCalled()) {
            Utils.showProgressDialog();
            // The reply arrives in onResponse or onFailure on this fragment, each of which hides
            // the progress dialog.
            RestClient.getInstance().getTransactions(this, DataManager.getInstance().getToken(), DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode(), 3, 3);
        }else{
            binding.orderIcon.setVisibility(View.VISIBLE);
            List<Transaction> filteredList = new ArrayList<>();
            // Each label keeps one type_id: tavolo 1, takeaway 2, delivery 3, cassa 4, uso punti
            // 6, ricarica 7. Any other string, including the empty one, keeps the whole list as
            // the same object, not a copy. A null filter value would make the string switch throw
            // NullPointerException.
            switch (filterViewModel.getTypeFilter()){
                case "tavolo":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 1)
                            filteredList.add(transaction);
                    break;
                case "delivery":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 3)
                            filteredList.add(transaction);
                    break;
                case "takeaway":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 2)
                            filteredList.add(transaction);
                    break;
                case "cassa":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 4)
                            filteredList.add(transaction);
                    break;
                case "ricarica":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 7)
                            filteredList.add(transaction);
                    break;
                case "uso punti":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 6)
                            filteredList.add(transaction);
                    break;
                // "punti" is broader than "uso punti": it keeps types 5 and 6 plus any other
                // transaction whose points are not zero, so a type-1 entry with 10 points is kept.
                case "punti":
                    for (Transaction transaction: transactions)
                        if(transaction.getType_id() == 5 || transaction.getType_id() == 6 || transaction.getPoints() != 0)
                            filteredList.add(transaction);
                    break;
                default:
                    filteredList = transactions;
                    break;
            }

            if(filteredList.size() > 0) {

                Calendar calTemp = Calendar.getInstance();
                boolean otherThanOneManth = false;

                // "3" sets the cutoff three months back and anything else except "6" sets it one
                // month back, at the same time of day as now. "6" sets no cutoff at all: the flag
                // skips the date loop, so every type-filtered entry stays.
                switch (filterViewModel.getTimeFilter()){
                    case "3":
                        calTemp.add(Calendar.MONTH, -3);
                        break;
                    case "6":
                        otherThanOneManth = true;
                        break;
                    default:
                        calTemp.add(Calendar.MONTH, -1);
                        break;
                }
                Date neededDate = calTemp.getTime();

                List<Transaction> filteredList2 = new ArrayList<>();

                // Dates are parsed in the device's default locale and time zone with a 12-hour
                // "hh" field.
                SimpleDateFormat sdfO = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

                if(!otherThanOneManth){
                    for (Transaction transaction: filteredList) {
                        try {
                            // Entries with a null or empty date are dropped, as are dates that
                            // fail to parse, which are only logged. An entry is kept only when it
                            // falls strictly after the cutoff.
                            if(transaction.getDate() != null && !transaction.getDate().isEmpty()) {
                                if (sdfO.parse(transaction.getDate()).after(neededDate)) {
                                    filteredList2.add(transaction);
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    filteredList = filteredList2;
                }

                // This is checked again because the date filter can empty a list that passed the
                // type filter.
                if(filteredList.size() > 0) {
                    setTransactionAdapter(filteredList);
                }else{
                    binding.textEmptyList.setVisibility(View.VISIBLE);
                }

            }else{
                binding.textEmptyList.setVisibility(View.VISIBLE);
            }
        }
        // Logs the current time and type filter values each time the fragment resumes, on both
        // branches.
        Logger.v(filterViewModel.getTimeFilter(), "tempo");
        Logger.v(filterViewModel.getTypeFilter(), "tipo");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is gone. A response that arrives after this
        // makes the binding calls in onResponse throw, and its catch-all only logs the error.
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try{
            Utils.hideProgressDialog();
            response.code();
            // body() is null for non-2xx replies, so toJson throws and the outer catch only logs
            // it, with the dialog already hidden.
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
            switch(dorbeRiaResponse.code) {
                case 0:
                    // A success reply carries a token, and it is saved before the data is read. A
                    // null data field leaves the list and the screen unchanged.
                    DataManager.getInstance().saveToken(dorbeRiaResponse.getToken());
                    if(dorbeRiaResponse.getData() != null) {
                        transactions = dorbeRiaResponse.getData().getTransactions();
                        binding.orderIcon.setVisibility(View.VISIBLE);

                        Date neededDate;
                        Calendar calOneMonth = Calendar.getInstance();
                        // The first load always uses the one-month window, whatever values
                        // FilterViewModel holds at that moment.
                        calOneMonth.add(Calendar.MONTH, -1);
                        neededDate = calOneMonth.getTime();
                        List<Transaction> filteredList = new ArrayList<>();

                        SimpleDateFormat sdfO = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

                        for (Transaction transaction: transactions) {
                            try {
                                // Entries with a null date are dropped, and so are dates that
                                // fail to parse.
                                if(transaction.getDate() != null && sdfO.parse(transaction.getDate()).after(neededDate)) {
                                    filteredList.add(transaction);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // The adapter is built even when no entry is recent enough. This path
                        // never shows the empty-list text.
                        setTransactionAdapter(filteredList);
                    }
                    break;
                case 1:
                    // The literal description "ERROR" is replaced with a localized generic
                    // message. Any other description from the server is shown as it is.
                    if(dorbeRiaResponse.getDescription().equals("ERROR")){
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    }else{
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }

        }catch(Exception e){
            // This also catches the IllegalStateException that getResources throws when the
            // fragment is no longer attached, so such errors are logged and no dialog is shown.
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Runs on network or conversion failure: hides the progress dialog and shows a generic
        // communication error.
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
