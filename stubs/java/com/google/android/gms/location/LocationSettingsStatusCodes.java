// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (Play services location, a host service not run here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    /** The settings cannot be changed from the app, for instance the device has no GPS. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
