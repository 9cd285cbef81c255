/*
 * Wraps one AppEventsLogger, built lazily on the application context, and turns each commerce step
 * into an App Event: content view, add to cart, checkout start, payment info and purchase. The
 * content-style events share one parameter bundle of content, id, type and currency, and the price
 * is passed as the event's value. Booleans are sent as 1 or 0.
 */
package it.dorberia.utility;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import it.dorberia.App;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs the app's Facebook App Events (standard event and parameter names).
 */
public class FacebookEvents {

    private static FacebookEvents instance;

    private final AppEventsLogger logger;

    private FacebookEvents() {
        logger = AppEventsLogger.newLogger(App.getAppContext());
    }

    /**
     * Synchronized, so two threads calling it first cannot build two loggers.
     */
    public static synchronized FacebookEvents getInstance() {
        if (instance == null)
            instance = new FacebookEvents();
        return instance;
    }

    /**
     * Takes contentType first, whereas logAddToCartEvent and logInitiateCheckoutEvent take it
     * third; content() still receives the arguments in its own order.
     */
    public void logViewContentEvent(String contentType, String contentData, String contentId, String currency, double price) {
        Bundle params = content(contentData, contentId, contentType, currency);
        logger.logEvent("fb_mobile_content_view", price, params);
    }

    public void logAddToCartEvent(String contentData, String contentId, String contentType, String currency, double price) {
        Bundle params = content(contentData, contentId, contentType, currency);
        logger.logEvent("fb_mobile_add_to_cart", price, params);
    }

    public void logInitiateCheckoutEvent(String contentData, String contentId, String contentType, int numItems,
                                         boolean paymentInfoAvailable, String currency, double totalPrice) {
        Bundle params = content(contentData, contentId, contentType, currency);
        params.putInt("fb_num_items", numItems);
        params.putInt("fb_payment_info_available", paymentInfoAvailable ? 1 : 0);
        logger.logEvent("fb_mobile_initiated_checkout", totalPrice, params);
    }

    public void logAddPaymentInfoEvent(boolean success) {
        Bundle params = new Bundle();
        params.putInt("fb_success", success ? 1 : 0);
        // No value is attached to this event, only the success flag.
        logger.logEvent("fb_mobile_add_payment_info", params);
    }

    public void logPurchase(float amount, String currency) {
        // Going through String.valueOf keeps the float's short decimal form: 12.3f becomes 12.3,
        // not the 12.300000190734863 that new BigDecimal(double) would give. An unknown currency
        // code makes Currency.getInstance throw.
        logger.logPurchase(new BigDecimal(String.valueOf(amount)), Currency.getInstance(currency));
    }

    private static Bundle content(String contentData, String contentId, String contentType, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content", contentData);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", currency);
        return params;
    }
}
