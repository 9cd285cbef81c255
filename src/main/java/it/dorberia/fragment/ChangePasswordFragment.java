/*
 * Changes the logged-in user's password. saveChange checks that all three fields are filled, that
 * the new password and its confirmation are equal, and that the new password passes checkPassword;
 * only then does it call updatePassword with this fragment as the callback. On code 0, onResponse
 * stores the new token and the new password on the locally saved user, then shows a dialog whose
 * OK button leaves the screen. Each other result code is mapped to its own error dialog.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentChangePasswordBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentChangePasswordBinding binding;

    public ChangePasswordFragment() {
    }

    /**
     * Puts the index in the arguments under "argsInstance" so it survives the fragment being
     * recreated.
     */
    public static ChangePasswordFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", index);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();

        // Pushes the toolbar below the status bar by that bar's height; the cast needs a
        // RelativeLayout parent.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        param.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(param);

        binding.buttonChangePassword.setOnClickListener(v -> saveChange());

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        return binding.getRoot();
    }

    public void saveChange() {

        // Any empty field stops the request at once and shows a single empty-field dialog.
        if (!binding.editPassword.getText().toString().isEmpty() && !binding.editPasswordNew.getText().toString().isEmpty() && !binding.editPasswordConfirm.getText().toString().isEmpty()) {
            if (binding.editPasswordNew.getText().toString().equals(binding.editPasswordConfirm.getText().toString()) && checkPassword(binding.editPasswordNew.getText().toString())) {
                // Arguments go in the order new password, confirmation, current password.
                RestClient.getInstance().updatePassword(this, DataManager.getInstance().getToken(), binding.editPasswordNew.getText().toString(), binding.editPasswordConfirm.getText().toString(), binding.editPassword.getText().toString());
            } else {
                // The strength check is tested first, so a weak new password shows wrong_password
                // even when the two fields also differ. For example, "abc" and "abd" give the
                // weak-password dialog, not the mismatch one.
                if (!checkPassword(binding.editPasswordNew.getText().toString()))
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.wrong_password));
                else
                    Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.password_no_match));
            }

        } else {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.empty_edit));
        }

    }

    // At least 8 characters, with at least one digit and one letter
    public boolean checkPassword(String password) {

        // For example, "abcdefg1" passes; "abcdefgh" fails because it has no digit, and "1234567"
        // fails because it is only seven characters and has no letter.
        return password.length() >= 8 && password.matches(".*\\d.*") && password.matches(".*[a-zA-Z]+.*");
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

                    // The token from this reply replaces the stored one before the local user is
                    // updated.
                    DataManager.getInstance().saveToken(resp.getToken());

                    // Save locally the new password
                    User user = DataManager.getInstance().getLoggedUser();
                    // The new values are read from the fields when the reply arrives, so the view
                    // must still exist; if it does not, the exception is caught and only logged.
                    user.setPassword(binding.editPasswordNew.getText().toString());
                    user.setPassword_confirm(binding.editPasswordConfirm.getText().toString());
                    DataManager.getInstance().saveLoggedUser(user);

                    MaterialDialog.Builder dialog = new MaterialDialog.Builder(requireActivity());
                    dialog.title("Successo");
                    dialog.content("La password è stata modificata con successo");
                    dialog.positiveText("OK");
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Leaving the screen happens only after the user confirms the dialog.
                            requireActivity().onBackPressed();
                        }
                    });

                    dialog.build();
                    dialog.show();
                    break;

                case 1:
                    // The literal "ERROR" is swapped for a localized generic message; any other
                    // description is shown as the server sent it.
                    if (resp.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), resp.getDescription());
                    break;
                // Codes 7 and 30 each have a dedicated title and message; every other code falls
                // through to the generic dialog.
                case 7:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_7), Utils.getString(R.string.error_7));
                    break;
                case 30:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_30), Utils.getString(R.string.error_30));
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failure here leaves the user with no dialog.
            Logger.e(e, null);
        }
    }

    @Override
    public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable t) {
        // Reached when the call fails without any server response.
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
