// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Play services location, a host service not run here):
// answers from Android's LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Without the location permission the tasks fail with the SecurityException. */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers, or null when none has one. */
    public Task<Location> getLastLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                    newest = location;
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    /**
     * Each fix of the provider that fits the priority (GPS first for high accuracy, the network
     * first otherwise) reaches the callback on the looper. With no such provider enabled nothing
     * arrives.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        boolean precise = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        String first = precise ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = precise ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        String provider = locationManager.isProviderEnabled(first) ? first
                : locationManager.isProviderEnabled(second) ? second : null;
        if (provider == null)
            return Tasks.forResult(null);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    /** No more fixes reach the callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null)
            locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
