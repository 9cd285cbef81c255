// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK; app events are a host service not run here):
// records the events it is told.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** One logged event: its name, the value to sum (or null) and its parameters (or null). */
    public static final class LoggedEvent {

        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        LoggedEvent(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }

    private static final List<LoggedEvent> LOGGED = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    /** Test hook: every event logged so far, oldest first; tests may clear it. */
    public static List<LoggedEvent> getLoggedEventsForTests() {
        return LOGGED;
    }

    /**
     * The context is not used, whereas the SDK's logger takes the app id from it.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Events are only appended to LOGGED and never sent, whereas the SDK's logger queues them
        // and flushes them to Facebook.
        LOGGED.add(new LoggedEvent(eventName, null, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        LOGGED.add(new LoggedEvent(eventName, valueToSum, parameters));
    }

    /** Logged as the standard purchase event, with the currency code as its fb_currency. */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        LOGGED.add(new LoggedEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), parameters));
    }
}
