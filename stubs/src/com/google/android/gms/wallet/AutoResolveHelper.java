// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, which no registry here
// serves). Like every payment stand-in it never takes money: Google Pay reports ready, and the
// payment sheet comes back cancelled.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /**
     * When the task completes, its outcome reaches the activity's onActivityResult under the
     * request code: RESULT_OK with the payment data, RESULT_CANCELED, or RESULT_ERROR with a status.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                if (done.getResult() instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA, ((PaymentData) done.getResult()).toJson());
                }
            } else {
                resultCode = RESULT_ERROR;
                Exception e = done.getException();
                int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
                data.putExtra(EXTRA_STATUS, new Status(code, String.valueOf(e)));
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }

    /** Hands the result to the activity as the system hands it a started activity's result. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            Log.e("AutoResolveHelper", "cannot deliver the result of " + requestCode, e);
        }
    }
}
