/*
 * Receives a plain ECR string from the server and passes it to the fragment's payment call for the
 * chosen payment type. A failure acknowledgement only hides the loading indicator.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class PaymentEcrStringCallback(private val paymentMethod: Int, private val fragment: TopUpFragment, private val amount: String) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        val ecrStr = successData as String
        // Credit card, Google Pay and Octopus also receive the amount, while Alipay gets only the
        // ECR. A paymentMethod matching none of the four makes no call.
        if (paymentMethod == fragment.CREDIT_CARD) {
            fragment.paymentWithCreditCard(amount, ecrStr)
        } else if (paymentMethod == fragment.ALIPAY) {
            fragment.paymentWithAlipay(ecrStr)
        } else if (paymentMethod == fragment.GOOGLE_PAY) {
            fragment.paymentWithGooglePay(amount, ecrStr)
        } else if (paymentMethod == fragment.OCTOPUS) {
            fragment.paymentWithOctopus(amount, ecrStr)
        }
    }

    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
    }
}
