// Stand-in for com.google.android.gms.wallet.PaymentsClient (Google Pay, not served; a host service not run here):
// not ready to pay and never paying, unless a test says otherwise.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {

    private static boolean readyForTests;
    private static String paymentDataForTests;

    PaymentsClient() {
    }

    /** Test hook: what isReadyToPay answers from now on (false until set). */
    public static void setReadyForTests(boolean ready) {
        readyForTests = ready;
    }

    /** Test hook: the PaymentData JSON the next loadPaymentData pays with, once; null takes it back. */
    public static void setPaymentDataForTests(String paymentDataJson) {
        paymentDataForTests = paymentDataJson;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request is ignored; the answer comes only from the test flag.
        return Tasks.forResult(readyForTests);
    }

    /**
     * Fails with DEVELOPER_ERROR when the request is not JSON; without payment data handed in by a
     * test, fails as cancelled, as when the user closes the payment sheet.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        try {
            // Only JSON syntax is checked, so a request the real API would reject for its content
            // still passes here.
            new JSONObject(request.toJson());
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
        String json = paymentDataForTests;
        paymentDataForTests = null;
        if (json == null)
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
