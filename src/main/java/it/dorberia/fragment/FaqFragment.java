/*
 * Shows a list of FAQ entries fetched from the server, on a scrolling screen whose toolbar title
 * fades in once the content scrolls past a threshold. onCreateView inflates the binding, moves the
 * toolbar below the status bar, starts the FAQ request with the stored token, and wires the scroll
 * and back listeners. The fragment is its own Retrofit callback. onResponse later fills the
 * recycler through setAdapter or shows an error dialog, and onFailure shows a communication error.
 * textVisible records whether the toolbar title is showing, so each fade plays once per crossing
 * of the threshold.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.adapter.FaqAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentFaqBinding;
import it.dorberia.model.Faq;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentFaqBinding binding;
    /**
     * Set when a fade-in starts and cleared when a fade-out starts. Repeated scroll events on the
     * same side of the threshold therefore do not restart an animation.
     */
    boolean textVisible = false;

    /**
     * Packs the instance number into the arguments bundle under the key argsInstance before the
     * fragment is returned.
     */
    public static FaqFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        FaqFragment fragment = new FaqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFaqBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout toolbarLayout = binding.toolbar;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // Only the top margin is set, to the status bar height; for example, a 72 px bar gives a
        // 72 px top margin. The left, right and bottom margins are forced to zero.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbarLayout.setLayoutParams(layoutParams);

        // The request starts in onCreateView, so it is sent again each time the view is recreated.
        // Its result comes back to onResponse or onFailure on this fragment.
        RestClient.getInstance().getFaqs(this, DataManager.getInstance().getToken());

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Threshold of 200 px. At scrollY 250 with the title hidden, the title fades in.
                // At exactly 200 neither branch matches, so the current state is kept.
                if (scrollY > 200 && !textVisible) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The title is made visible when the animation starts, so the
                                    // fade-in can be seen. The flag is set at the same point so
                                    // that later scroll events skip this branch.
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
                if (scrollY < 200 && textVisible) {
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The flag is cleared at the start rather than the end. A
                                    // quick scroll back down can then start a fade-in before this
                                    // fade-out finishes.
                                    textVisible = false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The animation can end after onDestroyView has nulled the
                                    // binding, so the view is touched only while the binding still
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

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());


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
     * Builds a fresh adapter on every call and needs a live view, because the binding is
     * dereferenced directly.
     */
    public void setAdapter(List<Faq> faqs) {
        FaqAdapter adapter = new FaqAdapter(faqs);
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception in handling is caught and only logged. A null body, as with an error
        // status, makes result.toJson() throw and ends up here.
        try {
            response.code();
            DorbeRiaResponse result = response.body();
            Logger.json(result.toJson());
            // Code 0 fills the list when data is present. Code 1 shows the server description,
            // except that the literal "ERROR" is swapped for a localized message. Every other code
            // shows a generic unexpected-error dialog.
            switch (result.code) {
                case 0:
                    if (result.getData() != null)
                        setAdapter(result.getData().getFaqs());
                    break;
                case 1:
                    if (result.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), result.getDescription());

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
        // Called when the request could not complete or its body could not be converted. The user
        // sees a communication-error dialog.
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));

    }
}
