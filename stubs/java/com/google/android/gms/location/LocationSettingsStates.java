// Stand-in for com.google.android.gms.location.LocationSettingsStates (Play services location, a host service not run here).
package com.google.android.gms.location;

/** Handed back with a settings check; the app reads nothing from it. */
public final class LocationSettingsStates {

    /**
     * Carries no states; the real class reports GPS, network and BLE presence and usability.
     */
    LocationSettingsStates() {
    }
}
