// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Play services maps, a host service not run here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        // Works before any map exists, whereas the real factory throws until the maps library is
        // initialized.
        return new CameraUpdate(cameraPosition);
    }
}
