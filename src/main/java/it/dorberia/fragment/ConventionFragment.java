/*
 * Lets the logged-in user attach or remove a convention code on their account. onCreateView loads
 * the user from DataManager and shows either an entry field or the saved code with a remove
 * button. The button either confirms removal or validates the typed code before sending it.
 * onResponse saves the updated user and, once the confirmation dialog is accepted, switches the
 * screen between the two modes.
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

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentConventionBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the add and the remove requests report to this fragment's onResponse, which tells them
 * apart by the response's action string.
 */
public class ConventionFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Loaded from DataManager in onCreateView, then read by the button handler and updated and
     * saved in onResponse, so all three share this instance.
     */
    User user;
    private FragmentConventionBinding binding;
    /**
     * Not read or written in any of the methods shown here.
     */
    boolean textVisible = false;

    public static ConventionFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        ConventionFragment fragment = new ConventionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ConventionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentConventionBinding.inflate(inflater, container, false);
        /** INIZIO STATUS BAR TRASPARENTE **/

        int topPadding = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, topPadding, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Typed letters are forced to upper case, and addConvcode uppercases again before sending,
        // so the stored and sent code are always upper case.
        binding.editCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        user = DataManager.getInstance().getLoggedUser();

        // A non-empty saved code switches the screen to display mode: the code is shown, the input
        // layout is hidden, and the button becomes the remove action.
        if (user.getConvcode() != null && !user.getConvcode().isEmpty()) {
            binding.textCode.setVisibility(View.VISIBLE);
            binding.textCode.setText(user.getConvcode());
            binding.layoutCode.setVisibility(View.GONE);
            binding.buttonSend.setText("RIMUOVI CODICE");
            // The remove button is shown only when the user record's flag equals 1, and any other
            // value hides it.
            if (user.getConvcode_show_remove_button() == 1) {
                binding.buttonSend.setVisibility(View.VISIBLE);
            } else {
                binding.buttonSend.setVisibility(View.GONE);
            }
        }

        // The section title and body come from the stored user, and both change after each
        // successful add or remove.
        binding.textSignup.setText(user.getConvcode_section_title());
        binding.textScontrino.setText(user.getConvcode_section_text());

        binding.backButton.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        binding.buttonSend.setOnClickListener(v -> {
            // The button's meaning depends on the user's code rather than on its label: with a
            // saved code it asks for confirmation and removes the code.
            if (user.getConvcode() != null && !user.getConvcode().isEmpty()) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                builder.title("Sei sicuro?");
                builder.content("Vuoi davvero eliminare il tuo Codice Convenzione?");
                builder.positiveText("PROCEDI");
                builder.negativeText("ANNULLA");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        removeLotteryCode();
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.cancelable(false);
                builder.build();
                builder.show();
            } else {
                // Empty input is rejected locally with a message dialog, and no request is sent.
                if (!binding.editCode.getText().toString().isEmpty()) {
                    // When Utils.ControllaCF accepts the text, the user's popup text must be
                    // confirmed before sending; otherwise the code is sent directly.
                    if (Utils.ControllaCF(binding.editCode.getText().toString())) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(user.getConvcode_add_popup_text());
                        builder.positiveText("OK");
                        builder.negativeText("ANNULLA");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                addConvcode();
                            }
                        });
                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    } else {
                        addConvcode();
                    }
                } else {
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), "Inserisci il codice");
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * The progress dialog shown here is hidden by onResponse or onFailure.
     */
    private void addConvcode() {
        Utils.showProgressDialog();
        RestClient.getInstance().addConvcode(this, DataManager.getInstance().getToken(), binding.editCode.getText().toString().toUpperCase());
    }

    private void removeLotteryCode() {
        // Unlike addConvcode, no progress dialog is shown before this call, and the hide call in
        // the callbacks still runs.
        RestClient.getInstance().removeConvcode(this, DataManager.getInstance().getToken());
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
        // Released with the view. The dialog callbacks in onResponse also write to binding, so
        // they assume the view is still alive.
        binding = null;
    }

    /**
     * Applies the result to the shared user, saves it through DataManager and shows a
     * non-cancelable dialog whose OK updates the views. Exceptions while handling the reply are
     * logged by the catch and go no further.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();
            response.code();
            DorbeRiaResponse message = response.body();
            Logger.json(message.toJson());

            switch (message.code) {
                case 0:
                    if (message.getAction().equals("add-convcode")) {
                        // The saved code is read again from the input field and uppercased,
                        // matching what addConvcode sent.
                        user.setConvcode(binding.editCode.getText().toString().toUpperCase());
                        user.setConvcode_section_title(message.getData().getConvcode_section_title());
                        user.setConvcode_section_text(message.getData().getConvcode_section_text());
                        DataManager.getInstance().saveLoggedUser(user);

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title("Il tuo codice convenzione è stato salvato correttamente");
                        builder.positiveText("OK");
                        // The views switch only when OK is pressed; cancelable(false) ensures this
                        // button is the way out of the dialog.
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                binding.textSignup.setText(message.getData().getConvcode_section_title());
                                binding.textScontrino.setText(message.getData().getConvcode_section_text());
                                binding.textCode.setVisibility(View.VISIBLE);
                                binding.textCode.setText(user.getConvcode());
                                binding.layoutCode.setVisibility(View.GONE);
                                binding.buttonSend.setText("RIMUOVI CODICE");
                                // Remove-button visibility follows the flag in the fresh response
                                // data, not the stored user.
                                if (message.getData().getConvcode_show_remove_button() == 1) {
                                    binding.buttonSend.setVisibility(View.VISIBLE);
                                } else {
                                    binding.buttonSend.setVisibility(View.GONE);
                                }
                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    } else if (message.getAction().equals("remove-convcode")) {
                        // An empty string counts as no code for the non-empty checks in
                        // onCreateView and in the button handler, so the next press adds a code
                        // again.
                        user.setConvcode("");
                        user.setConvcode_section_title(message.getData().getConvcode_section_title());
                        user.setConvcode_section_text(message.getData().getConvcode_section_text());
                        DataManager.getInstance().saveLoggedUser(user);

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title("Il tuo codice convenzione è stato rimosso correttamente");
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                binding.textSignup.setText(message.getData().getConvcode_section_title());
                                binding.textScontrino.setText(message.getData().getConvcode_section_text());
                                binding.textCode.setVisibility(View.GONE);
                                // Back to entry mode: the field is cleared and the button label
                                // returns to the add action.
                                binding.layoutCode.setVisibility(View.VISIBLE);
                                binding.editCode.setText("");
                                binding.buttonSend.setText("ASSOCIA");
                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    }
                    break;
                case 1:
                    // The literal description ERROR is shown as local text; any other description
                    // is shown as sent by the server.
                    if (message.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), message.getDescription());
                    }
                    break;
                // Any other code shows a generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception ex) {
            Logger.e(ex, "errore");
        }
    }

    /**
     * Called when no server response arrived: it hides the progress dialog and reports a
     * communication error.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.hideProgressDialog();
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
