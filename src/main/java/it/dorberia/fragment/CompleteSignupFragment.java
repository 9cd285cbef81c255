/*
 * Shows the final signup screen, where the user ticks the consent boxes and sends either a
 * standard registration or a social-login completion to the server. newInstance stores the User
 * and the social flag in fields and in the arguments, and onCreateView reads them back when the
 * fields are empty. signup checks the boxes, may show one-time warnings, sets the consent flags on
 * the User and calls RestClient with this fragment as the Retrofit callback. onResponse and
 * onFailure then hide the progress dialog and either show the outcome or navigate through the host
 * activity.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentCompleteSignupBinding;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own Retrofit callback, so every registration or social-login request started
 * in signup reports back to onResponse or onFailure here.
 */
public class CompleteSignupFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private FragmentCompleteSignupBinding binding;

    /**
     * One-time flag: the warning for leaving both the terms and the profiling boxes unchecked
     * appears on the first such press only, for the life of this instance.
     */
    boolean dialogShow = true;
    /**
     * One-time flag for the marketing reminder shown when only the terms box is unchecked; once
     * cleared, the next press goes on to the request.
     */
    boolean dialogMark = true;

    /**
     * The account being completed; signup sets its consent flags and sends it, so it must be
     * non-null before the button is pressed.
     */
    User user;
    /**
     * True for the social-login path, which hides the privacy row, skips the privacy check and
     * calls socialLogin instead of registration.
     */
    boolean social;

    /**
     * The user and the social flag go into fields and into the arguments bundle, from which
     * onCreateView takes them back in a fragment that the system re-creates.
     */
    public static CompleteSignupFragment newInstance(int instance, User user, boolean social) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putString("user", new Gson().toJson(user));
        args.putBoolean("social", social);
        CompleteSignupFragment fragment = new CompleteSignupFragment();
        fragment.setArguments(args);
        fragment.setUser(user);
        fragment.setSocial(social);
        return fragment;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSocial(boolean social) {
        this.social = social;
    }

    public CompleteSignupFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToParent false because the fragment framework adds the returned root
        // to the container itself.
        binding = FragmentCompleteSignupBinding.inflate(inflater, container, false);
        // The fields are empty when the system re-creates the fragment through the no-argument
        // constructor, so the user is parsed back from the JSON written by newInstance.
        if (user == null) {
            user = new Gson().fromJson(requireArguments().getString("user"), User.class);
            social = requireArguments().getBoolean("social");
        }
        /** INIZIO STATUS BAR TRASPARENTE **/

        int topPadding = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, topPadding, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Social sign-ins do not show the privacy checkbox, which matches signup skipping the
        // privacy check when social is true.
        if (social)
            binding.relPrivacy.setVisibility(View.GONE);

        // Two-colour headline: the first lines in brown and the last word in orange.
        Spanner spanner = new Spanner()
                .append("Ci vuole poco,\nper avere tanti\n", Spans.foreground(Utils.getColor(R.color.brown)))
                .append("vantaggi", Spans.foreground(Utils.getColor(R.color.orange)));
        binding.textProfile.setText(spanner);

        CharSequence link = Utils.getString(R.string.privacy_l);

        // Builds the loyalty-terms sentence, in which the regulation text and the privacy text are
        // tappable and each opens WebViewActivity with a page address and a title.
        Spanner spannerPrivacy = new Spanner()
                .append(Utils.getString(R.string.terms_fed), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(" ")
                .append(Utils.getString(R.string.fedelity), Spans.click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("url", "https://app.store.example/regulation?v=2");
                        intent.putExtra("name", "REGOLAMENTO");
                        startActivity(intent);
                    }
                }), Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(), Spans.bold())
                .append(" ")
                .append(Utils.getString(R.string.fedelity_more), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(link, Spans.click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("url", "https://app.store.example/privacy?v=2");
                        intent.putExtra("name", "INFORMATIVA PRIVACY");
                        startActivity(intent);
                    }
                }), Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(),
                        Spans.bold());
        // Click spans only react to taps when the TextView has a LinkMovementMethod, so this must
        // stay alongside the spanned text.
        binding.textPrivacy.setMovementMethod(new LinkMovementMethod());
        binding.textPrivacy.setText(spannerPrivacy);

        //PRIVACY
        CharSequence link2 = Utils.getString(R.string.privacy_closed);

        // Consent sentence for the terms checkbox, with a tappable privacy link.
        Spanner spannerTerms = new Spanner()
                .append(Utils.getString(R.string.terms), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(" ")
                .append(Utils.getString(R.string.terms2), Spans.foreground(Utils.getColor(R.color.orange)), Spans.bold())
                .append(" ")
                .append(Utils.getString(R.string.terms3), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(link2, Spans.click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("url", "https://app.store.example/privacy?v=2");
                        intent.putExtra("name", "INFORMATIVA PRIVACY");
                        startActivity(intent);
                    }
                }), Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(),
                        Spans.bold());
        binding.textTerms.setMovementMethod(new LinkMovementMethod());
        binding.textTerms.setText(spannerTerms);

        //PROFILAZIONE
        CharSequence link3 = Utils.getString(R.string.privacy_closed);

        // Consent sentence for the profiling checkbox, ending in the same privacy link.
        Spanner spannerProfilation = new Spanner()
                .append(Utils.getString(R.string.profilation), Spans.foreground(Utils.getColor(R.color.brown)))
                .append(link3, Spans.click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                        intent.putExtra("url", "https://app.store.example/privacy?v=2");
                        intent.putExtra("name", "INFORMATIVA PRIVACY");
                        startActivity(intent);
                    }
                }), Spans.foreground(Utils.getColor(R.color.orange)), Spans.underline(),
                        Spans.bold());
        binding.textProfilation.setMovementMethod(new LinkMovementMethod());
        binding.textProfilation.setText(spannerProfilation);

        binding.buttonSignup.setOnClickListener(v -> {
            signup();
        });

        binding.backButton.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        return binding.getRoot();
    }

    /**
     * Checks the boxes in a fixed order, and each press of the button shows at most one dialog or
     * sends one request. Example for a non-social user with only privacy ticked: the first press
     * shows the plural warning and clears dialogShow, the second shows the marketing reminder and
     * clears dialogMark, and the third sends the registration with subscribe and profilation both
     * false.
     */
    public void signup() {

        // The privacy box is required only outside the social path, and until it is ticked no
        // other branch is reached.
        if (!binding.checkPrivacy.isChecked() && !social) {
            Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.text_no_terms3));
        } else if (!binding.checkTerms.isChecked() && !binding.checkProfilation.isChecked() && dialogShow) {
            Utils.showMessageDialog2(Utils.getString(R.string.title_not_check_new), Utils.getString(R.string.text_not_check_new_plurale));
            dialogShow = false;
        } else if (!binding.checkTerms.isChecked() && dialogMark) {
            Utils.showMessageDialog(Utils.getString(R.string.thanks_but), Utils.getString(R.string.text_marketing));
            dialogMark = false;
        } else {
            // The progress dialog is shown before the call, and onResponse and onFailure both hide
            // it.
            if (social) {
                user.setSubscribe(binding.checkTerms.isChecked());
                user.setProfilation(binding.checkProfilation.isChecked());
                Utils.showProgressDialog();
                RestClient.getInstance().socialLogin(this, user);
            } else {
                // Privacy is set to true because the first check has already ensured the box is
                // ticked on this path.
                user.setPrivacy(true);
                user.setSubscribe(binding.checkTerms.isChecked());
                user.setProfilation(binding.checkProfilation.isChecked());
                Utils.showProgressDialog();
                RestClient.getInstance().registration(this, user);
            }
        }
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
        // Drops the view binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null;
    }

    /**
     * Network-level failure, where no server response arrived: it hides the progress dialog and
     * shows a generic communication error.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));

    }

    /**
     * Handles the server reply for both requests, branching on message.code. Any exception raised
     * while reading the body or building a dialog is caught below and only logged, so in that case
     * no dialog appears.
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
                    // The action string tells the two successful requests apart:
                    // social-registration saves the returned user and token locally before the
                    // confirmation dialog appears.
                    if (message.getAction().equals("social-registration")) {
                        User user = message.getData().getUser();
                        DataManager.getInstance().saveLoggedUser(user);
                        DataManager.getInstance().saveToken(message.getToken());

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title(getResources().getString(R.string.title_registration));
                        builder.content(getResources().getString(R.string.text_registration_social));
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ((BottomTabsActivity) requireActivity()).clearStack();
                            }
                        });
                        builder.build();
                        builder.show();
                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title(getResources().getString(R.string.title_registration));
                        builder.content(getResources().getString(R.string.text_registration));
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ((BottomTabsActivity) requireActivity()).goTwoFragmentBack();
                            }
                        });
                        builder.build();
                        builder.show();
                    }
                    break;
                case 39:
                    // Codes 38, 39, 70 and 71 prefer the server's description text and fall back
                    // to a local string when it is null or empty.
                    if (message.getDescription() != null && !message.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), message.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_39), getResources().getString(R.string.error_39));
                    }
                    break;
                case 38:
                    if (message.getDescription() != null && !message.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), message.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_38), getResources().getString(R.string.error_38));
                    }
                    break;
                // Codes 21 to 33 each map to a fixed local title and message pair.
                case 21:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_21), getResources().getString(R.string.error_21));
                    break;
                case 22:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_22), getResources().getString(R.string.error_22));
                    break;
                case 23:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_23), getResources().getString(R.string.error_23));
                    break;
                case 24:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_24), getResources().getString(R.string.error_24));
                    break;
                case 25:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_25), getResources().getString(R.string.error_25));
                    break;
                case 26:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_26), getResources().getString(R.string.error_26));
                    break;
                case 27:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_27), getResources().getString(R.string.error_27));
                    break;
                case 28:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_28), getResources().getString(R.string.error_28));

                    break;
                case 29:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_29), getResources().getString(R.string.error_29));
                    break;
                case 30:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_30), getResources().getString(R.string.error_30));
                    break;
                case 31:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_31), getResources().getString(R.string.error_31));
                    break;
                case 32:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_32), getResources().getString(R.string.error_32));
                    break;
                case 33:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_33), getResources().getString(R.string.error_33));
                    break;
                case 1:
                    // For code 1, the literal description ERROR is replaced by local text, and any
                    // other description is shown as sent by the server.
                    if (message.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), message.getDescription());
                    }
                    break;
                case 70:
                    if (message.getDescription() != null && !message.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), message.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_70), getResources().getString(R.string.error_70));
                    }
                    break;
                case 71:
                    if (message.getDescription() != null && !message.getDescription().equals("")) {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), message.getDescription());
                    } else {
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_71), getResources().getString(R.string.error_71));
                    }
                    break;
                // Any unlisted code, including ones the server may add later, shows a generic
                // unexpected-error dialog.
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception ex) {
            Logger.e(ex, "error");
        }

    }
}
