/*
 * Shows and edits the signed-in user's profile: name, surname, sex, birthday, phone, private
 * address, favourite shop, and the two consent checkboxes. onCreateView fills the form from the
 * locally stored user and the configuration, wires the controls, and asks RestClient for the shop
 * list. register validates the form through checkInfo and sends the changes. The fragment is also
 * the Retrofit callback for every request it makes: shops, save, account deletion and logout all
 * end in the one onResponse, which branches on the response's code and action. Fields such as sex
 * and shops are shared between the listeners and that handler.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentProfileBinding;
import it.dorberia.model.Configuration;
import it.dorberia.model.Shop;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaRequest;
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
 * One instance serves three roles: it receives the chosen date from the spinner date picker, it is
 * the Retrofit callback passed to every RestClient call here, and it is the touch listener shared
 * by the edit fields and the scroll view.
 */
public class ProfileFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, Callback<DorbeRiaResponse>, View.OnTouchListener {
    private FragmentProfileBinding binding;
    /**
     * Read from DataManager in onCreateView; only its change-password flag is used here.
     */
    Configuration configuration;
    /**
     * Holds "M", "F", "N" or the empty string for no choice. The three sex buttons change it, and
     * register and the save branch of onResponse read it. Empty means no sex is sent or stored.
     */
    String sex = "";
    /**
     * Time in milliseconds of the last ACTION_DOWN on the scroll view. onTouch compares it with
     * the ACTION_UP time to tell a tap from a drag.
     */
    private long startClickTime;
    /**
     * Longest press, in milliseconds, that still counts as a tap for hiding the keyboard.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Tracks whether the toolbar title is shown or fading in. It stops each scroll event from
     * restarting the fade animations.
     */
    boolean textVisible = false;
    /**
     * Null until the shops response arrives. Both lookups of the favourite shop by name fall back
     * to an empty list while it is null.
     */
    List<Shop> shops;

    /**
     * The instance number goes into the fragment arguments under "argsInstance", so it is kept
     * when the system recreates the fragment.
     */
    public static ProfileFragment newInstance(int instanceNumber) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is kept in a field so that listeners and the response handler can reach the
        // views later; onDestroyView clears it.
        binding = FragmentProfileBinding.inflate(inflater, container, false);

        configuration = DataManager.getInstance().getConfiguration();

        // The toolbar's top margin is set to the status bar height so the toolbar sits just below
        // it.
        int height = Utils.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,height,0,0);
        binding.toolbar.setLayoutParams(params);

        // Builds the terms text from four coloured pieces. Only the last piece is clickable, and
        // it opens the privacy page in WebViewActivity.
        Spanner spannerTerms = new Spanner()
                .append(Utils.getString(R.string.terms), Spans.foreground(Utils.getColor(R.color.brown))).append(" ")
                .append(Utils.getString(R.string.terms2), Spans.foreground(Utils.getColor(R.color.orange)),Spans.bold()).append(" ")
                .append(Utils.getString(R.string.terms3), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(Utils.getString(R.string.privacy_closed), Spans.click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View layout) {
                                        Intent i = new Intent(requireActivity(), WebViewActivity.class);
                                        i.putExtra("url", "https://app.store.example/privacy?v=2");
                                        i.putExtra("name", "INFORMATIVA PRIVACY");
                                        startActivity(i);
                                    }
                                }),
                        Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(), Spans.bold());
        // Without a LinkMovementMethod the TextView does not pass taps to the click span, so the
        // privacy link would not respond.
        binding.textTerms.setMovementMethod(new LinkMovementMethod());
        binding.textTerms.setText(spannerTerms);

        // Same pattern as the terms text: a plain brown lead-in followed by a clickable,
        // underlined privacy link that opens the same page.
        Spanner spannerProfilation = new Spanner()
                .append(Utils.getString(R.string.profilation), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(Utils.getString(R.string.privacy_l), Spans.click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View layout) {
                                        Intent i = new Intent(requireActivity(), WebViewActivity.class);
                                        i.putExtra("url", "https://app.store.example/privacy?v=2");
                                        i.putExtra("name", "INFORMATIVA PRIVACY");
                                        startActivity(i);
                                    }
                                }),
                        Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(), Spans.bold());
        binding.textProfilation.setMovementMethod(new LinkMovementMethod());
        binding.textProfilation.setText(spannerProfilation);

        // Shows the toolbar title once the form is scrolled more than 200 pixels down and hides it
        // again above 200. At exactly 200 neither branch runs, so the current state is kept.
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View document, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // textVisible is set in onAnimationStart rather than at the end, so scroll events
                // that arrive during the 300 ms fade see the new state and do not start another
                // fade-in.
                if (scrollY > 200 && !textVisible) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    binding.textToolbar.setVisibility(View.VISIBLE);
                                    textVisible=true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
                // Mirrors the fade-in. The flag is cleared as soon as the fade-out starts, and the
                // view is set to GONE only once the animation ends.
                if (scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    textVisible=false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The fade can still end after onDestroyView has set binding
                                    // to null, so the view is touched only while the binding
                                    // exists.
                                    if (binding != null) {
                                        binding.textToolbar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(binding.textToolbar);
                }
            }
        });

        // Each editable field and the scroll view share onTouch. On a field it resets the red
        // error colour; on the scroll view a short tap hides the keyboard.
        binding.editName.setOnTouchListener(this);
        binding.editSurname.setOnTouchListener(this);
        binding.editPhone.setOnTouchListener(this);
        binding.editDate.setOnTouchListener(this);
        binding.editAddressPrivate.setOnTouchListener(this);
        binding.editCityPrivate.setOnTouchListener(this);
        binding.editProvincePrivate.setOnTouchListener(this);
        binding.editCapPrivate.setOnTouchListener(this);
        binding.scrollView.setOnTouchListener(this);

        // Converts dp to pixels, rounding to the nearest pixel. With a density of 2.0, the terms
        // checkbox gains 100 * 2.0 + 0.5 = 200.5, cast to 200 px of extra left padding, and the
        // profiling checkbox gains 20 px.
        float scale = getResources().getDisplayMetrics().density;
        binding.checkTerms.setPadding(binding.checkTerms.getPaddingLeft() + (int)(100 * scale + 0.5f),binding.checkTerms.getPaddingTop(),binding.checkTerms.getPaddingRight(),binding.checkTerms.getPaddingBottom());
        binding.checkProfilation.setPadding(binding.checkProfilation.getPaddingLeft() + (int)(10 * scale + 0.5f),binding.checkProfilation.getPaddingTop(),binding.checkProfilation.getPaddingRight(),binding.checkProfilation.getPaddingBottom());

        // The user is dereferenced without a null check, so a logged-in user must be stored before
        // this view is created.
        User loggedUser = DataManager.getInstance().getLoggedUser();

        binding.mail.setText(loggedUser.getEmail());
        binding.editName.setText(loggedUser.getName());
        binding.editSurname.setText(loggedUser.getSurname());
        // The change-password button exists only when the configuration enables it.
        if (configuration.isApp_enable_change_password()) {
            binding.buttonChangePassword.setVisibility(View.VISIBLE);
        } else {
            binding.buttonChangePassword.setVisibility(View.GONE);
        }
        // The stored birthday is year-month-day text. Slicing the characters turns "1990-03-05"
        // into day "05", month "03" and year "1990", shown as "05/03/1990". This is the form
        // checkInfo and the save branch expect.
        if (loggedUser.getBirthday_date() != null && !loggedUser.getBirthday_date().isEmpty()) {
            String realDate = loggedUser.getBirthday_date().substring(8, 10) + "/" + loggedUser.getBirthday_date().substring(5, 7) + "/" + loggedUser.getBirthday_date().substring(0, 4);
            binding.editDate.setText(realDate);
        }
        // Each optional field is filled only when the stored value is non-empty, so the field's
        // hint stays visible otherwise.
        if (loggedUser.getPhone() != null && !loggedUser.getPhone().isEmpty()) {
            binding.editPhone.setText(loggedUser.getPhone());
        }
        if (loggedUser.getAddress() != null && !loggedUser.getAddress().isEmpty()) {
            binding.editAddressPrivate.setText(loggedUser.getAddress());
        }
        if (loggedUser.getCity_name() != null && !loggedUser.getCity_name().isEmpty()) {
            binding.editCityPrivate.setText(loggedUser.getCity_name());
        }
        if (loggedUser.getProvince_name() != null && !loggedUser.getProvince_name().isEmpty()) {
            binding.editProvincePrivate.setText(loggedUser.getProvince_name());
        }
        if (loggedUser.getZipcode() != null && !loggedUser.getZipcode().isEmpty()) {
            binding.editCapPrivate.setText(loggedUser.getZipcode());
        }
        // The checkboxes mirror the stored subscribe and profiling flags. They are sent back as
        // they are when saving.
        binding.checkTerms.setChecked(loggedUser.isSubscribe());
        binding.checkProfilation.setChecked(loggedUser.isProfilation());

        // Restores the sex selection. The matching button gets the brown background with panna
        // text and the other two are reset to white with brown text. Values other than M, F or N
        // leave sex empty and the buttons as laid out.
        if (loggedUser.getSex() != null && !loggedUser.getSex().isEmpty()) {
            if (loggedUser.getSex().equals("M")) {
                sex = "M";
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textMan.setTextColor(Utils.getColor(R.color.panna));
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textWoman.setTextColor(Utils.getColor(R.color.brown));
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textNb.setTextColor(Utils.getColor(R.color.brown));
            }
            if (loggedUser.getSex().equals("F")) {
                sex = "F";
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textWoman.setTextColor(Utils.getColor(R.color.panna));
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textMan.setTextColor(Utils.getColor(R.color.brown));
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textNb.setTextColor(Utils.getColor(R.color.brown));
            }
            if (loggedUser.getSex().equals("N")) {
                sex = "N";
                binding.relNb.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
                binding.textNb.setTextColor(Utils.getColor(R.color.panna));
                binding.relWoman.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textWoman.setTextColor(Utils.getColor(R.color.brown));
                binding.relMan.setBackground(Utils.getDrawable(R.drawable.rectangle_white));
                binding.textMan.setTextColor(Utils.getColor(R.color.brown));
            }
        }

        // Tapping the selected button again clears the choice back to empty. Only that button is
        // reset then, because the other two are already white.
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
        // Same toggle as the man button, for "F".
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
        // Same toggle as the other two buttons, for "N".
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

        // Goes back through the activity's back handling, the same path as the system back key.
        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonChangePassword.setOnClickListener(v -> {
            // A new ChangePasswordFragment is pushed only when a navigation host is attached.
            // Otherwise the tap does nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ChangePasswordFragment.newInstance(mInt + 1));
            }
        });

        // The modify button starts validation and, if the form passes, the save request.
        binding.buttonModify.setOnClickListener(v -> {
           register();
        });

        // Once a birthday is stored it cannot be changed here: the field is blocked and no picker
        // listeners are attached.
        boolean date_blocked = false;
        if (loggedUser.getBirthday_date() != null && !loggedUser.getBirthday_date().isEmpty()) {
            setEditBlocked(binding.editDate);
            date_blocked = true;
        }
        // Removing the input type and key listener keeps the soft keyboard from opening on the
        // date field, so the date can only come from the picker.
        binding.editDate.setInputType(InputType.TYPE_NULL);
        binding.editDate.setKeyListener(null);
        if(!date_blocked) {
            // The picker is bound to both focus and click. On a field focusable in touch mode, the
            // first tap only gives focus and does not deliver a click.
            binding.editDate.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    datePicker();
                }
            });

            binding.editDate.setOnClickListener(v -> {
                datePicker();
            });
        }

        // Account deletion asks first. The dialog cannot be dismissed by back or an outside tap,
        // so only one of its two buttons closes it.
        binding.deleteText.setOnClickListener(v -> {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());

            builder.title(Utils.getString(R.string.delete_account_title));
            builder.content(Utils.getString(R.string.delete_account_text));
            builder.negativeColor(Utils.getColor(R.color.red));
            builder.positiveText(Utils.getString(R.string.sure));
            builder.negativeText(Utils.getString(R.string.not_sure));
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    // delete only sends the request. The outcome comes back to onResponse under
                    // the "delete-account" action.
                    delete();
                    materialDialog.dismiss();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    materialDialog.dismiss();
                }
            });

            builder.cancelable(false);
            MaterialDialog dialog = builder.build();
            dialog.show();
        });

        // The shop list is requested every time the view is built. It arrives later in onResponse
        // under the "shops" action, which fills the favourite-shop dropdown and the shops field.
        RestClient.getInstance().getShops(ProfileFragment.this);
        return binding.getRoot();

    }

    /**
     * The chosen date comes back through onDateSet because this fragment is passed as the
     * callback.
     */
    public void datePicker() {
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(getActivity())
                .callback(ProfileFragment.this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true);
        builder.build().show();

    }

    public void delete() {
        // The result is handled in onResponse. Code 0 with action "delete-account" shows the
        // confirmation that leads to doLogout, and code 1 with that action shows the deletion
        // error.
        RestClient.getInstance().deleteAccount(ProfileFragment.this, DataManager.getInstance().getToken());
    }

    /**
     * Builds and sends the save request only when checkInfo returns "ok"; otherwise checkInfo's
     * message is shown. The progress dialog opened here is closed at the top of onResponse or in
     * onFailure.
     */
    public void register() {
        String check = checkInfo();
        if (check.equals("ok")) {
            User loggedUser = DataManager.getInstance().getLoggedUser();

            DorbeRiaRequest registrationRequest = new DorbeRiaRequest();
            registrationRequest.setName(binding.editName.getText().toString());
            registrationRequest.setSurname(binding.editSurname.getText().toString());
            // An empty sex sends nothing, so the request carries no sex when no button is
            // selected.
            if (sex.equals("M")) {
                registrationRequest.setSex("M");
            }
            if (sex.equals("F")) {
                registrationRequest.setSex("F");
            }
            if (sex.equals("N")) {
                registrationRequest.setSex("N");
            }
            // The birthday is sent as the field shows it, day/month/year. Conversion to
            // year-month-day happens only in the local copy after a successful save.
            if (!binding.editDate.getText().toString().isEmpty())
                registrationRequest.setBirthday_date(binding.editDate.getText().toString());
            if (!binding.editPhone.getText().toString().isEmpty())
                registrationRequest.setPhone(binding.editPhone.getText().toString());
            // checkInfo has already required all four address fields to be filled whenever the
            // address is. Testing the address alone is therefore enough to send the whole group.
            if (!binding.editAddressPrivate.getText().toString().isEmpty()) {
                registrationRequest.setAddress(binding.editAddressPrivate.getText().toString());
                registrationRequest.setCity_name(binding.editCityPrivate.getText().toString());
                registrationRequest.setProvince_name(binding.editProvincePrivate.getText().toString());
                registrationRequest.setZipcode(binding.editCapPrivate.getText().toString());
            }

            String shopFavorite = binding.spinnerShop.getText().toString();
            if (!shopFavorite.isEmpty()) {
                // If the typed name matches no shop, 0 is sent as the favourite id; with duplicate
                // names the last match wins. Before shops has arrived there is nothing to match,
                // so 0 is sent.
                int shop_id = 0;
                for (Shop item: shops != null ? shops : new ArrayList<Shop>()) {
                    if (shopFavorite.equals(item.getName())) {
                        shop_id = item.getId();
                    }
                }
                registrationRequest.setFavorite_shop_id(shop_id);
            }

            // The tax-code flag is only set to true when the stored user has one. It is never sent
            // as false.
            if (loggedUser.isUser_has_taxcode())
                registrationRequest.setUser_has_taxcode(true);
            registrationRequest.setSubscribe(binding.checkTerms.isChecked());
            registrationRequest.setProfilation(binding.checkProfilation.isChecked());
            // The session token goes with the request. A successful save replaces it with the
            // token from the response.
            registrationRequest.setToken(DataManager.getInstance().getToken());

            Utils.showProgressDialog();

            RestClient.getInstance().saveChange(this, registrationRequest);
        } else {
           Utils.showMessageDialog(Utils.getString(R.string.title_error), check);
        }
    }

    /**
     * Returns the literal "ok" when the form can be saved, or a message to show. Along the way,
     * offending fields are coloured red.
     */
    public String checkInfo() {
        // Name and surname are checked first. If either is empty, no other rule runs.
        if (!binding.editName.getText().toString().isEmpty() && !binding.editSurname.getText().toString().isEmpty()) {
            if (!binding.editDate.getText().toString().isEmpty()) {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Characters 6 to 9 are the year of a day/month/year date such as "05/03/1990".
                // This relies on the field being filled only by onDateSet or the stored birthday.
                int selectedYear = Integer.parseInt(binding.editDate.getText().toString().substring(6, 10));
                // If the clock year is C, years from C-100 to C-10 inclusive pass. For example,
                // C-9 or C-101 fails, and the message names both bounds.
                if (selectedYear < currentYear - 100 || selectedYear > currentYear - 10) {
                    setEditError(binding.editDate);
                    return String.format(Utils.getString(R.string.wrong_edit_year), currentYear - 100, currentYear - 10);
                }
            }
            // the private address is either filled in completely or left completely empty
            if ((!binding.editAddressPrivate.getText().toString().isEmpty() && !binding.editCityPrivate.getText().toString().isEmpty() && !binding.editProvincePrivate.getText().toString().isEmpty() && !binding.editCapPrivate.getText().toString().isEmpty())
                    || (binding.editAddressPrivate.getText().toString().isEmpty() && binding.editCityPrivate.getText().toString().isEmpty() && binding.editProvincePrivate.getText().toString().isEmpty() && binding.editCapPrivate.getText().toString().isEmpty())) {
                // Only a minimum length of five characters is checked, so "1234" is rejected and
                // the method returns before "ok".
                if (!binding.editCapPrivate.getText().toString().isEmpty() && binding.editCapPrivate.getText().toString().length() < 5) {
                    setEditError(binding.editCapPrivate);
                    return Utils.getString(R.string.wrong_zipcode);
                }
                return "ok";
            } else {
                // Each empty one of the four address fields turns red, so the user sees which
                // parts of a partial address are missing.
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
        } else {
            // Sets the field's error text as well as the red colour, for each of the two fields
            // that is empty.
            if (binding.editName.getText().toString().isEmpty()) {
                binding.editName.setError("campo vuoto");
                setEditError(binding.editName);
            }
            if (binding.editSurname.getText().toString().isEmpty()) {
                binding.editSurname.setError("campo vuoto");
                setEditError(binding.editSurname);
            }
            return Utils.getString(R.string.empty_edit);
        }
    }

    /**
     * Red text marks a field as invalid. onTouch calls setEditNormal on release to restore brown
     * once the user touches the field.
     */
    public void setEditError(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.red));
    }

    public void setEditNormal(TextInputEditText editText) {
        editText.setTextColor(Utils.getColor(R.color.brown));
    }

    /**
     * Makes the field inert and drops its touch listener, so touches no longer reach onTouch and
     * its colour is no longer reset.
     */
    public void setEditBlocked(TextInputEditText editText) {
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnTouchListener(null);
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
        // Clearing the binding after super releases the view hierarchy. Callbacks that may run
        // later check it or reach it through their own guards.
        binding = null;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The "00" pattern pads to two digits, and the month is shifted up by one because the
        // picker's month is zero-based. Day 5, month 2, year 1990 gives "05/03/1990".
        DecimalFormat formatter = new DecimalFormat("00");
        binding.editDate.setText(formatter.format(dayOfMonth) + "/" + formatter.format(monthOfYear + 1) + "/" + year);
    }

    /**
     * Signs out of Facebook login and Google sign-in, clears the stored order, user and token,
     * then updates the host activity and moves it to the home tab. The casts require the host to
     * be a BottomTabsActivity.
     */
    public void doLogout() {
        LoginManager.getInstance().logOut();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(requireActivity(), gso);
        signInClient.signOut();

        DataManager.getInstance().deleteCurrentOrder();
        DataManager.getInstance().deleteLoggedUser();
        DataManager.getInstance().deleteToken();

        ((BottomTabsActivity)requireActivity()).updateOrderButton();
        ((BottomTabsActivity)requireActivity()).clearChosenStack(2);
        ((BottomTabsActivity)requireActivity()).switchTab("home");

        // The logout request reads the token after deleteToken has run. Its response reaches
        // onResponse with action "logout", which does nothing.
        RestClient.getInstance().doLogout(this, "logout", DataManager.getInstance().getToken());
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();

            int responseStatusCode = response.code();
            DorbeRiaResponse item = response.body();
            // A null body makes this line throw. The outer catch then only logs the exception, and
            // no dialog is shown.
            Logger.json(item.toJson());

            switch (item.code) {
                case 1: {
                    // Code 1 is an error. A failed deletion gets its own message, the description
                    // "ERROR" maps to a fixed text, and any other description is shown as the
                    // server sent it.
                    if (item.getAction().equals("delete-account")) {
                        Utils.showMessageDialog(getResources().getString(R.string.error_delete_account_title), getResources().getString(R.string.error_delete_account_text));
                    } else if (item.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), item.getDescription());
                    }
                    break;
                }
                case 0: {
                    try {
                        // Shops with a null or empty name are left out of the dropdown. The
                        // favourite is found by id; with duplicate ids the last one wins, and with
                        // no match the shop field is left as it was.
                        if (item.getAction().equals("shops")) {
                            if (item.getData().getShops() != null) {
                                shops = item.getData().getShops();
                                User user = DataManager.getInstance().getLoggedUser();
                                int favorite_shop_id = user.getFavorite_shop_id();

                                List<String> spinnerShopArray = new ArrayList<>();
                                String spinnerShop = "";
                                for (Shop item_shop: shops) {
                                    if (item_shop.getName() != null && !item_shop.getName().equals("")) {
                                        spinnerShopArray.add(item_shop.getName());
                                    }
                                    if (item_shop.getId() == favorite_shop_id) {
                                        spinnerShop = item_shop.getName();
                                    }
                                }
                                // A "-" entry is appended last, and the adapter's getCount reports
                                // one fewer item than the list holds, so the dropdown never shows
                                // it.
                                spinnerShopArray.add("-");

                                ArrayAdapter<String> spinnerShopAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_selector, spinnerShopArray) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View v = super.getView(position, convertView, parent);
                                        if (position == getCount()) {
                                            ((TextView)v.findViewById(android.R.id.text1)).setTextColor(Utils.getColor(R.color.grey));
                                        }
                                        return v;
                                    }

                                    // the trailing "-" entry is not shown in the list
                                    @Override
                                    public int getCount() {
                                        return super.getCount()-1;
                                    }
                                };
                                binding.spinnerShop.setAdapter(spinnerShopAdapter);
                                if (!spinnerShop.isEmpty()) {
                                    // On an AutoCompleteTextView, passing false sets the text
                                    // without running the filter, so the dropdown does not pop up
                                    // already narrowed to the favourite's name.
                                    binding.spinnerShop.setText(spinnerShop, false);
                                }
                            }
                            // The return leaves before the break. Nothing follows the switch
                            // except the catch, so the effect is the same.
                            return;
                        } else if (item.getAction().equals("delete-account")) {
                            // The dialog cannot be cancelled, so after a confirmed deletion the
                            // only way on is its OK button, which runs doLogout.
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());

                            builder.title(Utils.getString(R.string.deleted_account_title));
                            builder.positiveText("OK");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    doLogout();
                                }
                            });
                            builder.cancelable(false);
                            MaterialDialog dialog = builder.build();
                            dialog.show();
                        } else if (item.getAction().equals("logout")) {
                            // nothing to do after logout
                        } else {
                            // Any other action with code 0 is taken as a successful save. The
                            // response's token replaces the stored one, and the local user copy is
                            // updated from the form.
                            DataManager.getInstance().saveToken(item.getToken());

                            User loggedUser = DataManager.getInstance().getLoggedUser();

                            loggedUser.setName(binding.editName.getText().toString());
                            loggedUser.setSurname(binding.editSurname.getText().toString());
                            // Converts the field's day/month/year back to the stored
                            // year-month-day form: "05/03/1990" becomes "1990-03-05", the inverse
                            // of the conversion in onCreateView.
                            if (!binding.editDate.getText().toString().isEmpty())
                                loggedUser.setBirthday_date(binding.editDate.getText().toString().substring(6, 10) + "-" + binding.editDate.getText().toString().substring(3, 5) + "-" + binding.editDate.getText().toString().substring(0, 2));
                            if (!binding.editPhone.getText().toString().isEmpty())
                                loggedUser.setPhone(binding.editPhone.getText().toString());
                            if (!binding.editAddressPrivate.getText().toString().isEmpty()) {
                                loggedUser.setAddress(binding.editAddressPrivate.getText().toString());
                                loggedUser.setCity_name(binding.editCityPrivate.getText().toString());
                                loggedUser.setProvince_name(binding.editProvincePrivate.getText().toString());
                                loggedUser.setZipcode(binding.editCapPrivate.getText().toString());
                            }
                            // Repeats the lookup from register. A typed name matching no shop
                            // stores 0, and with duplicate names the last match wins.
                            if (!binding.spinnerShop.getText().toString().isEmpty()) {
                                String shopFavorite = binding.spinnerShop.getText().toString();
                                int shop_id = 0;
                                for (Shop item_shop: shops != null ? shops : new ArrayList<Shop>()) {
                                    if (shopFavorite.equals(item_shop.getName())) {
                                        shop_id = item_shop.getId();
                                    }
                                }
                                loggedUser.setFavorite_shop_id(shop_id);
                            }
                            if (sex.equals("M")) {
                                loggedUser.setSex("M");
                            }
                            if (sex.equals("F")) {
                                loggedUser.setSex("F");
                            }
                            if (sex.equals("N")) {
                                loggedUser.setSex("N");
                            }
                            loggedUser.setSubscribe(binding.checkTerms.isChecked());
                            loggedUser.setProfilation(binding.checkProfilation.isChecked());

                            // Saving the updated copy means the next time this screen is built, it
                            // shows what was just sent.
                            DataManager.getInstance().saveLoggedUser(loggedUser);

                            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());

                            builder.title("Salvataggio riuscito");
                            builder.content("Modifiche salvate con successo");
                            builder.positiveText("OK");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    // Confirming the success dialog leaves the profile screen
                                    // through the activity's back handling.
                                    requireActivity().onBackPressed();
                                }
                            });
                            builder.build();
                            builder.show();

                        }
                    } catch (Exception e) {
                        // Exceptions inside the code 0 branch are only logged, and the switch then
                        // breaks normally.
                        Logger.e(e, "error");
                    }
                    break;
                }

                // Codes 21, 22, 27, 28 and 31 each show their own pair of title and text
                // resources. Any other code falls to the default unexpected-error dialog.
                case 21: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_21), getResources().getString(R.string.error_21));
                    break;
                }

                case 22: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_22), getResources().getString(R.string.error_22));
                    break;
                }

                case 27: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_27), getResources().getString(R.string.error_27));
                    break;
                }

                case 28: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_28), getResources().getString(R.string.error_28));
                    break;
                }

                case 31: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_31), getResources().getString(R.string.error_31));
                    break;
                }

                default: {
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
                }
            }

        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable error) {
        Utils.hideProgressDialog();
        Logger.v("failure", error);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On an edit field, only ACTION_UP matters: it restores the normal colour that
        // setEditError may have replaced.
        if (v instanceof TextInputEditText) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    setEditNormal((TextInputEditText) v);
                    break;
            }
        } else {
            // Any other view registered here is the scroll view. The press time is taken on
            // ACTION_DOWN and compared on ACTION_UP.
            switch  (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // a short tap outside the fields hides the keyboard
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    // A press shorter than 200 ms counts as a tap. For example, down at t and up
                    // at t+150 hides the keyboard, while up at t+250 is treated as a scroll and
                    // leaves it open.
                    if(clickDuration < MAX_CLICK_DURATION) {
                        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
            }
        }
        // Returning false leaves the event unconsumed, so focusing, typing and scrolling still
        // work after this listener has run.
        return false;
    }
}
