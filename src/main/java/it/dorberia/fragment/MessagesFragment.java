/*
 * Shows the user's notifications in a list. onCreateView moves the toolbar below the status bar,
 * starts the notifications request with the stored token and adds a scroll listener that fades a
 * toolbar title in and out. The fragment is passed as its own Retrofit callback, so the reply
 * arrives in onResponse, which fills the adapter or shows an error dialog, or in onFailure. The
 * view binding is shared by all these paths and is cleared in onDestroyView, so code that can run
 * after the view is gone has to check it first.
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
import it.dorberia.adapter.MessagesAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentMessagesBinding;
import it.dorberia.model.Notification;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagesFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentMessagesBinding binding;
    /**
     * True while the toolbar title is shown or fading in; the scroll listener reads it so that
     * each fade starts once per crossing of the threshold.
     */
    boolean textVisible =false;

    /**
     * The instance number goes into the arguments Bundle under argsInstance, which the system
     * keeps when it recreates the fragment.
     */
    public static MessagesFragment newInstance(int instanceNumber) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        MessagesFragment f = new MessagesFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentMessagesBinding.inflate(inflater, container, false);

        //add height of status bar on the toolbar
        int statusBarHeight = Utils.getStatusBarHeight();
        // The cast requires the toolbar's parent to be a RelativeLayout. A top margin equal to the
        // status bar height keeps the toolbar clear of it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(params);

        //download notifications
        RestClient.getInstance().getNotifications(this, DataManager.getInstance().getToken());

        //show or hide the toolbar text while scrolling
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                // i1 is the new vertical scroll offset in pixels. For example, scrolling from 150
                // to 230 starts one 300 ms fade-in, and later events above 200 do nothing because
                // textVisible is already true.
                if(i1> 200 && !textVisible){
                    YoYo.with(Techniques.FadeIn).duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // The flag is set when the animation starts, not when it ends,
                                    // so scroll events during the fade do not start a second
                                    // fade-in.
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

                // At exactly 200 neither branch runs, so the title keeps its current state.
                if(i1< 200 && textVisible){
                    YoYo.with(Techniques.FadeOut).duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    // Clearing the flag at the start lets a scroll back past 200
                                    // fade the title in again, even while this fade-out is still
                                    // running.
                                    textVisible = false;
                                }
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // The fade-out can end after onDestroyView has cleared the
                                    // binding, so the title is hidden only if the view still
                                    // exists.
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
     * Replaces the recycler's adapter with a new one over the given list. When navigation is
     * available, tapping a row pushes the detail fragment for that notification with mInt plus
     * one.
     */
    public void setAdapter(List<Notification> notifications) {
        MessagesAdapter adapter = new MessagesAdapter(notifications, new MessagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Notification item) {
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(MessageDetailFragment.newInstance(mInt + 1,item));
                }
            }
        });
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            int status = response.code();
            DorbeRiaResponse json = response.body();
            // If the body is null, this call throws and the catch below only logs the exception,
            // so no dialog is shown.
            Logger.json(json.toJson());
            //Gestione degli errori
            switch (json.code) {
                // Code 0 is success. A non-null data block feeds the adapter, and an empty list
                // also shows the empty-state view.
                case 0:
                    if (json.getData() != null) {
                        List<Notification> notifications = json.getData().getNotifications();
                        setAdapter(notifications);
                        if(notifications.size()==0){
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                // Code 1 carries a server description. The literal ERROR is replaced by a
                // localized generic message, and any other text is shown as sent.
                case 1:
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
        // Runs when no response arrived at all, for example after a network error. Server error
        // codes are handled in onResponse instead.
        Logger.v("failure",t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure),Utils.getString(R.string.comunication_error));
    }
}
