/*
 * Handles the reply to the ECR prepare request. On HTTP 200 with an "OK" status, it calls the page
 * function onECRNumberObtained with the returned ECR number as a single-quoted string. Any other
 * reply goes to sendNativeApiError as "code:body". escapeJsString keeps the number from breaking
 * out of its quoted literal.
 */
package app.payment;

import android.util.Log;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPNetworkCallback;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.model.responses.MPStandardECRResponse;

public final class EcrCallback implements MPNetworkCallback {

    public final EcrRequestTask task;

    public EcrCallback(EcrRequestTask task) {
        this.task = task;
    }

    @Override
    final public void onFinished(String responseCode, String responseBody) {

        Log.e("k.h", responseCode);
        Log.e("k.h", responseBody);

        if ("200".equalsIgnoreCase(responseCode)) {

            MPStandardECRResponse response = MPStandardECRResponse.fromJson(responseBody);
            if (response != null && "OK".equalsIgnoreCase(response.getStatus())) {
                String ecr = response.getEcr() == null ? "" : response.getEcr();
                // Example: ecr "AB12" gives onECRNumberObtained('AB12'), and a null ecr gives
                // onECRNumberObtained('').
                StringBuilder sbf = (new StringBuilder()).append("onECRNumberObtained('").append(escapeJsString(ecr)).append("')");
                MiniAppJsBridge jsBridge = ((MPInterface) task.mpInterface).getMpJavascriptInterface();
                jsBridge.evaluateScript(sbf.toString());
            } else {
                MPInterface mpInterface = (MPInterface) task.mpInterface;
                String error = responseCode + ":" + responseBody;
                MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();

                if (jsBridge != null) {
                    jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
                }
            }

        } else {
            MPInterface mpInterface = (MPInterface) task.mpInterface;
            String error = responseCode + ":" + responseBody;
            MiniAppJsBridge jsBridge = mpInterface.getMpJavascriptInterface();

            if (jsBridge != null) {
                jsBridge.sendNativeApiError(MPNativeAPIErrorResponse.getNetworkAPIErrorResponse(error));
            }
        }

    }

    /**
     * Replaces a backslash, both quote marks, angle brackets, control characters below 0x20, and
     * the separators 0x2028 and 0x2029 with a backslash, the letter u and four hex digits.
     * Example: '<' is 0x3c, whose hex "3c" is padded to "003c". value must be non-null.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
