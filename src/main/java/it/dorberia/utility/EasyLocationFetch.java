/*
 * Builds a GeoLocationModel from the newest cached fix held by any enabled location provider, then
 * fills in the address and city by reverse geocoding that point with the device Geocoder in the
 * default locale. No fresh fix is requested, so the result is only as recent as the last fix any
 * provider holds.
 */
package it.dorberia.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.anirudh.locationfetch.GeoLocationModel;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's most recent last known location over all enabled providers, with its address and
 * city when the device geocoder finds them. The key of the original library's web geocoding is
 * not used.
 */
public class EasyLocationFetch {

    private final Context context;

    public EasyLocationFetch(Context context, String apiKey) {
        this.context = context;
    }

    /** Coordinates 0, 0 when no provider has a location. Needs the location permission. */
    @SuppressLint("MissingPermission")
    public GeoLocationModel getLocationData() {
        GeoLocationModel model = new GeoLocationModel();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers. The fix with the latest time wins: a
        // network fix from one minute ago beats a GPS fix from ten minutes ago.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime()))
                best = location;
        }
        if (best == null)
            return model;
        model.setLattitude(best.getLatitude());
        model.setLongitude(best.getLongitude());
        try {
            // The lookup is synchronous, so getLocationData blocks until the geocoder answers or
            // fails.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            // With no match the address and city stay unset and only the coordinates are returned;
            // getLocality itself may also give null.
            if (addresses != null && !addresses.isEmpty()) {
                model.setAddress(addresses.get(0).getAddressLine(0));
                model.setCity(addresses.get(0).getLocality());
            }
        } catch (IOException e) {
            // no address: the coordinates are enough for the caller
        }
        return model;
    }
}
