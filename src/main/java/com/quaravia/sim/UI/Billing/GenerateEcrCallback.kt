/*
 * Hands the ECR string from a successful request to the fragment's payment routine chosen by
 * paymentMethod. A failure acknowledgement only hides the fragment's loading indicator.
 */
package com.quaravia.sim.UI.Billing

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class GenerateEcrCallback(private val paymentMethod:Int, private val fragment: CurrentBillFragment) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        // The cast throws if the success payload is not a String.
        val ecr = obj as String
        // A paymentMethod matching none of the fragment constants does nothing.
        when (paymentMethod) {
            fragment.CREDIT_CARD -> {
                fragment.paymentWithCreditCard(ecr)
            } fragment.ALIPAY -> {
                fragment.paymentWithAlipay(ecr)
            } fragment.GOOGLE_PAY -> {
                fragment.paymentWithGooglePay(ecr)
            } fragment.OCTOPUS -> {
                fragment.paymentWithOctopus(ecr)
            }
        }

    }

    override fun onFailOkBtnClicked() {
        fragment.callbackToMain?.hideLoading()
    }
}
