/*
 * JSON object holding the gateway name and merchant id taken from a PaymentGateway, stored as that
 * gateway's parameters entry.
 */
package app.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

public final class GatewayParameters extends JSONObject {

    public GatewayParameters(final PaymentGateway paymentGateway) throws JSONException {
        super();
        put("gateway", paymentGateway.gateway);
        put("gatewayMerchantId", paymentGateway.gatewayMerchantId);
    }

}
