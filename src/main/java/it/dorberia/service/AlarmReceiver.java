/*
 * On each broadcast, fetches the coupons for the stored token with a blocking request on a
 * separate thread. It posts the response to the shared bus when the response carries a coupon
 * list. Without a network connection, the receiver only logs a localized hint. Without a token, it
 * does nothing.
 */
package it.dorberia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.utility.BusManager;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

public class AlarmReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 12345;
    public static final String ACTION = "it.mercuriosistemi.dorberia.alarmreceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Utils.isNetworkConnected()) {
            // A null token skips the request silently, unlike the missing-network branch, which
            // logs.
            if (DataManager.getInstance().getToken() != null) {
                // The blocking request runs off the main thread; the broadcast stays alive until it
                // ends. Any failure from the request, including a null response or data, is logged
                // and swallowed.
                PendingResult pendingResult = goAsync();
                new Thread(() -> {
                    try {
                        DorbeRiaResponse alertCoupon = RestClient.getInstance().getCouponsBackground(DataManager.getInstance().getToken());
                        Logger.json(alertCoupon.toJson());
                        // A response whose coupon list is null is logged but not posted, so bus
                        // subscribers only receive responses that carry coupons.
                        if (alertCoupon.getData().getCoupons() != null)
                            BusManager.getInstance().post(alertCoupon);
                    } catch (Exception exception) {
                        Logger.e(exception, "errore");
                    } finally {
                        pendingResult.finish();
                    }
                }).start();
            }
        } else {
            Logger.d(Utils.getString(R.string.enable_network_connection));
        }
    }
}
