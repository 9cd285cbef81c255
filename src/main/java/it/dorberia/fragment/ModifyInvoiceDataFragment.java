/*
 * Edits the user's company invoice data. onCreateView fills the form from a Company object, either
 * the one given to newInstance or one rebuilt from its JSON in the arguments, and sets up the back
 * button, the modify button and the toolbar scroll fade. The modify button runs sendInvoice, which
 * calls checkInfo first. Only the literal result "ok" sends the update request with the stored
 * token, the Company id and the current field texts. Any other result is shown as the message of
 * an error dialog. The reply reaches onResponse, whose success dialog closes the screen when OK is
 * pressed.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentModifyInvoiceDataBinding;
import it.dorberia.model.Company;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyInvoiceDataFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentModifyInvoiceDataBinding binding;
    /**
     * True while the toolbar title is visible or fading in; the scroll listener reads it to start
     * each fade only once.
     */
    boolean textVisible =false;
    /**
     * Source of the prefilled values and of the id sent with the update. Edited values are read
     * from the fields and are not written back to this object.
     */
    Company invoiceData;
    /**
     * Invoice data is kept in a field and, as JSON, in the Bundle, from which onCreateView takes it
     * back when the system has rebuilt the fragment.
     */
    public static ModifyInvoiceDataFragment newInstance(int instanceNumber, Company data) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        args.putString("invoiceData", new Gson().toJson(data));
        ModifyInvoiceDataFragment f = new ModifyInvoiceDataFragment();
        f.setArguments(args);
        f.setInvoiceData(data);
        return f;
    }

    public void setInvoiceData(Company data){
        this.invoiceData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentModifyInvoiceDataBinding.inflate(inflater, container, false);
        // The field is set by newInstance. After the system recreates the fragment it is null, so
        // the data is rebuilt from the JSON stored in the arguments.
        if (invoiceData == null)
            invoiceData = new Gson().fromJson(requireArguments().getString("invoiceData"), Company.class);
        //add height of status bar on the toolbar
        int statusBarHeight = Utils.getStatusBarHeight();
        // The cast requires the toolbar's parent to be a RelativeLayout. The status bar height
        // becomes the toolbar's top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(params);

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                // i1 is the new vertical scroll offset in pixels. Scrolling from 100 to 250 starts
                // one 300 ms fade-in, and later events above 200 are ignored while textVisible is
                // true.
                if(i1> 200 && !textVisible){
                    YoYo.with(Techniques.FadeIn).duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // The flag is set at the start of the animation, so scroll
                                    // events during the fade do not start it again.
                                    binding.textToolbar.setVisibility(View.VISIBLE);
                                    textVisible = true;
                                }
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).playOn(binding.textToolbar);
                }

                // Below 200 the title fades out. At exactly 200 neither branch runs, so the title
                // keeps its state.
                if(i1< 200 && textVisible){
                    YoYo.with(Techniques.FadeOut).duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // Cleared at the start so that scrolling back down can fade
                                    // the title in again before this fade-out ends.
                                    textVisible = false;
                                }
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The fade-out may end after onDestroyView has cleared the
                                    // binding, so the title is hidden only while the view exists.
                                    if (binding != null) {
                                        binding.textToolbar.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }
                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            }).playOn(binding.textToolbar);
                }

            }
        });

        //fill fields with invoice data
        binding.editCompany.setText(invoiceData.getCompany_name());
        binding.editIva2.setText(invoiceData.getTaxcode());
        binding.editCode.setText(invoiceData.getFiscalcode());
        binding.editAddress.setText(invoiceData.getAddress());
        binding.editProvince.setText(invoiceData.getProvince_name());
        binding.editCity.setText(invoiceData.getCity_name());
        binding.editCap.setText(invoiceData.getZipcode());
        // PEC and SDI are written only when they hold text, so a null or empty value leaves the
        // field as the layout set it.
        if (invoiceData.getPec() != null && !invoiceData.getPec().equals(""))
            binding.editPec.setText(invoiceData.getPec());
        if (invoiceData.getSdi() != null && !invoiceData.getSdi().equals(""))
            binding.editSdi.setText(invoiceData.getSdi());

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonModify.setOnClickListener(v->sendInvoice());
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
     * Validation runs first. Only the exact string "ok" from checkInfo lets the request go out;
     * any other value is itself the message shown to the user.
     */
    public void sendInvoice() {
        String check = checkInfo();
        if (check.equals("ok")) {
            // The values after the id are passed as company, VAT, fiscal code, address, city, zip
            // code and province, then PEC and SDI. City comes before the zip code here, unlike in
            // the fill order above.
            RestClient.getInstance().updateInvoiceData(this, DataManager.getInstance().getToken(),invoiceData.getId(),binding.editCompany.getText().toString(),binding.editIva2.getText().toString(),binding.editCode.getText().toString(),
                    binding.editAddress.getText().toString(),binding.editCity.getText().toString(),binding.editCap.getText().toString(),binding.editProvince.getText().toString(),binding.editPec.getText().toString(),
                    binding.editSdi.getText().toString());
        }
        else {
            Utils.showMessageDialog(Utils.getString(R.string.title_error),check);
        }
    }

    //return ok if all the info are in the right form
    public String checkInfo() {
        // If all seven required fields hold text, the rules run in a fixed order. The first
        // failing rule marks only its own field red and returns its message. If a required field
        // is empty, every empty required field is marked instead. PEC and SDI may each be left
        // empty, but not both.
        if (!binding.editCompany.getText().toString().isEmpty() && !binding.editIva2.getText().toString().isEmpty() && !binding.editCode.getText().toString().isEmpty() && !binding.editAddress.getText().toString().isEmpty() &&
                !binding.editCity.getText().toString().isEmpty()  && !binding.editProvince.getText().toString().isEmpty() && !binding.editCap.getText().toString().isEmpty()) {
            if(!Utils.ControllaPIVA(binding.editIva2.getText().toString())) {
                // The VAT field must pass the VAT check.
                setEditError(binding.editIva2);
                return Utils.getString(R.string.wrong_iva);
            }
            else if(!Utils.ControllaCF(binding.editCode.getText().toString()) && !Utils.ControllaPIVA(binding.editCode.getText().toString())) {
                // Reached when the fiscal code field passes neither the fiscal code check nor the
                // VAT check, so either format is accepted there.
                setEditError(binding.editCode);
                return Utils.getString(R.string.wrong_fiscalcode_and_iva);
            }
            else if (binding.editCap.getText().toString().length()<5) {
                // Only a minimum length of five characters is enforced: "4012" is rejected, while
                // "40121" and longer values pass this step.
                setEditError(binding.editCap);
                return Utils.getString(R.string.wrong_zipcode);
            }
            else if (binding.editSdi.getText().toString().isEmpty() && binding.editPec.getText().toString().isEmpty()) {
                // Both PEC and SDI are empty, so both fields are marked and the empty-field
                // message is returned.
                setEditError(binding.editPec);
                setEditError(binding.editSdi);
                return Utils.getString(R.string.empty_edit);
            }
            else if (!binding.editPec.getText().toString().isEmpty() && !Utils.isEmailValid(binding.editPec.getText().toString())) {
                // A PEC value, when present, must be a valid email address.
                setEditError(binding.editPec);
                return Utils.getString(R.string.wrong_email);
            }
            else if (!binding.editSdi.getText().toString().isEmpty() && binding.editSdi.getText().toString().length()!=7) {
                // An SDI value, when present, must be exactly 7 characters: 7 passes, while 6 or 8
                // fail.
                setEditError(binding.editSdi);
                return Utils.getString(R.string.wrong_sdi);
            }
            else
                return "ok";
        }
        else {
            //find the empty textinput and set red color
            if (binding.editCompany.getText().toString().isEmpty()) {
                // Each empty required field is marked, so several can turn red at once. PEC and
                // SDI are not checked in this branch.
                setEditError(binding.editCompany);
            }
            if (binding.editIva2.getText().toString().isEmpty()) {
                setEditError(binding.editIva2);
            }
            if (binding.editCode.getText().toString().isEmpty()) {
                setEditError(binding.editCode);
            }
            if (binding.editAddress.getText().toString().isEmpty()) {
                setEditError(binding.editAddress);
            }
            if (binding.editCity.getText().toString().isEmpty()) {
                setEditError(binding.editCity);
            }
            if (binding.editProvince.getText().toString().isEmpty()) {
                setEditError(binding.editProvince);
            }
            if (binding.editCap.getText().toString().isEmpty()) {
                setEditError(binding.editCap);
            }
            return Utils.getString(R.string.empty_edit);
        }
    }

    public void setEditError(TextInputEditText edit) {
        // Errors are shown only through the red text color; no error message is attached to the
        // field.
        edit.setTextColor(Utils.getColor(R.color.red));
    }

    public void setEditNormal(TextInputEditText edit) {
        // Sets the field's text color to brown.
        edit.setTextColor(Utils.getColor(R.color.brown));
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            int status = response.code();
            DorbeRiaResponse json = response.body();
            // If the body is null this call throws, and the catch below only logs the exception,
            // so no dialog appears.
            Logger.json(json.toJson());
            //Gestione degli errori
            switch (json.code) {
                case 0:
                    //mostra dialog di aggiornamento avvenuto
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title(Utils.getString(R.string.invoice_modify_title));
                    builder.content(Utils.getString(R.string.invoice_modify_message));
                    builder.positiveText("OK");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            ((BottomTabsActivity)requireActivity()).onBackPressed();
                        }
                    });
                    builder.build();
                    builder.show();
                    break;

                case 1:
                    // Code 1 carries a server description. The literal ERROR becomes a localized
                    // generic message, and any other text is shown as sent.
                    if (json.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), json.getDescription());
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
            }
        } catch (Exception e) {
            Logger.e(e, "errore");

        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Runs when no response arrived at all, such as after a network error. Server error codes
        // are handled in onResponse.
        Logger.v("failure",t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure),Utils.getString(R.string.comunication_error));
    }
}
