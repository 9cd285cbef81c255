/*
 * Shows the login step where the user types the temporary code received by email and sends it to
 * the server through RestClient. The code goes out together with the stored email, the FCM id and
 * details of the device and app. The fragment is its own Retrofit callback. On success onResponse
 * stores the returned user and token, restores the read notifications saved under that user's id,
 * hides the keyboard and has BottomTabsActivity clear its stack. Error codes and transport
 * failures end in a message dialog. The email must be set through newInstance or setEmail before
 * the user presses send, because the button's listener reads the field.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentOtpLoginBinding;
import it.dorberia.model.Notification;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe che gestisce il fragment per l'inserimento dell'otp
 * nella fase di login
 *
 */
public class OtpLoginFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    boolean textVisible = false;
    /**
     * Valid only between onCreateView and onDestroyView, which nulls it so the torn-down view
     * hierarchy is not held.
     */
    private FragmentOtpLoginBinding binding;
    /**
     * Set through setEmail, which also copies it into the arguments Bundle so it survives
     * recreation; it is sent as the login identity with the code.
     */
    String email;

    /**
     * Builds the fragment with argsInstance and the email in its arguments; call
     * setEmail again if the email changes.
     */
    public static OtpLoginFragment newInstance(int argsInstance, String email) {
        // setArguments must come before setEmail, because setEmail copies the email into the
        // arguments only when a Bundle is already attached.
        Bundle b = new Bundle();
        b.putInt("argsInstance", argsInstance);
        OtpLoginFragment fragmentHome = new OtpLoginFragment();
        fragmentHome.setArguments(b);
        fragmentHome.setEmail(email);

        return fragmentHome;
    }

    public void setEmail(String email) {
        this.email = email;
        // With no arguments Bundle attached, the email lives only in the field and is lost if the
        // system recreates the fragment.
        if (getArguments() != null) getArguments().putString("email", email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the field is null, so the email comes back from the arguments; a value
        // already in the field takes precedence.
        if (email == null && getArguments() != null) email = getArguments().getString("email");
        binding = FragmentOtpLoginBinding.inflate(inflater, container, false);

        // Pushes the toolbar down by the status bar height so it sits below the bar; the cast
        // holds only while the toolbar's parent is a RelativeLayout.
        int toolbarFixedPadding = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, toolbarFixedPadding, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Brown instruction text, with the words about the link and the temporary code in bold and
        // the spam-folder warning in italics.
        Spanner s;
        s = new Spanner()
                .append("CONTROLLA LA TUA EMAIL!\n", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold())
                .append(
                        "Per accedere clicca sul ", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("link ", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold())
                .append("che ti abbiamo inviato, oppure inserisci il ", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("codice temporaneo ", Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold())
                .append("che trovi all’interno della mail.\n", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("ATTENZIONE: se non ricevi nulla, controlla la cartella SPAM del tuo indirizzo email.", Spans.foreground(Utils.getColor(R.color.brown)), Spans.italic());

        binding.textAccedi.setText(s);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        binding.buttonSend.setOnClickListener(v -> {
            // An empty field shows an error dialog and sends nothing; any non-empty text, even
            // spaces only, is sent as the code.
            if (!binding.editCode.getText().toString().isEmpty()) {
                // Passing this routes the result to onResponse or onFailure below; the trailing
                // arguments describe the device and app build to the server.
                RestClient.getInstance().doLoginWithOtp(this,
                            "login",
                            email,
                            "Passwor6!",
                            binding.editCode.getText().toString(),
                            DataManager.getInstance().getFcmId(),
                            "android",
                            Utils.getOsVersion(),
                            App.getVersionName(),
                            App.getVersionCode());
            } else {
                Utils.showMessageDialog("Errore", "Campo otp non valorizzato");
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
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {

        // Any exception inside is only logged and shows the user nothing, for example when
        // response.body() is null because the HTTP reply carried no parsable payload.
        try {
            int statusCode = response.code();

            DorbeRiaResponse resumeResponse = response.body();

            Logger.json(resumeResponse.toJson());

            switch (resumeResponse.code) {
                case 0:// success

                    // A success code without data leaves the user on this screen with no message.
                    if (resumeResponse.getData() != null) {
                        User user = resumeResponse.getData().getUser();

                        // The email saved here is the one the server returns, not the one typed
                        // earlier.
                        Prefs.putString("email", user.getEmail());
                        DataManager.getInstance().saveLoggedUser(user);
                        DataManager.getInstance().saveToken(resumeResponse.getToken());
                        // Read notifications are kept per user under a key that ends with the user
                        // id, so another account's read state on the same device is not loaded; an
                        // empty string means nothing was saved.
                        String readNotificationsJson = Prefs.getString("read-notifications" + user.getUser_id(), "");

                        if(!readNotificationsJson.equals("")){
                            Gson gson = new Gson();
                            ArrayList<Notification> readNotificaions =
                                    gson.fromJson(readNotificationsJson,
                                            new TypeToken<ArrayList<Notification>>(){}.getType());
                            DataManager.getInstance().setReadNotifications(readNotificaions);
                        }

                        // Hides the soft keyboard from the focused view before leaving the screen;
                        // when no view has focus there is nothing to hide.
                        InputMethodManager imes = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (requireActivity().getCurrentFocus() != null)
                            imes.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);

                        ((BottomTabsActivity) requireActivity()).clearStack();
                    }

                    break;

                case 1: //  error
                    // The literal description ERROR is replaced by a localized generic message;
                    // any other description is shown to the user as the server sent it.
                    if (resumeResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), resumeResponse.getDescription());
                    }

                    break;

                // Any code other than 0 and 1 gets the generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));

            } // end switch

        } catch (Exception ex) {
            Logger.e(ex, "errore");
        }
    }// end onResponse

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable throwable) {
        // Reached on network or conversion failures, when there is no response to inspect.
        Logger.v("failure", throwable);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));

    }
}
