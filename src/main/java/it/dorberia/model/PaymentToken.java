/*
 * Plain holder for one saved card, filled from a server reply and read back only through its
 * getters; no field is checked or converted.
 */
package it.dorberia.model;

/**
 * A saved card: token is the masked card number, expiration_date is yyyy-MM-dd.
 */
public class PaymentToken {
    public String name;
    public String token;
    public String expiration_date;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getExpiration_date() {
        return expiration_date;
    }
}
