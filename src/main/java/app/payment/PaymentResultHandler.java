/*
 * Runs on the looper it is given, which AlipayPayTask sets to the main looper, and acts only on
 * message code 1. It turns the SDK result map into a single-quoted object literal for
 * onAlipayFinished. The resultStatus, result and memo entries are copied out, escaped and put into
 * a template. The message field then says whether the status was 9000.
 */
package app.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import hk.com.pelterel.talvizo.MPInterface;

import java.util.Map;
import java.util.Set;

public final class PaymentResultHandler extends Handler {

    public final Object mpInterface;

    public PaymentResultHandler(Looper looper, MPInterface mpInterface) {
        super(looper);
        this.mpInterface = mpInterface;
    }

    @Override
    final public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // The cast is unchecked and depends on AlipayPayTask putting a string map in msg.obj.
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            if (result == null) {
                // A null map still gives the page a callback, with blank fields and the message
                // "Empty result".
                final String json = "{ 'resultStatus': '###resultStatus###', 'result': '###result###', 'memo': '###memo###', 'message': '###message###' }"
                        .replace("###result###", "")
                        .replace("###resultStatus###", "")
                        .replace("###memo###", "")
                        .replace("###message###", "Empty result");
                PaymentNotifier.notifyAlipayFinished((MPInterface) mpInterface, json);
                return;
            }

            String rsInfo = "";
            String rsStatus = "";
            String rsMemo = "";

            // Keys other than the three named ones are ignored, and a missing key leaves its field
            // empty.
            for (final String stringIter : (Set<String>) result.keySet()) {

                if (TextUtils.equals(stringIter, "resultStatus")) {
                    rsStatus = result.get(stringIter);
                } else if (TextUtils.equals(stringIter, "result")) {
                    rsInfo = result.get(stringIter);
                } else if (TextUtils.equals(stringIter, "memo")) {
                    rsMemo = result.get(stringIter);
                }

            }

            Log.e("k.e", "resultStatus: " + rsStatus);
            Log.e("k.e", "result: " + rsInfo);
            Log.e("k.e", "memo: " + rsMemo);

            // The message placeholder is left for the branch below. Escaping keeps quotes in SDK
            // text from ending a single-quoted field early.
            final String json = "{ 'resultStatus': '###resultStatus###', 'result': '###result###', 'memo': '###memo###', 'message': '###message###' }"
                    .replace("###result###", escapeJsString(rsInfo))
                    .replace("###resultStatus###", escapeJsString(rsStatus))
                    .replace("###memo###", escapeJsString(rsMemo));

            // 9000 is the status Alipay reports for a successful payment
            if (TextUtils.equals(rsStatus, "9000")) {
                final String finalJson = json.replace("###message###", "Payment is successful");
                PaymentNotifier.notifyAlipayFinished((MPInterface) mpInterface, finalJson);
            } else {
                final String finalJson = json.replace("###message###", "Payment is NOT successful");
                PaymentNotifier.notifyAlipayFinished((MPInterface) mpInterface, finalJson);
            }

        }
    }

    /**
     * Escapes the same characters as EcrCallback, but returns null for a null value. Example: a
     * single quote, 0x27, becomes a backslash, u and 0027.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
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
