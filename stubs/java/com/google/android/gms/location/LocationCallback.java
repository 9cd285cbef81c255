// Stand-in for com.google.android.gms.location.LocationCallback (Play services location, a host service not run here).
package com.google.android.gms.location;

public abstract class LocationCallback {

    /**
     * The SDK's class also has onLocationAvailability, which is absent here.
     */
    public void onLocationResult(LocationResult locationResult) {
    }
}
