/*
 * Builds the account settings screen. It shows or hides menu rows based on the server
 * configuration and the logged user's flags, fills in the user's name and the app version, and
 * wires each row to push a child fragment or open a web page. Each time the view is created it
 * resets the activity-scoped type and time filters. Logout signs out of the social logins and
 * clears local data, moves the host activity to the home tab, and then tells the server, using a
 * token read before it was deleted. The fragment is the callback for that logout request and only
 * logs the reply.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentSettingsBinding;
import it.dorberia.model.Configuration;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentSettingsBinding binding;

    /**
     * Read from DataManager in onCreateView and used only there, to choose which rows appear.
     */
    Configuration configuration;

    /**
     * Same fade-state flag as in SessionListFragment: true from the start of a fade-in until the
     * start of a fade-out.
     */
    boolean textVisible = false;

    public static SettingsFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);

        configuration = DataManager.getInstance().getConfiguration();

        // This row and its companion view are set in both directions here, whereas the receipt and
        // lottery rows below are only hidden and otherwise keep their layout visibility.
        if (configuration.isApp_enable_active_sessions_section()) {
            binding.sezione5.setVisibility(View.VISIBLE);
            binding.view15.setVisibility(View.VISIBLE);
        } else {
            binding.sezione5.setVisibility(View.GONE);
            binding.view15.setVisibility(View.GONE);
        }

        // Scoped to the activity, so other fragments that get the same ViewModel from it see these
        // filters cleared whenever this view is created.
        FilterViewModel filters = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        filters.setTypeFilter("");
        filters.setTimeFilter("");

        // A top margin equal to the status bar height keeps the toolbar below the bar; the cast
        // needs the toolbar's parent to be a RelativeLayout.
        int statusBarHeight = Utils.getStatusBarHeight();
        ViewGroup.MarginLayoutParams mlp = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        mlp.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(mlp);

        // The format string receives the version name first and the version code second.
        binding.txtVersion.setText(String.format(Utils.getString(R.string.text_app_version_with_build), App.getVersionName(), App.getVersionCode()));

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Uses the same 200 px threshold: above it the title fades in, below it the title
                // fades out, and at exactly 200 nothing changes.
                if(scrollY > 200 && !textVisible){
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Shown and flagged when the animation starts, so scroll
                                    // events during the 300 ms fade do not start a second one.
                                    binding.textToolbar.setVisibility(View.VISIBLE);
                                    textVisible = true;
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
                if(scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Cleared as the fade starts, so scrolling back past 200
                                    // before the fade ends can start a fade-in.
                                    textVisible = false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Runs 300 ms after the fade starts, which may be after
                                    // onDestroyView has set binding to null.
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

        // May be null; the name text is then left as the layout sets it, and the convention and
        // analytics rows are hidden below.
        User user = DataManager.getInstance().getLoggedUser();
        if(user != null) {
            binding.nameSurname.setText(user.getName() + " " + user.getSurname());
        }

        // The row is only hidden when its section is disabled; when enabled, it keeps whatever
        // visibility the layout gives it.
        if (!configuration.isApp_enable_assign_receipt_section()) {
            binding.sezione4.setVisibility(View.GONE);
            binding.view14.setVisibility(View.GONE);
        }

        if (!configuration.isApp_enable_lottery_code_section()) {
            binding.sezione6.setVisibility(View.GONE);
            binding.view16.setVisibility(View.GONE);
        }

        // With no logged user the convention section is hidden; with the section disabled the
        // user is not read.
        if (configuration.isApp_enable_convcode_section() && user != null && user.isShow_convcode_section()) {
            binding.sezioneCodv.setVisibility(View.VISIBLE);
            binding.view1Codv.setVisibility(View.VISIBLE);
        } else {
            binding.sezioneCodv.setVisibility(View.GONE);
            binding.view1Codv.setVisibility(View.GONE);
        }

        // Same rule as above: a null user hides the analytics section.
        if (configuration.isApp_enable_analytics_section() && user != null && user.isShow_analytics_section()) {
            binding.relAnalytics.setVisibility(View.VISIBLE);
            binding.view23.setVisibility(View.VISIBLE);
        } else {
            binding.relAnalytics.setVisibility(View.GONE);
            binding.view23.setVisibility(View.GONE);
        }

        // Logout runs at once, with no confirmation dialog.
        binding.buttonLogout.setOnClickListener(v -> {
            doLogout();
        });

        // Each navigation row does nothing when mFragmentNavigation is null; every pushed fragment
        // receives mInt + 1 as its instance number.
        binding.relProfile.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ProfileFragment.newInstance(mInt + 1));
            }
        });

        // Before the push, the host activity's onBackpressedWasCalled(false) is called; the cast
        // fails unless the host is a BottomTabsActivity.
        binding.sezione1.setOnClickListener(v -> {
            ((BottomTabsActivity) requireActivity()).onBackpressedWasCalled(false);
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(TransactionsFragment.newInstance(mInt + 1));
            }
        });
        binding.sezione2.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ListCardFragment.newInstance(mInt + 1));
            }
        });
        binding.sezione3.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(InvoiceDataFragment.newInstance(mInt + 1, false));
            }
        });
        binding.sezione4.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ScontrinoFragment.newInstance(mInt + 1));
            }
        });

        binding.sezioneCodv.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ConventionFragment.newInstance(mInt + 1));
            }
        });

        binding.sezione5.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(SessionListFragment.newInstance(mInt + 1));
            }
        });

        binding.sezione6.setOnClickListener(v -> {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(LotteryFragment.newInstance(mInt + 1));
            }
        });

        binding.relFaq.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(FaqFragment.newInstance(mInt + 1));
            }
        });
        binding.relAssistence.setOnClickListener(v -> {
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(AssistenceFragment.newInstance(mInt + 1));
            }
        });
        // The privacy and terms pages open in WebViewActivity, which receives the page address
        // under "url" and its title under "name".
        binding.relPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), WebViewActivity.class);
            intent.putExtra("url", "https://app.shop.example/privacy?v=2");
            intent.putExtra("name", "INFORMATIVA PRIVACY");
            startActivity(intent);
        });
        binding.relTerms.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), WebViewActivity.class);
            intent.putExtra("url", "https://app.shop.example/regulation?v=2");
            intent.putExtra("name", "REGOLAMENTO");
            startActivity(intent);
        });

        // user is used here without a null check; this holds because the row is GONE whenever user
        // is null, so it cannot be clicked. The session token is appended as a query parameter:
        // base URL U and token T give "U?token=T".
        binding.relAnalytics.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), WebViewActivity.class);
            intent.putExtra("url", user.getAnalytics_section_url() + "?token=" + DataManager.getInstance().getToken());
            intent.putExtra("name", "ANALYTICS");
            startActivity(intent);
        });

        return binding.getRoot();
    }

    /**
     * Steps run in this order: Facebook and Google sign-out; deletion of the stored order, user
     * and token; a refresh of the order button; clearChosenStack(2); a switch to the home tab. The
     * server logout request is sent only after all of these.
     */
    public void doLogout() {
        // Keep the token so the server can still invalidate this session after local data is cleared
        String token = DataManager.getInstance().getToken();
        LoginManager.getInstance().logOut();
        // A client with default options is built only so that signOut can be called on it; the
        // returned task is not waited on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        mGoogleSignInClient.signOut();
        DataManager.getInstance().deleteCurrentOrder();
        DataManager.getInstance().deleteLoggedUser();
        DataManager.getInstance().deleteToken();
        ((BottomTabsActivity) requireActivity()).updateOrderButton();
        ((BottomTabsActivity)requireActivity()).clearChosenStack(2);
        ((BottomTabsActivity) requireActivity()).switchTab("home");
        // Sent last, with the saved token. Local data is already gone by then, so a failed request
        // still leaves the user logged out on the device.
        RestClient.getInstance().doLogout(SettingsFragment.this, "logout", token);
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
     * Only the logout reply arrives here; it is logged as JSON, and a null body throws inside the
     * try, where the exception is logged instead.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // The failure is only logged, with no dialog, because the user is already logged out
        // locally.
        Logger.v("failure", t);
    }
}
