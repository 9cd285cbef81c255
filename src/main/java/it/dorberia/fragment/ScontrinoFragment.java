/*
 * Lets the user claim points by submitting the code printed on a receipt. onCreateView builds the
 * styled instructions and wires the send button to RestClient.assignReceipt, together with the
 * session token held by DataManager. This fragment is the Retrofit callback: onResponse maps the
 * body's result code to a dialog and clears the field on success. The binding lives between
 * onCreateView and onDestroyView.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentScontrinoBinding;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import lt.neworld.spanner.Span;
import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScontrinoFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentScontrinoBinding binding;
    boolean textVisible = false;

    public static ScontrinoFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        ScontrinoFragment fragment = new ScontrinoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentScontrinoBinding.inflate(inflater, container, false);
        int heightStatusBar = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,heightStatusBar,0,0);
        binding.toolbar.setLayoutParams(params);

        // The instructions form one brown paragraph built from three pieces; only the middle "15
        // giorni" piece is also bold.
        Spanner spanner = new Spanner()
                .append("Inserisci il codice (numeri e simboli) che trovi in fondo allo scontrino fiscale per recuperare i Punti. Ricorda: hai ", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("15 giorni", new Span[]{Spans.foreground(Utils.getColor(R.color.brown)), Spans.bold()})
                .append(" di tempo dalla data in cui è stato emesso lo scontrino", Spans.foreground(Utils.getColor(R.color.brown)));
        binding.textScontrino.setText(spanner);

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonSend.setOnClickListener(v -> {
            // Only emptiness is checked; the code is sent exactly as typed, including any
            // surrounding spaces.
            if (!binding.editCode.getText().toString().isEmpty()) {
                RestClient.getInstance().assignReceipt(this, DataManager.getInstance().getToken(), binding.editCode.getText().toString());
            } else Utils.showMessageDialog(Utils.getString(R.string.title_error), "Inserisci il codice");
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
        // Clearing the binding releases the view, since the fragment may outlive it.
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Exceptions while handling the reply, such as a null body failing at toJson, are only
        // logged under "errore", with no dialog.
        try {

            int code = response.code();
            DorbeRiaResponse dispensaResponse = response.body();
            Logger.json(dispensaResponse.toJson());
            // The body's code picks the outcome: 0 is success, 1 is an error described by the
            // server, and any other value gets the generic unexpected-error message.
            switch (dispensaResponse.code) {
                case 0:
                    // A success code with null data shows nothing and keeps the typed code; with
                    // data, the field is cleared and the server's description is shown.
                    if (dispensaResponse.getData() != null) {
                        binding.editCode.setText("");
                        Utils.showMessageDialog("Associazione corretta", dispensaResponse.getDescription());
                    }
                    break;
                case 1:
                    // A description of exactly "ERROR" gets the local error_1 text; any other
                    // description is shown as the server sent it.
                    if (dispensaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dispensaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception ex) {
            Logger.e(ex, "errore");
        }

    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        // Transport or parsing failures end here and are shown as a generic communication error.
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
