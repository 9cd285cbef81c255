/*
 * Runs the same coupon fetch as the alarm broadcast path, but as a WorkManager task that already
 * executes off the main thread. No extra thread or pending result is needed here. The response
 * goes to the shared bus only when it carries a coupon list.
 */
package it.dorberia.service;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;

import it.dorberia.R;
import it.dorberia.utility.BusManager;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

public class BackgroundWork extends Worker {
    public static final String TAG = "notification_job";

    public BackgroundWork(Context context, WorkerParameters params) {
        super(context, params);
    }


    @Override
    public Result doWork() {
        DorbeRiaResponse alertCoupon;
        if (Utils.isNetworkConnected()) {
            if (DataManager.getInstance().getToken() != null) {
                try {
                    alertCoupon = RestClient.getInstance().getCouponsBackground(DataManager.getInstance().getToken());
                    Logger.json(alertCoupon.toJson());
                    if (alertCoupon.getData().getCoupons() != null)
                        BusManager.getInstance().post(alertCoupon);
                } catch (Exception exception) {
                    // Any failure here is logged and swallowed, including a null response or null
                    // data from the request.
                    Logger.e(exception, "errore");
                }
            }
        } else {
            Logger.d(Utils.getString(R.string.enable_network_connection));
        }
        // Success is returned in every branch, even without network, without a token or after a
        // failed request, so this run is never marked for retry.
        return Result.success();
    }
}
