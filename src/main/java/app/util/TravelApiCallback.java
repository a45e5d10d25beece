/*
 * Parses a network response into MPTravelApiResponse. When the status is 200 and the success field
 * is true, it hashes and stores the returned user id through UserIdManager.setHashedUserId and
 * keeps the mobile number in UserIdManager's static field. Otherwise it sends the status and body
 * to the page as a native API error, if a bridge exists.
 */
package app.util;

import android.util.Log;

import app.js.MiniAppJsBridge;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.MPTravelApiResponse;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class TravelApiCallback implements MPNetworkCallback {
    public final MPInterface mpInterface;

    public TravelApiCallback(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onFinished(String statusCode, String data) {
        // The response is parsed before the status is checked and used at once, so fromJson must
        // give a non-null object even for error bodies.
        MPTravelApiResponse response = MPTravelApiResponse.fromJson(data);
        MPLog.logError("i.y", "onFinished: " + response.toJson());
        Log.d("i.y", "OnFinished: " + statusCode);
        // Both comparisons ignore case, so "TRUE" also counts as success.
        if ("200".equalsIgnoreCase(statusCode) && "true".equalsIgnoreCase(response.getSuccess())) {
            String userId = response.getUserId();
            if (userId != null) {
                // This also notifies a loaded page through onUidInitialised, or marks the
                // notification as pending.
                UserIdManager.setHashedUserId(mpInterface, userId);
            }
            String mobileNumber = response.getMobileNumber();
            if (mobileNumber != null) {
                UserIdManager.mobileNumber = mobileNumber;
            }
        } else {
            Log.d("i.y", "OnError: " + response.getError_code());
            // Display error message
            String error = statusCode + ":" + data;
            MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();
            if (jsBridge != null) {
                jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
            }
        }
    }
}
