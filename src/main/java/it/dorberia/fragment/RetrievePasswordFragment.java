/*
 * Lets a user ask for a password-reset email. The fragment checks the typed address, sends it
 * inside a User object through the shared RestClient, and is itself the Retrofit callback for the
 * reply. onResponse turns the server's numeric result code into a dialog; code 0 shows a success
 * dialog whose OK button goes back. onFailure covers transport errors. The view binding exists
 * only between onCreateView and onDestroyView, so clicks and callbacks that use it need the view
 * to be alive.
 */
package it.dorberia.fragment;

import android.os.Bundle;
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
import it.dorberia.databinding.FragmentRetrievePasswordBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrievePasswordFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentRetrievePasswordBinding binding;

    public static RetrievePasswordFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        RetrievePasswordFragment fragment = new RetrievePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRetrievePasswordBinding.inflate(inflater, container, false);
        // Pushes the toolbar down by the status bar height so it sits below the bar; the cast
        // needs the toolbar's parent to be a RelativeLayout, or a ClassCastException is thrown
        // here.
        int heightStatusBar = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,heightStatusBar,0,0);
        binding.toolbar.setLayoutParams(params);

        // Back goes through the host activity's back handling; the cast needs the host to be
        // BottomTabsActivity.
        binding.backButton.setOnClickListener(v -> ((BottomTabsActivity) requireActivity()).onBackPressed());

        binding.buttonRetrive.setOnClickListener(v -> retrivePassword());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Sends a request only when the email field is non-empty and passes Utils.isEmailValid;
     * otherwise it shows an error dialog and sends nothing. The result comes later in onResponse
     * or onFailure, because this fragment is passed as the callback.
     */
    public void retrivePassword() {
        if (!binding.editEmail.getText().toString().isEmpty() && Utils.isEmailValid(binding.editEmail.getText().toString())) {
            User user = new User();
            user.setEmail(binding.editEmail.getText().toString());
            RestClient.getInstance().changePassword(this, user);
        } else {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), "Devi inserire una mail valida");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy, since the fragment instance may
        // outlive its view.
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception while handling the reply is only logged, so the user then sees no dialog;
        // this includes a null body, which fails at toJson.
        try {

            int code = response.code();
            DorbeRiaResponse dispensaResponse = response.body();
            Logger.json(dispensaResponse.toJson());
            // The dialog depends on the code inside the response body, not on the HTTP status. For
            // example, a body with code 3 shows the title_error_3/error_3 pair, and an unlisted
            // code such as 9 falls through to the default unexpected-error message.
            switch (dispensaResponse.code) {
                case 0:
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title("Successo");
                    builder.content("Ti è stata inviata una email per poter cambiare la password");
                    builder.positiveText("OK");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Pressing OK after a successful request leaves this screen and
                            // returns to the previous one.
                            requireActivity().onBackPressed();
                        }
                    });
                    builder.build();
                    builder.show();

                    break;
                case 1:
                    // A description of exactly "ERROR" is replaced by the local error_1 text; any
                    // other server description is shown as it is, under the same title.
                    if (dispensaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), dispensaResponse.getDescription());
                    }
                    break;
                case 2:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_2), getResources().getString(R.string.error_2));
                    break;
                case 3:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_3), getResources().getString(R.string.error_3));
                    break;
                case 4:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_4), getResources().getString(R.string.error_4));
                    break;
                case 5:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_5), getResources().getString(R.string.error_5));
                    break;
                case 6:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_6), getResources().getString(R.string.error_6));
                    break;
                case 7:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_7), getResources().getString(R.string.error_7));
                    break;
                case 8:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_8), getResources().getString(R.string.error_8));
                    break;
                case 35:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_35), getResources().getString(R.string.error_35));
                    break;
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception ex) {
            Logger.e(ex, null);
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        // Reached on network or conversion failure, not on a server error code; shows a generic
        // communication error.
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
