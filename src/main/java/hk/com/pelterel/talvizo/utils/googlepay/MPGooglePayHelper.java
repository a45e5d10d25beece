/*
 * Builds Google Pay API version 2 request JSON, checks whether Google Pay is ready, and reports
 * outcomes to the mini app by calling the scripts onGooglePaySupported and onGooglePayCompleted
 * through its JavaScript bridge. Two static fields hold shared state. The tokenization spec must
 * be set with setTokenizationSpec before availability checks or transactions can succeed. The
 * input request holds the current transaction from makeTransaction until a result handler writes
 * the outcome into it, sends it back and clears it. Readiness results arrive asynchronously
 * through the listener classes attached to the isReadyToPay task.
 */
package hk.com.pelterel.talvizo.utils.googlepay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import app.googlepay.PaymentFailedListener;
import app.googlepay.PaymentCancelledListener;
import app.googlepay.PaymentRequestListener;
import app.googlepay.PaymentGateway;
import app.googlepay.GooglePayUnavailableOnFailure;
import app.googlepay.GooglePayUnavailableOnCancel;
import app.googlepay.GooglePayAvailabilityListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.utils.helpers.MPPackageHelper;

import app.util.MPLog;
import app.util.StringUtils;

import app.js.MiniAppJsBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPGooglePayHelper {
    private static final String TAG = MPGooglePayHelper.class.getName();

    private MPGooglePayHelper() {
    }

    /**
     * The transaction JSON received by makeTransaction. Results are written into this same object,
     * and it is null between transactions.
     */
    private static JSONObject inputRequest;
    /**
     * Stays null until setTokenizationSpec succeeds. While it is null, availability reports false
     * and transactions report failure.
     */
    private static JSONObject tokenizationSpec;

    /**
     * Google Pay is reported as unsupported at once when there is no tokenization spec or the
     * readiness request cannot be built. Otherwise the answer comes later from the listeners.
     */
    public static void checkGooglePayAvailability(final MPInterface mpInterface) {
        if (null == getTokenizationSpec()) {
            isNotAvailable(mpInterface);
        } else {
            PaymentsClient paymentsClient = createPaymentsClient(mpInterface.getActivity());
            IsReadyToPayRequest isReadyToPayRequest = getIsReadyToPayRequest();
            if (isReadyToPayRequest == null) {
                MiniAppJsBridge mpJavascriptInterface = mpInterface.getMpJavascriptInterface();
                mpJavascriptInterface.evaluateScript("onGooglePaySupported(false)");
            } else {
                paymentsClient.isReadyToPay(isReadyToPayRequest).addOnCompleteListener(new GooglePayAvailabilityListener(mpInterface))
                        .addOnCanceledListener(new GooglePayUnavailableOnCancel(mpInterface))
                        .addOnFailureListener(new GooglePayUnavailableOnFailure(mpInterface));
            }
        }
    }

    private static PaymentsClient createPaymentsClient(Activity activity) {
        return Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder().setEnvironment(MPGooglePayConstants.PAYMENTS_ENVIRONMENT).build());
    }

    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray(MPGooglePayConstants.ALLOWED_AUTH_METHODS);
    }

    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray(MPGooglePayConstants.SUPPORTED_NETWORKS);
    }

    /**
     * Builds the card method without tokenization, which is enough for the readiness check.
     * getCardPaymentMethod adds the spec for actual payments.
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        JSONObject parameter = new JSONObject();
        parameter.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameter.put("allowedCardNetworks", getAllowedCardNetworks());
        parameter.put("allowPrepaidCards", true);
        parameter.put("billingAddressRequired", true);
        JSONObject billAddressParam = new JSONObject();
        billAddressParam.put("format", "FULL");
        parameter.put("billingAddressParameters", billAddressParam);
        cardPaymentMethod.put("parameters", parameter);
        return cardPaymentMethod;
    }

    private static JSONObject getBaseRequest() throws JSONException {
        // Returns a new object on each call, so each caller can add its own fields without
        // affecting others.
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    private static JSONObject getCardPaymentMethod() throws JSONException {
        // A missing spec makes this return null, and getPaymentDataRequest passes that null on to
        // its caller.
        if (null == getTokenizationSpec()) {
            return null;
        }
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpec());
        return cardPaymentMethod;
    }

    private static JSONObject getGatewayTokenizationSpecification(String gateway, String gatewayMerchantId) throws JSONException {
        // The PaymentGateway object itself is used as the tokenization JSON.
        return new PaymentGateway(gateway, gatewayMerchantId);
    }

    /**
     * A JSONException while building the request gives null, and callers treat null as "cannot
     * check".
     */
    private static IsReadyToPayRequest getIsReadyToPayRequest() {
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));
            return IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString());
        } catch (JSONException unused) {
            return null;
        }
    }

    private static JSONObject getMerchantInfo(MPInterface mpInterface) throws JSONException {
        // For mpId "abc" the merchant name is "abc@" followed by the host's package name.
        return new JSONObject().put("merchantName", mpInterface.getMpId() + "@" + MPPackageHelper.getAppPackageInfo(mpInterface.getActivity()).getName());
    }

    /**
     * Returns null when no spec is set or the JSON cannot be built. The request fixes the currency
     * to HKD with a FINAL price, requires an email and a shipping address, and limits the address
     * to the allowed countries.
     */
    public static JSONObject getPaymentDataRequest(MPInterface mpInterface, String totalPrice) {
        try {
            JSONObject cardPaymentMethod = getCardPaymentMethod();
            if (cardPaymentMethod == null) {
                return null;
            }
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(totalPrice));
            paymentDataRequest.put("merchantInfo", getMerchantInfo(mpInterface));
            paymentDataRequest.put("shippingAddressRequired", true);
            paymentDataRequest.put("emailRequired", true);
            JSONObject shippingAddParam = new JSONObject();
            shippingAddParam.put("phoneNumberRequired", false);
            shippingAddParam.put("allowedCountryCodes", new JSONArray(MPGooglePayConstants.ALLOWED_COUNTRY_CODES));
            paymentDataRequest.put("shippingAddressParameters", shippingAddParam);
            return paymentDataRequest;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Mutates the stored request object itself, so the result is the caller's JSON plus the
     * outcome. For example, {"amount":"10"} on failure becomes
     * {"amount":"10","token":"","completed":"false","message":"Payment is failed"}. It returns
     * null when no request is stored.
     */
    private static String getReturnString(String token, boolean completed, String reason) {
        if (null != MPGooglePayHelper.inputRequest) {
            try {
                JSONObject returnString = MPGooglePayHelper.inputRequest;
                returnString.put("token", token);
                returnString.put("completed", completed ? "true" : "false");
                // A message is added only on failure and only when the reason is non-empty.
                if (!completed && StringUtils.isNotEmpty(reason)) {
                    returnString.put("message", reason);
                }
                return returnString.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private static JSONObject getTokenizationSpec() {
        return tokenizationSpec;
    }

    private static JSONObject getTransactionInfo(String str) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // The price string is passed through exactly as the mini app sent it, with no parsing or
        // formatting.
        transactionInfo.put("totalPrice", str);
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("currencyCode", "HKD");
        return transactionInfo;
    }

    public static void isAvailable(MPInterface mpInterface) {
        MiniAppJsBridge miniAppJsBridge = mpInterface.getMpJavascriptInterface();
        miniAppJsBridge.evaluateScript("onGooglePaySupported(true)");
    }

    public static void isNotAvailable(MPInterface mpInterface) {
        MiniAppJsBridge miniAppJsBridge = mpInterface.getMpJavascriptInterface();
        miniAppJsBridge.evaluateScript("onGooglePaySupported(false)");
    }

    /**
     * The request is stored before the readiness check so that later listeners and result handlers
     * can find it. A malformed request or a missing "amount" throws and is reported as a
     * failure.
     */
    public static void makeTransaction(final MPInterface mpInterface, String request) {
        PaymentsClient mPaymentsClient = createPaymentsClient(mpInterface.getActivity());
        IsReadyToPayRequest isReadyToPayRequest = getIsReadyToPayRequest();
        try {
            inputRequest = new JSONObject(request);
            String totalPrice = inputRequest.getString("amount");
            MPLog.logError(TAG, "Input price = " + totalPrice);

            if (isReadyToPayRequest == null) {
                return;
            }

            // With no spec the failure is reported at once, and that report still carries the
            // request stored just above.
            if (null == getTokenizationSpec()) {
                onPaymentFailed(null, mpInterface);
            } else
                mPaymentsClient.isReadyToPay(isReadyToPayRequest).addOnCompleteListener(new PaymentRequestListener(mpInterface, totalPrice, mPaymentsClient)).addOnCanceledListener(new PaymentCancelledListener(mpInterface)).addOnFailureListener(new PaymentFailedListener(mpInterface));
        } catch (Exception e) {
            e.printStackTrace();
            onPaymentFailed(null, mpInterface);
        }
    }

    private static void onFailureReturn(MPInterface mpInterface, String reason) {
        String returnString = getReturnString("", false, reason);
        MiniAppJsBridge miniAppJsBridge = mpInterface.getMpJavascriptInterface();
        // A null return string is concatenated as the text null, so the script receives
        // onGooglePayCompleted(null).
        miniAppJsBridge.evaluateScript("onGooglePayCompleted(" + returnString + ")");
        // Clearing the request here ends the transaction, so a later result handler finds no
        // stored request.
        inputRequest = null;
    }

    public static void onPaymentCancelled(Intent intent, MPInterface mpInterface) {
        MPLog.logError(TAG, "GPay Cancelled, data null? " + (intent == null));
        onFailureReturn(mpInterface, "Payment is cancelled");
    }

    public static void onPaymentFailed(Intent intent, MPInterface mpInterface) {
        MPLog.logError(TAG, "GPay Failed, data null? " + (intent == null));
        onFailureReturn(mpInterface, "Payment is failed");
    }

    /**
     * The token is read from paymentMethodData.tokenizationData.token. Success is reported only
     * when a request is still stored. Any missing data, JSON error or absent request falls through
     * to the failure report.
     */
    public static void onPaymentSuccess(Intent intent, MPInterface mpInterface) {
        String token = "";
        if (intent != null) {
            PaymentData calculatedPaymentData = PaymentData.getFromIntent(intent);
            if (calculatedPaymentData != null) {
                try {
                    JSONObject paymentMethodData = new JSONObject(calculatedPaymentData.toJson()).getJSONObject("paymentMethodData");
                    if (paymentMethodData != null) {
                        JSONObject tokenJson = paymentMethodData.getJSONObject("tokenizationData");
                        token = tokenJson.getString("token");

                        if (null != inputRequest) {
                            String returnString = getReturnString(token, true, null);
                            MiniAppJsBridge miniAppJsBridge = mpInterface.getMpJavascriptInterface();
                            miniAppJsBridge.evaluateScript("onGooglePayCompleted(" + returnString + ")");
                            inputRequest = null;
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The failure report carries the stored request, which is cleared afterwards.
        onPaymentFailed(null, mpInterface);
        inputRequest = null;
    }

    /**
     * If building the spec throws, the error is printed and the previous spec, possibly null,
     * stays in place.
     */
    public static void setTokenizationSpec(String gateway, String gatewayMerchantId) {
        try {
            tokenizationSpec = getGatewayTokenizationSpecification(gateway, gatewayMerchantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
