/*
 * Shows shops as pins on a Google map and as cards in a swipeable carousel, and keeps the selected
 * pin and the visible card in step. When the map is ready it checks the fine location permission
 * and GPS settings, then loads shops either by distance from the last known location or as the
 * full list when location is refused or unavailable. The Retrofit response then fills shops, the
 * markers and the carousel. A search field narrows the shops into filteredShops and rebuilds the
 * markers and cards from that list. The fields ready, clicked, typed and markerPosition gate the
 * carousel scroll listener, so only user swipes move the map selection.
 */
package it.dorberia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anirudh.locationfetch.GeoLocationModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.CustomCarouselShopBinding;
import it.dorberia.databinding.FragmentShopsBinding;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.EasyLocationFetch;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener;
import org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener;
import org.imaginativeworld.whynotimagecarousel.model.CarouselGravity;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.model.CarouselType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the map-ready callback, the Retrofit callback for every shop request, the marker click
 * listener and the GoogleApiClient connection listener, whose methods do nothing.
 */
public class ShopsFragment extends BaseFragment implements OnMapReadyCallback, Callback<DorbeRiaResponse>,GoogleMap.OnMarkerClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    FilterViewModel filterViewModel;
    GoogleMap mMap;
    /**
     * Request code handed to startIntentSenderForResult for the location settings dialog and
     * matched again in onActivityResult.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Set in showNoPermissionDialog so that onResume can dismiss it once the permission has been
     * granted from the settings screen.
     */
    MaterialDialog dialog;
    /**
     * Built lazily on the first locationSettingsRequest and reused on later calls.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * Full list from the last successful response; it stays null until then, and the search
     * watcher does nothing while it is null.
     */
    List<Shop> shops;
    /**
     * Result of the latest search; the carousel shows this list whenever its size differs from
     * shops.
     */
    List<Shop> filteredShops;
    /**
     * Markers in the same order as the list they were built from, so the first entry is the one
     * drawn as selected.
     */
    List<Marker> markers;
    /**
     * Marker currently drawn with the selected pin icon; the scroll and click handlers reset its
     * icon before selecting another.
     */
    Marker markerSelected;
    /**
     * Stays false until the carousel's first scroll-state callback arrives; that callback only
     * sets this flag and moves nothing.
     */
    boolean ready = false;
    /**
     * Set to 2 by a marker click; each idle scroll callback at markerPosition lowers it by one,
     * and scroll syncing resumes only at 0, so the programmatic carousel move does not reselect a
     * marker.
     */
    int clicked = 0;
    /**
     * Index in the carousel's current list of the shop whose marker was last clicked.
     */
    int markerPosition;
    LatLng pos;
    /**
     * Set by the search watcher so that the next scroll-state callback, fired by the new carousel
     * data, is skipped once.
     */
    boolean typed = false;
    private FragmentShopsBinding binding;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * True while the user is away on the app settings screen, so that onResume checks the
     * permission again.
     */
    boolean dialogVisible = false;

    /**
     * Factory that stores the given int in the arguments under "argsInstance".
     */
    public static ShopsFragment newInstance(int instance) {
        ShopsFragment fragment = new ShopsFragment();
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives only while the view exists; onDestroyView sets it back to null.
        binding = FragmentShopsBinding.inflate(inflater, container, false);
        // Scoped to the activity, so the same FilterViewModel instance is shared with other
        // fragments of that activity.
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        // A new map fragment replaces the R.id.map container on each view creation; getMapAsync
        // then calls onMapReady, which starts the location and shop loading flow.
        Fragment map = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.map, map).commit();
        ((SupportMapFragment) map).getMapAsync(this);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // setMargins takes pixels, so the search bar sits 30 px below the status bar; for a 63 px
        // status bar the top margin is 93.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams editContainerParams = (RelativeLayout.LayoutParams)
                binding.editContainer.getLayoutParams();
        editContainerParams.setMargins(0, statusBarHeight+30, 0, 0); // left, top, right, bottom
        binding.editContainer.setLayoutParams(editContainerParams);
        // Toggles the search field: a hidden field scales in, gets focus and the keyboard, and the
        // icon turns to a cross; a visible field scales out, is cleared, and the icon turns back
        // to search.
        binding.buttonSearch.setOnClickListener(v -> {
            if(binding.editShops.getVisibility() == View.GONE) {
                binding.editShops.setVisibility(View.VISIBLE);
                Animation myAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.scale_up);
                myAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation a) { }
                    public void onAnimationRepeat(Animation a) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.buttonSearch.setClickable(true);
                        binding.editShops.requestFocus();
                        InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(binding.editShops, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                binding.editShops.startAnimation(myAnimation);
                // Clicks stay disabled until onAnimationEnd, so a second tap cannot start the
                // opposite animation halfway through.
                binding.buttonSearch.setClickable(false);
                binding.editIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_cross_icon));
            }
            else{
                // Visibility is set to GONE 500 ms later, so the field is still visible while
                // scale_down plays.
                new Handler().postDelayed(() -> binding.editShops.setVisibility(View.GONE), 500);
                Animation myAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.scale_down);
                myAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation a) { }
                    public void onAnimationRepeat(Animation a) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.buttonSearch.setClickable(true);
                    }
                });
                binding.editShops.startAnimation(myAnimation);
                binding.buttonSearch.setClickable(false);
                binding.editIcon.setImageDrawable(Utils.getDrawable(R.drawable.de_search_icon));
                // Clearing the text triggers afterTextChanged, and because an empty query matches
                // every shop, the full list of markers and cards comes back.
                if(!binding.editShops.getText().toString().equals("")){
                    binding.editShops.setText("");
                }
            }
        });
        // On Done the keyboard is hidden and the camera jumps to the first filtered shop at zoom
        // 17; returning false lets the default editor action still run.
        binding.editShops.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm2 = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm2.isAcceptingText() && requireActivity().getCurrentFocus() != null)
                            imm2.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
                        if (filteredShops != null && !filteredShops.isEmpty()) {
                            LatLng pos = new LatLng(filteredShops.get(0).getLat(), filteredShops.get(0).getLng());
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(pos)
                                    .zoom(17).build();
                            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                        break;
                }
                return false;
            }
        });
        binding.editShops.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input is ignored until the first shop list has arrived.
                if (shops != null) {
                    String text =binding.editShops.getText().toString().toLowerCase(Locale.getDefault());
                    filteredShops= new ArrayList<>();
                    // filter lowercases every searched field of each shop, so a null field throws
                    // NullPointerException; in that case the whole unfiltered list is shown.
                    try {
                        filteredShops = filter(text);
                    }
                    catch (NullPointerException ignored){
                        filteredShops = shops;
                    }
                    // Every old marker is removed from the map before the new ones are drawn, so
                    // pins never pile up across searches.
                    if (markers != null){
                        for (Marker marker: markers) {
                            marker.remove();
                            markerSelected = null;
                        }
                    }
                    // Set before setCarouselItems so that the scroll-state callback the new data
                    // may fire is not taken as a swipe.
                    typed = true;
                    setCarouselItems(filteredShops);
                    markers = new ArrayList<>();
                    // The first shop in the filtered list gets the selected pin and its info
                    // window, which matches carousel position 0 after setData.
                    boolean selected = true;
                    for (Shop shop: filteredShops) {
                        // If the map is not ready yet, markers stays an empty list and the scroll
                        // listener finds no marker to select.
                        if(mMap != null) {
                            LatLng latLng = new LatLng(shop.getLat(), shop.getLng());
                            Marker marker;
                            if (selected) {
                                marker = mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(shop.getName())
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant_selected))
                                );
                                marker.showInfoWindow();
                                selected = false;
                                markerSelected = marker;
                            } else {
                                marker = mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(shop.getName())
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant))
                                );
                            }
                            markers.add(marker);
                        }
                    }
                }
            }
        });
        // Subscribe the lifecycle.
        binding.carousel.registerLifecycle(getViewLifecycleOwner());
        // Set carousel type.
        binding.carousel.setCarouselType(CarouselType.SHOWCASE);
        // Set carousel gravity.
        binding.carousel.setCarouselGravity(CarouselGravity.CENTER);
        // Cards use a custom layout; each card reads the string map built in setCarouselItems
        // through component4().
        binding.carousel.setCarouselListener(new CarouselListener() {
            @Override
            public ViewBinding onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                // Return a ViewBinding that contains reference to your custom carousel's views.
                return CustomCarouselShopBinding.inflate(layoutInflater, viewGroup, false);
            }

            @Override
            public void onBindViewHolder(ViewBinding binding, CarouselItem item, int position) {
                CustomCarouselShopBinding b = (CustomCarouselShopBinding) binding ;
                // The name is capitalized through Utils before it is shown.
                b.shopName.setText(Utils.capitalize((String) item.component4().get("name")));
                String fullAddress;
                // When city and province are the same string, the province is left out: city X
                // with province X gives "address\nX", and city X with province Y gives
                // "address\nX, Y".
                if(item.component4().get("city").equals(item.component4().get("province")))
                    fullAddress = item.component4().get("address") + "\n" + item.component4().get("city");
                else
                    fullAddress = item.component4().get("address") + "\n" + item.component4().get("city") + ", " + item.component4().get("province");
                b.shopAddress.setText(fullAddress);
                // The phone line is set only when a non-empty phone exists; otherwise the view is
                // left untouched.
                if(item.component4().get("phone") != null && !item.component4().get("phone").isEmpty())
                    b.shopPhone.setText("Tel. " + item.component4().get("phone"));
                // The card stores only the id as a string, so it is parsed back and looked up in
                // the full shops list (not filteredShops) before the detail screen is pushed one
                // level deeper (mInt + 1).
                b.infoIcon.setOnClickListener(v->{
                    Shop shop = null;
                    for (Shop temp: shops) {
                        if (temp.getId() == Integer.parseInt(item.component4().get("id"))) {
                            shop = temp;
                            break;
                        }
                    }
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(ShopDetailFragment.newInstance(mInt + 1, shop));
                    }
                });
                // Saves the matching shop as the current shop in DataManager before pushing the
                // order-type screen, so that screen can find it there.
                b.buttonOrder.setOnClickListener(v->{
                    Shop shop = null;
                    for (Shop temp: shops) {
                        if (temp.getId() == Integer.parseInt(item.component4().get("id"))) {
                            shop = temp;
                            break;
                        }
                    }
                    DataManager.getInstance().saveCurrentShop(shop);
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(ChooseOrderTypeFragment.newInstance(mInt + 1));
                    }
                });
            }

            @Override
            public void onClick(int i, CarouselItem carouselItem) {

            }

            @Override
            public void onLongClick(int i, CarouselItem carouselItem) {

            }
        });
        // Moves the map selection to follow the carousel card after a swipe.
        binding.carousel.setOnScrollListener(new CarouselOnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int position, CarouselItem carouselItem) {
                // Syncing runs only when the map and markers exist, the first callback has been
                // used up, no marker click is pending and no search has just rebuilt the data.
                if(mMap != null && markers != null && ready && clicked == 0 && !typed) {
                    String oldName;
                    List<Shop> list;
                    // Equal sizes are taken to mean the carousel shows the full list; for example
                    // 12 shops with 3 matches makes the sizes differ, so filteredShops is indexed.
                    if(binding.carousel.getData().size()==shops.size()){
                        list = shops;
                    }
                    else{
                        list = filteredShops;
                    }
                    // Cards and markers are matched by shop name against the marker title, and the
                    // loop stops at the first marker whose title matches.
                    oldName = list.get(position).getName();
                    for (Marker marker : markers) {
                        if (oldName.equals(marker.getTitle())) {
                            markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant));
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant_selected));
                            marker.showInfoWindow();
                            markerSelected = marker;
                            LatLng pos = marker.getPosition();
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(pos)
                                    .zoom(17).build();
                            // moveCamera jumps at once, unlike the animated move used after the
                            // first load.
                            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            break;
                        }
                    }
                }
                else if(!ready){
                    ready = true;
                }
                else if(newState == 0 && position == markerPosition && !typed){
                    clicked = clicked - 1;
                }
                // The typed flag lasts for exactly one callback, whichever branch ran.
                if(typed){
                    typed = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1, int position, CarouselItem carouselItem) {
            }
        });
        // Reset so that every new view swallows its first scroll callback again.
        ready = false;
        return binding.getRoot();
    }

    /**
     * Before the map flow runs, a pending order id from the view model, or else a current order
     * that has items, opens the matching order screen after 100 ms.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(filterViewModel.getOrderId() != 0){
            int id = filterViewModel.getOrderId();
            // The id is cleared before the push, so coming back to this screen does not open the
            // same order again.
            filterViewModel.setOrderId(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFragmentNavigation != null) {
                        mFragmentNavigation.pushFragment(OrderDetailFragment.newInstance(mInt + 1, id, true, null));
                    }
                }
            }, 100);
        }
        else{
            Order order = DataManager.getInstance().getCurrentOrder();
            if (order != null && order.getItems() != null && !order.getItems().isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentNavigation != null) {
                            mFragmentNavigation.pushFragment(OrderFragment.newInstance(mInt + 1));
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Stores the map and starts the permission flow, then clears the map and sets a fixed wide
     * starting camera at zoom 5 until shops arrive.
     */
    @Override
    public void onMapReady(final GoogleMap mMap) {
        this.mMap = mMap;
        // Every path out of requestPermission finishes through asynchronous callbacks, so the
        // clear below runs before any marker from the shop response is added.
        requestPermission();
        this.mMap.clear();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(41, 12))
                .zoom(5).build();
        this.mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        this.mMap.setOnMarkerClickListener(this);
        // Tapping empty map hides the soft keyboard if it is showing.
        this.mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng latLng) {
                InputMethodManager imm2 = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm2.isAcceptingText() && requireActivity().getCurrentFocus()!=null)
                    imm2.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(),0);
            }
        });
    }

    /**
     * Adds one marker per shop with a non-empty name; the first one added is drawn as selected
     * with its info window open.
     */
    public void addMarkers(){
        if(shops != null && mMap != null){
            boolean selected = true;
            markers = new ArrayList<>();
            for (Shop shop: shops) {
                if(!shop.getName().isEmpty() && mMap != null) {
                    if (selected) {
                        LatLng latLng = new LatLng(shop.getLat(), shop.getLng());
                        Marker marker = mMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(shop.getName())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant_selected))
                        );
                        marker.showInfoWindow();
                        markers.add(marker);
                        selected = false;
                        markerSelected = marker;
                    } else {
                        LatLng latLng = new LatLng(shop.getLat(), shop.getLng());
                        Marker marker = mMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(shop.getName())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant))
                        );
                        markers.add(marker);
                    }
                }
            }
            // With at least one marker, the camera animates to the first shop in shops at zoom 17,
            // deferred through setOnMapLoadedCallback until the map has finished loading.
            if(markers.size() != 0) {
                LatLng pos = new LatLng(shops.get(0).getLat(), shops.get(0).getLng());
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(pos)
                        .zoom(17).build();
                mMap.setOnMapLoadedCallback(() -> mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)));
            }
        }
    }

    /**
     * A marker titled "Tu sei qui" keeps its icon; any other clicked marker takes the selected pin
     * from markerSelected. The carousel is then scrolled to the shop with the same name.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if(!marker.getTitle().equals("Tu sei qui")) {
            markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.de_pin_restaurant_selected));
            markerSelected = marker;
        }
        binding.carousel.setVisibility(View.VISIBLE);
        String markerName = marker.getTitle();
        List<Shop> list;
        // The list is chosen by the same size comparison the scroll listener uses, so both index
        // the same list the carousel shows.
        if(binding.carousel.getData().size()==shops.size()){
            list = shops;
        }
        else{
            list = filteredShops;
        }
        // The loop does not break, so when several shops share a name the last match sets
        // markerPosition and the carousel position.
        for (int i = 0; i<list.size(); i++) {
            if (markerName.equals(list.get(i).getName())) {
                // Two idle scroll callbacks at markerPosition must arrive before scroll syncing
                // resumes, which keeps the carousel move below from reselecting a marker.
                clicked = 2;
                markerPosition = i;
                int index = i;
                // The index is copied to a final local for the lambda; the 10 ms delay posts the
                // carousel move after the current click handling.
                new Handler().postDelayed(() -> binding.carousel.setCurrentPosition(index), 10);
            }
        }
        // Returning false keeps the map's default marker behaviour of centring on the marker and
        // opening its info window.
        return false;
    }

    /**
     * Case-insensitive substring search over address, city, province, zip code and name; the
     * else-if chain adds each shop at most once, for example "rom" matches a shop whose city is
     * Roma.
     */
    public List<Shop> filter(String text){
        text = text.toLowerCase(Locale.getDefault());
        List<Shop> filteredList = new ArrayList<>();
        // An empty query returns a new list holding every shop.
        if (text.length() == 0) {
            filteredList.addAll(shops);
        }
        else {
            for (Shop shop: shops) {
                if((shop.getAddress()).toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredList.add(shop);
                }
                else if((shop.getCity_name()).toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredList.add(shop);
                }
                else if((shop.getProvince_name()).toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredList.add(shop);
                }
                else if((shop.getZipcode()).toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredList.add(shop);
                }
                else if((shop.getName()).toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredList.add(shop);
                }
            }
        }
        return filteredList;
    }

    /**
     * Builds one card per shop holding only strings; the id is stored as text and parsed back by
     * the card buttons.
     */
    public void setCarouselItems(List<Shop> list){
        List<CarouselItem> carouselList = new ArrayList<>();
        for (Shop shop: list) {
            Map<String, String> data = new HashMap<>();
            data.put("name", shop.getName());
            data.put("address", shop.getAddress());
            data.put("city", shop.getCity_name());
            data.put("province", shop.getProvince_name());
            data.put("phone", shop.getPhone());
            data.put("id", shop.getId() + "");
            // No image URL is given because the custom card layout draws only text.
            carouselList.add(new CarouselItem(null, data));
        }
        binding.carousel.setData(carouselList);
    }

    /**
     * When returning from the app settings screen, checks the permission again: if granted, closes
     * the dialog and continues with the GPS check; if not, shows the dialog again. Otherwise the
     * carousel goes back to its first card.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(dialogVisible) {
            if (ContextCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                dialogVisible = false;
                dialog.dismiss();
                LocationManager lm = (LocationManager)requireActivity().getSystemService(Context.LOCATION_SERVICE);
                if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    locationSettingsRequest();
                else
                    getLocation();
            } else {
                dialogVisible = false;
                showNoPermissionDialog();
            }
        }
        else{
            binding.carousel.setCurrentPosition(0);
        }
    }

    /**
     * With the permission granted, goes to getLocation when the GPS provider is on, or asks for
     * location settings first; without it, asks for the permission with request code 103.
     */
    public void requestPermission(){
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager)requireActivity().getSystemService(Context.LOCATION_SERVICE);
            if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                locationSettingsRequest();
            else
                getLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    103);
        }
    }

    /**
     * Handles the answer to request code 103; an empty grantResults, which happens when the
     * request is interrupted, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 103: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager lm = (LocationManager)requireActivity().getSystemService(Context.LOCATION_SERVICE);
                    if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                        locationSettingsRequest();
                    else
                        getLocation();
                } else {
                    showNoPermissionDialog();
                }
            }
        }
    }

    /**
     * The dialog's title and text come from the logged-in user. The positive button opens this
     * app's details in system settings and sets dialogVisible so onResume checks again; the
     * negative button loads every shop without location.
     */
    public void showNoPermissionDialog() {
        User user = DataManager.getInstance().getLoggedUser();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        builder.title(user.getNo_location_popup_title());
        builder.content(user.getNo_location_popup_text());
        builder.positiveText("IMPOSTAZIONI");
        builder.negativeText("CHIUDI");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialogVisible = true;
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                getShops();
            }
        });
        // Not cancelable, so the dialog can only be closed through one of its two buttons.
        builder.cancelable(false);
        dialog = builder.build();
        builder.show();
    }

    /**
     * Loads every shop; the result arrives in onResponse or onFailure because this fragment is the
     * callback.
     */
    public void getShops(){
        RestClient.getInstance().getShops(this, DataManager.getInstance().getToken());
    }

    /**
     * Loads shops based on the given coordinates, with the result arriving in the same callbacks.
     */
    public void getShops(double lat, double lng){
        RestClient.getInstance().getShopsByDistance(this, DataManager.getInstance().getToken(), lat, lng);
    }

    /**
     * Asks Play services whether high-accuracy location is on, with a 30000 ms interval and a 5000
     * ms fastest interval. Success calls requestPermission again, a fixable state shows the system
     * dialog, and an unfixable one falls back to the full shop list; without the permission
     * nothing happens.
     */
    public void locationSettingsRequest() {
        if (ContextCompat.checkSelfPermission(requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(requireActivity())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
            }
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // setAlwaysShow asks the system to show the enable-location dialog itself rather than
            // sending the user to settings.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                            builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            // You can initialize location requests here.
                            requestPermission();
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied.
                            // But could be fixed by showing the user a dialog.
                            try {
                                // Show the dialog through the fragment,
                                // and check the result in onActivityResult().
                                // Ask to turn on GPS automatically
                                startIntentSenderForResult(status.getResolution().getIntentSender(),
                                        REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied.
                            // However, we have no way to fix the
                            // settings so we won't show the dialog.
                            getShops();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Accepting the settings dialog fetches the location; declining it loads every shop. Other
     * request and result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startIntentSenderForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        getShops();
                        break;
                }
                break;
        }
    }

    /**
     * Uses the fused client's last known location. When that is null, coordinates come from
     * EasyLocationFetch.getLocationData instead, and the shop list by distance is loaded from them
     * either way.
     */
    public void getLocation(){
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            Logger.v("successo", "successo");
                            getShops(location.getLatitude(),location.getLongitude());
                        }
                        else{
                            EasyLocationFetch easyLocationFetch = new EasyLocationFetch(requireActivity(), "YOUR_API_KEY");
                            GeoLocationModel geoLocationModel = easyLocationFetch.getLocationData();
                            getShops(geoLocationModel.getLattitude(),geoLocationModel.getLongitude());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the view it points to is destroyed; the map and carousel handlers read
        // binding only while a view exists.
        binding = null;
    }

    /**
     * A body code of 0 stores the token, then replaces the shops, adds the markers and fills the
     * carousel. Code 1 shows the server's description, or a local message when the description is
     * "ERROR". Any other code shows a generic error. Any exception, a null body included, is
     * logged and ignored.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try{
            int status = response.code();
            DorbeRiaResponse res = response.body();
            Logger.json(res.toJson());
            switch (res.code){
                case 0:
                    // The token is saved even when the response carries no data.
                    DataManager.getInstance().saveToken(res.getToken());
                    if (res.getData() != null){
                        shops = new ArrayList<>();
                        // The empty list created just above is replaced at once by the list from
                        // the response.
                        shops = res.getData().getShops();
                        addMarkers();
                        setCarouselItems(shops);
                    }
                    break;
                case 1:
                    if(res.getDescription().equals("ERROR"))
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    else
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), res.getDescription());
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
            }
        }catch(Exception e){
            Logger.e(e,"error");
        }
    }

    /**
     * Transport failures, such as no network, are logged and shown in a communication error
     * dialog.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /**
     * Callback method when location client is connected
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    /**
     * Callback method when location client connection is suspended
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Connection failures trigger no action here; only the settings result callback moves the
     * location flow on.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

}
