// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Play services maps, a host service not run here).
package com.google.android.gms.maps.model;

/** A marker image: the drawable resource it comes from. */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
