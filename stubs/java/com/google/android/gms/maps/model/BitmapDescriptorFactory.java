// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Play services maps, a host service not run here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works before any map exists, whereas the real factory fails until the maps library is
        // initialized.
        return new BitmapDescriptor(resourceId);
    }
}
