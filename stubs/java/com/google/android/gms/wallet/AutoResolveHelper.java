// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay, not served; a host service not run here).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Hands a task's outcome to the activity's onActivityResult under the request code. */
public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /** RESULT_OK with the result in the Intent, RESULT_CANCELED, or RESULT_ERROR with the Status. */
    public static <TResult extends AutoResolvableResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        // The activity's onActivityResult is called straight from the completion listener, and a
        // failure is never offered to the user to resolve. The real helper first resolves a
        // resolvable failure, such as showing the payment sheet, then delivers through the
        // activity result.
        task.addOnCompleteListener(completed -> {
            if (completed.isSuccessful()) {
                Intent data = new Intent();
                completed.getResult().putIntoIntent(data);
                deliver(activity, requestCode, Activity.RESULT_OK, data);
                return;
            }
            Exception e = completed.getException();
            Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                    : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
            if (status.isCanceled())
                deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
            else
                deliver(activity, requestCode, RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS, status));
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
