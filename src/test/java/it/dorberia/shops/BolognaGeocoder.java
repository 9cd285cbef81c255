/*
 * Stands in for android.location.Geocoder in tests that list it in @Config(shadows = ...), so
 * address search and reverse lookup return Address objects built from PLACES. Every lookup builds
 * fresh Address objects, and the listener overloads answer synchronously with the list the plain
 * overloads return.
 */
package it.dorberia.shops;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoding service, which Robolectric leaves empty for every new Geocoder: answers
 * from a fixed table of places in Bologna. Names match when the place's text contains the query;
 * a point finds the places within 100 m of it.
 */
@Implements(Geocoder.class)
public class BolognaGeocoder {

    /**
     * The row with a null street and number becomes the bare "Bologna, Italia" place, a result
     * with no street.
     */
    private static final Object[][] PLACES = {
            // street, number, postal code, city, latitude, longitude
            {"Via Irnerio", "10", "40126", "Bologna", 44.4995, 11.3490},
            {"Via Zamboni", "5", "40126", "Bologna", 44.4967, 11.3520},
            {null, null, null, "Bologna", 44.4949, 11.3426},
    };

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            Address address = address(place);
            // Case-insensitive substring match on the full address line: "bologna, italia" matches
            // all three rows, while "via irnerio" matches only the first; maxResults caps the list
            // and later matches are skipped.
            if (found.size() < maxResults && address.getAddressLine(0).toLowerCase(Locale.ITALY).contains(name.trim().toLowerCase(Locale.ITALY))) {
                found.add(address);
            }
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            float[] metres = new float[1];
            // distanceBetween writes the distance in metres into metres[0]; only places strictly
            // under 100 m are returned.
            android.location.Location.distanceBetween(latitude, longitude, (double) place[4], (double) place[5], metres);
            if (found.size() < maxResults && metres[0] < 100) {
                found.add(address(place));
            }
        }
        return found;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    private static Address address(Object[] place) {
        Address address = new Address(Locale.ITALY);
        address.setThoroughfare((String) place[0]);
        address.setSubThoroughfare((String) place[1]);
        address.setPostalCode((String) place[2]);
        address.setLocality((String) place[3]);
        address.setCountryName("Italia");
        address.setLatitude((double) place[4]);
        address.setLongitude((double) place[5]);
        // The first row yields "Via Irnerio, 10, 40126 Bologna, Italia", the text the delivery
        // tests look for; the street-less row yields "Bologna, Italia".
        address.setAddressLine(0, place[0] == null ? place[3] + ", Italia"
                : place[0] + ", " + place[1] + ", " + place[2] + " " + place[3] + ", Italia");
        return address;
    }
}
