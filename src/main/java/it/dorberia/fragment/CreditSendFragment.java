/*
 * Shows an on-screen keypad where the user types a euro amount, next to the logged user's
 * available balance. Each key listener edits the shared amount string and then rewrites
 * binding.amount as that string followed by a euro sign. The toolbar is first moved down by the
 * status bar height. The binding is created in onCreateView and cleared in onDestroyView, so it is
 * usable only between those two calls.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import it.dorberia.BottomTabsActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentCreditSendBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.Utils;

public class CreditSendFragment extends BaseFragment {

    private FragmentCreditSendBinding binding;

    /**
     * Raw typed characters with a comma as the decimal mark and no euro sign; for example, keys 1,
     * 2, comma, 5 give "12,5".
     */
    String amount = "";

    /**
     * The number is stored under "argsInstance"; nothing in this class reads it back.
     */
    public static CreditSendFragment newInstance(final int instance) {
        final Bundle args =  new Bundle();
        args.putInt("argsInstance", instance);
        final CreditSendFragment fragment = new CreditSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCreditSendBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        // The cast only works if the toolbar's parent is a RelativeLayout; the top margin keeps
        // the toolbar clear of the status bar.
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams)binding.toolbar.getLayoutParams();
        toolbarParams.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(toolbarParams);

        binding.backButton.setOnClickListener(v->{
            ((BottomTabsActivity)requireActivity()).onBackPressed();
        });

        User user = DataManager.getInstance().getLoggedUser();

        // String.format with no locale follows the device locale, so a total of 12.5 shows as
        // "12,50" in Italian and "12.50" in English.
        binding.totalText.setText("di cui " + String.format("%.2f", user.getBalance().getTotal())+ "\u20ac"+" disponibili");

        binding.textOne.setOnClickListener(v->{

            // Digit keys 1 to 9 always append, with no limit on length or decimal places.
            amount = amount + "1";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textTwo.setOnClickListener(v->{

            amount = amount + "2";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textThree.setOnClickListener(v->{

            amount = amount + "3";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textFour.setOnClickListener(v->{

            amount = amount + "4";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textFive.setOnClickListener(v->{

            amount = amount + "5";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textSix.setOnClickListener(v->{

            amount = amount + "6";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textSeven.setOnClickListener(v->{

            amount = amount + "7";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textEight.setOnClickListener(v->{

            amount = amount + "8";

            binding.amount.setText(amount+"\u20ac");
        });

        binding.textNine.setOnClickListener(v->{

            amount = amount + "9";

            binding.amount.setText(amount+"\u20ac");
        });

        // A comma is only accepted after at least one digit and only once
        binding.textVirgola.setOnClickListener(v->{
            // On "" nothing happens; on "7" the result is "7,"; a second comma is ignored.
            if(!amount.isEmpty() && !amount.contains(",")) {
                amount = amount + ",";

                binding.amount.setText(amount+"\u20ac");
            }

        });

        // No leading zero
        binding.textZero.setOnClickListener(v->{

            // On "" zero is ignored; on "5" the result is "50"; on "5," it is "5,0".
            if(!amount.isEmpty()) {
                amount = amount + "0";

                binding.amount.setText(amount+"\u20ac");
            }
        });

        binding.imageCanc.setOnClickListener(v->{
            // Deletes the last character, so "12" becomes "1"; one or zero characters reset to ""
            // and the label shows "0€".
            if(amount.length()>1) {
                amount = amount.substring(0, amount.length() - 1);
                binding.amount.setText(amount + "\u20ac");
            }
            else {
                amount = "";
                binding.amount.setText("0\u20ac");
            }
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
        // Drops the reference to the destroyed view hierarchy.
        binding = null;
    }
}
