/*
 * Lets the user pick a delivery address in three ways: typing a query for Places autocomplete,
 * filling the field from the device location, or choosing from saved addresses fetched from the
 * backend. Typing is debounced through a shared Handler, and each pause sends one prediction
 * request whose results fill the main list. Choosing a prediction fetches its address components
 * and coordinates into a map. The fromPay and fromSettings flags set the prompt text, whether
 * saved addresses load, whether the current order is updated, and what DetailDeliveryFragment
 * receives. Backend replies for the saved list and for deletions share onResponse, which tells
 * them apart by their action string.
 */
package it.dorberia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.adapter.AddressAdapter;
import it.dorberia.adapter.PlaceAdapter;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentSearchPlaceBinding;
import it.dorberia.model.DeliveryAddress;
import it.dorberia.model.Order;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the touch listener for both the address field and the root view, and as the Retrofit
 * callback for every backend request it makes, so replies to the FAQ, saved-address and delete
 * calls all land in the same onResponse and onFailure.
 */
public class SearchPlaceFragment extends BaseFragment implements View.OnTouchListener, Callback<DorbeRiaResponse> {

    /**
     * Replaced by each prediction query, and the prediction click handler reads this field again
     * to fetch place details, so a detail fetch uses the client made by the latest query.
     */
    private PlacesClient placesClient;
    PlaceAdapter placeAdapter;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it holds at most one pending prediction query, because each new keystroke and
     * onDestroyView clear it first.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds; a touch released sooner than this counts as a tap in onTouch, for example down
     * at 1000 and up at 1150 gives 150, which hides the keyboard.
     */
    private static final int MAX_CLICK_DURATION = 200;
    /**
     * Written on ACTION_DOWN and read on the following ACTION_UP to measure the touch length.
     */
    private long startClickTime;
    boolean fromPay;
    boolean fromSettings;
    Shop shop;
    boolean textVisible = false;
    AddressAdapter addressAdapter;
    /**
     * The saved addresses as last received, or as filtered after a delete; the delete reply
     * filters this list, so it must be set by a saved-address reply before any delete completes.
     */
    List<DeliveryAddress> addresses;
    /**
     * Records whether the saved-addresses panel was last asked to show, so repeated show or hide
     * calls while typing start no second animation.
     */
    boolean relVisible;
    /**
     * Id of the address whose delete request is pending, as a string so it can be compared with
     * DeliveryAddress.getId() when the reply arrives.
     */
    String deletedAddressId;
    private FragmentSearchPlaceBinding binding;

    /**
     * Builds the fragment with the navigation depth under "argsInstance" and the two flow flags;
     * at most one of fromPay and fromSettings is expected to change behaviour, because fromPay is
     * checked first wherever both are read.
     */
    public static SearchPlaceFragment newInstance(int instance, boolean fromPay, boolean fromSettings) {

        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);

        SearchPlaceFragment fragment = new SearchPlaceFragment();

        args.putBoolean("fromPay", fromPay);
        args.putBoolean("fromSettings", fromSettings);
        fragment.setArguments(args);
        // The two flags are set on the instance and kept in the arguments Bundle too, from which
        // onCreateView reads them back if the system recreates the fragment.
        fragment.setFromPay(fromPay);
        fragment.setFromSettings(fromSettings);
        return fragment;
    }

    public void setFromPay(boolean fromPay) {
        this.fromPay = fromPay;
    }

    public void setFromSettings(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }

    /**
     * Builds the screen: reads the flags, places the toolbar under the status bar, starts the FAQ
     * and saved-address requests, wires the touch, scroll and button handlers and sets the prompt
     * text for the current flow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchPlaceBinding.inflate(inflater, container, false);
        // The current field value is the default, so a flag set through the setter survives when
        // the Bundle lacks the key.
        fromPay = requireArguments().getBoolean("fromPay", fromPay);
        fromSettings = requireArguments().getBoolean("fromSettings", fromSettings);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // The toolbar gets a top margin equal to the status bar height, so it is drawn below the
        // status bar rather than under it.
        int margins = Utils.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                binding.toolbar.getLayoutParams();
        params.setMargins(0, margins, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // Its reply also reaches onResponse; a success matches neither action checked there and
        // changes nothing on screen, while an error code still shows a dialog.
        RestClient.getInstance().getFaqs(this, DataManager.getInstance().getToken());

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Starting to drag the prediction list hides the keyboard, so more of the results
                // are visible while scrolling.
                if (newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);
                }
            }
        });

        // Starts false so the first showSavedAddresses call, from the saved-address reply or an
        // emptied field, does run the slide-in.
        relVisible = false;
        shop = DataManager.getInstance().getCurrentShop();
        // With fine location already granted the button is hidden; it is shown only while the
        // permission is missing.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            binding.buttonLocation.setVisibility(View.GONE);
        }

        // Both the field and the root view route touches to onTouch, which hides the keyboard on a
        // short tap and returns false so the field still takes focus.
        binding.editAddress.setOnTouchListener(this);
        binding.mainView.setOnTouchListener(this);

        // fromPay is tested first, so when both flags are true the payment prompt wins.
        if(fromPay){
            binding.textInfo.setText("Modifica l'indirizzo per controllare la disponibilità del servizio");
        } else if(fromSettings){
            binding.textInfo.setText("Inserisci il tuo indirizzo");
        } else {
            binding.textInfo.setText("Inserisci il tuo indirizzo per controllare la disponibilità del servizio");
        }

        initEditSearch();

        // In the settings flow no saved-address request is sent, so the saved list never gets an
        // adapter on this screen.
        if(!fromSettings){
            RestClient.getInstance().getSavedDeliveryAddresses(this, DataManager.getInstance().getToken());
        }

        // Back is left to the activity's own back handling.
        binding.backButton.setOnClickListener(view -> {requireActivity().onBackPressed();});
        binding.buttonLocation.setOnClickListener(view -> {getLocation();});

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A query still waiting for typing to pause, and location updates, would reach the view
        // that is gone.
        handler.removeCallbacksAndMessages(null);
        if (mLocationCallback != null)
            fusedLocationClient.removeLocationUpdates(mLocationCallback);
        // Cleared so the view tree can be released; the slide-out end listener checks for this
        // null before touching the panel.
        binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 103 is the request code that getLocation passes; only the first result is read because a
        // single permission is requested, and a denial does nothing, leaving the button in place.
        if (requestCode == 103 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            getLocation();
    }

    /**
     * Hooks the address field so every edit clears the not-found message, toggles the
     * saved-addresses panel and schedules a prediction query; only afterTextChanged does any work.
     */
    public void initEditSearch(){
        binding.editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new edit hides the message left by the previous query, so it reappears only if
                // the new query also finds nothing.
                if(binding.textNotFound.getVisibility() == View.VISIBLE){
                    binding.textNotFound.setVisibility(View.GONE);
                }
                String input = binding.editAddress.getText().toString();
                // Any text hides the saved list and an empty field brings it back; relVisible
                // turns repeated calls into no-ops, so typing a second letter does not restart the
                // animation.
                if(!input.isEmpty()){
                    hideSavedAddresses();
                } else {
                    showSavedAddresses();
                }
                // Debounce: query the predictions only once typing pauses
                handler.removeCallbacksAndMessages(null);
                // The query text is captured when the key is typed. Typing "Via" at 100 ms
                // intervals cancels the pending queries for "V" and "Vi", and only "Via" is sent
                // 300 ms after the last key; clearing the field also sends a query with the empty
                // text.
                handler.postDelayed(() -> SearchPlaceFragment.this.getPlacesPrediction(input), 300);

            }
        });
    }

    /**
     * Sends one autocomplete request for the query with a fresh client and session token and no
     * location bias or type filter. The results replace the adapter of the main list, and a tapped
     * result triggers a place-details fetch whose address becomes the delivery address.
     */
    public void getPlacesPrediction(String query){
        // Create the Places client
        placesClient  = Places.createClient(requireActivity());

        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(query)
                .build();
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener((response) -> {
                    // An empty result shows the not-found text, yet the adapter below is still
                    // replaced, so the old results are cleared from the list.
                    if(response.getAutocompletePredictions().isEmpty()){
                        binding.textNotFound.setVisibility(View.VISIBLE);
                    }
                        placeAdapter = new PlaceAdapter(response.getAutocompletePredictions(), new PlaceAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(AutocompletePrediction item) {
                                // Define a Place ID.

                                final String placeId = item.getPlaceId();

// Specify the fields to return.
                                final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);

// Construct a request object, passing the place ID and fields array.
                                final FetchPlaceRequest requestPlace = FetchPlaceRequest.newInstance(placeId, placeFields);

                                // Asks only for id, coordinates and address components, which are
                                // all this handler reads.
                                placesClient.fetchPlace(requestPlace).addOnSuccessListener((responsePlace) -> {
                                    final Place place = responsePlace.getPlace();
                                    Logger.i("Place found: " + place.getLatLng());
                                    LatLng latLng = place.getLatLng();
                                    boolean route = false;
                                    HashMap<String, Object> deliveryMap = new HashMap<String, Object>();

                                    // A component can carry several types and each is checked, so
                                    // a component typed locality and political sets city; a later
                                    // component with the same type overwrites an earlier one.
                                    for (AddressComponent component: place.getAddressComponents().asList()){
                                        for(String type: component.getTypes()){
                                            switch (type){
                                                case "route":
                                                    deliveryMap.put("street", component.getName());
                                                    route = true;
                                                    break;
                                                case "street_number":
                                                    deliveryMap.put("number", component.getName());
                                                    break;
                                                case "locality":
                                                    deliveryMap.put("city", component.getName());
                                                    break;
                                                case "postal_code":
                                                    deliveryMap.put("zipcode", component.getName());
                                                    break;
                                                case "country":
                                                    deliveryMap.put("country", component.getName());
                                                    break;
                                            }
                                        }
                                    }
                                    // Coordinates are added whether or not a street was found, but
                                    // the map is used only when one was.
                                    deliveryMap.put("lat", latLng.latitude);
                                    deliveryMap.put("lng", latLng.longitude);
                                    // A place whose components carry no route type is rejected
                                    // with a dialog and the screen stays as is, so the user must
                                    // pick a result that includes a street.
                                    if(!route){
                                        Utils.showMessageDialog(Utils.getString(R.string.title_error), Utils.getString(R.string.text_street_not_found));
                                    } else {

                                        // Only the plain flow stores the map in the current order
                                        // and marks it saveable; the pay and settings flows pass
                                        // the map to the next screen instead.
                                        if(!fromSettings && !fromPay){
                                            Order order = DataManager.getInstance().getCurrentOrder();
                                            order.setDelivery(deliveryMap);
                                            order.setSaveAddressPossible(true);
                                            DataManager.getInstance().saveCurrentOrder(order);
                                        }

                                        InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);

                                        // The second argument of
                                        // DetailDeliveryFragment.newInstance is true only for
                                        // settings and the fourth only for pay; the plain flow
                                        // passes a null map because the address is already in the
                                        // saved order.
                                        if(fromPay){
                                            if(mFragmentNavigation!=null){
                                                mFragmentNavigation.pushFragment(DetailDeliveryFragment.newInstance(mInt + 1, false, deliveryMap, true));
                                            }
                                        } else if(fromSettings){
                                            if(mFragmentNavigation!=null){
                                                mFragmentNavigation.pushFragment(DetailDeliveryFragment.newInstance(mInt + 1, true, deliveryMap, false));
                                            }
                                        } else {
                                            if(mFragmentNavigation!=null){
                                                mFragmentNavigation.pushFragment(DetailDeliveryFragment.newInstance(mInt + 1, false, null, false));
                                            }
                                        }

                                    }
                                }).addOnFailureListener((exception) -> {
                                    // A failed detail fetch is only logged, so the list stays on
                                    // screen and the user sees no message.
                                    if (exception instanceof ApiException) {
                                        final ApiException apiException = (ApiException) exception;
                                        Logger.e("Place not found: " + exception.getMessage());
                                        final int statusCode = apiException.getStatusCode();
                                    }
                                });
                            }
                        });

                        // A new layout manager and animator are set with each result, together
                        // with the new adapter.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity().getApplicationContext());
                        binding.recyclerView.setLayoutManager(layoutManager);
                        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
                        binding.recyclerView.setAdapter(placeAdapter);
                }).addOnFailureListener((exception) -> {
            // A failed prediction request is only logged; the previous results and their adapter
            // stay in the list.
            if (exception instanceof ApiException) {
                final ApiException apiException = (ApiException) exception;
                Logger.e("Place not found: " + apiException.getStatusCode());
            }
        });
    }

    /**
     * Fills the address field from the device position, using the last known location when there
     * is one and otherwise asking for location updates. Setting the text triggers the field
     * watcher, so the reverse-geocoded address also starts a prediction query after the 300 ms
     * pause.
     */
    public void getLocation(){
        // The location button shows only without the permission: it is asked for first, and
        // getLocation runs again once it is granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
            return;
        }
        // Only the GPS provider is checked; when it is off the method returns without any message.
        LocationManager lm = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(gps_enabled) {
            // Registering with the activity ties this listener to the activity's lifecycle, so it
            // is removed when the activity stops.
            fusedLocationClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            Logger.v("successo","successo");
                            LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
                            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                            try {
                                // Asks the geocoder for at most one address; the text is the
                                // thoroughfare and locality joined by a space, such as "Via Roma
                                // Torino", and an IOException leaves the field unchanged.
                                List<Address> addresses = geocoder.getFromLocation(latLng.latitude,latLng.longitude,1);
                                if (!addresses.isEmpty())
                                    binding.editAddress.setText(addresses.get(0).getThoroughfare()+ " " + addresses.get(0).getLocality());


                            }
                            catch (IOException e) {
                            }
                        } else {
                            // No cached location: request fresh updates instead
                            LocationRequest mLocationRequest = LocationRequest.create();
                            // Updates asked for by an earlier tap stop, so onDestroyView holds the
                            // only callback left.
                            if (mLocationCallback != null)
                                fusedLocationClient.removeLocationUpdates(mLocationCallback);
                            // Each location in a delivered batch is geocoded in turn and
                            // overwrites the field, so the last one in the batch is what remains.
                            mLocationCallback = new LocationCallback() {
                                @Override
                                public void onLocationResult(LocationResult locationResult) {
                                    if (locationResult == null) {
                                        return;
                                    }
                                    for (Location location : locationResult.getLocations()) {
                                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                                        try {
                                            List<Address> addresses = geocoder.getFromLocation(latLng.latitude,latLng.longitude,1);
                                            if (!addresses.isEmpty())
                                                binding.editAddress.setText(addresses.get(0).getThoroughfare()+ " " + addresses.get(0).getLocality());
                                        } catch (IOException e) { }
                                    }
                                }
                            };
                            // Updates are delivered on the main looper, so the callback can set
                            // the text field directly. The callback is removed only when the view
                            // goes, so every later location fix until then also rewrites the field.
                            fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                        }
                    }
            });

        }

    }

    /**
     * Slides the saved-addresses panel up over 500 ms. The panel becomes visible and the not-found
     * text hides at animation start, so the panel is on screen for the whole slide.
     */
    public void showSavedAddresses(){
        if(!relVisible){
            relVisible = true;
            YoYo.with(Techniques.SlideInUp)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            binding.relSavedAddresses.setVisibility(View.VISIBLE);
                            // The empty-field message and the saved list would otherwise overlap,
                            // so showing the list hides the message.
                            binding.textNotFound.setVisibility(View.GONE);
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
                    .playOn(binding.relSavedAddresses);
        }
    }

    /**
     * Slides the panel down over 500 ms; it keeps its space until the slide-out ends.
     */
    public void hideSavedAddresses(){
        if(relVisible){
            relVisible = false;
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The panel is set to GONE only when the slide-out ends, so the motion
                            // stays visible until then; by then the view may be gone.
                            if (binding != null)
                                binding.relSavedAddresses.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(binding.relSavedAddresses);
        }
    }

    /**
     * Remembers the id as a string for the reply handler, then sends the delete with the current
     * token; the list is filtered only when the backend confirms.
     */
    public void deleteAddress(int id){
        deletedAddressId = String.valueOf(id);
        RestClient.getInstance().deleteDeliveryAddresses(this, DataManager.getInstance().getToken(), id);
    }

    /**
     * Handles every backend reply: code 1 shows an error, code 0 builds the saved-address list or
     * drops a deleted entry, and any other code shows a generic error. A reply with no body throws
     * at toJson and ends in the catch, which only logs.
     */
    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        try{
            int responseCode = response.code();

            DorbeRiaResponse body = response.body();

            Logger.json(body.toJson());

            switch (body.code){
                case 1://ERROR
                    // A description of exactly "ERROR" gets the app's own error text; any other
                    // description is shown to the user as sent.
                    if (body.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), body.getDescription());
                    }
                    break;
                case 0: //FINE
                        // The saved list is built only for a non-empty "get-delivery-addresses"
                        // reply; the panel slides in only if the field is still empty, so a reply
                        // that arrives after typing has begun keeps the panel hidden.
                        if(body.getData()!=null && body.getAction().equals("get-delivery-addresses") && !body.getData().getDelivery_addresses().isEmpty()){
                            if(binding.editAddress.getText().toString().isEmpty()){
                                showSavedAddresses();
                            }
                            addresses = body.getData().getDelivery_addresses();
                            // The first listener asks to confirm removal of an address, the second
                            // selects it as the delivery address.
                            addressAdapter = new AddressAdapter(addresses, new AddressAdapter.OnTouchListener() {
                                @Override
                                public void onTouch(DeliveryAddress address) {
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                    builder.title("Rimuovi questo indirizzo");
                                    builder.content("Sei sicuro di voler rimuovere questo indirizzo?");
                                    builder.positiveText("OK");
                                    builder.negativeText("ANNULLA");
                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The string id is parsed back to the int that
                                            // deleteAddress and the REST call take.
                                            deleteAddress(Integer.parseInt(address.getId()));
                                        }
                                    });
                                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    MaterialDialog dialog = builder.build();
                                    dialog.show();

                                }
                            }, new AddressAdapter.OnTouchListener() {
                                @Override
                                public void onTouch(DeliveryAddress address) {
                                    // Copies the saved address into a delivery map; intercom,
                                    // interior and stair are added only when non-empty, and unlike
                                    // a picked place no country key is set.
                                    Order order = DataManager.getInstance().getCurrentOrder();
                                    HashMap<String, Object> deliveryMap = new HashMap<>();
                                    deliveryMap.put("street", address.getStreet());
                                    deliveryMap.put("number", address.getNumber());
                                    deliveryMap.put("city", address.getCity());
                                    deliveryMap.put("zipcode", address.getZipcode());
                                    deliveryMap.put("lat", address.getLat());
                                    deliveryMap.put("lng", address.getLng());
                                    if(!address.getIntercom().isEmpty()){
                                        deliveryMap.put("intercom", address.getIntercom());
                                    }
                                    if(!address.getInterior().isEmpty()){
                                        deliveryMap.put("interior", address.getInterior());
                                    }
                                    if(!address.getStair().isEmpty()){
                                        deliveryMap.put("stair", address.getStair());
                                    }

                                    // Outside the pay flow the order takes the map and is marked
                                    // not saveable, unlike a place picked from predictions, which
                                    // sets true.
                                    if(!fromPay){
                                        order.setDelivery(deliveryMap);
                                        order.setSaveAddressPossible(false);
                                        DataManager.getInstance().saveCurrentOrder(order);
                                    }

                                    // Here the settings flow is handled like the plain flow, since
                                    // only fromPay is checked.
                                    if(fromPay){
                                        if(mFragmentNavigation!=null){
                                            mFragmentNavigation.pushFragment(DetailDeliveryFragment.newInstance(mInt + 1, false, deliveryMap, true));
                                        }
                                    } else {
                                        if(mFragmentNavigation!=null){
                                            mFragmentNavigation.pushFragment(DetailDeliveryFragment.newInstance(mInt + 1, false, null, false));
                                        }
                                    }

                                }
                            });

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                            binding.recyclerViewAddresses.setLayoutManager(layoutManager);
                            binding.recyclerViewAddresses.setItemAnimator(new DefaultItemAnimator());
                            binding.recyclerViewAddresses.setAdapter(addressAdapter);
                        }

                        // Keeps every address whose id differs from the remembered one and hands
                        // the new list to the existing adapter; an emptied list hides the panel at
                        // once, without the slide-out.
                        if (body.getAction().equals("delete-delivery-address")){
                            List<DeliveryAddress> newAddresses = new ArrayList<>();
                            for(DeliveryAddress a: addresses){
                                if(!a.getId().equals(deletedAddressId)){
                                    newAddresses.add(a);
                                }
                            }
                            addressAdapter.setAddresses(newAddresses);
                            addresses = newAddresses;
                            if(newAddresses.isEmpty()){
                                binding.relSavedAddresses.setVisibility(View.GONE);
                            }

                        }

                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e){
            Logger.e(e, "errore");
        }


    }

    /**
     * A network or parsing failure of any of the three requests shows the same communication error
     * dialog.
     */
    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }

    /**
     * Measures each touch from down to up; a touch shorter than MAX_CLICK_DURATION hides the
     * keyboard, for example down at 5000 and up at 5350 gives 350 and leaves it open. Returning
     * false lets the view handle the event as usual.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A short tap hides the soft keyboard
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                if(clickDuration < MAX_CLICK_DURATION) {
                    InputMethodManager imm = (InputMethodManager)requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
        }
        return false;
    }
}
