// Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK; the served versions lack members the app calls).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A fetched place; fields that were not asked for are null. */
public final class Place {

    public enum Field {
        ID,
        LAT_LNG,
        ADDRESS_COMPONENTS
    }

    private final String id;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(String id, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
