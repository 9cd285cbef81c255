/*
 * Builds the JSON that Google Pay expects and the client that sends it. getIsReadyToPayRequest
 * asks only whether a card can be used, while getPaymentDataRequest adds the gateway tokenisation,
 * the total and the merchant name. Both start from the same base request and card method, built
 * fresh on each call. A JSONException yields an empty Optional instead of a partial request.
 */
package it.dorberia.utility;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

/**
 * Google Pay (API 2.0) requests for card payments in euro, with the billing address the payment
 * handling reads. Test environment; the gateway values are placeholders.
 */
public class PaymentUtil {

    /**
     * Factor between euro and cents for callers: 12.34 euro × 100 = 1234 cents.
     */
    public static final BigDecimal CENTS_IN_A_UNIT = new BigDecimal(100);

    private static final String GATEWAY = "example";
    private static final String GATEWAY_MERCHANT_ID = "exampleGatewayMerchantId";
    private static final String MERCHANT_NAME = "Dorberia";
    private static final String COUNTRY_CODE = "IT";
    private static final String CURRENCY_CODE = "EUR";

    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            JSONObject request = getBaseRequest();
            // No tokenizationSpecification here, because the readiness check needs only the
            // allowed card method.
            request.put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));
            return Optional.of(request);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /** The request for paying price euro. */
    public static Optional<JSONObject> getPaymentDataRequest(double price) {
        try {
            JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
            cardPaymentMethod.put("tokenizationSpecification", new JSONObject()
                    .put("type", "PAYMENT_GATEWAY")
                    .put("parameters", new JSONObject()
                            .put("gateway", GATEWAY)
                            .put("gatewayMerchantId", GATEWAY_MERCHANT_ID)));

            JSONObject request = getBaseRequest();
            request.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
            request.put("transactionInfo", new JSONObject()
                    .put("totalPrice", BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_EVEN).toString())
                    .put("totalPriceStatus", "FINAL")
                    .put("countryCode", COUNTRY_CODE)
                    .put("currencyCode", CURRENCY_CODE));
            request.put("merchantInfo", new JSONObject().put("merchantName", MERCHANT_NAME));
            return Optional.of(request);
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    private static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    /**
     * A new object each time, so putting tokenizationSpecification on one request's card method
     * never leaks into another. Both PAN_ONLY and CRYPTOGRAM_3DS are allowed, and a full billing
     * address is requested.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray().put("AMEX").put("MASTERCARD").put("VISA"))
                .put("billingAddressRequired", true)
                .put("billingAddressParameters", new JSONObject().put("format", "FULL"));
        return new JSONObject().put("type", "CARD").put("parameters", parameters);
    }
}
