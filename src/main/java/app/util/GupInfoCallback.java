/*
 * Reports the result of a network call to the page script through the MiniAppJsBridge. A 200
 * status, compared case-insensitively, passes the raw response body to onUserProfileObtained. Any
 * other status first sends a native API error built from the status and body, then calls
 * onUserProfileObtained with null. The bridge is fetched from the MPInterface at each use, and
 * each script call is skipped when it is null.
 */
package app.util;

import android.util.Log;

import app.js.MiniAppJsBridge;
import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class GupInfoCallback implements MPNetworkCallback {
    public final MPInterface mpInterface;

    public GupInfoCallback(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onFinished(String statusCode, String data) {
        Log.d("i.y", "OnFinished: " + statusCode);
        if ("200".equalsIgnoreCase(statusCode)) {
            Log.d("i.y", "Success OnFinished: " + data + ", false");
            if (mpInterface.getMpJavascriptInterface() != null) {
                Log.d("i.y", "instance.getMpJavascriptInterface() != null");
                MiniAppJsBridge profileBridge = mpInterface.getMpJavascriptInterface();
                Log.e("l.d", "onUserProfileObtained");
                // The body is spliced into the call as-is, so it must already be a JavaScript
                // value such as a JSON object.
                profileBridge.evaluateScript("onUserProfileObtained(" + data + ")");
            }
        } else {
            // For example, status 500 with body oops gives the error text "500:oops".
            String error = statusCode + ":" + data;
            MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();
            if (jsBridge != null) jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
            MiniAppJsBridge profileBridge = mpInterface.getMpJavascriptInterface();
            if (profileBridge != null) {
                Log.e("l.d", "onUserProfileObtained");
                profileBridge.evaluateScript("onUserProfileObtained(null)");
            }
        }
    }
}
