/*
 * Builds a JSON object of type PAYMENT_GATEWAY whose parameters object is made from this instance.
 * The two fields are assigned before GatewayParameters is built, because it reads them from this.
 */
package app.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentGateway extends JSONObject {

    public final String gateway;

    public final String gatewayMerchantId;

    public PaymentGateway(final String gateway, final String gatewayMerchantId) throws JSONException {
        super();
        this.gateway = gateway;
        this.gatewayMerchantId = gatewayMerchantId;
        put("type", "PAYMENT_GATEWAY");
        put("parameters", new GatewayParameters(this));
    }

}
