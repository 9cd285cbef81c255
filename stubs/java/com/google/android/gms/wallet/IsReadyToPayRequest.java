// Stand-in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay, not served; a host service not run here).
package com.google.android.gms.wallet;

/** A Google Pay API isReadyToPay request in its JSON form. */
public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
