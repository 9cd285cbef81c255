/*
 * Shows the logged-in user's balance and the ways to top it up: card, Google Pay, credit transfer
 * and a QR code panel. Card and Google Pay both open RechargeFragment, which tells them apart by
 * its last flag. The Google Pay row is set visible or hidden only after an asynchronous readiness
 * check, and only when the user's Google Pay flag is 1.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import it.dorberia.BottomTabsActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentChooseRechargeBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.PaymentUtil;
import it.dorberia.utility.Utils;

import java.util.Optional;

import org.json.JSONObject;

public class ChooseRechargeFragment extends BaseFragment {

    private FragmentChooseRechargeBinding binding;

    boolean textVisible = false;

    public static ChooseRechargeFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        ChooseRechargeFragment fragment = new ChooseRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChooseRechargeBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        binding.backButton.setOnClickListener(view -> requireActivity().onBackPressed());

        User loggedUser = DataManager.getInstance().getLoggedUser();
        // Shows two decimals in the default locale, so a total of 12.5 reads "12.50€", or "12,50€"
        // where a comma is the decimal separator.
        binding.textSaldo.setText(String.format("%.2f", (float) loggedUser.getBalance().getTotal()) + "€");


        binding.relCreditCard.setOnClickListener(view -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(RechargeFragment.newInstance(mInt + 1, false, false));
            }
        });

        binding.relGooglePay.setOnClickListener(view -> {
            if (mFragmentNavigation != null) {
                // Same screen as the card row, with the last flag set to true.
                mFragmentNavigation.pushFragment(RechargeFragment.newInstance(mInt + 1, false,true));
            }
        });

        binding.relTransfer.setOnClickListener(view -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(CreditSendFragment.newInstance(mInt + 1));
            }
        });

        // The readiness check runs only when this flag is exactly 1; otherwise the Google Pay row
        // keeps its layout visibility.
        if(loggedUser.getGoogle_pay_payment_method() == 1) {
            possiblyShowGooglePayButton();
        }


        // The QR code screen is a panel of the host activity, so the cast needs the host to be a
        // BottomTabsActivity.
        binding.relQrcode.setOnClickListener(view -> {
            ((BottomTabsActivity) requireActivity()).showPanel("qrcode", null, null);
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

    /**
     * Returns early, leaving the row unchanged, when no request JSON is available. The listener is
     * registered with the activity, so Play Services removes it when the activity stops. A failed
     * check is only logged and the row stays as it was.
     */
    private void possiblyShowGooglePayButton() {
        Optional<JSONObject> isReadyToPayJson = PaymentUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent()) {
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());

        // The Google Pay option is shown only if the client reports it is ready to pay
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
     * Uses GONE rather than INVISIBLE, so a hidden Google Pay row takes no space in the layout.
     */
    private void setGooglePayAvailable(boolean available) {
        if (available) {
            binding.relGooglePay.setVisibility(View.VISIBLE);
        } else {
            binding.relGooglePay.setVisibility(View.GONE);
        }
    }
}
