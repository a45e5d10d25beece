package com.quaravia.sim.Common.payment

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.OctopusPayPaymentHandler
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.BirdieSpecific
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Pays an ECR with a PaymentHandler (the wallet step), then confirms it with the app server through
 * payRsp/api_confirmEcr.jsp (PaymentConfirmApiRequestV2), which polls until the ECR is paid. The
 * state of the payment in progress is held here: one payment at a time.
 */
object PaymentProcessorV2 {

    lateinit var app: BirdieApplication
    lateinit var activity: MainActivity
    lateinit var callback: OnPaymentCompletedListener
    private lateinit var paymentHandler: PaymentHandler
    private lateinit var paymentAction: PaymentAction
    private var ecr = ""

    /**
     * What is paid for: [confirmApi] is the action that confirms its ECR, [jspTag] the payType of the
     * JSON form and the paymentType of its result page.
     */
    enum class PaymentAction(val confirmApi: String, val jspTag: String) {
        DayPassPayment(API.Payment.DayPassPayment.confirmApi, "daypass"),
        RoamingIddHighUsagePayment(API.Payment.RoamingIddHighUsagePayment.confirmApi, "iddhighusage"),
        RoamingIddDeposit("CONFIRMIDDDEPOSIT", "idd"),
        SubscriptionPayment(BirdieSpecific.ACCTPROVPAYMENT, "subscription"),
        TopupPayment("CONFIRMTOPUP", "topup"),
        VoiceTopupPayment("CONFIRMVOICETOPUP", "voicetopup"),
        TravelWebPayment("CONFIRMTRAVEL", "travel");

        /** The app server's result page of this payment, as API.Payment.getReturnUrl gives it for the others. */
        fun getReturnUrl(app: BirdieApplication, paymentHandler: PaymentHandler, ecr: String, orderNumber: String, isSuccess: Boolean): String {
            val method = when (paymentHandler) {
                is AlipayPaymentHandler -> API.PaymentMethod.Alipay
                is GooglePayPaymentHandler -> API.PaymentMethod.GooglePay
                is OctopusPayPaymentHandler -> API.PaymentMethod.Octopus
                else -> API.PaymentMethod.CreditCard
            }
            return API.birdieServerJspEntry + "subs?step=s12&paymentType=" + jspTag + "&paymentMethod=" + method.tag +
                    "&ecr=" + enc(ecr) + "&order_number=" + enc(orderNumber) + "&result=" + (if (isSuccess) "success" else "fail") +
                    "&app=android&deviceId=" + enc(SpData.getDeviceId(app)) + "&lang=" + (if (app.lang == app.LANG_ZH_HK) "zh" else "en")
        }

        private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
    }

    interface OnPaymentCompletedListener {
        fun onPaymentCompleted(json: JSONObject)
        fun onPaymentFailed()
        fun onPaymentCancelled()
    }

    /** Hands the ECR to the handler; its result comes back through PaymentProcessorPayListener. */
    fun pay(app: BirdieApplication, activity: MainActivity, amount: Double, ecr: String, paymentHandler: PaymentHandler,
            paymentAction: PaymentAction, callback: OnPaymentCompletedListener) {
        this.app = app
        this.activity = activity
        this.ecr = ecr
        this.paymentHandler = paymentHandler
        this.paymentAction = paymentAction
        this.callback = callback
        paymentHandler.pay(app, activity, amount, ecr, paymentAction, PaymentProcessorPayListener(paymentHandler, app, activity, callback))
    }

    /** Confirms the ECR of the payment in progress; ConfirmPaymentDoneCallback tells the listener. */
    fun confirmPayment(googlePayReceipt: String = "") {
        PaymentConfirmApiRequestV2.confirmPayment(app, activity, paymentHandler, ecr, paymentAction, ConfirmPaymentDoneCallback(),
                googlePayReceipt = googlePayReceipt)
    }
}
