/*
 * Builds the home screen and switches between logged-in and guest content depending on whether
 * DataManager holds a logged user. onCreateView fills an image carousel from the stored gallery,
 * picking the item layout and indicator from the user read at view creation. It also wires the
 * buttons that push the login, prizes and recharge screens or open the QR panel. onResume redraws
 * through showHome and, for a logged user, requests a fresh profile. onResponse saves the returned
 * user and token and redraws. The carousel choices follow the user read at view creation, while
 * showHome reads the user again on every call.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.CustomCarouselLayoutBinding;
import it.dorberia.databinding.CustomCarouselLayoutLoginBinding;
import it.dorberia.databinding.FragmentHomeBinding;
import it.dorberia.model.Gallery;
import it.dorberia.model.Image;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    private FragmentHomeBinding binding;
    /**
     * Read once in onCreateView. The carousel listener uses it to choose and cast item bindings.
     */
    User user;
    public static HomeFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        ImageCarousel carousel = binding.carousel;
        RelativeLayout toolbar = binding.toolbar;
        user=DataManager.getInstance().getLoggedUser();

        binding.qrButton.setOnClickListener(v -> {
            // Assumes the host is BottomTabsActivity; any other host makes this cast throw.
            BottomTabsActivity bottomTabsActivity = (BottomTabsActivity) getActivity();
            bottomTabsActivity.showPanel("qrcode", null, null);
        });

        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(layoutParams);

        binding.relLoginSignup.setOnClickListener(v -> goToLogin());
        binding.premiSpace.setOnClickListener(v -> goToPrizes());
        binding.rechargeSpace.setOnClickListener(v -> goToRecharge());

        // Each gallery image becomes a CarouselItem carrying "title" and "subtitle" headers.
        // onBindViewHolder reads them back under the same keys.
        Gallery gallery = DataManager.getInstance().getGallery();
        // Ties the carousel to the view's lifecycle rather than the fragment's, because the
        // fragment can outlive its view.
        carousel.registerLifecycle(getViewLifecycleOwner());
        List<CarouselItem> list = new ArrayList<>();
        for (Image image : gallery.getImage_list()) {
            Map<String, String> map = new ArrayMap<>();
            map.put("title", image.getName());
            map.put("subtitle", image.getDescription());
            list.add(new CarouselItem(image.getUrl(), map));
        }

        carousel.setData(list);

        carousel.setCarouselType(CarouselType.BLOCK);

        // A logged user gets customIndicator; a guest gets customIndicatorLogin.
        carousel.setIndicator(user!=null ?  binding.customIndicator:  binding.customIndicatorLogin);
        carousel.setOnScrollListener(new CarouselOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i, int i1, CarouselItem carouselItem) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1, int i2, CarouselItem carouselItem) {
            }
        });

        // onCreateViewHolder and onBindViewHolder branch on the same user field. The binding type
        // cast in onBindViewHolder therefore matches the one that was inflated.
        CarouselListener carouselListener = new CarouselListener() {
            @Override
            public ViewBinding onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                // Return the layout binding of a carousel item.
                if (user==null) {
                    return CustomCarouselLayoutLoginBinding.inflate(layoutInflater, viewGroup, false);
                }
                return CustomCarouselLayoutBinding.inflate(layoutInflater, viewGroup, false);

            }

            @Override
            public void onBindViewHolder(ViewBinding binding, CarouselItem item, int position) {
                // This is much like the `RecyclerView.Adapter`'s `onBindViewHolder`

                if (user==null) {
                    CustomCarouselLayoutLoginBinding loginBinding=(CustomCarouselLayoutLoginBinding)binding;
                    // An empty URL falls back to the bundled gallery_item drawable. Any other URL
                    // is loaded by Picasso into the image view.
                    if (item.getImageUrl().isEmpty()) {
                        loginBinding.image.setImageDrawable(Utils.getDrawable(R.drawable.gallery_item));
                    } else {
                        Picasso.get().load(item.getImageUrl()).into(loginBinding.image);
                    }
                    loginBinding.title.setText(item.getHeaders().get("title"));
                    loginBinding.subtitle.setText(item.getHeaders().get("subtitle"));
                }
                else {
                    CustomCarouselLayoutBinding bindingNotLogged=(CustomCarouselLayoutBinding) binding;

                    if (item.getImageUrl().isEmpty()) {
                        bindingNotLogged.image.setImageDrawable(Utils.getDrawable(R.drawable.gallery_item));
                    } else {
                        Picasso.get().load(item.getImageUrl()).into(bindingNotLogged.image);
                    }
                    bindingNotLogged.title.setText(item.getHeaders().get("title"));
                    bindingNotLogged.subtitle.setText(item.getHeaders().get("subtitle"));


                }
            }

            @Override
            public void onClick(int i, CarouselItem carouselItem) {

            }

            @Override
            public void onLongClick(int i, CarouselItem carouselItem) {

            }
        };

        carousel.setCarouselListener(carouselListener);



        return binding.getRoot();
    }

    public void goToSignup() {
        if (mFragmentNavigation != null)
            mFragmentNavigation.pushFragment(SignupFragment.newInstance(mInt + 1)); 
    }

    /**
     * Like the other navigation helpers, this pushes the next screen one level deeper (mInt + 1)
     * and does nothing when navigation is not set.
     */
    public void goToLogin() {
        if (mFragmentNavigation != null)
            mFragmentNavigation.pushFragment(LoginFragment.newInstance(mInt + 1));
    }

    public void goToRecharge() {
        if (mFragmentNavigation != null)
            mFragmentNavigation.pushFragment(ChooseRechargeFragment.newInstance(mInt + 1));
    }

    public void goToPrizes() {
        if (mFragmentNavigation != null)
            mFragmentNavigation.pushFragment(PrizesCouponsFragment.newInstance(mInt + 1, true));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is drawn immediately. For a logged user, the request below refreshes the
        // screen again once its reply arrives.
        showHome();
        // The profile request also sends the FCM id, the platform string "android", the OS version
        // and the app version name and code.
        if (DataManager.getInstance().getLoggedUser() != null)
            RestClient.getInstance().getUser(this, DataManager.getInstance().getToken(), DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());
    }

    public void showHome() {
        User user = DataManager.getInstance().getLoggedUser();
        if (user != null) {
            binding.welcomeText.setText(Utils.getString(R.string.welcome_text_login));
            binding.userText.setText(user.getName() + "!");
            binding.qrButton.setVisibility(View.VISIBLE);
            binding.relLoginSignup.setVisibility(View.GONE);
            binding.linHome.setVisibility(View.VISIBLE);
            binding.textMenu.setText(Utils.getString(R.string.menu_title_signed));
            // Points get a "pt" suffix; 150 becomes "150pt".
            binding.points.setText(user.getPoints() + "pt");
            if (user.getBalance() != null) {
                // Two decimals in the default locale, so 12.5 becomes "12.50€", or "12,50€" where
                // a comma is the decimal separator. When there is no balance, the previous text is
                // left in place.
                binding.saldo.setText(String.format("%.2f", user.getBalance().getTotal()) + "€");
            }
            binding.firstView.setVisibility(View.VISIBLE);
            binding.firstViewLogin.setVisibility(View.GONE);
            binding.secondView.setVisibility(View.VISIBLE);
            binding.secondViewLogin.setVisibility(View.GONE);

        } else {
            binding.welcomeText.setText(Utils.getString(R.string.welcome_text));
            binding.userText.setText(Utils.getString(R.string.dispensa_emilia));
            binding.qrButton.setVisibility(View.GONE);
            binding.relLoginSignup.setVisibility(View.VISIBLE);
            binding.linHome.setVisibility(View.GONE);
            binding.textMenu.setText(Utils.getString(R.string.menu_title));
            binding.firstView.setVisibility(View.GONE);
            binding.firstViewLogin.setVisibility(View.VISIBLE);
            binding.secondView.setVisibility(View.GONE);
            binding.secondViewLogin.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // Any exception is caught and only logged. This includes a null body making
        // result.toJson() throw, and getResources throwing once the fragment is detached.
        try {
            response.code();
            DorbeRiaResponse result = response.body();
            Logger.json(result.toJson());
            switch (result.code) {
                case 0:
                    if (result.getData() != null)
                        if (result.getData().getUser() != null) {
                            User user = result.getData().getUser();
                            DataManager.getInstance().saveLoggedUser(user);
                            // The token from the reply replaces the stored one before the screen
                            // is redrawn with the new user.
                            DataManager.getInstance().saveToken(result.getToken());
                            showHome();
                        }
                    break;
                case 1:
                    if (result.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), result.getDescription());

                    break;
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }

        } catch (Exception ex) {
            Logger.e(ex, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        // The dialog is shown only while the fragment is attached, because getResources needs an
        // attached fragment.
        if (isAdded())
            Utils.showMessageDialog(getResources().getString(R.string.title_error_failure), getResources().getString(R.string.comunication_error));

    }

}
