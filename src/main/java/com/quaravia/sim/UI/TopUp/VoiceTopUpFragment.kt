/*
 * Shows a voice top-up screen with a fixed price, lays out the payment buttons in two rows and
 * starts a payment when one is tapped. A tap passes a method code to generateECRForPayment, which
 * asks the server for an ECR reference and then sends it down one of two routes. Credit card and
 * Octopus build a payment URL, strip two query parameters and open it in a web view. Alipay and
 * Google Pay go through PaymentProcessorV2 with a matching handler and, once it completes, return
 * to the dashboard. The view binding exists only between onCreateView and onDestroyView, and
 * onResumeCheckingSuccess runs initFragment only after the popup checks pass.
 */
package com.quaravia.sim.UI.TopUp

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequestV2
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentVoiceTopUpBinding
import org.json.JSONObject

class VoiceTopUpFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; most methods read it with ?. so calls made
     * while there is no view do nothing instead of throwing.
     */
    private var _binding: FragmentVoiceTopUpBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    val handler = Handler()
    /**
     * Payment-method codes passed to generateECRForPayment and compared in its callback; the
     * values only need to be distinct.
     */
    private val CREDIT_CARD = 0
    private val ALIPAY = 1
    private val GOOGLE_PAY = 2
    private val OCTOPUS = 3
    /**
     * Records which web-page payment route was started last: "" for credit card and "OCTOPUS" for
     * Octopus; public so code outside this class can read it.
     */
    var cctype=""


    /**
     * The amount is fixed at "40.00". Loading is shown before the request and hidden here only
     * when the user dismisses a failure; on success it stays up while the chosen payment route
     * takes over.
     */
    private fun generateECRForPayment(paymentMethod:Int)
    {
        val amount = "40.00"
        callbackToMain?.showLoading()
        // Maps the code to the method name the server expects, e.g. ALIPAY (1) gives "alipay"; any
        // other code gives "".
        val payment_method = if(paymentMethod==ALIPAY){
            "alipay"
        }else if(paymentMethod==CREDIT_CARD){
            "credit_card"
        }else if(paymentMethod==OCTOPUS){
            "octopus"
        }else if(paymentMethod==GOOGLE_PAY){
            "google_pay"
        }
        else{
            ""
        }
        TopUpApiRequestV2.generateEcrForVoiceTopupPayment(
            app,
            requireActivity() as BaseActivity,
            amount,
            payment_method,
            object : CommonCallback {
                override fun onFailOkBtnClicked() {
                    callbackToMain?.hideLoading()
                }

                // Assumes the result is a JSONObject; getString throws JSONException if "ecr" is
                // absent. A GOOGLE_PAY code, for example, creates a GooglePayPaymentHandler and
                // goes through paymentV2 with the same amount and ECR.
                override fun onSuccess(result: Any?) {
                    val response = result as JSONObject
                    val ecr = response.getString("ecr")
                    if(paymentMethod == CREDIT_CARD){
                        paymentWithCreditCard(amount, ecr)
                    }else if(paymentMethod == ALIPAY){
                        val handler = AlipayPaymentHandler()
                        paymentV2(handler, amount, ecr)
                    }
                    else if(paymentMethod == GOOGLE_PAY){
                        val handler = GooglePayPaymentHandler()
                        paymentV2(handler, amount, ecr)
                    }
                    else if(paymentMethod == OCTOPUS){
                        paymentWithOctopus(amount, ecr)
                    }
                }
            })
    }

    /**
     * Returns without paying if the host is not a MainActivity. The amount string is parsed to a
     * Double ("40.00" becomes 40.0), so a non-numeric amount would throw NumberFormatException. A
     * cancelled or failed payment does nothing here.
     */
    internal fun paymentV2(paymentHandler: PaymentHandler, amount: String, ecr: String) {
        val paymentAction = PaymentProcessorV2.PaymentAction.VoiceTopupPayment
        val mainActivity = activity as? MainActivity ?: return

        PaymentProcessorV2.pay(app, mainActivity, amount.toDouble(), ecr,
            paymentHandler,
            paymentAction, object : PaymentProcessorV2.OnPaymentCompletedListener {
                override fun onPaymentCompleted(json: JSONObject) {
                    // A missing order number becomes "" rather than failing the return-URL build.
                    val orderNumber =
                        json.optString(
                            "order_number",
                            ""
                        )
                    // Navigation touches views, so it is posted to the UI thread whichever thread
                    // delivers the completion callback.
                    requireActivity().runOnUiThread {
                        callbackToMain?.backToDashboard()
                        callbackToMain?.loadWebView(
                            paymentAction.getReturnUrl(
                                app, paymentHandler, ecr, orderNumber, true
                            )
                        )
                    }
                }

                override fun onPaymentCancelled() {

                }

                override fun onPaymentFailed() {

                }
            })

    }
    /**
     * Builds the card payment page URL tagged "voicetopup", strips the session and mobileInfoId
     * parameters, then opens it with loadWebView2.
     */
    internal fun paymentWithCreditCard(amount: String, ecr: String) {

        var returnUrl: String = API.genericPaymentCreditcard(
            app,
            ecr,
            amount,
            "voicetopup"
        )
        returnUrl = removeUriParameter(returnUrl, "session")
        returnUrl = removeUriParameter(returnUrl, "mobileInfoId")
        cctype = ""
        callbackToMain?.loadWebView2(returnUrl)
    }
    internal fun paymentWithOctopus(amount: String, ecr: String) {

        var returnUrl: String = API.genericPaymentOctopus(
            app,
            ecr,
            amount,
            "voicetopup"
        )
        returnUrl = removeUriParameter(returnUrl, "session")
        returnUrl = removeUriParameter(returnUrl, "mobileInfoId")
        // Marks the Octopus route so it can be told apart from a card payment, which clears
        // cctype.
        cctype = "OCTOPUS"
        callbackToMain?.loadWebView2(returnUrl)
    }
    private fun setTopUpNowListener() {

        _binding?.creditCardBtn?.setOnClickListener {
            generateECRForPayment(CREDIT_CARD)
        }

        // If the Octopus app is missing, the store page for its package opens instead, and no ECR
        // is requested.
        _binding?.octopusPayBtn?.setOnClickListener {
            if (CommonTools.isOctopusInstalled(app)) {
                generateECRForPayment(OCTOPUS)
            } else {
                CommonTools.callMarketPlace(
                    requireActivity(),
                    "com.octopuscards.nfc_reader"
                )
            }
        }
        _binding?.alipayBtn?.setOnClickListener {
            // Same pattern for Alipay: without a usable Alipay app the store opens and the click
            // handler exits early.
            if (!AlipayProcessor.canPay(app)) {
                CommonTools.callMarketPlace(requireActivity(),"hk.alipay.wallet")
                return@setOnClickListener
            } else {
                generateECRForPayment(ALIPAY)
            }
        }

        _binding?.googlepayBtn?.setOnClickListener {
            generateECRForPayment(GOOGLE_PAY)
        }


        // A tap effect is attached to the credit card, Alipay and Google Pay buttons.
        _binding?.creditCardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.alipayBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.googlepayBtn?.setOnTouchListener(BirdieTapEffectListener())
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logged every time the view is created, not once per fragment instance.
        callbackToMain?.logFirebaseAnalytics("voicetopup")
        _binding = FragmentVoiceTopUpBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * If the general popup checks fail, loading is hidden and initFragment is skipped.
     */
    override fun onResumeCheckingSuccess() {
        if (!PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
            callbackToMain?.hideLoading()
            return
        }

        initFragment()
    }
    fun removeUriParameter(url: String, key: String): String {
        val substring1: String = url.substring(0, url.indexOf("?"))
        var url2: String = url.substring(url.indexOf("?"))

        var result = "?"
        for (str in url2.replace("?", "").split("&")) {
            if (!str.contains("$key=")) {
                result += "$str&"
            }
        }
        url2 = substring1 + result
        return url2
    }
    /**
     * Rebuilds the button layout so each call gives the same arrangement whatever the current
     * parents are.
     */
    override fun setLayout() {
        callbackToMain?.showTitle(R.array.top_up_voice_title)
        val creditCardBtn = _binding?.creditCardBtn
        val octopusBtn = _binding?.octopusPayBtn
        val alipayBtn = _binding?.alipayBtn
        val googlepayBtn = _binding?.googlepayBtn

        val allButtons = arrayOf(creditCardBtn, octopusBtn, alipayBtn, googlepayBtn)

        for (btn in allButtons) {
            // Each button is detached from its current parent first, because addView throws
            // IllegalStateException for a view that already has a parent.
            if (btn?.parent != null) {
                (btn.parent as ViewGroup).removeView(btn)
            }
        }

        val rows = arrayOf(
            _binding?.paymentBtnRow1,
            _binding?.paymentBtnRow2
        )

        for (row in rows) {
            row?.removeAllViews()
        }

        // The order here sets the display order: credit card and Alipay go to row 0, and Google
        // Pay and Octopus go to row 1.
        val buttonList = mutableListOf<View>()
        _binding?.creditCardBtn?.let {
            buttonList.add(it)
        }
        _binding?.alipayBtn?.let {
            buttonList.add(it)
        }
        _binding?.googlepayBtn?.let {
            buttonList.add(it)
        }
        _binding?.octopusPayBtn?.let {
            buttonList.add(it)
        }
        for (i in buttonList.indices) {
            val rowIndex = if (i < 2) 0 else 1 // First 2 buttons in row 0, rest in row 1
            rows[rowIndex]?.addView(buttonList[i])
        }

        // If row 1 ends up with a single button, an empty, zero-sized view with weight 1 and 5dp
        // side margins is added so the lone button shares the row with it.
        rows[1]?.let { row ->
            if (row.childCount == 1) {
                val dummyView = View(requireContext())
                val params = LinearLayout.LayoutParams(
                    0,
                    0,
                    1f // Make it take equal weight
                )
                params.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    resources.displayMetrics
                ).toInt()
                params.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    resources.displayMetrics
                ).toInt()
                dummyView.layoutParams = params
                rows[1]?.addView(dummyView)
            }
        }

        // A row left with no children is hidden so it takes no space.
        for (row in rows) {
            if (row?.childCount == 0) {
                row?.visibility = View.GONE
            }
        }

    }

    /**
     * Refreshes the host's navigation bar, top bars and menu, and sets the general top-up title.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()

        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.top_up_title)
    }

    override fun setLayoutText() {
        _binding?.topUpText?.text =
            app.getTextByLang(R.array.top_up_voice_topup_notes)
        _binding?.topUpNowDescText?.text =
            app.getTextByLang(R.array.top_up_voice_tab)

        // The force-unwrap throws if dashboard info has not been loaded; the formatted expiry date
        // replaces "##1" in the description.
        val dataExpDate = CommonTools.dobToCommonDateFormat(
            app,
            app.dashBoardInfo!!.dataValidUntil
        )

        _binding?.topUpNowCollapseText?.text =
            app.getTextByLang(R.array.top_up_now_desc).replace("##1", dataExpDate)

        _binding?.priceTitleText?.text =
            app.getTextByLang(R.array.top_up_voice_item)
        _binding?.priceValueText?.text =
            app.getTextByLang(R.array.top_up_voice_price)
        _binding?.noteText?.text =
            app.getTextByLang(R.array.top_up_voice_topup_reminder)
        _binding?.bottomNotesText?.text =
            app.getTextByLang(R.array.top_up_voice_bottom_notes)

        _binding?.paymentMethodText?.text = app.getTextByLang(R.array.top_up_instant_payment_title)

        _binding?.paymentTipsLbl?.text = app.getTextByLang(R.array.bill_payment_tips)

        // Only LANG_EN_HK gets the English card logo; every other language gets the Chinese one.
        _binding?.creditCardImg?.setImageResource(
            if (app.lang == app.LANG_EN_HK) {
                R.mipmap.button_payment_logo_card_en
            } else {
                R.mipmap.button_payment_logo_card_zh
            }
        )
    }

    /**
     * All click and touch handlers are attached through setTopUpNowListener.
     */
    override fun setListener() {
        setTopUpNowListener()

    }


}
