/*
 * Keeps one address with street parts, coordinates and access details. All fields are public and
 * are read through getters only.
 */
package it.dorberia.model;

/**
 * A saved delivery address. The id comes as a string.
 */
public class DeliveryAddress {
    public String id;
    public String name;
    public String street;
    /**
     * A String, so a house number such as "12/B" keeps its letter.
     */
    public String number;
    public String city;
    public String zipcode;
    /**
     * lat and lng are doubles that default to 0.0, so a missing position reads as 0,0 rather than
     * null.
     */
    public double lat;
    public double lng;
    public String intercom;
    public String interior;
    public String stair;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }

    public String getCity() {
        return city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getIntercom() {
        return intercom;
    }

    public String getInterior() {
        return interior;
    }

    public String getStair() {
        return stair;
    }
}
