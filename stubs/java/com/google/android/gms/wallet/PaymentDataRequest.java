// Stand-in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay, not served; a host service not run here).
package com.google.android.gms.wallet;

/** A Google Pay API payment request in its JSON form. */
public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
