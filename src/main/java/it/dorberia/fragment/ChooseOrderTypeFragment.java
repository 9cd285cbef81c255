/*
 * Lets the user pick how to order at the current shop (table, app-go, delivery or paying at the
 * desk) and then starts that order. The view shows one button per mode the shop enables, then asks
 * the server for a fresh copy of the shop and redraws the buttons from it. Picking a mode clears
 * the saved basket, saves a new empty Order with that mode's type id in DataManager, and requests
 * the menu for that type. This fragment is the Retrofit callback for both requests, so onResponse
 * tells the replies apart by their action. A successful menu reply stores the menu, then opens
 * either the place search (delivery) or the menu pager.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentChooseOrderTypeBinding;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.PicassoTrustAll;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Retrofit callback itself, so every request passes this and all replies arrive in
 * onResponse or onFailure on this one instance, whichever button started them.
 */
public class ChooseOrderTypeFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Set in onCreateView and cleared in onDestroyView; draw and onResponse write to its views, so
     * they only work while the view exists.
     */
    private FragmentChooseOrderTypeBinding binding;

    /**
     * onCreateView replaces this with DataManager's current shop, and the shop reply replaces it
     * again, so shop.getId() in the order methods uses the newest copy.
     */
    Shop shop;

    /**
     * Taken from the activity's ViewModelProvider, so fragments in the same activity share it; the
     * menu reply empties its allergen list before navigating.
     */
    FilterViewModel filterViewModel;

    /**
     * Puts the instance number into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static ChooseOrderTypeFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        ChooseOrderTypeFragment fragment = new ChooseOrderTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreateView overwrites this field from DataManager, so a value set here only lasts until
     * the view is created.
     */
    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChooseOrderTypeBinding.inflate(inflater, container, false);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        // Pushes the toolbar down by the status bar height so it starts below the status bar; the
        // cast needs the toolbar's parent to be a RelativeLayout.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        binding.backButton.setOnClickListener(view -> requireActivity().onBackPressed());

        // First draw uses the cached shop: a flag equal to 0 hides its button, and any other value
        // leaves the layout's default visibility.
        shop = DataManager.getInstance().getCurrentShop();
        if(shop.getTakeaway() == 0) {
            binding.buttonAppgo.setVisibility(View.GONE);
        }

        if(shop.getTableorder() == 0) {
            binding.buttonTable.setVisibility(View.GONE);
        }

        if(shop.getPay_at_the_desk() == 0) {
            binding.buttonCassa.setVisibility(View.GONE);
        }

        if(shop.getDelivery() == 0) {
            binding.buttonDelivery.setVisibility(View.GONE);
        }

        binding.buttonTable.setOnClickListener(view -> goToRestaurant());
        binding.buttonAppgo.setOnClickListener(view -> goToAppGo());
        binding.buttonDelivery.setOnClickListener(view -> goToDelivery());
        binding.buttonCassa.setOnClickListener(view -> goToCassa());

        // Refreshes the shop; the reply comes back with action "shop" and redraws buttons, labels
        // and message. The id is sent as text, so id 42 becomes "42".
        RestClient.getInstance().getShop(this, DataManager.getInstance().getToken(), shop.getId() + "");


        // The popup appears only when show_popup2 is exactly 1 and the title is non-null and
        // non-empty; the body text is passed as is.
        if(shop.getShow_popup2() == 1) {
            if(shop.getPopup_title2() != null && !shop.getPopup_title2().isEmpty()) {
                Utils.showMessageDialog(shop.getPopup_title2(), shop.getPopup_text2());
            }
        }


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts a table order with type id 1. The progress dialog shown here is hidden by onResponse
     * or onFailure. The old basket is cleared before the new order is saved, so nothing from a
     * previous order carries over.
     */
    public void goToRestaurant() {
        Utils.showProgressDialog();
        deleteOldSavedElements();

        Order currentOrder = new Order();
        currentOrder.setItems(new ArrayList<>());
        // The timestamp uses the device's default time zone and a colon before the milliseconds,
        // so 13:05:07 plus 42 ms is written as "13:05:07:042" after the date.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        df.setTimeZone(tz);
        String time = df.format(new Date());
        currentOrder.setBegin_timestamp(time);
        currentOrder.setOrder_type_id(1);

        // The order must be saved before the request, because onResponse reads its type id back
        // from DataManager to choose the next screen.
        DataManager.getInstance().saveCurrentOrder(currentOrder);
        DataManager.getInstance().getArticlesHash();
        DataManager.getInstance().getArticleGroupsHash();
        // The last argument repeats the order type, so the requested menu matches the order just
        // saved.
        RestClient.getInstance().getAllGroupsAndArticleswithOrderTypeId(this, DataManager.getInstance().getToken(), shop.getId(), "", "", 1);
    }

    /**
     * Starts an app-go order with type id 2. It follows the same steps as goToRestaurant: clear,
     * save a fresh timestamped order, request the menu for that type.
     */
    public void goToAppGo() {
        Utils.showProgressDialog();
        deleteOldSavedElements();

        Order currentOrder = new Order();
        currentOrder.setItems(new ArrayList<>());
        TimeZone tz = Calendar.getInstance().getTimeZone();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        df.setTimeZone(tz);
        String time = df.format(new Date());
        currentOrder.setBegin_timestamp(time);
        currentOrder.setOrder_type_id(2);

        DataManager.getInstance().saveCurrentOrder(currentOrder);
        DataManager.getInstance().getArticlesHash();
        DataManager.getInstance().getArticleGroupsHash();
        RestClient.getInstance().getAllGroupsAndArticleswithOrderTypeId(this, DataManager.getInstance().getToken(), shop.getId(), "", "", 2);
    }

    /**
     * Starts a delivery order with type id 3. This is the only type whose menu reply opens
     * SearchPlaceFragment rather than the menu pager.
     */
    public void goToDelivery() {

        Utils.showProgressDialog();
        deleteOldSavedElements();

        Order currentOrder = new Order();
        currentOrder.setItems(new ArrayList<>());
        TimeZone tz = Calendar.getInstance().getTimeZone();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        df.setTimeZone(tz);
        String time = df.format(new Date());
        currentOrder.setBegin_timestamp(time);
        currentOrder.setOrder_type_id(3);

        DataManager.getInstance().saveCurrentOrder(currentOrder);
        DataManager.getInstance().getArticlesHash();
        DataManager.getInstance().getArticleGroupsHash();
        RestClient.getInstance().getAllGroupsAndArticleswithOrderTypeId(this, DataManager.getInstance().getToken(), shop.getId(), "", "", 3);

    }

    /**
     * Shows the desk-ordering instructions first. Nothing is cleared, saved or requested until the
     * user presses the positive button; closing the dialog any other way leaves the current order
     * untouched.
     */
    public void goToCassa() {


        MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(requireActivity());
        mMaterialDialog.title("Come ordinare in cassa");
        mMaterialDialog.content("1.Mettiti in fila\n2.Prepara il tuo ordine e paga in cassa\n3.Accomodati al tavolo");
        mMaterialDialog.positiveText("HO CAPITO");


        mMaterialDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Same clearing and saving as the other modes, with type id 4, then the menu is
                // fetched through getArticleCassa.
                Utils.showProgressDialog();
                deleteOldSavedElements();

                Order currentOrder = new Order();
                currentOrder.setItems(new ArrayList<>());
                TimeZone tz = Calendar.getInstance().getTimeZone();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                df.setTimeZone(tz);
                String time = df.format(new Date());
                currentOrder.setBegin_timestamp(time);
                currentOrder.setOrder_type_id(4);


                DataManager.getInstance().saveCurrentOrder(currentOrder);

                getArticleCassa();
            }
        });

        mMaterialDialog.build();
        mMaterialDialog.show();

    }

    /**
     * Requests the menu for type 4 using the shop field, so shop must already be set; the reply
     * goes through the shared onResponse.
     */
    public void getArticleCassa() {
        DataManager.getInstance().getArticlesHash();
        DataManager.getInstance().getArticleGroupsHash();
        RestClient.getInstance().getAllGroupsAndArticleswithOrderTypeId(this, DataManager.getInstance().getToken(), shop.getId(), "", "", 4);
    }

    /**
     * Clears the basket, the basket number and the degustazione number from DataManager; every
     * order method runs this before it saves its new Order.
     */
    public void deleteOldSavedElements() {
        DataManager.getInstance().deleteCurrentBasket();
        DataManager.getInstance().deleteBasketNumber();
        DataManager.getInstance().deleteDegustazioneNumber();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy the binding holds; the binding cannot be used after this
        // until onCreateView runs again.
        binding = null;
    }

    /**
     * Redraws from DataManager's current shop. Each button is made visible first and hidden only
     * if its flag is 0, so a mode enabled since the last draw shows again. A label replaces the
     * button text only when it is non-null and non-empty; otherwise the previous text stays.
     */
    public void draw() {
        shop = DataManager.getInstance().getCurrentShop();

        binding.buttonAppgo.setVisibility(View.VISIBLE);
        if (shop.getTakeaway() == 0) {
            binding.buttonAppgo.setVisibility(View.GONE);
        }

        binding.buttonTable.setVisibility(View.VISIBLE);
        if (shop.getTableorder() == 0) {
            binding.buttonTable.setVisibility(View.GONE);
        }

        binding.buttonDelivery.setVisibility(View.VISIBLE);
        if (shop.getDelivery() == 0) {
            binding.buttonDelivery.setVisibility(View.GONE);
        }

        binding.buttonCassa.setVisibility(View.VISIBLE);
        if (shop.getPay_at_the_desk() == 0) {
            binding.buttonCassa.setVisibility(View.GONE);
        }

        if (shop.getTableorder_button_label() != null && !shop.getTableorder_button_label().isEmpty()) {
            binding.textTable.setText(shop.getTableorder_button_label());
        }
        if (shop.getTakeaway_button_label() != null && !shop.getTakeaway_button_label().isEmpty()) {
            binding.textAppgo.setText(shop.getTakeaway_button_label());
        }
        if (shop.getPay_at_the_desk_button_label() != null && !shop.getPay_at_the_desk_button_label().isEmpty()) {
            binding.textCassa.setText(shop.getPay_at_the_desk_button_label());
        }
        if (shop.getDelivery_button_label() != null && !shop.getDelivery_button_label().isEmpty()) {
            binding.textDelivery.setText(shop.getDelivery_button_label());
        }

        // Both null and empty become "", so one isEmpty check decides; the message is hidden first
        // so an earlier message does not stay on screen.
        String messageText = "";
        if(shop.getOrder_type_message() != null && !shop.getOrder_type_message().equals("")) {
            messageText = shop.getOrder_type_message();
        }

        binding.messageText.setVisibility(View.GONE);
        if(!messageText.isEmpty()) {
            binding.messageText.setText(messageText);
            binding.messageText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {

        try {
            Utils.hideProgressDialog();

            response.code();
            DorbeRiaResponse dorbeRiaResponse = response.body();
            Logger.json(dorbeRiaResponse.toJson());

            // Code 0 carries data, 1 an error description, 91 a message shown before going on with
            // the data; any other code counts as unexpected.
            switch (dorbeRiaResponse.code) {
                case 0:
                    if (dorbeRiaResponse.getData() != null) {
                        // The fresh shop is saved to DataManager so that draw and later screens
                        // use it. The buttons, labels and message are then redrawn with the same
                        // rules as draw.
                        if (dorbeRiaResponse.getAction().equals("shop")) {
                            shop = dorbeRiaResponse.getData().getShop();
                            DataManager.getInstance().saveCurrentShop(shop);
                            binding.buttonAppgo.setVisibility(View.VISIBLE);
                            if (shop.getTakeaway() == 0) {
                                binding.buttonAppgo.setVisibility(View.GONE);
                            }

                            binding.buttonTable.setVisibility(View.VISIBLE);
                            if (shop.getTableorder() == 0) {
                                binding.buttonTable.setVisibility(View.GONE);
                            }

                            binding.buttonDelivery.setVisibility(View.VISIBLE);
                            if (shop.getDelivery() == 0) {
                                binding.buttonDelivery.setVisibility(View.GONE);
                            }

                            binding.buttonCassa.setVisibility(View.VISIBLE);
                            if (shop.getPay_at_the_desk() == 0) {
                                binding.buttonCassa.setVisibility(View.GONE);
                            }

                            if (shop.getTableorder_button_label() != null && !shop.getTableorder_button_label().isEmpty()) {
                                binding.textTable.setText(shop.getTableorder_button_label());
                            }
                            if (shop.getTakeaway_button_label() != null && !shop.getTakeaway_button_label().isEmpty()) {
                                binding.textAppgo.setText(shop.getTakeaway_button_label());
                            }
                            if (shop.getPay_at_the_desk_button_label() != null && !shop.getPay_at_the_desk_button_label().isEmpty()) {
                                binding.textCassa.setText(shop.getPay_at_the_desk_button_label());
                            }
                            if (shop.getDelivery_button_label() != null && !shop.getDelivery_button_label().isEmpty()) {
                                binding.textDelivery.setText(shop.getDelivery_button_label());
                            }


                            String messageText = "";
                            if(shop.getOrder_type_message() != null && !shop.getOrder_type_message().equals("")) {
                                messageText = shop.getOrder_type_message();
                            }

                            binding.messageText.setVisibility(View.GONE);
                            if(!messageText.isEmpty()) {
                                binding.messageText.setText(messageText);
                                binding.messageText.setVisibility(View.VISIBLE);
                            }



                        } else if (dorbeRiaResponse.getAction().equals("get-all-groups-and-articles")) {
                            List<ArticleGroup> newArticleGroups = dorbeRiaResponse.getData().getArticle_groups();
                            List<Article> articles = dorbeRiaResponse.getData().getArticles();

                            // Groups and articles are stored only when both lists are non-empty,
                            // so an empty reply keeps the menu stored before; the two hashes are
                            // always saved.
                            if (!articles.isEmpty() && !newArticleGroups.isEmpty()) {
                                DataManager.getInstance().saveGroups(newArticleGroups);
                                DataManager.getInstance().saveArticles(articles);
                            }

                            String groupsHash = dorbeRiaResponse.getData().getArticle_groups_hash();
                            String articlesHash = dorbeRiaResponse.getData().getArticles_hash();

                            DataManager.getInstance().saveArticleGroupsHash(groupsHash);
                            DataManager.getInstance().saveArticlesHash(articlesHash);


                            // fetch() with no target only warms Picasso's cache. The small image
                            // is loaded only when non-null; the full image URL is loaded whatever
                            // its value.
                            for (ArticleGroup group : newArticleGroups) {
                                if (group.getSmall_image_url() != null) {
                                    PicassoTrustAll.getInstance(getActivity()).load(group.getSmall_image_url()).fetch();
                                }
                                PicassoTrustAll.getInstance(getActivity()).load(group.getImage_url()).fetch();
                            }
                            for (Article article : articles) {
                                if (article.getSmall_image_url() != null) {
                                    PicassoTrustAll.getInstance(getActivity()).load(article.getSmall_image_url()).fetch();
                                }
                                PicassoTrustAll.getInstance(getActivity()).load(article.getImage_url()).fetch();
                            }




                            // Resets the shared allergen filter to an empty list, so the next
                            // screen starts with no allergen filter.
                            filterViewModel.setAllergenList(new ArrayList<>());


                            // Uses the type id saved by the order method: 3 opens the place
                            // search, any other opens the menu pager, both one level deeper (mInt
                            // + 1). Navigation is skipped when mFragmentNavigation is null.
                            if (DataManager.getInstance().getCurrentOrder().getOrder_type_id() == 3) {
                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(SearchPlaceFragment.newInstance(mInt + 1, false, false));
                                }
                            } else {
                                if (mFragmentNavigation != null) {
                                    mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, null, false, false, false));
                                }
                            }








                        }
                    }
                    break;
                // Puts every button back to text and icon with its loading view hidden. The
                // description "ERROR" is swapped for the localized generic message; any other
                // description is shown word for word.
                case 1:
                    binding.textAppgo.setVisibility(View.VISIBLE);
                    binding.iconAppgo.setVisibility(View.VISIBLE);
                    binding.loadingAppgo.setVisibility(View.GONE);
                    binding.textTable.setVisibility(View.VISIBLE);
                    binding.iconTable.setVisibility(View.VISIBLE);
                    binding.loadingTable.setVisibility(View.GONE);
                    binding.textDelivery.setVisibility(View.VISIBLE);
                    binding.iconDelivery.setVisibility(View.VISIBLE);
                    binding.loadingDelivery.setVisibility(View.GONE);
                    binding.textCassa.setVisibility(View.VISIBLE);
                    binding.iconCassa.setVisibility(View.VISIBLE);
                    binding.loadingCassa.setVisibility(View.GONE);

                    if(dorbeRiaResponse.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), dorbeRiaResponse.getDescription());
                    }



                    break;
                // Applies only to the menu action; for any other action code 91 just ends here
                // with the progress dialog already hidden.
                case 91:
                    if (dorbeRiaResponse.getAction().equals("get-all-groups-and-articles")) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
                        builder.title(Utils.getString(R.string.title_error));

                        builder.content(dorbeRiaResponse.getDescription());
                        // Pressing OK runs the same store, prefetch, filter reset and navigation
                        // steps as a code 0 menu reply, then closes the dialog.
                        builder.positiveText("OK").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                List<ArticleGroup> newArticleGroups = dorbeRiaResponse.getData().getArticle_groups();
                                List<Article> articles = dorbeRiaResponse.getData().getArticles();

                                if (!articles.isEmpty() && !newArticleGroups.isEmpty()) {
                                    DataManager.getInstance().saveGroups(newArticleGroups);
                                    DataManager.getInstance().saveArticles(articles);
                                }

                                String groupsHash = dorbeRiaResponse.getData().getArticle_groups_hash();
                                String articlesHash = dorbeRiaResponse.getData().getArticles_hash();

                                DataManager.getInstance().saveArticleGroupsHash(groupsHash);
                                DataManager.getInstance().saveArticlesHash(articlesHash);


                                for (ArticleGroup group : newArticleGroups) {
                                    if (group.getSmall_image_url() != null) {
                                        PicassoTrustAll.getInstance(getActivity()).load(group.getSmall_image_url()).fetch();
                                    }
                                    PicassoTrustAll.getInstance(getActivity()).load(group.getImage_url()).fetch();
                                }
                                for (Article article : articles) {
                                    if (article.getSmall_image_url() != null) {
                                        PicassoTrustAll.getInstance(getActivity()).load(article.getSmall_image_url()).fetch();
                                    }
                                    PicassoTrustAll.getInstance(getActivity()).load(article.getImage_url()).fetch();
                                }




                                filterViewModel.setAllergenList(new ArrayList<>());


                                if (DataManager.getInstance().getCurrentOrder().getOrder_type_id() == 3) {
                                    if (mFragmentNavigation != null) {
                                        mFragmentNavigation.pushFragment(SearchPlaceFragment.newInstance(mInt + 1, false, false));
                                    }
                                } else {
                                    if (mFragmentNavigation != null) {
                                        mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, null, false, false, false));
                                    }
                                }








                                dialog.dismiss();
                            }
                        });
                        // The dialog cannot be cancelled, so the user can only go on through OK
                        // and the navigation it triggers.
                        builder.cancelable(false);
                        builder.build();
                        builder.show();


                    }
                    break;
                // Any other code gets the same button reset as code 1, but always with the generic
                // unexpected-error message.
                default:
                    binding.textAppgo.setVisibility(View.VISIBLE);
                    binding.iconAppgo.setVisibility(View.VISIBLE);
                    binding.loadingAppgo.setVisibility(View.GONE);
                    binding.textTable.setVisibility(View.VISIBLE);
                    binding.iconTable.setVisibility(View.VISIBLE);
                    binding.loadingTable.setVisibility(View.GONE);
                    binding.textDelivery.setVisibility(View.VISIBLE);
                    binding.iconDelivery.setVisibility(View.VISIBLE);
                    binding.loadingDelivery.setVisibility(View.GONE);
                    binding.textCassa.setVisibility(View.VISIBLE);
                    binding.iconCassa.setVisibility(View.VISIBLE);
                    binding.loadingCassa.setVisibility(View.GONE);

                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
            }
        }
        catch (Exception e) {
            // Swallows the exception after logging it, so a bad reply leaves the screen as it is
            // with no dialog shown.
            Logger.e(e, "error");
        }


    }


    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {

        Utils.hideProgressDialog();

        Logger.v("failure", t);

        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));

    }
}
