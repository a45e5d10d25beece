/*
 * Works like PaymentEcrStringCallback, but the server returns a JSON object holding the ECR and a
 * confirm_version. That version decides whether Alipay and Google Pay use the handler-based
 * paymentV2 call or the older per-method calls.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class PaymentEcrSuccessCallback(private val paymentMethod: Int, private val fragment: TopUpFragment, private val amount: String) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        val jsonObj = successData as JSONObject
        // getString throws JSONException if "ecr" or "confirm_version" is missing. A
        // non-JSONObject successData fails the cast above.
        val ecr = jsonObj.getString("ecr")
        // Version "1" sends Alipay and Google Pay through paymentV2 with a new handler on each
        // call. Credit card and Octopus are called the same way in both branches.
        if (jsonObj.getString("confirm_version") == "1") {
            if (paymentMethod == fragment.CREDIT_CARD) {
                fragment.paymentWithCreditCard(amount, ecr)
            } else if (paymentMethod == fragment.ALIPAY) {
                fragment.paymentV2(AlipayPaymentHandler(), amount, ecr)
            } else if (paymentMethod == fragment.GOOGLE_PAY) {
                fragment.paymentV2(GooglePayPaymentHandler(), amount, ecr)
            } else if (paymentMethod == fragment.OCTOPUS) {
                fragment.paymentWithOctopus(amount, ecr)
            }
        } else {
            // Any other confirm_version, for example "2" or "0", uses the per-method calls, and
            // Alipay receives no amount here.
            if (paymentMethod == fragment.CREDIT_CARD) {
                fragment.paymentWithCreditCard(amount, ecr)
            } else if (paymentMethod == fragment.ALIPAY) {
                fragment.paymentWithAlipay(ecr)
            } else if (paymentMethod == fragment.GOOGLE_PAY) {
                fragment.paymentWithGooglePay(amount, ecr)
            } else if (paymentMethod == fragment.OCTOPUS) {
                fragment.paymentWithOctopus(amount, ecr)
            }
        }
    }

    /**
     * Only hides loading, and no swipe button is reset.
     */
    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
    }
}
