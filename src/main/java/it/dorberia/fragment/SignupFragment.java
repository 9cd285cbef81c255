/*
 * Runs a signup form that collects personal data, optional extra details and, in company mode,
 * billing data, and then hands a filled User to CompleteSignupFragment. When the view is created
 * it requests the shop list. A company's VAT number must be looked up before the company form and
 * the signup button appear. Both server calls report back to this same object, and onResponse
 * tells them apart by the action string in the reply. The fields sex, azienda, ivaFound and shops
 * carry state between the click handlers, the server callback and register. binding is valid only
 * between onCreateView and onDestroyView.
 */
package it.dorberia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.orhanobut.logger.Logger;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import it.dorberia.R;
import it.dorberia.ScanIvaActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentSignupBinding;
import it.dorberia.model.Company;
import it.dorberia.model.Configuration;
import it.dorberia.model.Shop;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own date-picker callback, Retrofit callback and touch listener, so a single
 * onResponse handles every server reply and a single onTouch handles every registered view.
 */
public class SignupFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, Callback<DorbeRiaResponse>, View.OnTouchListener {

    /**
     * Time limit in milliseconds. A touch on the scroll view that is released sooner than this
     * counts as a tap and hides the soft keyboard.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Set on ACTION_DOWN in onTouch and read on the matching ACTION_UP to measure how long the
     * press lasted.
     */
    private long startClickTime;

    /**
     * Set in onCreateView and cleared in onDestroyView. The fade-out listener checks it for null
     * because its animation can end after the view is gone.
     */
    private FragmentSignupBinding binding;

    Configuration configuration;
    /**
     * Stays unset until the shops reply arrives. register uses it to turn the shop name chosen in
     * spinnerShop back into an id.
     */
    List<Shop> shops;

    /**
     * Records whether the toolbar title is shown or being faded in, so that a stream of scroll
     * events starts each fade only once per crossing.
     */
    boolean textVisible = false;
    /**
     * Holds "", "M", "F" or "N". An empty value means nothing is selected, and register then
     * leaves the User's sex unset.
     */
    String sex = "";
    /**
     * True in company mode. It decides whether the billing section is shown, whether checkInfo
     * validates company fields and whether register copies them.
     */
    boolean azienda = false;
    /**
     * Becomes true after a successful lookup or a code 37 reply. onCreateView reads it so a
     * recreated view keeps the company form revealed instead of masked again.
     */
    boolean ivaFound = false;
    boolean dialogShow = true;

    public SignupFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the given int under "argsInstance" in the arguments Bundle, so the value survives
     * fragment re-creation by the system.
     */
    public static SignupFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentSignupBinding.inflate(inflater, container, false);

        // Reads the shared Configuration each time the view is built, so its magic-link flag
        // decides the password UI.
        configuration = DataManager.getInstance().getConfiguration();

        // With magic link on, the password field is hidden. A fixed value is written into it that
        // has 9 characters, a digit, a lowercase and an uppercase letter, so checkPassword accepts
        // it and checkInfo does not stop on a field the user cannot see.
        if (configuration.isMagiclink()) {
            binding.passwordExplain.setVisibility(View.GONE);
            binding.editPassword.setVisibility(View.GONE);
            binding.editPassword.setText("Passwor6!");
        } else {
            binding.editPassword.setVisibility(View.VISIBLE);
            binding.passwordExplain.setVisibility(View.VISIBLE);
        }

        // Every input gets this fragment as touch listener. Lifting a finger on a field resets its
        // text from the red error color to brown. The scroll view, registered last, instead takes
        // the tap-timing branch in onTouch.
        binding.editName.setOnTouchListener(this);
        binding.editSurname.setOnTouchListener(this);
        binding.editEmail.setOnTouchListener(this);
        binding.editPassword.setOnTouchListener(this);
        binding.editEmailConfirm.setOnTouchListener(this);
        binding.editPhone.setOnTouchListener(this);
        binding.editDate.setOnTouchListener(this);
        binding.editAddressPrivate.setOnTouchListener(this);
        binding.editCityPrivate.setOnTouchListener(this);
        binding.editProvincePrivate.setOnTouchListener(this);
        binding.editCapPrivate.setOnTouchListener(this);
        binding.editIva.setOnTouchListener(this);
        binding.editIva2.setOnTouchListener(this);
        binding.editCode.setOnTouchListener(this);
        binding.editAddress.setOnTouchListener(this);
        binding.editCity.setOnTouchListener(this);
        binding.editProvince.setOnTouchListener(this);
        binding.editCap.setOnTouchListener(this);
        binding.editPec.setOnTouchListener(this);
        binding.editSdi.setOnTouchListener(this);
        binding.scrollView.setOnTouchListener(this);

        binding.buttonSignup.setOnClickListener(v -> register());
        // The search button validates the VAT field locally and then asks the server to look it
        // up.
        binding.buttonSearchIva.setOnClickListener(v -> sendIva());

        // The scanner activity's result comes back through mStartForResult, which fills the VAT
        // field and runs the same lookup as the search button.
        binding.buttonQrcode.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ScanIvaActivity.class);
            mStartForResult.launch(intent);
        });

        // Pushes the toolbar down by the status bar height. The cast assumes the toolbar's parent
        // is a RelativeLayout.
        int statusBarHeight=Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)binding.toolbar.getLayoutParams();
        params.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(params);

        // Builds the heading from two colored parts: brown for the leading text and orange for the
        // word "account".
        final Spanner spanner = new Spanner()
                .append("I fondamenti\ndel tuo ", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("account", Spans.foreground(Utils.getColor(R.color.orange)));

        binding.textSignup.setText(spanner);

        binding.backButton.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        // Toggles the extra-details section. Its visibility is the only switch that makes
        // checkInfo require those fields and makes register copy them.
        binding.buttonTigella.setOnClickListener(v -> {
            if (binding.relTigella.getVisibility()==View.VISIBLE)
                binding.relTigella.setVisibility(View.GONE);
            else
                binding.relTigella.setVisibility(View.VISIBLE);
        });

        // The three sex selectors work as one toggle group. Tapping an unselected option selects
        // it and whitens the other two. Tapping the selected one clears sex back to "". For
        // example, with sex "M", a tap on relWoman sets "F" and returns relMan to white.
        binding.relMan.setOnClickListener(v -> {
            if (!sex.equals("M")) {
                sex = "M";
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textMan.setTextColor(Utils.getColor(R.color.panna));
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textWoman.setTextColor(Utils.getColor(R.color.brown));
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textNb.setTextColor(Utils.getColor(R.color.brown));
            } else {
                sex = "";
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textMan.setTextColor(Utils.getColor(R.color.brown));
            }
        });

        binding.relWoman.setOnClickListener(v -> {
            if (!sex.equals("F")) {
                sex = "F";
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textWoman.setTextColor(Utils.getColor(R.color.panna));
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textMan.setTextColor(Utils.getColor(R.color.brown));
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textNb.setTextColor(Utils.getColor(R.color.brown));
            } else {
                sex = "";
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textWoman.setTextColor(Utils.getColor(R.color.brown));
            }
        });

        binding.relNb.setOnClickListener(v -> {
            if (!sex.equals("N")) {
                sex = "N";
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textNb.setTextColor(Utils.getColor(R.color.panna));
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textWoman.setTextColor(Utils.getColor(R.color.brown));
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textMan.setTextColor(Utils.getColor(R.color.brown));
            } else {
                sex = "";
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textNb.setTextColor(Utils.getColor(R.color.brown));
            }
        });

        // Restores the private/company appearance from fields that outlive the view. In company
        // mode before a successful lookup, the form and the signup button stay hidden behind
        // maskAzienda, so a company user cannot register without a lookup.
        if (azienda) {
            binding.relAzienda.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
            binding.textAzienda.setTextColor(Utils.getColor(R.color.panna));
            binding.relPrivato.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
            binding.textPrivato.setTextColor(Utils.getColor(R.color.brown));
            binding.relFatturazione.setVisibility(View.VISIBLE);
            if (ivaFound) {
                binding.maskAzienda.setVisibility(View.GONE);
                binding.formAzienda.setVisibility(View.VISIBLE);
                binding.buttonSignup.setVisibility(View.VISIBLE);
            } else {
                binding.maskAzienda.setVisibility(View.VISIBLE);
                binding.formAzienda.setVisibility(View.GONE);
                binding.buttonSignup.setVisibility(View.GONE);
            }
        } else {
            binding.relPrivato.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
            binding.textPrivato.setTextColor(Utils.getColor(R.color.panna));
            binding.relAzienda.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
            binding.textAzienda.setTextColor(Utils.getColor(R.color.brown));
            binding.relFatturazione.setVisibility(View.GONE);
            binding.buttonSignup.setVisibility(View.VISIBLE);
        }

        // Acts only on a real switch from company to private. It hides billing and shows the
        // signup button without clearing company fields, and register ignores those fields while
        // azienda is false.
        binding.relPrivato.setOnClickListener(v -> {
            if (azienda) {
                azienda = false;
                binding.relPrivato.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textPrivato.setTextColor(Utils.getColor(R.color.panna));
                binding.relAzienda.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textAzienda.setTextColor(Utils.getColor(R.color.brown));
                binding.relFatturazione.setVisibility(View.GONE);
                binding.buttonSignup.setVisibility(View.VISIBLE);
            }
        });

        // On a switch to company, the signup button is shown only if an earlier lookup has already
        // revealed the company form. Otherwise the user must search a VAT number first.
        binding.relAzienda.setOnClickListener(v -> {
            if (!azienda) {
                azienda = true;
                binding.relAzienda.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textAzienda.setTextColor(Utils.getColor(R.color.panna));
                binding.relPrivato.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textPrivato.setTextColor(Utils.getColor(R.color.brown));
                binding.relFatturazione.setVisibility(View.VISIBLE);
                if (binding.formAzienda.getVisibility() == View.VISIBLE) {
                    binding.buttonSignup.setVisibility(View.VISIBLE);
                } else {
                    binding.buttonSignup.setVisibility(View.GONE);
                }
            }
        });

        // Fades the toolbar title in once scrolling passes 200 pixels and out once it drops below.
        // At exactly 200 neither branch runs, so the current state is kept.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY>200) {
                    if (textVisible==false) {
                        // textVisible is set in onAnimationStart, not at the end, so scroll events
                        // during the 300 ms fade see the new state and do not restart the
                        // animation.
                        YoYo.with(Techniques.FadeIn).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
                                binding.textToolbar.setVisibility(View.VISIBLE);
                                textVisible = true;
                            }

                            @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) { }
                            @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) { }
                            @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) { }

                        }).playOn(binding.textToolbar);
                    }
                }
                if (scrollY<200) {
                    if (textVisible) {
                        // The flag is cleared when the fade-out starts, but the view is hidden
                        // only when it ends, so the fade stays visible. The binding check covers
                        // an animation that finishes after onDestroyView.
                        YoYo.with(Techniques.FadeOut).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
                                textVisible = false;
                            }

                            @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) { }
                            @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
                                if (binding != null) {
                                    binding.textToolbar.setVisibility(View.GONE);
                                }
                            }
                            @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) { }

                        }).playOn(binding.textToolbar);
                    }
                }
            }
        });

        // The date field takes no keyboard input. Focusing or clicking it opens the spinner
        // picker, so its text only ever comes from onDateSet in dd/MM/yyyy form.
        binding.editDate.setInputType(InputType.TYPE_NULL);
        binding.editDate.setKeyListener(null);
        binding.editDate.setOnFocusChangeListener((view, b) -> {
            if (b == true)
                datePicker();
        });
        binding.editDate.setOnClickListener(v -> datePicker());

        // Requests the shop list each time the view is built. The reply comes back to onResponse
        // with action "shops" and fills spinnerShop.
        RestClient.getInstance().getShops(this);

        return binding.getRoot();
    }

    /**
     * Builds and shows a spinner-style date dialog with a title and a day spinner. No start date
     * is given, so the library's default applies. The chosen date comes back through onDateSet.
     */
    public void datePicker() {
        SpinnerDatePickerDialogBuilder datePickerDialog = new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback(this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true);
        datePickerDialog.build().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks a field as invalid by coloring its text red. onTouch undoes this with setEditNormal
     * when the user touches the field.
     */
    public void setEditError(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.red));
    }

    public void setEditNormal(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.brown));
    }

    /**
     * Makes a field read-only and removes its touch listener, so touching it no longer resets an
     * error color.
     */
    public void setEditBlocked(TextInputEditText editText) {
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnTouchListener(null);
    }

    /**
     * Locks the company fields filled from a successful lookup. PEC and SDI are locked only if the
     * server filled them, so the user can still type a missing one. The editIva search field is
     * not locked.
     */
    public void changeEditBlocked() {
        setEditBlocked(binding.editCompany);
        setEditBlocked(binding.editIva2);
        setEditBlocked(binding.editCode);
        setEditBlocked(binding.editAddress);
        setEditBlocked(binding.editCity);
        setEditBlocked(binding.editProvince);
        setEditBlocked(binding.editCap);
        if (binding.editPec.getText()!=null && !binding.editPec.getText().toString().isEmpty()) {
            setEditBlocked(binding.editPec);
        }
        if (binding.editSdi.getText()!=null && !binding.editSdi.getText().toString().isEmpty()) {
            setEditBlocked(binding.editSdi);
        }
    }

    /**
     * Returns "ok" or the message for the first failing check, in this order: required core
     * fields, email format, email match, confirm format, password rule, birth-year range,
     * extra-section fields and ZIP code, then company data. Only the first group marks every empty
     * field at once. Every later check stops at its first error.
     */
    public String checkInfo() {
        if (binding.editName.getText().toString().isEmpty() ||
                binding.editSurname.getText().toString().isEmpty() ||
                binding.editEmail.getText().toString().isEmpty() ||
                binding.editPassword.getText().toString().isEmpty() ||
                binding.editEmailConfirm.getText().toString().isEmpty()) {
            if (binding.editName.getText().toString().isEmpty()) {
                binding.editName.setError("campo vuoto");
                setEditError(binding.editName);
            }
            if (binding.editSurname.getText().toString().isEmpty()) {
                binding.editSurname.setError("campo vuoto");
                setEditError(binding.editSurname);
            }
            if (binding.editEmail.getText().toString().isEmpty()) {
                binding.editEmail.setError("campo vuoto");
                setEditError(binding.editEmail);
            }
            if (binding.editPassword.getText().toString().isEmpty()) {
                binding.editPassword.setError("campo vuoto");
                setEditError(binding.editPassword);
            }
            if (binding.editEmailConfirm.getText().toString().isEmpty()) {
                binding.editEmailConfirm.setError("campo vuoto");
                setEditError(binding.editEmailConfirm);
            }
            return Utils.getString(R.string.empty_edit);
        } else {
            // Email format is checked before the two addresses are compared, and the confirm
            // address's own format only after they match.
            if (!Utils.isEmailValid(binding.editEmail.getText().toString())) {
                binding.editEmail.setError("Non è un'email valida");
                setEditError(binding.editEmail);
                return Utils.getString(R.string.wrong_email);
            } else {
                if (!binding.editEmail.getText().toString().equals(binding.editEmailConfirm.getText().toString())) {
                    setEditError(binding.editEmail);
                    setEditError(binding.editEmailConfirm);
                    return Utils.getString(R.string.email_no_match);
                }
                if (!Utils.isEmailValid(binding.editEmailConfirm.getText().toString())) {
                    binding.editEmailConfirm.setError("Non è un'email valida");
                    setEditError(binding.editEmailConfirm);
                    return Utils.getString(R.string.wrong_email);
                } else {
                    if (!checkPassword(binding.editPassword.getText().toString())) {
                        binding.editPassword.setError("Non è una password valida");
                        setEditError(binding.editPassword);
                        return Utils.getString(R.string.wrong_password);
                    } else {
                        // The birth date is optional here but becomes required below when the
                        // extra section is open. The year is read from characters 6 to 9, which
                        // fits the dd/MM/yyyy text that onDateSet writes.
                        if (!binding.editDate.getText().toString().isEmpty()) {
                            Calendar calendar = Calendar.getInstance();
                            int yearNow = calendar.get(Calendar.YEAR);
                            int year = Integer.parseInt(binding.editDate.getText().toString().substring(6, 10));
                            // If the current year is Y, only years from Y-100 to Y-10 inclusive
                            // pass. For example, Y-9 fails, and the message is formatted with both
                            // bounds.
                            if (year < yearNow - 100 || year > yearNow - 10) {
                                setEditError(binding.editDate);
                                return String.format(Utils.getString(R.string.wrong_edit_year), yearNow - 100, yearNow - 10);
                            }
                        }
                        // An empty spinnerShop also blocks submission here, but it is not marked
                        // red the way the other fields are.
                        if (binding.relTigella.getVisibility() == View.VISIBLE) {
                            if (binding.editDate.getText().toString().isEmpty() ||
                                    binding.editPhone.getText().toString().isEmpty() ||
                                    binding.editAddressPrivate.getText().toString().isEmpty() ||
                                    binding.editCityPrivate.getText().toString().isEmpty() ||
                                    binding.editProvincePrivate.getText().toString().isEmpty() ||
                                    binding.editCapPrivate.getText().toString().isEmpty() ||
                                    binding.spinnerShop.getText().toString().isEmpty()) {

                                if (binding.editDate.getText().toString().isEmpty())
                                    setEditError(binding.editDate);
                                if (binding.editPhone.getText().toString().isEmpty())
                                    setEditError(binding.editPhone);
                                if (binding.editAddressPrivate.getText().toString().isEmpty())
                                    setEditError(binding.editAddressPrivate);
                                if (binding.editCityPrivate.getText().toString().isEmpty())
                                    setEditError(binding.editCityPrivate);
                                if (binding.editProvincePrivate.getText().toString().isEmpty())
                                    setEditError(binding.editProvincePrivate);
                                if (binding.editCapPrivate.getText().toString().isEmpty())
                                    setEditError(binding.editCapPrivate);
                                return Utils.getString(R.string.empty_edit);
                            }
                            // A ZIP code shorter than 5 characters fails. Longer values are not
                            // limited by this check.
                            if (binding.editCapPrivate.getText().toString().length() < 5) {
                                setEditError(binding.editCapPrivate);
                                return Utils.getString(R.string.wrong_zipcode);
                            }
                        }
                        // The company checks run in this order: all fields present, VAT valid,
                        // fiscal code valid as either a fiscal code or a VAT number, ZIP length,
                        // at least one of PEC and SDI, a PEC in email form, and an SDI of exactly
                        // 7 characters.
                        if (azienda) {
                            if (binding.editCompany.getText().toString().isEmpty() ||
                                    binding.editIva2.getText().toString().isEmpty() ||
                                    binding.editCode.getText().toString().isEmpty() ||
                                    binding.editAddress.getText().toString().isEmpty() ||
                                    binding.editCity.getText().toString().isEmpty() ||
                                    binding.editProvince.getText().toString().isEmpty() ||
                                    binding.editCap.getText().toString().isEmpty()) {

                                if (binding.editCompany.getText().toString().isEmpty())
                                    setEditError(binding.editCompany);
                                if (binding.editIva2.getText().toString().isEmpty())
                                    setEditError(binding.editIva2);
                                if (binding.editCode.getText().toString().isEmpty())
                                    setEditError(binding.editCode);
                                if (binding.editAddress.getText().toString().isEmpty())
                                    setEditError(binding.editAddress);
                                if (binding.editCity.getText().toString().isEmpty())
                                    setEditError(binding.editCity);
                                if (binding.editProvince.getText().toString().isEmpty())
                                    setEditError(binding.editProvince);
                                if (binding.editCap.getText().toString().isEmpty())
                                    setEditError(binding.editCap);
                                return Utils.getString(R.string.empty_edit);
                            } else {
                                if (!Utils.ControllaPIVA(binding.editIva2.getText().toString())) {
                                    setEditError(binding.editIva2);
                                    return Utils.getString(R.string.wrong_iva);
                                } else {
                                    if (!Utils.ControllaCF(binding.editCode.getText().toString()) && !Utils.ControllaPIVA(binding.editCode.getText().toString())) {
                                        setEditError(binding.editCode);
                                        return Utils.getString(R.string.wrong_fiscalcode_and_iva);
                                    } else {
                                        if (binding.editCap.getText().toString().length() < 5) {
                                            setEditError(binding.editCap);
                                            return Utils.getString(R.string.wrong_zipcode);
                                        } else {
                                            if (binding.editSdi.getText().toString().isEmpty() && binding.editPec.getText().toString().isEmpty()) {
                                                setEditError(binding.editPec);
                                                setEditError(binding.editSdi);
                                                return Utils.getString(R.string.empty_edit);
                                            } else {
                                                if (!binding.editPec.getText().toString().isEmpty() && !Utils.isEmailValid(binding.editPec.getText().toString())) {
                                                    setEditError(binding.editPec);
                                                    return Utils.getString(R.string.wrong_email);
                                                } else {
                                                    if (!binding.editSdi.getText().toString().isEmpty() && binding.editSdi.getText().toString().length() != 7) {
                                                        setEditError(binding.editSdi);
                                                        return Utils.getString(R.string.wrong_sdi);
                                                    } else {
                                                        return "ok";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached in private mode once the core checks and any extra-section
                        // checks have passed.
                        return "ok";
                    }
                }
            }
        }
    }

    /**
     * Accepts a password of 8 or more characters that contains at least one digit, one lowercase
     * and one uppercase ASCII letter. String.matches needs a whole-string match, hence the
     * surrounding ".*". For example, "abcdefg1" fails for lack of an uppercase letter.
     */
    public boolean checkPassword(String pw) {
        if (pw.length() >= 8 && pw.matches(".*\\d.*") && pw.matches(".*[a-z]+.*") && pw.matches(".*[A-Z]+.*"))
            return true;
        else
            return false;
    }

    /**
     * Validates first and shows the checkInfo message in a dialog on failure. On success it copies
     * the form into a new User and pushes CompleteSignupFragment with it. No server call is made
     * here.
     */
    public void register() {
        String check = checkInfo();

        if (check.equals("ok")) {
            final User user = new User();
            user.setName(binding.editName.getText().toString());
            user.setSurname(binding.editSurname.getText().toString());
            user.setEmail(binding.editEmail.getText().toString());
            user.setPassword(binding.editPassword.getText().toString());
            user.setEmail_confirm(binding.editEmailConfirm.getText().toString());

            // Copies sex only when it holds one of the three known codes, so an empty selection
            // leaves the User's value unset.
            if (sex.equals("M")) user.setSex("M");
            if (sex.equals("F")) user.setSex("F");
            if (sex.equals("N")) user.setSex("N");

            if (binding.relTigella.getVisibility() == View.VISIBLE) {
                user.setBirthday_date(binding.editDate.getText().toString());
                user.setPhone(binding.editPhone.getText().toString());
                user.setAddress(binding.editAddressPrivate.getText().toString());
                user.setCity_name(binding.editCityPrivate.getText().toString());
                user.setProvince_name(binding.editProvincePrivate.getText().toString());
                user.setZipcode(binding.editCapPrivate.getText().toString());
                // Turns the chosen shop name back into its id by scanning shops. With duplicate
                // names the last match wins. With no match, the id sent stays 0.
                String selectedItem = binding.spinnerShop.getText().toString();
                int id = 0;
                for (Shop shop : shops) {
                    if (selectedItem.equals(shop.getName())) {
                        id = shop.getId();
                    }
                }
                user.setFavorite_shop_id(id);
            }

            // In private mode, register copies no company fields, even if some are still filled
            // from an earlier company session.
            if (!azienda) {
                user.setUser_has_taxcode(false);
            } else {
                user.setUser_has_taxcode(true);
                user.setCompany_name(binding.editCompany.getText().toString());
                user.setTaxcode(binding.editIva2.getText().toString());
                // PEC and SDI are sent only when they are both non-empty and visible.
                if (!binding.editPec.getText().toString().isEmpty() && binding.editPec.getVisibility() == View.VISIBLE)
                    user.setPec(binding.editPec.getText().toString());
                if (!binding.editSdi.getText().toString().isEmpty() && binding.editSdi.getVisibility() == View.VISIBLE)
                    user.setSdi(binding.editSdi.getText().toString());

                user.setFiscalcode(binding.editCode.getText().toString());
                user.setCompany_address(binding.editAddress.getText().toString());
                user.setCompany_city_name(binding.editCity.getText().toString());
                user.setCompany_zipcode(binding.editCap.getText().toString());
                user.setCompany_province_name(binding.editProvince.getText().toString());
            }

            // With no navigation host attached, a valid form leads nowhere and no message is
            // shown. The next fragment gets mInt + 1 and this User.
            if (mFragmentNavigation!=null)
                mFragmentNavigation.pushFragment(CompleteSignupFragment.newInstance(mInt + 1, user, false));

        } else
            Utils.showMessageDialog(Utils.getString(R.string.title_error), check);
    }

    /**
     * An empty or locally invalid VAT number marks the field red and shows an error. A valid one
     * shows the progress dialog, which onResponse or onFailure hides, and starts the server lookup
     * with this object as callback.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding so destroyed views are not held. Callbacks that arrive later
        // must not rely on it.
        binding = null;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1, and the "00" pattern pads day and month. For
        // example, day 5, month index 2 and year Y give "05/03/Y", the layout that checkInfo
        // parses.
        DecimalFormat formatter = new DecimalFormat("00");
        binding.editDate.setText(formatter.format(dayOfMonth) + "/" + formatter.format(monthOfYear + 1) + "/" + year);
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception thrown while reading or showing the reply is only logged by the catch
        // below, and the UI stays as it was.
        try {
            Utils.hideProgressDialog();
            response.code();
            final DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
            // Code 0 means success, and the action string tells which request it answers. Every
            // other code shows a matching error dialog and often marks the field involved.
            switch (dorbeRiaResponse.code) {
                case 0:
                    // A successful VAT lookup reveals the company form and the signup button,
                    // fills the fields from the returned Company, and then locks them with
                    // changeEditBlocked.
                    if (dorbeRiaResponse.getAction().equals("check-taxcode")) {
                        ivaFound = true;
                        binding.maskAzienda.setVisibility(View.GONE);
                        binding.formAzienda.setVisibility(View.VISIBLE);
                        binding.buttonSignup.setVisibility(View.VISIBLE);

                        Company company = dorbeRiaResponse.getData().getCompany();

                        binding.editCompany.setText(company.getCompany_name());
                        binding.editIva2.setText(company.getTaxcode());
                        binding.editCode.setText(company.getFiscalcode());
                        binding.editAddress.setText(company.getAddress());
                        binding.editProvince.setText(company.getProvince_name());
                        binding.editCity.setText(company.getCity_name());
                        binding.editCap.setText(company.getZipcode());

                        if (company.getPec() != null && !company.getPec().equals(""))
                            binding.editPec.setText(company.getPec());
                        if (company.getSdi() != null && !company.getSdi().equals(""))
                            binding.editSdi.setText(company.getSdi());

                        changeEditBlocked();

                    } else if (dorbeRiaResponse.getAction().equals("shops")) {
                        if (dorbeRiaResponse.getData().getShops() != null) {
                            shops = dorbeRiaResponse.getData().getShops();
                            List<String> shopsString = new ArrayList<String>();
                            for (Shop shop : shops) {
                                if (shop.getName() != null && !shop.getName().equals("")) {
                                    shopsString.add(shop.getName());
                                }
                            }
                            shopsString.add("-");
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_selector, shopsString) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    if (position == getCount()) {
                                        ((TextView) v.findViewById(android.R.id.text1)).setTextColor(Utils.getColor(R.color.grey));
                                    }
                                    return v;
                                }

                                @Override
                                public int getCount() {
                                    return super.getCount() - 1;
                                }
                            };
                            binding.spinnerShop.setAdapter(adapter);
                        }
                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title(getResources().getString(R.string.title_registration));

                        builder.content(getResources().getString(R.string.text_registration));

                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                requireActivity().onBackPressed();
                            }
                        });
                        builder.build();
                        builder.show();
                    }
                    break;

                // When the description is the literal "ERROR", the app's own message is shown
                // instead of the server text.
                case 1:
                    if (dorbeRiaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;

                case 21:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_21), getResources().getString(R.string.error_21));
                    break;

                case 22:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_22), getResources().getString(R.string.error_22));
                    break;

                // Codes 23 and 24 mark the email field, and codes 25 and 26 mark the password
                // field.
                case 23:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_23), getResources().getString(R.string.error_23));
                    setEditError(binding.editEmail);
                    break;

                case 24:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_24), getResources().getString(R.string.error_24));
                    setEditError(binding.editEmail);
                    break;

                case 25:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_25), getResources().getString(R.string.error_25));
                    setEditError(binding.editPassword);
                    break;

                case 26:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_26), getResources().getString(R.string.error_26));
                    setEditError(binding.editPassword);
                    break;

                case 27:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_27), getResources().getString(R.string.error_27));
                    break;

                case 28:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_28), getResources().getString(R.string.error_28));
                    break;

                // Codes 29 and 33 mark the fiscal code field, code 30 marks the company VAT field
                // and code 32 marks the province.
                case 29:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_29), getResources().getString(R.string.error_29));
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

                // Code 37 still counts as found. A non-cancelable dialog, using the server text
                // when present, reveals an empty company form on OK. It copies the searched VAT
                // number into editIva2 and locks only that field, and the user types the rest.
                case 37:
                    ivaFound = true;
                    MaterialDialog.Builder builder37 = new MaterialDialog.Builder(requireActivity());
                    builder37.title(Utils.getString(R.string.title_error_37));
                    if (dorbeRiaResponse.getDescription() != null && !dorbeRiaResponse.getDescription().equals("")) {
                        builder37.content(dorbeRiaResponse.getDescription());
                    } else {
                        builder37.content(Utils.getString(R.string.error_37));
                    }
                    builder37.positiveText("OK");
                    builder37.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            String iva = binding.editIva.getText().toString();
                            binding.maskAzienda.setVisibility(View.GONE);
                            binding.formAzienda.setVisibility(View.VISIBLE);
                            binding.buttonSignup.setVisibility(View.VISIBLE);
                            binding.editIva2.setText(iva);
                            setEditBlocked(binding.editIva2);
                            dialog.dismiss();
                        }
                    });
                    builder37.cancelable(false);
                    builder37.build();
                    builder37.show();
                    break;

                // Codes 38, 39, 70 and 71 use the server description when it is not empty, then
                // mark the field involved: the VAT search field, PEC and SDI, PEC only, or SDI
                // only.
                case 38:
                    if (dorbeRiaResponse.getDescription() != null && !dorbeRiaResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), dorbeRiaResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), getResources().getString(R.string.error_38));
                    }
                    setEditError(binding.editIva);
                    break;

                case 39:
                    if (dorbeRiaResponse.getDescription() != null && !dorbeRiaResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), dorbeRiaResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), getResources().getString(R.string.error_39));
                    }
                    setEditError(binding.editPec);
                    setEditError(binding.editSdi);
                    break;

                case 70:
                    if (dorbeRiaResponse.getDescription() != null && !dorbeRiaResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), dorbeRiaResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), getResources().getString(R.string.error_70));
                    }
                    setEditError(binding.editPec);
                    break;

                case 71:
                    if (dorbeRiaResponse.getDescription() != null && !dorbeRiaResponse.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), dorbeRiaResponse.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), getResources().getString(R.string.error_71));
                    }
                    setEditError(binding.editSdi);
                    break;

                // Any code not listed shows a generic unexpected-error dialog.
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, null);
        }
    }

    /**
     * Covers network failures for both the shop list and the VAT lookup. It hides the progress
     * dialog and shows one communication error, whichever call failed.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /**
     * On an input field, lifting the finger clears the red error color. On any other registered
     * view, which here is the scroll view, a press shorter than MAX_CLICK_DURATION hides the soft
     * keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof TextInputEditText) {
            if (event.getAction()==MotionEvent.ACTION_UP) {
                setEditNormal((TextInputEditText)v);
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    // For example, a 150 ms tap hides the keyboard, while a 400 ms press, such as
                    // a scroll, leaves it open.
                    if(clickDuration < MAX_CLICK_DURATION) {
                        InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
            }
        }
        // Returns false so the view still handles the touch itself for focus, cursor and
        // scrolling.
        return false;
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a RESULT_OK return is used. The scanned text in the "result" extra goes
                    // into the VAT field, and sendIva then validates it and looks it up as a
                    // manual search would.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        String iva = data.getStringExtra("result");
                        binding.editIva.setText(iva);
                        sendIva();
                    }
                }
            });
}
