// Stand-in for com.anirudh.locationfetch.GeoLocationModel (EasyLocationFetch, not served).
package com.anirudh.locationfetch;

/** A fetched location: coordinates, address and city. */
public class GeoLocationModel {

    private double lattitude;
    private double longitude;
    private String address;
    private String city;

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
