// Stand-in for com.google.android.gms.wallet.PaymentData (Google Pay, not served; a host service not run here).
package com.google.android.gms.wallet;

import android.content.Intent;

/** The Google Pay API response JSON of a payment. */
public final class PaymentData implements AutoResolvableResult {

    private static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    /** Null when the Intent carries no payment. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    @Override
    public void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
