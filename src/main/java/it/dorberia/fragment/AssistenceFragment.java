/*
 * Lets the user send a support message of a chosen type to a chosen shop. onCreateView fills the
 * type spinner from fixed strings and requests the shop list. One onResponse handles both that
 * shop-list reply and the reply to sendCommunication, telling them apart by the response action.
 * sendRequest turns the shop name the user picked back into an id through the shops field, so it
 * can only send once the shop list has arrived. Both spinners use a trailing "-" entry that is
 * hidden from the dropdown.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentAssistenceBinding;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssistenceFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentAssistenceBinding binding;

    FilterViewModel filterViewModel;

    /**
     * Null until the shop-list response arrives; sendRequest uses it to map the picked shop name
     * to an id.
     */
    List<Shop> shops;

    public AssistenceFragment() {
    }

    /**
     * Puts the index in the arguments under "argsInstance" so it survives the fragment being
     * recreated.
     */
    public static AssistenceFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", index);
        AssistenceFragment fragment = new AssistenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAssistenceBinding.inflate(inflater, container, false);
        this.filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        int statusBarHeight = Utils.getStatusBarHeight();
        // Pushes the toolbar below the status bar by that bar's height; the cast needs a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        param.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(param);

        String[] typeList = {
                Utils.getString(R.string.type_modify),
                Utils.getString(R.string.type_points),
                Utils.getString(R.string.type_pay),
                Utils.getString(R.string.type_recharge),
                Utils.getString(R.string.type_coupon),
                Utils.getString(R.string.type_service),
                Utils.getString(R.string.type_other),
                "-"};

        // The last entry ("-") is hidden by getCount and acts as a placeholder
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_selector, typeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Utils.getColor(R.color.grey));
                }
                return view;
            }

            @Override
            public int getCount() {
                // Eight entries give a count of seven, so "-" is never offered as a choice.
                return super.getCount() - 1;
            }
        };

        binding.spinnerType.setAdapter(typeAdapter);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        binding.buttonSend.setOnClickListener(v -> sendRequest());

        // Runs asynchronously, and the shop spinner stays without an adapter until onResponse
        // handles the reply.
        RestClient.getInstance().getShops(this, DataManager.getInstance().getToken());

        return binding.getRoot();
    }

    public void sendRequest() {

        // All three values are read from the text the views are showing, not from a selected
        // index.
        String type = binding.spinnerType.getText().toString();
        String shopName = binding.spinnerShop.getText().toString();
        String message = binding.editText.getText().toString();
        // Zero means no shop matched, and it blocks the send further down.
        int shopId = 0;

        if (shops != null) {
            // Compares names exactly; if two shops share a name, the later one's id wins.
            for (Shop shop : shops) {
                if (shopName.equals(shop.getName()))
                    shopId = shop.getId();
            }
        }

        // The checks do not return early, so several empty fields each open their own dialog in
        // turn.
        if (type.isEmpty())
            Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_spinner_type));

        if (shopName.isEmpty())
            Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_spinner_shop));

        if (message.isEmpty())
            Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.error_edit_empty));

        // Sends only when a shop matched and every field is filled with something other than the
        // "-" placeholder. For example, with a type and message filled in but a shop name that
        // matches no loaded shop, shopId stays 0 and nothing is sent.
        if (shopId != 0 && !message.isEmpty() && !type.isEmpty() && !type.equals("-") && !shopName.equals("-"))
            RestClient.getInstance().sendCommunication(this, DataManager.getInstance().getToken(), shopId, type, message);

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
        // The binding is only valid between onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onResponse(@NonNull Call<DorbeRiaResponse> call, @NonNull Response<DorbeRiaResponse> response) {

        try {
            response.code();
            DorbeRiaResponse resp = response.body();
            // A null body throws here, and the catch only logs it.
            Logger.json(resp.toJson());

            switch (resp.code) {
                case 0:

                    // Every code 0 reply, whether to the shop list or to a send, replaces the
                    // stored token.
                    DataManager.getInstance().saveToken(resp.getToken());

                    // The action tells a send confirmation apart from the shop-list reply; a null
                    // action throws and is only logged.
                    if (resp.getAction().equals("send-communication")) {

                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
                        dialog.title(getResources().getString(R.string.thanks_assistence));
                        dialog.content(getResources().getString(R.string.text_dialog_assistence));
                        dialog.positiveText("OK");
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Closing the confirmation also leaves the screen.
                                getActivity().onBackPressed();
                            }
                        });

                        dialog.build();
                        dialog.show();

                    } else if (resp.getData() != null && resp.getData().getShops() != null) {

                        shops = resp.getData().getShops();

                        List<String> shopsName = new ArrayList<>();

                        // Shops with a null or empty name are left out of the spinner, and only
                        // named shops can then be matched back in sendRequest.
                        for (Shop s : shops)
                            if (s.getName() != null && !s.getName().equals(""))
                                shopsName.add(s.getName());

                        // Appended last so that the getCount below, which returns one less, hides
                        // it. For example, three named shops give four entries and a count of
                        // three.
                        shopsName.add("-");

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_selector, shopsName) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                if (position == getCount()) {
                                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Utils.getColor(R.color.grey));
                                }
                                return view;
                            }

                            @Override
                            public int getCount() {
                                return super.getCount() - 1;
                            }
                        };

                        binding.spinnerShop.setAdapter(adapter);

                    }

                    break;
                case 1:
                    // The literal "ERROR" is swapped for a localized generic message; any other
                    // description is shown as the server sent it.
                    if (resp.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), resp.getDescription());
                    break;

                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            // Exceptions are only logged, with no dialog for the user.
            Logger.e(e, null);
        }
    }

    @Override
    public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable t) {
        // Reached when the call fails without any server response.
        Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.comunication_error));
        Logger.v("failure", t);
    }

}
