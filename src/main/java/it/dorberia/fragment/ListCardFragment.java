/*
 * Shows the payment cards saved on the user's account and lets the user delete them. When the view
 * is created, the user's tokens are requested through RestClient, and this fragment is the
 * callback for that request and for every delete request. onResponse tells the two replies apart
 * by their action string: the list reply builds a TokenAdapter, and the delete reply removes the
 * row recorded in deleteButtonPosition. The delete path therefore depends on paymentTokens and
 * tokenAdapter having been filled by an earlier list reply. A scroll listener fades the toolbar
 * title in and out.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.adapter.TokenAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentListCardBinding;
import it.dorberia.model.PaymentToken;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment per visualizzare le carte di pagamento che l'utente ha aggiunto (salvato) all'account
 */
public class ListCardFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    /**
     * Set to null in onDestroyView, so any callback that can run after the view is gone must check
     * it before use.
     */
    private FragmentListCardBinding binding;
    /**
     * Tracks whether the toolbar title is showing, so that a fade starts only on a change of state
     * and not on every scroll event.
     */
    boolean textVisible = false;
    List<PaymentToken> paymentTokens;
    /**
     * A single slot written when a delete is confirmed and read when the delete reply arrives; a
     * second confirmation before that reply overwrites it.
     */
    int deleteButtonPosition;
    TokenAdapter tokenAdapter;

    /**
     * Stores the tab position in the arguments under the key "argsInstance".
     */
    public static ListCardFragment newInstance(int tabPosition) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", tabPosition);
        ListCardFragment fragment = new ListCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentListCardBinding.inflate(inflater, container, false);
        // Pushes the toolbar down by the status bar height through its top margin, so it sits
        // below the status bar.
        int statusBarSize = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarSize, 0, 0);
        binding.toolbar.setLayoutParams(params);
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The threshold is 200 pixels of vertical scroll. For example, scrollY 250 with
                // the title hidden starts a fade-in. At exactly 200 neither branch runs, so the
                // current state is kept.
                if (scrollY > 200) {
                    if (!textVisible) {
                        YoYo.with(Techniques.FadeIn)
                                .duration(300)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        // The title is made visible and the flag is set when the
                                        // animation starts, so the fade can be seen and further
                                        // scroll events during the 300 ms do not start it again.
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
                }

                if (scrollY < 200) {
                    if (textVisible) {
                        YoYo.with(Techniques.FadeOut)
                                .duration(300)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        // The flag is cleared at the start of the fade-out, but
                                        // the view is hidden only at its end so the fade can play
                                        // out.
                                        textVisible = false;
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // The view may be destroyed during the 300 ms animation,
                                        // which would leave binding null.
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
            }
        });
        // Back navigation is handed to the hosting activity.
        binding.backButton.setOnClickListener((View view) -> requireActivity().onBackPressed());
        binding.buttonAddCard.setOnClickListener(view -> {
            // Navigation is skipped when no navigation host is set; the new fragment gets this
            // fragment's mInt plus one.
            if (mFragmentNavigation != null)
                mFragmentNavigation.pushFragment(AddCardFragment.newInstance(mInt + 1));
        });
        // The request runs every time the view is created and sends the session token kept in
        // DataManager.
        RestClient.getInstance().getUserTokens(this, DataManager.getInstance().getToken());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new adapter for each list reply. A row tap opens a confirmation dialog, and only
     * the positive button starts the delete.
     */
    public void setAdapter(List<PaymentToken> tokens) {
        tokenAdapter = new TokenAdapter(tokens, new TokenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PaymentToken token, int position) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.title(Utils.getString(R.string.delete_token));
                builder.content(Utils.getString(R.string.delete_token_text));
                builder.positiveText("OK");
                builder.negativeText("ANNULLA");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The row index is stored before the request because the reply names only
                        // the action, not which row was removed.
                        deleteButtonPosition = position;
                        removeToken(token.getToken());
                    }
                });
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.build();
                builder.show();
            }
        }, null);
        binding.recycler.setAdapter(tokenAdapter);
    }

    public void removeToken(String token) {
        // Sends the session token together with the card's own token; the result comes back
        // through onResponse.
        RestClient.getInstance().removeToken(this, DataManager.getInstance().getToken(), token);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Dispatches on the reply code. Code 0 is success and code 1 shows an error dialog; any other
     * code is ignored. A null body or a missing field throws, and the exception is caught and
     * logged below.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
            switch (dorbeRiaResponse.code) {
                case 0:
                    // Every successful reply carries a session token, which replaces the stored
                    // one before the action is handled.
                    DataManager.getInstance().saveToken(dorbeRiaResponse.getToken());
                    if (dorbeRiaResponse.getAction().equals("get-user-tokens-v2")) {
                        if (dorbeRiaResponse.getData() != null) {
                            paymentTokens = dorbeRiaResponse.getData().getPayment_tokens();
                            setAdapter(paymentTokens);
                        }
                    } else if (dorbeRiaResponse.getAction().equals("delete-token")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_delete_success), Utils.getString(R.string.delete_success));
                        // The row is removed by index from the list held by the adapter, and the
                        // adapter is then told to redraw. This expects a list reply to have
                        // already set paymentTokens and tokenAdapter.
                        paymentTokens.remove(deleteButtonPosition);
                        tokenAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // The generic description "ERROR" is replaced with a localized message; any
                    // other description is shown as the server sent it.
                    if (dorbeRiaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the user sees no dialog in this case.
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Covers transport failures where no reply was received, and shows the communication error
        // dialog.
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
