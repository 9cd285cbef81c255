/*
 * Lets the user attach loyalty prizes and coupons to the current order kept by DataManager. On
 * view creation it reads the order and the logged user, subtracts the cost of prizes already on
 * the order from the user's points, and sends two requests (prizes and coupons) that both return
 * to onResponse, which tells them apart by the response action. Adapter callbacks add entries to
 * and remove entries from prizesToAdd and couponsToAdd. The back and confirm buttons both write
 * these lists into the order, clear its calculated flag, save it and leave. Two tabs switch which
 * list is visible, and the toolbar title fades in or out as the scroll passes 200 pixels.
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
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.adapter.CouponAddAdapter;
import it.dorberia.adapter.PrizeAddAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentUsePrizeCouponBinding;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.Prize;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsePrizeCouponFragment extends BaseFragment implements Callback<DorbeRiaResponse> {
    private FragmentUsePrizeCouponBinding binding;
    /**
     * Holds the state of the toolbar title, so each fade runs once per crossing of the 200-pixel
     * mark and not on every scroll event.
     */
    boolean textVisible = false;

    /**
     * Both are read from DataManager when the view is created and must be non-null, since
     * onCreateView dereferences them without checks.
     */
    Order order;
    User user;

    /**
     * Last coupon list from the server, null until the coupon reply arrives. The coupon tab reads
     * it to decide whether to show the confirm button.
     */
    List<Notification> coupons;
    /**
     * These start as empty lists and are replaced by the order's own lists when the order has
     * them, so edits then go to whatever list objects those getters return.
     */
    List<Prize> prizesToAdd = new ArrayList<>();
    List<Notification> couponsToAdd = new ArrayList<>();

    public static UsePrizeCouponFragment newInstance(int mInt) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", mInt);
        UsePrizeCouponFragment fragment = new UsePrizeCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUsePrizeCouponBinding.inflate(inflater, container, false);

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParamsToolbar = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParamsToolbar.setMargins(0, statusBarHeight, 0, 0);

        binding.toolbar.setLayoutParams(layoutParamsToolbar);

        DataManager.getInstance().getCurrentShop();
        // The order and the user are the ones DataManager holds at view creation. The buttons
        // later save this same order object.
        order = DataManager.getInstance().getCurrentOrder();

        user = DataManager.getInstance().getLoggedUser();

        // Each prize already on the order is charged once. For example, 100 points with prizes
        // costing 30 and 20 shows 50, and the in-memory user is set to 50, which becomes the
        // balance handed to PrizeAddAdapter.
        if(order.getPrizes() != null) {
            prizesToAdd = order.getPrizes();
            int points = user.getPoints();

            for(Prize p: order.getPrizes()){
                points = points - p.getPoint_cost();
            }

            binding.points.setText(""+points);
            user.setPoints(points);
        }else{
            binding.points.setText(""+user.getPoints());
        }

        if(order.getCoupons() != null) {
            couponsToAdd = order.getCoupons();
        }

        setArticleCount();

        // One dialog covers both requests. onResponse and onFailure hide it on every call, so it
        // disappears when the first of the two replies arrives.
        Utils.showProgressDialog();
        RestClient.getInstance().getPrizes(this, DataManager.getInstance().getToken());
        // Both requests use this fragment as their callback. onResponse branches on getAction() to
        // tell the replies apart.
        RestClient.getInstance().getCoupons(this, DataManager.getInstance().getToken());


        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset. Above 200 the title fades in, below 200 it
                // fades out, and at exactly 200 nothing changes.
                if(i1 > 200){
                    if(!textVisible){
                        YoYo.with(Techniques.FadeIn)
                                .duration(300)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                                        binding.textToolbar.setVisibility(View.VISIBLE);
                                        // The flag flips when the animation starts, not when it
                                        // ends, so scroll events during the 300 ms fade don't
                                        // start it again.
                                        textVisible = true;
                                    }

                                    @Override
                                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                                    }
                                })
                                .playOn(binding.textToolbar);
                    }
                }
                if(i1 < 200){
                    if(textVisible){
                        YoYo.with(Techniques.FadeOut)
                                .duration(300)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                                        textVisible = false;
                                    }

                                    @Override
                                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                                        // The fade-out can end after onDestroyView has cleared the
                                        // binding, hence the null check before hiding the title.
                                        if (binding != null) {
                                            binding.textToolbar.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                                    }
                                })
                                .playOn(binding.textToolbar);
                    }
                }
            }
        });

        // Leaving by the toolbar back button commits the same changes as the confirm button.
        binding.backButton.setOnClickListener(v -> {
            order.setPrizes(prizesToAdd);
            order.setCoupons(couponsToAdd);
            order.setCalculated(false);
            DataManager.getInstance().saveCurrentOrder(order);
            requireActivity().onBackPressed();
        });

        // Switches to the coupon tab. The confirm button shows only when a non-empty coupon list
        // has been loaded.
        binding.relCoupon.setOnClickListener(v -> {
            binding.relCoupon.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
            binding.textCoupon.setTextColor(Utils.getColor(R.color.white));

            binding.relPrize.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_small));
            binding.textPrize.setTextColor(Utils.getColor(R.color.brown));

            binding.coupons.setVisibility(View.VISIBLE);
            binding.prizes.setVisibility(View.GONE);

            if(coupons != null && !coupons.isEmpty()) {
                binding.buttonConfirm.setVisibility(View.VISIBLE);
            }else{
                binding.buttonConfirm.setVisibility(View.GONE);
            }
        });

        // On the prize tab, the confirm button is always shown.
        binding.relPrize.setOnClickListener(v -> {
            binding.relPrize.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));
            binding.textPrize.setTextColor(Utils.getColor(R.color.white));

            binding.relCoupon.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white_small));
            binding.textCoupon.setTextColor(Utils.getColor(R.color.brown));

            binding.coupons.setVisibility(View.GONE);
            binding.prizes.setVisibility(View.VISIBLE);

            binding.buttonConfirm.setVisibility(View.VISIBLE);
        });

        binding.buttonConfirm.setOnClickListener(v -> {
            order.setPrizes(prizesToAdd);
            order.setCoupons(couponsToAdd);
            order.setCalculated(false);
            DataManager.getInstance().saveCurrentOrder(order);
            requireActivity().onBackPressed();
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
     * Reads the count from DataManager's current order, not from the `order` field. With no
     * articles it shows the plain bag icon and hides the count. In both cases it refreshes the
     * activity's order button, which requires the host activity to be BottomTabsActivity.
     */
    public void setArticleCount() {
        int articleCount = DataManager.getInstance().getCurrentOrder().getTotalNumberOfArticles();
        if(articleCount > 0) {
            binding.articleCount.setText(articleCount + "");
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        }else{
            binding.orderIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_bag_icon_brown));
            binding.articleCount.setVisibility(View.GONE);
            ((BottomTabsActivity)requireActivity()).updateOrderButton();
        }
    }

    public void setAdapterPrize(List<Prize> prizes){

        // The adapter starts from user.getPoints(), which onCreateView has already reduced by the
        // prizes on the order, and reports the new balance on each tap.
        PrizeAddAdapter prizeAddAdapter =  new PrizeAddAdapter(prizes, user.getPoints(),
            new PrizeAddAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(Prize item, int points)
                {
                    binding.points.setText(""+points);
                    // Each add appends one entry, so picking the same prize twice stores two
                    // entries with the same name.
                    prizesToAdd.add(item);
                }
            },
            new PrizeAddAdapter.OnItemClickListener2()
            {
                @Override
                public void onItemClick(Prize item, int points, boolean availability)
                {
                    binding.points.setText(""+points);
                    // When availability is false, only the first entry with a matching name is
                    // removed. The return right after remove ends the for-each before it can throw
                    // ConcurrentModificationException. When availability is true, removeIf drops
                    // every entry with that name.
                    if(!availability){
                        for (Prize p: prizesToAdd) {
                            if(p.getName().equals(item.getName())){
                                prizesToAdd.remove(p);
                                return;
                            }
                        }
                    }else{
                        prizesToAdd.removeIf(prize1 -> prize1.getName().equals(item.getName()));
                    }
                }
            });

        binding.recyclerPrize.setAdapter(prizeAddAdapter);

    }

    public void setAdapterCoupon(List<Notification> coupons){

        // The adapter also receives couponsToAdd, the list of coupons already chosen for this
        // order.
        CouponAddAdapter couponAddAdapter =  new CouponAddAdapter(coupons, couponsToAdd,
            new CouponAddAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(Notification item, boolean availability)
                {
                    // When availability is false, the first coupon with the same id is removed,
                    // and the immediate return avoids ConcurrentModificationException. When
                    // availability is true, the coupon is appended, with no check for a duplicate.
                    if(!availability){
                        for (Notification n: couponsToAdd) {
                            if(item.getId() == n.getId()){
                                couponsToAdd.remove(n);
                                return;
                            }
                        }
                    }else{
                        couponsToAdd.add(item);
                    }
                }
            });

        binding.recyclerCoupon.setAdapter(couponAddAdapter);

    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try{
            Utils.hideProgressDialog();
            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());
            switch(dorbeRiaResponse.code) {
                case 0:
                    if(dorbeRiaResponse.getData() != null) {
                        // A null action makes equals throw, which the outer catch logs.
                        if (dorbeRiaResponse.getAction().equals("get-points-prizes-v2")) {

                            List<Prize> prizes = dorbeRiaResponse.getData().getPrizes();

                            // When show_popup is 1, the server-supplied popup title and text are
                            // shown in a dialog.
                            if(dorbeRiaResponse.getData().getShow_popup() == 1){
                                Utils.showMessageDialog(dorbeRiaResponse.getData().getPopup_title(), dorbeRiaResponse.getData().getPopup_text());
                            }

                            // Quantities are reset and then recounted from the order, matched by
                            // name. For example, if the order holds two entries named X, the prize
                            // named X gets quantity 2.
                            for (Prize p: prizes) {
                                p.setQuantity(0);
                            }

                            if(order.getPrizes() != null) {
                                for (Prize p: prizes) {
                                    for(Prize prize: order.getPrizes()){
                                        if(p.getName().equals(prize.getName())){
                                            p.setQuantity(p.getQuantity() + 1);
                                        }
                                    }
                                }
                            }

                            setAdapterPrize(prizes);
                        }else if (dorbeRiaResponse.getAction().equals("get-coupons-v2")) {
                            // The adapter is built even when the list is null or empty, after the
                            // no-coupons text is shown.
                            coupons = dorbeRiaResponse.getData().getCoupons();
                            if(coupons == null || coupons.isEmpty()){
                                binding.noCouponsText.setVisibility(View.VISIBLE);
                            }
                            setAdapterCoupon(coupons);
                        }
                    }else{
                        // A coupon reply without data also shows the no-coupons text. A prize
                        // reply without data leaves the prize list unset.
                        if (dorbeRiaResponse.getAction().equals("get-coupons-v2")) {
                            binding.noCouponsText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    // The literal description "ERROR" is replaced with a localized generic
                    // message. Any other description from the server is shown as it is.
                    if(dorbeRiaResponse.getDescription().equals("ERROR")){
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    }else{
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }

        }catch(Exception e){
            // Logs any exception raised while handling a reply, such as a null body on a non-2xx
            // response, and shows no dialog for it.
            Logger.e(e, "errore");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // Each failed request shows its own dialog, so if both requests fail, two dialogs appear.
        Logger.v("failure", t);
        Utils.hideProgressDialog();
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
