// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Play services maps, a host service not run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
