package it.dorberia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.WebViewActivity;
import it.dorberia.adapter.CouponAdapter;
import it.dorberia.adapter.PrizeAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentPrizesCouponsBinding;
import it.dorberia.model.Notification;
import it.dorberia.model.Prize;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrizesCouponsFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentPrizesCouponsBinding binding;
    boolean fidelity;
    FilterViewModel filterViewModel;
    boolean textVisible = false;

    public static PrizesCouponsFragment newInstance(int instance, boolean _fidelity) {

        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putBoolean("fidelity", _fidelity);
        PrizesCouponsFragment homeFragment = new PrizesCouponsFragment();
        homeFragment.setArguments(args);
        homeFragment.setFidelity(_fidelity);

        return homeFragment;

    }
    public void setFidelity(boolean _fidelity) {
        this.fidelity = _fidelity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentPrizesCouponsBinding.inflate(inflater, container, false);
        // Also taken back from the arguments when the system has recreated the fragment
        fidelity = requireArguments().getBoolean("fidelity", fidelity);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);


        int margin = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        binding.toolbar.setLayoutParams(params);
        binding.backButton.setOnClickListener(view -> ((BottomTabsActivity) requireActivity()).onBackPressed());
        binding.relQrcode.setOnClickListener(view -> {
            ((BottomTabsActivity) requireActivity()).showPanel("qrcode", null ,null);
        });

        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int y, int i2, int i3) {

                // Fade the toolbar title in once the page has scrolled past the header
                if(y>200 && !textVisible){
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            binding.textToolbar.setVisibility(View.VISIBLE);
                            textVisible = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(binding.textToolbar);
                }
                if(y < 200 && textVisible){
                    YoYo.with(Techniques.FadeOut)
                            .duration(300)
                            .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            textVisible = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (binding != null) {
                                binding.textToolbar.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(binding.textToolbar);

                }

            }
        });
        if(!fidelity) {
            binding.backButton.setVisibility(View.GONE);
            binding.textPrizes.setText(Utils.getString(R.string.title_coupons));
            binding.textToolbar.setText(Utils.getString(R.string.title_coupons));
            binding.pointsText.setText(Utils.getString(R.string.coupons));
            binding.relTot.setVisibility(View.GONE);
            binding.textYourPrizes.setVisibility(View.GONE);
            binding.infoIcon.setVisibility(View.VISIBLE);

            Utils.showProgressDialog();
            RestClient.getInstance().getCoupons(this, DataManager.getInstance().getToken());
        }else{
            binding.textPrizes.setText(Utils.getString(R.string.fidelity));
            binding.textToolbar.setText(Utils.getString(R.string.fidelity));
            binding.relQrcode.setVisibility(View.VISIBLE);
            binding.textYourPrizes.setVisibility(View.GONE);
            binding.infoIcon.setVisibility(View.VISIBLE);
            if(DataManager.getInstance().getLoggedUser().getPoints() == 1){
                binding.pointsText.setText("punto");
            }else
                binding.pointsText.setText(Utils.getString(R.string.points));
            if(mInt == 1)
                binding.toolbar.getLayoutParams().height = 150;

            RestClient.getInstance().getPrizes(this, DataManager.getInstance().getToken());

        }

        if(mInt == 0) {
            binding.backButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) binding.textToolbar.getLayoutParams();
            p.setMargins(40, 0, 0, 0);
            binding.textToolbar.setLayoutParams(p);

        }

        binding.infoIcon.setOnClickListener(view -> {

            if(fidelity) {
                Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://app.shop.example/fidelity?v=2");
                intent.putExtra("name","FIDELITY");
                startActivity(intent);
            }else{
                Intent intent = new Intent(requireActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://app.shop.example/coupon?v=2");
                intent.putExtra("name","COUPON");
                startActivity(intent);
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


    public void setAdapter(List<Prize> prizeList, int points){
        PrizeAdapter adapter = new PrizeAdapter(prizeList, new PrizeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Prize item) {
                if(item.getPoint_cost() <= points){
                    ((BottomTabsActivity) requireActivity()).showPanel("prize", item ,null);
                }
            }
        }, points);
        binding.grid.setAdapter(adapter);
    }

    public void setAdapterCoupon(List<Notification> prizeList){
        CouponAdapter adapter = new CouponAdapter(prizeList, new CouponAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Notification item) {
                ((BottomTabsActivity) requireActivity()).showPanel("coupon", null ,item);
            }
        });
        binding.grid.setAdapter(adapter);
    }


    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            Utils.hideProgressDialog();
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());

            switch (dorbeRiaResponse.code) {
                case 0:

                    if (dorbeRiaResponse.getData() != null) {

                        if (!fidelity) {

                            List<Notification> oldList = dorbeRiaResponse.getData().getCoupons();

                            List<Notification> newList = new ArrayList<>();
                            for(Notification n:oldList){
                                if(n.getType().equals("coupon")){
                                    newList.add(n);
                                }
                            }

                            int points = newList.size();
                            binding.points.setText(points + "");
                            if(points == 0)
                                binding.noCouponsText.setVisibility(View.VISIBLE);
                            else
                                binding.noCouponsText.setVisibility(View.GONE);
                            setAdapterCoupon(newList);
                            if(!filterViewModel.getCoupon().isEmpty()) {
                                for (Notification n : newList) {
                                    if (n.getId_campaign().equals(filterViewModel.getCoupon()))
                                        ((BottomTabsActivity) requireActivity()).showPanel("coupon", null, n);
                                }
                                filterViewModel.setCoupon("");
                            }

                            List<Notification> readNotifications = DataManager.getInstance().getReadNotifications();

                            int unread = 0;

                            if (oldList != null) {
                                for (Notification n : oldList) {
                                    boolean found = false;
                                    if (readNotifications != null) {
                                        for (Notification nR : readNotifications) {
                                            if (nR.getType().equals(n.getType()) && nR.getId() == n.getId()) {
                                                found = true;

                                            }
                                        }
                                    }
                                    if (!found)
                                        unread++;
                                }
                            }

                            DataManager.getInstance().saveBadge(unread);
                            ((BottomTabsActivity) requireActivity()).refreshBadge();

                        } else {
                            int points = dorbeRiaResponse.getData().getPoints();
                            List<Prize> prizeList = dorbeRiaResponse.getData().getPrizes();
                            prizeList.add(0, new Prize());

                            binding.points.setText(points + "");

                            setAdapter(prizeList, points);
                        }

                    }else if(dorbeRiaResponse.getAction().equals("get-coupons-v2")) {

                        DataManager.getInstance().saveBadge(0);
                        ((BottomTabsActivity) requireActivity()).refreshBadge();
                    }


                    break;
                case 1:
                    if(dorbeRiaResponse.getDescription().equals("ERROR")){
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    }else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    break;

                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }

        }catch(Exception e){
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.hideProgressDialog();
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
