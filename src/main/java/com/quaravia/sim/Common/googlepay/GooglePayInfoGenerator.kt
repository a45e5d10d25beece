/*
 * Builds the JSON request objects for the Google Pay API at version 2.0 for a given amount.
 * getBaseRequest supplies the version, merchant info and transaction info. The readiness request
 * adds a card method with only auth methods and card networks, and the payment data request adds
 * the same card method plus a gateway tokenization specification. Every getter builds a new object
 * on each access, so requests share nothing.
 */
package com.quaravia.sim.Common.googlepay

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayInfoGenerator{

    @Throws(JSONException::class)
    fun getBaseRequest(amount: Double): JSONObject =
            JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("merchantInfo", getMerchantInfo())
                    .put("transactionInfo", getTransactionInfo(amount))


    @Throws(JSONException::class)
    fun getIsReadyToPayRequest(amount: Double): JSONObject =
            getBaseRequest(amount).put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod))

    @get:Throws(JSONException::class)
    val baseCardPaymentMethod: JSONObject
        get() = JSONObject()
                .put("type", "CARD")
                .put("parameters", JSONObject()
                        .put("allowedAuthMethods", allowedCardAuthMethods)
                        .put("allowedCardNetworks", allowedCardNetworks))


    fun getPaymentDataRequest(amount: Double): JSONObject =
            getBaseRequest(amount).put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))

    /**
     * Adds to a freshly built base card method, so tokenizationSpecification never reaches the
     * card method used by the readiness request.
     */
    @get:Throws(JSONException::class)
    val cardPaymentMethod: JSONObject
        get() = baseCardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification())


    @Throws(JSONException::class)
    fun getMerchantInfo(): JSONObject =
            JSONObject().put("merchantName", "Example Merchant")

    /**
     * The price is the Double turned into text by string concatenation, so 12.5 gives "12.5" and
     * 100.0 gives "100.0". The status is always FINAL and the currency HKD.
     */
    @Throws(JSONException::class)
    fun getTransactionInfo(amount: Double): JSONObject =
            JSONObject()
                    .put("totalPrice", "" + amount)
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", "HKD")

    val allowedCardAuthMethods: JSONArray
        get() = JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS")

    val allowedCardNetworks: JSONArray
        // Be aware of the apply network supported by the gateway or other payment provider.
        get() = JSONArray()
                .put("MASTERCARD")
                .put("VISA")

    @Throws(JSONException::class)
    fun getTokenizationSpecification(): JSONObject {
        return JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", JSONObject()
                        .put("gateway", "cybersource")
                        .put("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID"))
    }
}
