/*
 * Lets the logged-in user add or remove a lottery code. The layout follows the DataManager user at
 * view creation: with a code it shows the code and turns the send button into a remove button
 * behind a confirmation dialog, and without one the button sends the upper-cased input to
 * RestClient.addLotteryCode. Both requests report to onResponse, which uses the response action to
 * update and save the same user, then shows a dialog whose OK clears the activity's stack.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentLotteryBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for both the add and the remove request.
 */
public class LotteryFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private FragmentLotteryBinding binding;

    public static LotteryFragment newInstance(int i) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", i);
        LotteryFragment f = new LotteryFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Logged-in user read in onCreateView; its code decides whether the button adds or removes,
     * and onResponse updates and saves this same object, so a logged-in user is required.
     */
    User user;
    boolean textVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLotteryBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams toolbarLp = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        toolbarLp.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(toolbarLp);

        // AllCaps makes typed text upper case; the value is still upper-cased again when sent and
        // when saved.
        binding.editCode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        user = DataManager.getInstance().getLoggedUser();
        // A null or empty code counts as no code.
        if (user.getLottery_code() != null && !user.getLottery_code().isEmpty()) {
            binding.textScontrino.setVisibility(View.GONE);
            binding.textCodeInserted.setVisibility(View.VISIBLE);
            binding.textCode.setVisibility(View.VISIBLE);
            binding.textCode.setText(user.getLottery_code());
            binding.layoutCode.setVisibility(View.GONE);
            binding.buttonSend.setText("RIMUOVI CODICE");
        }

        binding.backButton.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
        binding.buttonSend.setOnClickListener(v -> {
            // The user's code is checked again at click time, so the button's mode follows the
            // last saved state.
            if (user.getLottery_code() != null && !user.getLottery_code().isEmpty()) {
                MaterialDialog.Builder builderLocal = new MaterialDialog.Builder(requireActivity());
                builderLocal.title("Sei sicuro?");
                builderLocal.content("Vuoi davvero eliminare il tuo Codice Lotteria?");
                builderLocal.positiveText("PROCEDI");
                builderLocal.negativeText("ANNULLA");
                builderLocal.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        removeLotteryCode();
                    }
                });
                builderLocal.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so only the two buttons close the dialog.
                builderLocal.cancelable(false);
                builderLocal.build();
                builderLocal.show();
            } else {
                // An empty field shows an error instead of sending a request.
                if (!binding.editCode.getText().toString().isEmpty()) {
                    RestClient.getInstance().addLotteryCode(this, DataManager.getInstance().getToken(), binding.editCode.getText().toString().toUpperCase());
                } else {
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), "Inserisci il codice");
                }
            }
        });

        return binding.getRoot();
    }

    private void removeLotteryCode() {
        // Sends only the session token; no code value is passed.
        RestClient.getInstance().removeLotteryCode(this, DataManager.getInstance().getToken());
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
     * Code 0 is success, and the action tells add from remove. For an add, the saved code is read
     * again from the input field, so the field must still hold the value that was sent.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            int httpCode = response.code();
            DorbeRiaResponse d = response.body();
            Logger.json(d.toJson());
            switch (d.code) {
                case 0:
                    if (d.getAction().equals("add-lottery-code")) {
                        user.setLottery_code(binding.editCode.getText().toString().toUpperCase());
                        DataManager.getInstance().saveLoggedUser(user);

                        MaterialDialog.Builder builderLocal = new MaterialDialog.Builder(requireActivity());
                        builderLocal.title("Il tuo codice lotteria è stato salvato correttamente");
                        builderLocal.positiveText("OK");
                        builderLocal.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ((BottomTabsActivity) getActivity()).clearStack();
                            }
                        });
                        builderLocal.cancelable(false);
                        builderLocal.build();
                        builderLocal.show();
                    } else if (d.getAction().equals("remove-lottery-code")) {
                        // Removal stores an empty string, which the checks in onCreateView and the
                        // click handler treat as no code.
                        user.setLottery_code("");
                        DataManager.getInstance().saveLoggedUser(user);
                        MaterialDialog.Builder builderLocal = new MaterialDialog.Builder(requireActivity());
                        builderLocal.title("Il tuo codice lotteria è stato rimosso correttamente");
                        builderLocal.positiveText("OK");
                        builderLocal.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ((BottomTabsActivity) getActivity()).clearStack();
                            }
                        });
                        builderLocal.cancelable(false);
                        builderLocal.build();
                        builderLocal.show();
                    }
                    break;
                // Shows the server's description, or a generic text when it is ERROR.
                case 1:
                    if (d.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), d.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;

            }

        } catch (Exception e) {
            // Exceptions, for example from a null body, are only logged and show no dialog.
            Logger.e(e, "errore");
        }
    }

    /**
     * Network failures only log and show the communication error; the user and the screen stay
     * unchanged.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
