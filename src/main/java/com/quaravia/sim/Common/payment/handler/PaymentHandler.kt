/*
 * Holds the context of one payment for subclasses: pay copies the application, activity, amount,
 * ecr, the action's confirmApi and the listener into fields that subclasses read after calling
 * super.pay. OnPaymentCompletedListener reports one of three outcomes.
 */
package com.quaravia.sim.Common.payment.handler

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.MainActivity
import org.json.JSONObject

open class PaymentHandler {

    /**
     * These lateinit fields throw on read until pay has set them.
     */
    protected lateinit var app: BirdieApplication
    protected lateinit var activity: MainActivity
    protected var amount = 0.0
    protected lateinit var ecr: String
    protected lateinit var paymentType: String
    protected lateinit var callback: OnPaymentCompletedListener

    open val tag = ""

    open fun pay(app: BirdieApplication, activity: MainActivity, amount: Double, ecr: String, paymentAction: PaymentProcessorV2.PaymentAction, callback: OnPaymentCompletedListener) {
        this.app = app
        this.activity = activity
        this.amount = amount
        this.ecr = ecr
        this.paymentType = paymentAction.confirmApi
        this.callback = callback
    }

    interface OnPaymentCompletedListener {
        fun onPaymentCompleted(paymentJson: JSONObject)
        fun onPaymentFailed()
        fun onPaymentCancelled()
    }

    companion object {
        val instance = PaymentHandler()
    }
}
