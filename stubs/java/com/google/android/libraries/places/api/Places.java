// Stand-in for com.google.android.libraries.places.api.Places (Places SDK; the served versions lack members the app calls):
// clients answer from Android's Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Places {

    private static final int MAX_PREDICTIONS = 5;

    private static Context appContext;

    private Places() {
    }

    /** The key is not used: the answers come from the device's geocoder. */
    public static void initialize(Context context, String apiKey) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized())
            throw new IllegalStateException("Places must be initialized first.");
        return new GeocoderClient(new Geocoder(context, Locale.getDefault()));
    }

    /**
     * A prediction's place id is the "latitude,longitude" of the geocoded address; fetching a place
     * looks that point up again. Geocoder failures fail the task with a network-error ApiException.
     */
    private static final class GeocoderClient implements PlacesClient {

        private final Geocoder geocoder;

        GeocoderClient(Geocoder geocoder) {
            this.geocoder = geocoder;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery();
            if (query == null || query.trim().isEmpty())
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(new ArrayList<>()));
            // Only the query is used; the request's other settings are ignored. The text is
            // geocoded as a whole search, not completed as a prefix the way the real service does,
            // and at most five matches come back.
            return geocode(query, 0, 0).onSuccessTask(addresses -> {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : addresses)
                    if (address.hasLatitude() && address.hasLongitude())
                        predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), fullText(address)));
                return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
            });
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // Only ids made by this stub's predictions parse; a real Places id fails here with
            // ERROR.
            String[] point = request.getPlaceId().split(",");
            LatLng latLng;
            try {
                latLng = new LatLng(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
            } catch (RuntimeException e) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place id " + request.getPlaceId())));
            }
            List<Place.Field> fields = request.getPlaceFields();
            Task<List<Address>> addresses = fields.contains(Place.Field.ADDRESS_COMPONENTS)
                    ? geocode(null, latLng.latitude, latLng.longitude) : Tasks.forResult(null);
            return addresses.onSuccessTask(found -> {
                List<AddressComponent> components = new ArrayList<>();
                if (found != null && !found.isEmpty())
                    addComponents(found.get(0), components);
                // Of the requested fields only ID, LAT_LNG and ADDRESS_COMPONENTS are filled; any
                // other field, such as the name or address, stays unset, unlike the real service.
                Place place = new Place(fields.contains(Place.Field.ID) ? request.getPlaceId() : null,
                        fields.contains(Place.Field.LAT_LNG) ? latLng : null,
                        found != null ? AddressComponents.newInstance(components) : null);
                return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            });
        }

        /** Addresses for the name, or for the point when name is null; from API 33 asynchronously. */
        private Task<List<Address>> geocode(String name, double latitude, double longitude) {
            TaskCompletionSource<List<Address>> result = new TaskCompletionSource<>();
            if (Build.VERSION.SDK_INT >= 33) {
                Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        result.setResult(addresses);
                    }

                    @Override
                    public void onError(String message) {
                        result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, message)));
                    }
                };
                if (name != null)
                    geocoder.getFromLocationName(name, MAX_PREDICTIONS, listener);
                else
                    geocoder.getFromLocation(latitude, longitude, 1, listener);
            } else {
                try {
                    List<Address> addresses = name != null ? geocoder.getFromLocationName(name, MAX_PREDICTIONS)
                            : geocoder.getFromLocation(latitude, longitude, 1);
                    result.setResult(addresses != null ? addresses : Collections.<Address>emptyList());
                } catch (IOException e) {
                    result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
                }
            }
            return result.getTask();
        }

        private static String fullText(Address address) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0)
                    text.append(", ");
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 || address.getFeatureName() == null ? text.toString() : address.getFeatureName();
        }

        /**
         * Each component gets one type and only these five kinds are made; the real service
         * returns more kinds and often several types per component, such as political beside
         * locality.
         */
        private static void addComponents(Address address, List<AddressComponent> components) {
            add(components, address.getThoroughfare(), "route");
            add(components, address.getSubThoroughfare(), "street_number");
            add(components, address.getLocality(), "locality");
            add(components, address.getPostalCode(), "postal_code");
            add(components, address.getCountryName(), "country");
        }

        private static void add(List<AddressComponent> components, String name, String type) {
            if (name != null)
                components.add(new AddressComponent(name, Collections.singletonList(type)));
        }
    }
}
