package it.dorberia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.orhanobut.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.squareup.picasso.Picasso;

import it.dorberia.App;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.TutorialActivity;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.CustomCarouselLayoutNewBinding;
import it.dorberia.databinding.CustomCarouselLayoutNewNoUserBinding;
import it.dorberia.databinding.CustomSimpleCarouselLayoutBinding;
import it.dorberia.databinding.FragmentHomeNewBinding;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Gallery;
import it.dorberia.model.Image;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the Retrofit callback for each request it starts, so onResponse and onFailure must
 * cope with every kind of response these requests return.
 */
public class HomeNewFragment extends BaseFragment implements retrofit2.Callback<DorbeRiaResponse> {

    /**
     * Set in onCreateView and cleared in onDestroyView; startAnimation checks it for null so its
     * self-restarting loop ends once the view is gone.
     */
    private FragmentHomeNewBinding binding;

    /**
     * The park-number dialog built by buttonHere; its custom view supplies editTextDialog.
     */
    MaterialDialog dialog;
    /**
     * Kept so that a second user response arriving while the update popup is open does not stack
     * another popup on top.
     */
    MaterialDialog messageDialog;
    /**
     * Assigned from the custom view before the dialog is shown, so the positive-button callback
     * can read it.
     */
    EditText editTextDialog;

    /**
     * Starts as the cached user, is replaced when a user response arrives, and is changed and
     * saved again after a successful shop notification; buttonHere reads the main button data from
     * it.
     */
    User user;

    /**
     * Set only when a guest taps the menu with no cached groups, so the guest catalog response
     * knows it must also open the menu; the normal prefetch from onResume leaves it false and does
     * not navigate.
     */
    boolean callForMenu = false;

    /**
     * Becomes true after a successful shop notification; from then on the main button shows an
     * "already sent" message instead of the dialog. Nothing in this class resets it.
     */
    boolean hereSent = false;
    /**
     * Gates the flashing loop in startAnimation. Each restart re-reads it, so setting it false
     * lets the current flash finish and stops the next one.
     */
    boolean animation = true;

    /**
     * Obtained from the activity's provider, so it is the same instance other fragments of that
     * activity use; the guest menu tap clears its allergen list before opening the menu.
     */
    FilterViewModel filterViewModel;

    public HomeNewFragment() {

    }

    /**
     * Factory that stores the instance number in the arguments bundle under "argsInstance".
     */
    public static HomeNewFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment host attaches the returned
        // root.
        binding = FragmentHomeNewBinding.inflate(inflater,container,false);
        // Scoped to the activity rather than to this fragment, so the filter state outlives this
        // view and is shared.
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        final RelativeLayout toolbar = binding.toolbar;

        // Snapshot of the cached user at view creation; showHome re-reads DataManager each time,
        // so this can go stale until a user response replaces it.
        user = DataManager.getInstance().getLoggedUser();

        binding.qrButton.setOnClickListener(v -> {
            ((BottomTabsActivity) requireActivity()).showPanel( "qrcode", null, null);
        });

        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar; the cast requires the toolbar's parent to be a RelativeLayout.
        final int statusBarHeight = Utils.getStatusBarHeight();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(params);

        binding.relLoginSignup.setOnClickListener(v -> {
            goToLogin();
        });

        binding.premiSpace.setOnClickListener(v -> {
            goToPrizes();
        });

        binding.rechargeSpace.setOnClickListener(v -> {
            goToRecharge();
        });

        // Each gallery image becomes one CarouselItem whose header map carries title, subtitle and
        // link; the bind callbacks below read them back with exactly these keys.
        final Gallery gallery = DataManager.getInstance().getGallery();
        List<CarouselItem> list = new ArrayList<>();
        for(Image image:gallery.getImage_list()) {
            Map<String,String> map = new ArrayMap<>();
            map.put("title",image.getName());
            map.put("subtitle",image.getDescription());
            map.put("link",image.getLink());
            list.add(new CarouselItem(
                    image.getUrl(),
                    map
            ));
        }


        // Mode 2 uses the image carousel; mode 1 and any other value fall through to the plain
        // one. Only the chosen carousel is made visible, tied to the view lifecycle and given the
        // data.
        switch(gallery.getGallery_mode_id()){
            case 1:
            default:
                binding.carouselWithImages.setVisibility(View.GONE);
                binding.carousel.setVisibility(View.VISIBLE);

                binding.carousel.registerLifecycle(getViewLifecycleOwner());
                binding.carousel.setData(list);
                break;
            case 2:
                binding.carouselWithImages.setVisibility(View.VISIBLE);
                binding.carousel.setVisibility(View.GONE);

                binding.carouselWithImages.registerLifecycle(getViewLifecycleOwner());
                binding.carouselWithImages.setData(list);
                break;
        }

        // Uses the same mode test as the switch above, so the configured carousel is always the
        // one that received the data.
        final ImageCarousel carouselToUse = (gallery.getGallery_mode_id()==2) ? binding.carouselWithImages : binding.carousel;
        carouselToUse.setCarouselType(CarouselType.BLOCK);

        // Local variable that shadows the field. The listener below captures it, so a user who was
        // missing when the view was created keeps the guest item layouts until the view is
        // rebuilt, even after showHome switches to the logged layout.
        User user = DataManager.getInstance().getLoggedUser();

        // Four indicator views cover the combinations of image mode (2 or any other) and logged in
        // or not.
        if(gallery.getGallery_mode_id()==2) {
            if(user!=null)
                carouselToUse.setIndicator(binding.customIndicatorGallery);
            else
                carouselToUse.setIndicator(binding.customIndicatorGalleryNoUser);
        }
        else {
            if(user!=null)
                carouselToUse.setIndicator(binding.customIndicator);
            else
                carouselToUse.setIndicator(binding.customIndicatorNoUser);
        }

        ((BottomTabsActivity)requireActivity()).updateOrderButtonNoVibrate();
        ((BottomTabsActivity)requireActivity()).drawFab();

        // Supplies the item layouts and binds them. The layout choice and the casts in
        // onBindViewHolder follow the same mode and user tests, so each cast matches the binding
        // that was inflated.
        carouselToUse.setCarouselListener(new CarouselListener(){

            @Nullable
            @Override
            public ViewBinding onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
                // This local binding shadows the fragment's binding field inside the listener.
                ViewBinding binding;
                // Image mode offers a logged and a guest layout; every other mode uses the simple
                // text-only layout whatever the user state.
                if(gallery.getGallery_mode_id()==2) {
                    if(user!=null)
                        binding = CustomCarouselLayoutNewBinding.inflate(layoutInflater, viewGroup, false);
                    else
                        binding = CustomCarouselLayoutNewNoUserBinding.inflate(layoutInflater, viewGroup, false);
                }
                else
                    binding = CustomSimpleCarouselLayoutBinding.inflate(layoutInflater, viewGroup, false);
                return binding;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewBinding viewBinding, @NonNull CarouselItem carouselItem, int i) {

                // The cast must match the class inflated in onCreateViewHolder. The identical
                // conditions on the same captured gallery and user keep the two in step.
                if(gallery.getGallery_mode_id()==2) {
                    if(user!=null) {
                        CustomCarouselLayoutNewBinding layoutBinding = (CustomCarouselLayoutNewBinding) viewBinding;

                        // An empty image URL falls back to the bundled placeholder instead of
                        // asking Picasso to load nothing.
                        if (carouselItem.getImageUrl().isEmpty()) {
                            layoutBinding.image.setImageDrawable(Utils.getDrawable(R.drawable.gallery_item));
                        }
                        else {
                            Picasso.get().load(carouselItem.getImageUrl()).into(layoutBinding.image);
                        }

                        layoutBinding.title.setText(carouselItem.getHeaders().get("title"));
                        layoutBinding.subtitle.setText(carouselItem.getHeaders().get("subtitle"));

                        layoutBinding.relText.setOnClickListener(v -> {
                            String link = carouselItem.getHeaders().get("link");
                            if (link != null && !link.isEmpty()) {
                                if (link.startsWith("dorberia://")) {
                                    String[] parts = link.split("/");
                                    switch (parts[parts.length - 1]) {
                                        case "order":
                                            ((BottomTabsActivity) requireActivity()).switchTab("meal");
                                            break;
                                        case "coupons":
                                            ((BottomTabsActivity) requireActivity()).switchTab("search");
                                            break;
                                        case "settings":
                                            ((BottomTabsActivity) requireActivity()).switchTab("settings");
                                            break;
                                        case "fidelity":
                                            ((BottomTabsActivity) requireActivity()).switchTab("messages");
                                            break;
                                    }
                                }
                                else {
                                    // Any other non-empty link is handed to the system to open as
                                    // a URI.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    else {
                        // Guest variant of the item: same image fallback, texts and link routing,
                        // but on the layout without user-specific content.
                        CustomCarouselLayoutNewNoUserBinding layoutBinding = (CustomCarouselLayoutNewNoUserBinding) viewBinding;

                        if (carouselItem.getImageUrl().isEmpty()) {
                            layoutBinding.image.setImageDrawable(Utils.getDrawable(R.drawable.gallery_item));
                        }
                        else {
                            Picasso.get().load(carouselItem.getImageUrl()).into(layoutBinding.image);
                        }

                        layoutBinding.title.setText(carouselItem.getHeaders().get("title"));
                        layoutBinding.subtitle.setText(carouselItem.getHeaders().get("subtitle"));

                        layoutBinding.relText.setOnClickListener(v -> {
                            String link = carouselItem.getHeaders().get("link");
                            if (link != null && !link.isEmpty()) {
                                if (link.startsWith("dorberia://")) {
                                    String[] parts = link.split("/");
                                    switch (parts[parts.length - 1]) {
                                        case "order":
                                            ((BottomTabsActivity) requireActivity()).switchTab("meal");
                                            break;
                                        case "coupons":
                                            ((BottomTabsActivity) requireActivity()).switchTab("search");
                                            break;
                                        case "settings":
                                            ((BottomTabsActivity) requireActivity()).switchTab("settings");
                                            break;
                                        case "fidelity":
                                            ((BottomTabsActivity) requireActivity()).switchTab("messages");
                                            break;
                                    }
                                }
                                else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                else {
                    // The simple layout has no image view, so only the texts are bound, and the
                    // whole container reacts to taps instead of just the text area.
                    CustomSimpleCarouselLayoutBinding layoutBinding = (CustomSimpleCarouselLayoutBinding) viewBinding;

                    layoutBinding.title.setText(carouselItem.getHeaders().get("title"));
                    layoutBinding.subtitle.setText(carouselItem.getHeaders().get("subtitle"));

                    layoutBinding.relContainer.setOnClickListener(v -> {
                        String link = carouselItem.getHeaders().get("link");
                        if (link != null && !link.isEmpty()) {
                            if (link.startsWith("dorberia://")) {
                                String[] parts = link.split("/");
                                switch (parts[parts.length - 1]) {
                                    case "order":
                                        ((BottomTabsActivity) requireActivity()).switchTab("meal");
                                        break;
                                    case "coupons":
                                        ((BottomTabsActivity) requireActivity()).switchTab("search");
                                        break;
                                    case "settings":
                                        ((BottomTabsActivity) requireActivity()).switchTab("settings");
                                        break;
                                    case "fidelity":
                                        ((BottomTabsActivity) requireActivity()).switchTab("messages");
                                        break;
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            // Left empty because taps are handled by the listeners set on each item view in
            // onBindViewHolder.
            @Override
            public void onClick(int i, @NonNull CarouselItem carouselItem) {
            }

            @Override
            public void onLongClick(int i, @NonNull CarouselItem carouselItem) {

            }
        });

        return binding.getRoot();
    }

    public void buttonHere(int id){
        if(user.getMain_button_data().getWith_number()==0){
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.content(Utils.getString(R.string.text_here_confirm));
            builder.positiveText("OK");
            builder.negativeText("CHIUDI");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The request is sent before the dialog is dismissed; the outcome is reported
                    // later by onResponse, not here.
                    sendNotification(id);
                    dialog.dismiss();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
            // Not cancelable, so the dialog can only be closed with one of its two buttons.
            builder.cancelable(false);
            builder.build();
            builder.show();
        }
        else{
            MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
            builder.positiveText("OK");
            builder.negativeText("CHIUDI");
            builder.cancelable(false);

            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // editTextDialog was looked up before this dialog was shown, so it is set by
                    // the time the button is pressed. An empty entry sends nothing and opens an
                    // error dialog instead.
                    String car = editTextDialog.getText().toString();
                    if(car!=null && !car.isEmpty())
                        sendNotificationWithNumber(id,car);
                    else{
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.content(Utils.getString(R.string.error_no_park));
                        builder.positiveText("OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        builder.cancelable(false);
                        builder.build();
                        builder.show();
                    }
                    // The park dialog closes whether or not a request was sent, so an empty entry
                    // means starting over from the main button.
                    dialog.dismiss();
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            });
            // Inflates the dialog_edittext layout as the dialog body, not wrapped in a scroll
            // view.
            builder.customView(R.layout.dialog_edittext,false);
            // Built before being shown so its custom view exists and the text field and label can
            // be looked up and set.
            dialog = builder.build();
            View view = dialog.getCustomView();
            editTextDialog = view.findViewById(R.id.edit_car);
            TextView textView = view.findViewById(R.id.dialog_text);
            textView.setText(Utils.getString(R.string.text_insert_park_number));
            dialog.show();
        }
    }

    /**
     * Uses the same server call as sendNotificationWithNumber and differs only in the last
     * argument, which here carries no park number.
     */
    public void sendNotification(int id){
        RestClient.getInstance().sendNotificationToShop(HomeNewFragment.this, DataManager.getInstance().getToken(), id, "");
    }

    public void sendNotificationWithNumber(int id, String car){
        RestClient.getInstance().sendNotificationToShop(HomeNewFragment.this,DataManager.getInstance().getToken(),id,car);
    }

    /**
     * Pushes login onto the current navigation stack one level deeper. If the navigation host is
     * not attached, the tap does nothing.
     */
    public void goToLogin(){
        if(mFragmentNavigation!=null){
            mFragmentNavigation.pushFragment(LoginFragment.newInstance(mInt+1));
        }
    }

    public void goToRecharge(){
        if(mFragmentNavigation!=null){
            mFragmentNavigation.pushFragment(ChooseRechargeFragment.newInstance(mInt+1));
        }
    }

    /**
     * Prizes are not a separate screen; they are the activity's "messages" tab.
     */
    public void goToPrizes(){
        ((BottomTabsActivity)requireActivity()).switchTab("messages");
    }

    /**
     * Fetches the guest catalog of groups and articles; onResponse saves it and opens the menu if
     * callForMenu is set.
     */
    public void goToMenu(){
        RestClient.getInstance().getAllGroupsAndArticlesNoUser(HomeNewFragment.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showHome();

        // A non-empty token reloads the user, and that response calls showHome again. Without a
        // token the guest catalog is prefetched so the menu can open without waiting.
        if(!DataManager.getInstance().getToken().equals("")){
            RestClient.getInstance().getUser(HomeNewFragment.this, DataManager.getInstance().getToken(), DataManager.getInstance().getFcmId(), "android", Utils.getOsVersion(), App.getVersionName(), App.getVersionCode());
        }
        else{
            goToMenu();
        }
    }

    /**
     * Re-reads the cached user each time, so it reflects logins, user reloads and logouts. It is
     * called from onResume, after a user response and after each forced logout.
     */
    public void showHome(){

        User logUser = DataManager.getInstance().getLoggedUser();
        if(logUser!=null){
            binding.welcomeText.setText("Ciao "+logUser.getName());
            binding.userText.setVisibility(View.GONE);
            binding.qrButton.setVisibility(View.VISIBLE);
            binding.relLoginSignup.setVisibility(View.GONE);
            binding.linHome.setVisibility(View.VISIBLE);
            // Points are shown with a "pt" suffix, for example 150 becomes "150pt".
            binding.points.setText(logUser.getPoints()+"pt");

            binding.relMenu.setBackground(Utils.getDrawable(R.drawable.button_selector_orange_small));

            binding.loggedContainer.setVisibility(View.VISIBLE);
            binding.noUserContainer.setVisibility(View.GONE);

            // The balance total is formatted with two decimals in the default locale, so 12.5
            // becomes "12.50€" (or "12,50€" in locales that use a comma). A null balance leaves
            // the previous text unchanged.
            if(logUser.getBalance()!=null)
                binding.saldo.setText(String.format("%.2f", logUser.getBalance().getTotal()) + "€");

            ((BottomTabsActivity) requireActivity()).refreshBadge();

            // In "im_here" mode the main button turns into the "SONO QUI" action with its own icon
            // and starts flashing until the notification succeeds.
            if(logUser.getMain_button_mode().equals("im_here")){
                binding.textOrder.setText("SONO QUI");
                binding.bagIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_icon_here));

                animation = true;
                startAnimation();
            }

            // The listener re-reads the cached user on each tap instead of using logUser. After a
            // successful notification saves the mode as "default", the same button therefore opens
            // ordering.
            binding.relMenu.setOnClickListener(v -> {
                User loggedUser = DataManager.getInstance().getLoggedUser();
                if(loggedUser.getMain_button_mode().equals("im_here")){
                    // Prevents sending a second notification for the same arrival once one has
                    // gone through.
                    if(!hereSent) {
                        buttonHere(loggedUser.getMain_button_data().getOrder_id());
                    }
                    else{
                        Utils.showMessageDialog(Utils.getString(R.string.title_here_sent), Utils.getString(R.string.text_here_sent));
                    }
                }
                else{
                    ((BottomTabsActivity)requireActivity()).goToOrder();
                }
            });



            ((BottomTabsActivity)requireActivity()).drawFab();
        }
        else{
            binding.welcomeText.setText(Utils.getString(R.string.welcome_text));
            binding.userText.setVisibility(View.VISIBLE);
            binding.userText.setText(Utils.getString(R.string.dispensa_emilia));
            binding.qrButton.setVisibility(View.GONE);
            binding.relLoginSignup.setVisibility(View.VISIBLE);
            binding.linHome.setVisibility(View.GONE);

            binding.relMenu.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_white));

            binding.loggedContainer.setVisibility(View.GONE);
            binding.noUserContainer.setVisibility(View.VISIBLE);

            binding.forkIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_magnifying_glass));

            // For guests the button opens the menu with all allergen filters cleared. If no groups
            // are cached yet, navigation is deferred: callForMenu is set and onResponse pushes the
            // menu when the catalog arrives.
            binding.relMenu.setOnClickListener(v -> {
                filterViewModel.setAllergenList(new ArrayList<>());
                if(DataManager.getInstance().getGroups()!=null){
                    if(mFragmentNavigation!=null){
                        mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt+1, null, true, false, false));
                    }
                }
                else {
                    callForMenu = true;
                    goToMenu();
                }
            });

            ((BottomTabsActivity)requireActivity()).drawFab();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view binding here is what makes startAnimation's null check stop the flash
        // loop after the view is destroyed.
        binding = null;
    }

    /**
     * Plays a three-second flash on the button label and restarts it from onAnimationEnd, giving
     * an endless loop. Each restart checks binding and animation first, so the loop ends after the
     * flash in progress when either changes.
     */
    public void startAnimation(){
        if(binding==null || !animation)
            return;
        YoYo.with(Techniques.Flash)
                .duration(3000)
                .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        // Recursion through the listener, not a blocking loop: each cycle is
                        // scheduled when the previous animation ends.
                        startAnimation();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
                })
                .playOn(binding.textOrder);
    }

    /**
     * Single handler for every request this fragment starts. It switches on the server's code and,
     * for code 0, on the action name. Any exception inside, such as a null body, is caught and
     * only logged, so a bad response leaves the screen as it was.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try {
            response.code();
            DorbeRiaResponse responsel = response.body();

            Logger.json(responsel.toJson());

            // Codes -1, 4, 6, 10 and 11 all force a logout and redraw the guest home before
            // showing their specific message. Code 1 shows the server's description, 0 is success,
            // and any other code shows a generic error.
            switch (responsel.code) {
                case -1:
                    // Logout runs before showHome because showHome reads the cached user; clearing
                    // it first makes the guest layout appear.
                    doLogout();
                    showHome();

                    Utils.showMessageDialog(Utils.getString(R.string.title_manutenzione), Utils.getString(R.string.error_manutenzione));
                    break;
                case 0:
                    if(responsel.getData()!=null) {
                        // Guest catalog response: groups and articles are saved only when both
                        // lists are non-empty, while the two hashes are saved in every case.
                        if(responsel.getAction().equals("get-all-groups-and-articles-for-guest")) {
                            List<ArticleGroup> groups = responsel.getData().getArticle_groups();
                            List<Article> articles = responsel.getData().getArticles();

                            if(!articles.isEmpty() && !groups.isEmpty()) {
                                DataManager.getInstance().saveGroups(groups);
                                DataManager.getInstance().saveArticles(articles);
                            }

                            String article_group_hash = responsel.getData().getArticle_groups_hash();
                            String articles_hash = responsel.getData().getArticles_hash();

                            DataManager.getInstance().saveArticleGroupsHash(article_group_hash);
                            DataManager.getInstance().saveArticlesHash(articles_hash);

                            // Completes a guest menu tap that found no cached groups; the flag is
                            // cleared first so later catalog responses do not navigate again.
                            if (callForMenu) {
                                callForMenu = false;
                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, null, true, false, false));
                                }
                            }
                        }

                        else if(responsel.getData().getUser()!=null) {
                            user = responsel.getData().getUser();
                            DataManager.getInstance().saveLoggedUser(user);
                            DataManager.getInstance().saveToken(responsel.getToken());

                            showHome();
                            // The update popup takes precedence over the tutorial. The tutorial
                            // opens only when the preference "tutorial_" plus the user id (for id
                            // 42, "tutorial_42") is not true.
                            if (user.getShow_update_popup() == 1) {
                                // Skips building a new popup while one is still on screen, since
                                // user reloads happen on every resume.
                                if (messageDialog == null || !messageDialog.isShowing()) {
                                    // Has no negative button and is not cancelable, so its only
                                    // action is the update button.
                                    messageDialog = new MaterialDialog.Builder(requireActivity())
                                            .title(user.getUpdate_popup_title())
                                            .content(user.getUpdate_popup_text())
                                            .positiveText("AGGIORNA")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                                                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("http://play.google.com/store/search?q=dispensa%20emilia&c=apps"));
                                                    // Restricting the intent to the Play Store package
                                                    // opens the store search there instead of in a
                                                    // browser.
                                                    intent.setPackage("com.android.vending");
                                                    startActivity(intent);
                                                }
                                            })
                                            .cancelable(false)
                                            .build();

                                    messageDialog.show();
                                }
                            } else if (!Prefs.getBoolean("tutorial_" + user.getId(), false)) {
                                Intent intent = new Intent(requireActivity(), TutorialActivity.class);
                                startActivity(intent);
                            }

                            // On Android 13 and later, posting notifications needs a runtime
                            // permission, so it is requested from the activity with request code
                            // 101 if it has not been granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (user != null && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                                }
                            }

                            // A non-empty contact key is registered with the Marketing Cloud SDK
                            // once the SDK reports it is ready; an empty key skips registration.
                            String contactKey = user.getTinext_id();
                            if (!contactKey.isEmpty()) {
                                MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                                    @Override
                                    public void ready(@NonNull final MarketingCloudSdk marketingCloudSdk) {
                                        marketingCloudSdk.getRegistrationManager().edit().setContactKey(contactKey).commit();
                                    }
                                });
                            }
                        }
                    }

                    // Checked outside the data block, so it runs even when the response carries no
                    // data. On success it marks the arrival as sent, saves the user in "default"
                    // mode, and restores the ordering label and icon.
                    if(responsel.getAction().equals("send-notification-to-shop")) {
                        hereSent = true;

                        user.setMain_button_mode("default");
                        DataManager.getInstance().saveLoggedUser(user);

                        binding.textOrder.setText(Utils.getString(R.string.menu_title_signed));
                        binding.bagIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_icona_ordina_white));

                        // Stops the flash loop: the flash already running finishes, and
                        // startAnimation then returns without restarting.
                        animation = false;

                        Utils.showMessageDialog(Utils.getString(R.string.title_here_success),Utils.getString(R.string.text_here_success));
                    }

                    break;
                // Codes 4, 6, 10 and 11 behave alike: forced logout, guest home, and a
                // code-specific title and message.
                case 4:
                    doLogout();

                    showHome();
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_4), Utils.getString(R.string.error_4));
                    break;
                case 6:
                    doLogout();

                    showHome();
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_6), Utils.getString(R.string.error_6));
                    break;
                case 10:
                    doLogout();

                    showHome();
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_10), Utils.getString(R.string.error_10));
                    break;
                case 11:
                    doLogout();

                    showHome();
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_11), Utils.getString(R.string.error_11));
                    break;
                case 1:
                    // A description of exactly "ERROR" is replaced by the app's own text; any
                    // other description is shown as received.
                    if (responsel.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), getResources().getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(getResources().getString(R.string.title_error_1), responsel.getDescription());
                    break;
                default:
                    Utils.showMessageDialog(getResources().getString(R.string.title_error_default), getResources().getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    /**
     * Called for network or parsing failures, for every request this fragment makes. The isAdded
     * check is needed because getResources requires the fragment to still be attached when the
     * call completes.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        if (isAdded())
            Utils.showMessageDialog(getResources().getString(R.string.title_error_failure), getResources().getString(R.string.comunication_error));
    }

    /**
     * Signs out of Facebook and Google, clears the cached order, user and token, and then asks the
     * activity to refresh its order button, floating button and stack. Callers run showHome
     * afterwards so the home reflects the guest state.
     */
    public void doLogout(){
        LoginManager.getInstance().logOut();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        // A new client built with default sign-in options is used only to sign out of Google.
        mGoogleSignInClient.signOut();

        // The local data is cleared before the activity is refreshed, so the refreshed order
        // button reads the emptied state.
        DataManager.getInstance().deleteCurrentOrder();
        DataManager.getInstance().deleteLoggedUser();
        DataManager.getInstance().deleteToken();
        ((BottomTabsActivity)requireActivity()).updateOrderButton();

        ((BottomTabsActivity)requireActivity()).drawFab();
        ((BottomTabsActivity)requireActivity()).clearChosenStack(2);
    }
}
