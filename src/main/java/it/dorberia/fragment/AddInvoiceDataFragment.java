/*
 * Lets the user look up a company by its iva value and then submit invoice data for it. The iva is
 * typed into editIva or returned by ScanIvaActivity, checked locally with Utils.ControllaPIVA, and
 * sent to RestClient.checkTaxcode. A successful lookup fills the company form and locks the fields
 * the server supplied. The send button runs checkInfo and, when it passes,
 * RestClient.insertInvoiceData. Both requests report to this fragment's single Retrofit callback,
 * and onResponse tells them apart by the response action string. The view binding and the
 * textVisible flag are shared by the listeners, and binding is null after onDestroyView.
 */
package it.dorberia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.ScanIvaActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentAddInvoiceDataBinding;
import it.dorberia.model.Company;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback, so every request started here ends in onResponse or onFailure
 * below, on the same fragment instance.
 */
public class AddInvoiceDataFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can outlive the view must
     * check it for null.
     */
    private FragmentAddInvoiceDataBinding binding;

    /**
     * Tracks whether the toolbar title has been faded in, so each scroll event starts at most one
     * fade per direction.
     */
    boolean textVisible = false;

    /**
     * Stores the int under the "argsInstance" key in the fragment arguments; nothing else in this
     * class reads that key.
     */
    public static AddInvoiceDataFragment newInstance(int argsInstance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", argsInstance);
        AddInvoiceDataFragment fragment = new AddInvoiceDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the container
        // attaches it itself.
        binding = FragmentAddInvoiceDataBinding.inflate(inflater, container, false);
        // Moves the toolbar down by the status bar height so it is not drawn under the status bar;
        // the cast requires the toolbar's parent to be a RelativeLayout.
        final int sbHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, sbHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Shows the toolbar title once the content scrolls past 200 px and hides it when scrolled
        // back. For example, scrollY 250 with textVisible false fades in, and scrollY 150 with
        // textVisible true fades out; exactly 200 matches neither branch, so nothing changes.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final View v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                if (scrollY > 200 && !textVisible) {
                    YoYo.with(Techniques.FadeIn).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The flag is set when the animation starts, not when it ends, so
                            // scroll events during the 300 ms fade do not start a second fade-in.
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
                if (scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // Cleared at start for the same reason, while the view is made GONE
                            // only after the fade-out has played.
                            textVisible = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The fade-out can end after onDestroyView has set binding to null, so
                            // the null check avoids touching a destroyed view.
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

        binding.backButton.setOnClickListener(view -> {
            requireActivity().onBackPressed();
        });

        binding.buttonSearchIva.setOnClickListener(view -> {
            sendIva();
        });

        // The scanner's answer comes back through mStartForResult, which fills editIva and runs
        // the same lookup as the search button.
        binding.buttonQrcode.setOnClickListener(view -> {
            Intent i = new Intent(getActivity(), ScanIvaActivity.class);
            mStartForResult.launch(i);
        });

        binding.buttonSend.setOnClickListener(view -> {
            insert();
        });

        return binding.getRoot();
    }

    // Register the launcher and result handler
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is handled; a cancelled scan leaves editIva unchanged. The
                    // scanned text is read from the "result" extra and the lookup starts
                    // immediately, with no tap on search needed.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        String iva = intent.getStringExtra("result");
                        binding.editIva.setText(iva);
                        sendIva();
                    }
                }
            });



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself may live on.
        super.onDestroyView();
        binding = null;
    }


    /**
     * Shows an error and marks editIva red when the field is empty or fails Utils.ControllaPIVA.
     * Otherwise it shows the progress dialog and starts checkTaxcode; onResponse or onFailure
     * hides that dialog.
     */
    public void sendIva() {
        String iva = binding.editIva.getText().toString();
        if (!iva.equals("")) {
            if (!Utils.ControllaPIVA(iva)) {
                setEditError(binding.editIva);
                Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.wrong_iva));
            } else {
                Utils.showProgressDialog();
                RestClient.getInstance().checkTaxcode(this, iva);
            }
        } else {
            setEditError(binding.editIva);
            Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.empty_edit));
        }
    }

    /**
     * Marks a field by text color only; focus and content are left unchanged.
     */
    public void setEditError(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.red));
    }

    public void setEditNormal(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.brown));
    }

    /**
     * Makes a field read-only for the user by removing click, focus, cursor and touch handling;
     * setText from code still works on it.
     */
    public void setEditBlocked(TextInputEditText editText) {
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnTouchListener(null);
    }

    /**
     * Locks the seven fields that a successful lookup always fills. PEC and SDI are locked only if
     * they now hold text, so when the server supplied one of them the user can still type the
     * other.
     */
    public void changeEditBlocked() {
        setEditBlocked(binding.editCompany);
        setEditBlocked(binding.editIva2);
        setEditBlocked(binding.editCode);
        setEditBlocked(binding.editAddress);
        setEditBlocked(binding.editCity);
        setEditBlocked(binding.editProvince);
        setEditBlocked(binding.editCap);

        if (binding.editPec.getText() != null && !binding.editPec.getText().toString().isEmpty()){
            setEditBlocked(binding.editPec);
        }
        if (binding.editSdi.getText() != null && !binding.editSdi.getText().toString().isEmpty()){
            setEditBlocked(binding.editSdi);
        }
    }


    /**
     * Returns "ok" when the form passes, otherwise the localized message for the first failing
     * rule, and marks the offending fields red. Required-field emptiness is checked first and
     * marks every empty field at once. Then the iva, code and CAP checks run in that order, and
     * only the first failure is reported. For example, an empty company name and a CAP of "123"
     * give only empty_edit, with editCompany red.
     */
    public String checkInfo() {
        if (binding.editCompany.getText().toString().isEmpty() || binding.editIva2.getText().toString().isEmpty() ||
                binding.editCode.getText().toString().isEmpty() || binding.editAddress.getText().toString().isEmpty() ||
                binding.editCity.getText().toString().isEmpty() ||
                binding.editProvince.getText().toString().isEmpty() || binding.editCap.getText().toString().isEmpty()) {

            if (binding.editCompany.getText().toString().isEmpty()) {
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

        // editCode passes if it satisfies either Utils.ControllaCF or Utils.ControllaPIVA. editCap
        // only needs at least 5 characters; its content is not checked.
        if (!Utils.ControllaPIVA(binding.editIva2.getText().toString())) {
            setEditError(binding.editIva2);
            return Utils.getString(R.string.wrong_iva);
        } else if (!Utils.ControllaCF(binding.editCode.getText().toString()) &&
                !Utils.ControllaPIVA(binding.editCode.getText().toString())) {
            setEditError(binding.editCode);
            return Utils.getString(R.string.wrong_fiscalcode_and_iva);
        } else if (binding.editCap.getText().toString().length() < 5) {
            setEditError(binding.editCap);
            return Utils.getString(R.string.wrong_zipcode);
        }

        // At least one of PEC and SDI is required. Each one that is filled is then checked on its
        // own.
        if (binding.editSdi.getText().toString().isEmpty() && binding.editPec.getText().toString().isEmpty()) {
            setEditError(binding.editPec);
            setEditError(binding.editSdi);
            return Utils.getString(R.string.empty_edit);
        } else {
            if (!binding.editPec.getText().toString().isEmpty() && !Utils.isEmailValid(binding.editPec.getText().toString())) {
                setEditError(binding.editPec);
                return Utils.getString(R.string.wrong_email);
            }

            // SDI must be exactly 7 characters when given; for example "ABC1234" passes and
            // "ABC123" returns wrong_sdi.
            if (!binding.editSdi.getText().toString().isEmpty() && binding.editSdi.getText().toString().length() != 7) {
                setEditError(binding.editSdi);
                return Utils.getString(R.string.wrong_sdi);
            }
        }

        return "ok";
    }

    /**
     * Submits only when checkInfo returns the literal "ok"; any other return value is shown as the
     * error text.
     */
    public void insert() {
        String validation = checkInfo();
        if (validation.equals("ok")) {
            String company = binding.editCompany.getText().toString();
            String iva = binding.editIva2.getText().toString();
            String code = binding.editCode.getText().toString();
            String address = binding.editAddress.getText().toString();
            String city = binding.editCity.getText().toString();
            String cap = binding.editCap.getText().toString();
            String province = binding.editProvince.getText().toString();

            String pec = "";
            // PEC and SDI are sent only when non-empty and visible. Otherwise an empty string is
            // sent, so the request always carries both parameters.
            if (!binding.editPec.getText().toString().isEmpty() && binding.editPec.getVisibility() == View.VISIBLE) {
                pec = binding.editPec.getText().toString();
            }

            String sdi = "";
            if (!binding.editSdi.getText().toString().isEmpty() && binding.editSdi.getVisibility() == View.VISIBLE) {
                sdi = binding.editSdi.getText().toString();
            }

            // Authenticates with the token held by DataManager; the result arrives in onResponse
            // with action "insert-invoice-data".
            RestClient.getInstance().insertInvoiceData(this, DataManager.getInstance().getToken(), company, iva, code, address, city, province, cap, pec, sdi);
        } else {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), validation);
        }
    }

    /**
     * Handles both the lookup and the insert replies. Code 0 is success and is routed by action;
     * every other code shows an error dialog, and some codes also mark the related field red.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception in here is caught and only logged, with no dialog shown. This includes a
        // null body, which makes the toJson call below throw.
        try {
            Utils.hideProgressDialog();
            response.code();
            DorbeRiaResponse serverResponse = response.body();
            Logger.json(serverResponse.toJson());

            switch (serverResponse.code) {
                case 1:
                    // A bare "ERROR" description is replaced by the localized error_1 text; any
                    // other description is shown as sent by the server.
                    if (serverResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), serverResponse.getDescription());
                    }
                    break;
                case 0:
                    // The action string is the only thing that tells which request this reply
                    // belongs to, since both share this callback.
                    if (serverResponse.getAction().equals("check-taxcode")) {
                        binding.maskAzienda.setVisibility(View.GONE);
                        binding.formAzienda.setVisibility(View.VISIBLE);

                        Company companyData = serverResponse.getData().getCompany();
                        binding.editCompany.setText(companyData.getCompany_name());
                        binding.editIva2.setText(companyData.getTaxcode());
                        binding.editCode.setText(companyData.getFiscalcode());
                        binding.editAddress.setText(companyData.getAddress());
                        binding.editProvince.setText(companyData.getProvince_name());
                        binding.editCity.setText(companyData.getCity_name());
                        binding.editCap.setText(companyData.getZipcode());

                        // PEC and SDI are written only when the server sends a non-empty value, so
                        // text the user already typed is kept otherwise.
                        if (companyData.getPec() != null && !companyData.getPec().equals("")) {
                            binding.editPec.setText(companyData.getPec());
                        }
                        if (companyData.getSdi() != null && !companyData.getSdi().equals("")) {
                            binding.editSdi.setText(companyData.getSdi());
                        }

                        // Runs after the fields are filled, because changeEditBlocked decides from
                        // their current text whether to lock PEC and SDI.
                        changeEditBlocked();
                    } else if (serverResponse.getAction().equals("insert-invoice-data")) {
                        // On a successful insert, tapping OK leaves this screen through the host
                        // activity's back handling, which needs the host to be a
                        // BottomTabsActivity.
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title(Utils.getString(R.string.invoice_added_title));
                        builder.content(Utils.getString(R.string.invoice_added_message));
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((BottomTabsActivity) requireActivity()).onBackPressed();
                            }
                        });
                        builder.build();
                        builder.show();
                    }
                    break;
                case 21:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_21), getResources().getString(R.string.error_21));
                    break;
                case 22:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_22), getResources().getString(R.string.error_22));
                    break;
                case 27:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_27), getResources().getString(R.string.error_27));
                    break;
                case 28:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_28), getResources().getString(R.string.error_28));
                    break;
                case 29:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_29), getResources().getString(R.string.error_29));
                    // Codes 29 and 33 point at editCode, 30 at editIva2 and 32 at editProvince;
                    // the other numbered codes only show their dialog.
                    setEditError(binding.editCode);
                    break;
                case 30:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_30), getResources().getString(R.string.error_30));
                    setEditError(binding.editIva2);
                    break;
                case 31:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_31), getResources().getString(R.string.error_31));
                    break;
                case 32:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_32), getResources().getString(R.string.error_32));
                    setEditError(binding.editProvince);
                    break;
                case 33:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_33), getResources().getString(R.string.error_33));
                    setEditError(binding.editCode);
                    break;
                case 37:
                    // Code 37 shows a dialog that cannot be cancelled, preferring the server's
                    // description over error_37. On OK it opens the form without lookup data: only
                    // editIva2 is filled from the searched iva and locked, and the user must fill
                    // the rest.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                    builder.title(Utils.getString(R.string.title_error_37));
                    if (serverResponse.getDescription() != null && !serverResponse.getDescription().equals("")) {
                        builder.content(serverResponse.getDescription());
                    } else {
                        builder.content(Utils.getString(R.string.error_37));
                    }
                    builder.positiveText("OK");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String iva = binding.editIva.getText().toString();
                            binding.maskAzienda.setVisibility(View.GONE);
                            binding.formAzienda.setVisibility(View.VISIBLE);

                            binding.editIva2.setText(iva);
                            setEditBlocked(binding.editIva2);
                            dialog.dismiss();
                        }
                    });
                    builder.cancelable(false);
                    builder.build();
                    builder.show();
                    break;
                case 38:
                    // Codes 38, 39, 70 and 71 prefer a non-empty server description and fall back
                    // to the localized error text.
                    if (serverResponse.getDescription() != null && !serverResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), serverResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), getResources().getString(R.string.error_38));
                    }
                    // Marks the search field editIva rather than the form's editIva2, since this
                    // code answers the lookup.
                    setEditError(binding.editIva);
                    break;
                case 39:
                    if (serverResponse.getDescription() != null && !serverResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), serverResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), getResources().getString(R.string.error_39));
                    }
                    // Marks both PEC and SDI, while codes 70 and 71 below mark only PEC or only
                    // SDI.
                    setEditError(binding.editPec);
                    setEditError(binding.editSdi);
                    break;
                case 70:
                    if (serverResponse.getDescription() != null && !serverResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), serverResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), getResources().getString(R.string.error_70));
                    }
                    setEditError(binding.editPec);
                    break;
                case 71:
                    if (serverResponse.getDescription() != null && !serverResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), serverResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), getResources().getString(R.string.error_71));
                    }
                    setEditError(binding.editSdi);
                    break;

                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception exc) {
            Logger.e(exc, null);
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
