/*
 * Shows the current mobile bill, its charge breakdown and up to twelve earlier invoice rows, and
 * starts bill payment through several payment methods. A refresh fetches all bills and then
 * account info before handing control back to the base fragment through initFragment. The
 * overridden layout hooks read the shared app.billInfo and app.accountInfo to fill the view.
 * convertNecessaryInfo turns the Bill state into currentBillStatus, which setLayoutText then uses
 * to colour the amount and to show or hide the payment rows. A payment tap first asks the server
 * for an encrypted payment request string, then routes it by method and by suspend, overdue or
 * TBIR0 state to a web view URL or to a payment processor.
 */
package com.quaravia.sim.UI.Billing

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogHandler
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.GooglePayUtil.GooglePayProcessor
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.Model.Bill.OverdueState
import com.quaravia.sim.Model.Bill.State
import com.quaravia.sim.Model.Bill.SuspendState
import com.quaravia.sim.Model.Bill.TBIR0State
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.CustomUi.BirdieTapNoEffectListener
import com.quaravia.sim.birdieNetwork.ApiDataType.Bill.BillDetail
import com.quaravia.sim.birdieNetwork.ApiRequest.BillApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentCurrentBillBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

class CurrentBillFragment : BaseFragment() {
    /**
     * Set to null in onDestroyView. Asynchronous callbacks and listeners reach views through
     * _binding?. so they do nothing once the view is gone, while binding throws if it is read at
     * that time.
     */
    private var _binding: FragmentCurrentBillBinding? = null
    private val binding get() = _binding!!

    /**
     * Both are rebuilt on each setBasicBill1Adapter or setExtraBill1Adapter call, from the first
     * bill detail's basic and extra charge lists.
     */
    private var billBasicAdapter: BillAdapter? = null
    private var billExtraAdapter: BillAdapter? = null

    /**
     * Payment method codes passed to generateECRForPayment and matched in its when block; each
     * value must stay distinct so that exactly one branch is picked.
     */
    internal var CREDIT_CARD = 0
    internal val ALIPAY = 1
    internal val GOOGLE_PAY = 2
    internal val OCTOPUS = 3

    /**
     * Values that currentBillStatus may hold. setLayoutText compares against them to pick colours,
     * status text and whether the payment list shows.
     */
    val PAID = "PAID"
    val OVERDUE = "OVERDUE"
    public val OUTSTANDING = "OUTSTANDING"
    public val AUTO_PAY = "AUTO_PAY"
    public val UNKNOWN = "UNKNOWN"

    /**
     * Set only by convertNecessaryInfo from Bill.getBillState. It keeps its previous value when
     * the state matches none of the handled cases.
     */
    public var currentBillStatus = UNKNOWN

    /**
     * Filled only in the NoBillYet branch of convertNecessaryInfo, and only when the service start
     * date is present; otherwise both keep their earlier or empty values.
     */
    public var firstBillPeriod = ""
    public var firstBillAvailableDate = ""

    /**
     * Reset to false on each onCreateView.
     */
    var hasShownShowRNRRemindar = false
    /**
     * Cleared in onResumeCheckingSuccess. When true, setPreviousBillLayout hides the invoice list
     * and bill layout, and setLayoutText blanks the due date and hides the payment rows.
     */
    var showTrialAccStyle = false
    /**
     * Read at the end of setLayoutText to force the payment rows back to visible.
     * convertNecessaryInfo sets it to false at its start.
     */
    var stillShowPayBtn = false

    /**
     * Used to delay the scroll that follows a section toggle by 300 ms.
     */
    val handler: Handler = Handler()

    // Encrypted Payment Request
    private fun generateECRForPayment(paymentMethod: Int) {
        // Starts only when the current bill list is non-empty. The server call takes the
        // outstanding amount and returns the encrypted request, whose string form is passed
        // unchanged to the chosen payment path.
        if (app.billInfo!!.billDetailList.size > 0) {
            callbackToMain?.showLoading()
            val paymentOutStanding = (app.billInfo!!.getPaymentOutStanding())
            callbackToMain?.showLoading()
            BillApiRequest.generateEcrForBillPayment(app, requireActivity() as BaseActivity, paymentOutStanding, object : CommonCallback {
                override fun onSuccess(json: Any?) {
                    callbackToMain?.hideLoading()
                    val ecr = json.toString()
                    // Dispatches on the code given by the tapped button; an unknown code matches
                    // no branch and nothing further happens.
                    when (paymentMethod) {
                        CREDIT_CARD -> paymentWithCreditCard(ecr)
                        ALIPAY -> paymentWithAlipay(ecr)
                        GOOGLE_PAY -> paymentWithGooglePay(ecr)
                        OCTOPUS -> paymentWithOctopus(ecr)
                    }
                }

                override fun onFailOkBtnClicked() {
                }
            })
        }
    }

    /**
     * Second half of the refresh chain started by getCurrentBillDetail. Once account info arrives,
     * initFragment rebuilds the screen and the loading indicator shown at the start of the chain
     * is hidden.
     */
    private fun getAccountInfo() {
        BillApiRequest.getAccountInfo(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(json: Any?) {
                initFragment()
                callbackToMain?.hideLoading()
                ALog.d("loading", "bill: hide loading")
            }

            override fun onFailOkBtnClicked() {
            }
        })
    }

    /**
     * Starts a refresh: it shows loading, fetches all bills, then chains into getAccountInfo, so
     * the screen is rebuilt only after both responses have arrived. If the bill request fails and
     * its OK button is pressed, the whole bill scroll view is hidden.
     */
    private fun getCurrentBillDetail() {
        callbackToMain?.showLoading()
        ALog.d("loading", "bill: show loading")
        BillApiRequest.getAllBill(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(json: Any?) {
                getAccountInfo()
            }

            override fun onFailOkBtnClicked() {
                _binding?.billScrollView?.visibility = View.GONE
            }
        })
    }

    internal fun paymentWithAlipay(ecr: String) {
        // Checked here as well as in the button listener. Without the wallet,
        // CommonTools.callMarketPlace is called with its package name and no payment starts.
        if (!AlipayProcessor.canPay(app)) {
            CommonTools.callMarketPlace(requireActivity(), "hk.alipay.wallet")
            return
        }

        // The when picks the first matching case, so SuspendPay wins over SuspendHold, and both
        // win over the 90-day hold. The chosen API.Payment supplies both the confirm API for the
        // processor and the return URL afterwards.
        val overdueState = Bill.getOverdueState(app)
        val payment: API.Payment = when {
            overdueState == OverdueState.SuspendPay -> {
                API.Payment.BillPaymentSuspendPay
            }
            overdueState == OverdueState.SuspendHold -> {
                API.Payment.BillPaymentSuspendHold
            }
            Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays -> {
                API.Payment.BillPaymentDisconnect90Days
            }
            else -> {
                API.Payment.BillPayment
            }
        }

        AlipayProcessor.pay(app, activity as BaseActivity, ecr, payment.confirmApi, object : AlipayProcessor.OnAlipayCompletedListener {
            // The web view load runs on the UI thread because the thread of this callback is not
            // assumed. optString gives an empty string if order_number is absent.
            override fun onAlipayCompleted(json: JSONObject) {
                ALog.d("NewBill", "Alipay payment succeed")
                val orderNumber = json.optString("order_number")
                activity?.runOnUiThread {
                    callbackToMain?.loadDaypassPaymentWebView(payment.getReturnUrl(app, API.PaymentMethod.Alipay, ecr, orderNumber, true))
                }
            }

            // Loads the same return URL as on success, but with an empty order number and false,
            // so the result page is built for a failed payment.
            override fun onAlipayFailed(state: AlipayProcessor.AlipayCallbackState) {
                ALog.d("NewBill", "Alipay payment Failed")
                activity?.runOnUiThread {
                    callbackToMain?.loadDaypassPaymentWebView(payment.getReturnUrl(app, API.PaymentMethod.Alipay, ecr, "", false))
                }
            }

            // A cancel leaves the screen as it is, with no web view loaded.
            override fun onAlipayCancelled(state: AlipayProcessor.AlipayCallbackState) {

            }
        })
    }

    /**
     * Credit card payment goes straight to a URL in loadWebView2 rather than through a processor.
     * Unlike the ALIPAY and GOOGLE_PAY paths, the hold URL here also covers the two TBIR0 overdue
     * states, and the 90-day disconnect URL is used only when the bill is also overdue.
     */
    internal fun paymentWithCreditCard(ecr: String) {
        val paymentOutStanding = (app.billInfo!!.getPaymentOutStanding())
        val overdueState = Bill.getOverdueState(app)
        when {
            overdueState == OverdueState.SuspendPay -> {
                callbackToMain?.loadWebView2(API.getSettlePayWithOverdueUrl(app, ecr, paymentOutStanding))
            }
            overdueState == OverdueState.SuspendHold ||
                    Bill.isTBIR0(app) == TBIR0State.TBIR0NinetyDaysOverdue ||
                    Bill.isTBIR0(app) == TBIR0State.TBIR0Overdue -> {
                callbackToMain?.loadWebView2(API.getSettleHoldWithOverdueUrl(app, ecr, paymentOutStanding))
            }
            Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app) -> {
                callbackToMain?.loadWebView2(API.getSettleDisconnect90WithOverdueUrl(app, ecr, paymentOutStanding))
            }
            else -> {
                callbackToMain?.loadWebView2(API.billPaymentCreditcard(app, ecr, paymentOutStanding))
            }
        }
    }

    /**
     * Uses the same state-to-payment mapping as paymentWithAlipay. The outstanding amount is
     * converted to Double for the processor, and the activity must be a MainActivity or the cast
     * throws.
     */
    internal fun paymentWithGooglePay(ecr: String) {
        val paymentOutStanding = (app.billInfo!!.getPaymentOutStanding())
        val overdueState = Bill.getOverdueState(app)
        val payment: API.Payment = when {
            overdueState == OverdueState.SuspendPay -> {
                API.Payment.BillPaymentSuspendPay
            }
            overdueState == OverdueState.SuspendHold -> {
                API.Payment.BillPaymentSuspendHold
            }
            Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays -> {
                API.Payment.BillPaymentDisconnect90Days
            }
            else -> {
                API.Payment.BillPayment
            }
        }

        GooglePayProcessor.pay(app, activity as MainActivity, paymentOutStanding.toDouble(), ecr, payment.confirmApi, object : GooglePayProcessor.Companion.OnGooglePayCompletedListener {
            override fun onGooglePayCompleted(json: JSONObject) {
                ALog.d("NewBill", "GooglePay payment succeed")
                val orderNumber = json.optString("order_number")
                activity?.runOnUiThread {
                    callbackToMain?.loadDaypassPaymentWebView(payment.getReturnUrl(app, API.PaymentMethod.GooglePay, ecr, orderNumber, true))
                }
            }

            override fun onGooglePayFailed() {
                ALog.d("NewBill", "GooglePay payment Failed")
                activity?.runOnUiThread {
                    callbackToMain?.loadDaypassPaymentWebView(payment.getReturnUrl(app, API.PaymentMethod.GooglePay, ecr, "", false))
                }
            }

            override fun onGooglePayCancelled() {

            }
        }, true)
    }

    /**
     * Mirrors paymentWithCreditCard case for case, with each branch using the matching URL builder
     * whose name carries Octopus.
     */
    internal fun paymentWithOctopus(ecr: String) {
        val paymentOutStanding = (app.billInfo!!.getPaymentOutStanding())
        val overdueState = Bill.getOverdueState(app)
        when {
            overdueState == OverdueState.SuspendPay -> {
                callbackToMain?.loadWebView2(API.getSettlePayWithOverdueUrlOctopus(app, ecr, paymentOutStanding))
            }
            overdueState == OverdueState.SuspendHold ||
                    Bill.isTBIR0(app) == TBIR0State.TBIR0NinetyDaysOverdue ||
                    Bill.isTBIR0(app) == TBIR0State.TBIR0Overdue -> {
                callbackToMain?.loadWebView2(API.getSettleHoldWithOverdueUrlOctopus(app, ecr, paymentOutStanding))
            }
            Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app) -> {
                callbackToMain?.loadWebView2(API.billPaymentDisconnect90DaysOctopus(app, ecr, paymentOutStanding))
            }
            else -> {
                callbackToMain?.loadWebView2(API.billPaymentOctopus(app, ecr, paymentOutStanding))
            }
        }
    }

    /**
     * Rebuilds the three payment button rows from scratch each time so the button order stays
     * fixed. Buttons fill rows two at a time by index / 2. Five buttons land as 2, 2, 1, and the
     * lone last button gets a spacer. In the 90-day overdue case wechatPayBtn is left out, giving
     * 2, 2, 0 and a hidden third row.
     */
    private fun reloadPaymentButton() {
        val creditCardBtn = _binding?.creditCardBtn
        val octopusBtn = _binding?.octopusPayBtn
        val weChatBtn = _binding?.wechatPayBtn
        val aliPayBtn = _binding?.alipayBtn
        val googlePayBtn = _binding?.googlepayBtn

        // remove view from parent
        arrayOf(creditCardBtn, octopusBtn, weChatBtn, aliPayBtn, googlePayBtn).forEach {
            if (it?.parent != null) {
                val parentView = it.parent as ViewGroup
                parentView.removeView(it)
            }
        }

        // remove all view for each of the rows
        arrayOf(_binding?.paymentBtnRow1, _binding?.paymentBtnRow2, _binding?.paymentBtnRow3).forEach {
            it?.removeAllViews()
        }

        // filter button to be show base on bill status
        val showBtnBtns = ArrayList<View?>()

        // The list order is the on-screen order. The _binding check skips filling the list once
        // the view has been destroyed.
        if (Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(app)) {
            if (_binding?.creditCardBtn != null) {
                showBtnBtns.add(binding.creditCardBtn)
                showBtnBtns.add(binding.octopusPayBtn)
                showBtnBtns.add(binding.alipayBtn)
                showBtnBtns.add(binding.googlepayBtn)
            }
        } else {
            if (_binding?.creditCardBtn != null) {
                showBtnBtns.add(binding.creditCardBtn)
                showBtnBtns.add(binding.octopusPayBtn)
                showBtnBtns.add(binding.wechatPayBtn)
                showBtnBtns.add(binding.alipayBtn)
                showBtnBtns.add(binding.googlepayBtn)
            }
        }

        // add to parent view
        val rows = arrayOf(_binding?.paymentBtnRow1, _binding?.paymentBtnRow2, _binding?.paymentBtnRow3)
        // Index 0 and 1 go to row 1, index 2 and 3 to row 2, and index 4 to row 3. This layout
        // holds at most six buttons.
        showBtnBtns.forEachIndexed { index, view ->
            rows[index / 2]?.addView(view)
        }

        // spacing for only one button of a row
        if (rows[2]?.childCount == 1) {
            val layoutParam = LinearLayout.LayoutParams(0, 0, 1f)
            layoutParam.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            layoutParam.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()

            val div = View(this.requireContext())
            div.layoutParams = layoutParam
            rows[2]?.addView(div)
        }

        // hide row if no button in the row
        for (i in 0..2) {
            rows[i]?.let {
                if (it.childCount == 0) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keeps the list's scroll position across the rebuild. The state is saved from the current
     * layout manager, a new manager and adapter are installed, and the state is restored into the
     * new manager. With no bill detail, the old adapter stays and the state goes back into the old
     * manager.
     */
    private fun setBasicBill1Adapter() {
        var savedState: Parcelable? = null
        val basicBillRv = _binding?.basicBill1
        val layoutManager = basicBillRv?.layoutManager
        if (_binding != null && basicBillRv != null && layoutManager != null) {
            savedState = layoutManager.onSaveInstanceState()
        }

        if (app.billInfo != null) {
            if (app.billInfo!!.billDetailList.size > 0) {
                billBasicAdapter = BillAdapter((app.billInfo!!.billDetailList[0] as BillDetail).chargeBasic)
                val manager = LinearLayoutManager(activity)
                manager.orientation = LinearLayoutManager.VERTICAL
                _binding?.basicBill1?.layoutManager = manager
                _binding?.basicBill1?.adapter = billBasicAdapter
            }
        }

        _binding?.basicBill1?.layoutManager?.onRestoreInstanceState(savedState)
    }

    /**
     * Uses the same save-and-restore as setBasicBill1Adapter. The extra-charge title shows only
     * when the first detail has at least one extra charge; an empty extra list hides the title and
     * keeps whatever adapter was set before.
     */
    private fun setExtraBill1Adapter() {
        var savedState: Parcelable? = null
        val extraBillRv = _binding?.extraBill1
        val layoutManager = extraBillRv?.layoutManager
        if (_binding != null && extraBillRv != null && layoutManager != null) {
            savedState = layoutManager.onSaveInstanceState()
        }

        if (app.billInfo != null && app.billInfo!!.billDetailList.size > 0 &&
                (app.billInfo!!.billDetailList[0] as BillDetail).chargeExtra.size > 0) {
            billExtraAdapter = BillAdapter((app.billInfo!!.billDetailList[0] as BillDetail).chargeExtra)
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            _binding?.extraBill1?.layoutManager = manager
            _binding?.extraBill1?.adapter = billExtraAdapter
            _binding?.extraBillTitle?.visibility = View.VISIBLE
        } else {
            _binding?.extraBillTitle?.visibility = View.GONE
        }

        _binding?.extraBill1?.layoutManager?.onRestoreInstanceState(savedState)
    }

    /**
     * Earlier invoices use fixed layout rows invoiceListMonth1View to invoiceListMonth12View,
     * found by resource name. Row i stands for billDetailList[i], and index 0 is the bill shown in
     * the summary. All twelve rows are hidden first, then only rows 1 to size - 1 are shown again.
     */
    private fun setPreviousBillLayout() {
        for (i in 1..12) {
            val getTextViewID = resources.getIdentifier("invoiceListMonth" + i + "View", "id", activity?.getPackageName())
            val relativeLayout = view?.findViewById<RelativeLayout>(getTextViewID)
            relativeLayout?.visibility = View.GONE
        }

        _binding?.invoiceListViewTitleText?.visibility = View.GONE

        // hide payment option if no bill detail list
        if (app.billInfo != null && app.billInfo!!.billDetailList.size == 0) {
            _binding?.creditCardBtn?.visibility = View.GONE
            _binding?.octopusPayBtn?.visibility = View.GONE
            _binding?.wechatPayBtn?.visibility = View.GONE
            _binding?.billLayout?.visibility = View.GONE

            _binding?.alipayBtn?.visibility = View.GONE
            _binding?.googlepayBtn?.visibility = View.GONE
        } else {
            _binding?.creditCardBtn?.visibility = View.VISIBLE
            _binding?.octopusPayBtn?.visibility = View.VISIBLE
            _binding?.wechatPayBtn?.visibility = View.VISIBLE
            _binding?.billLayout?.visibility = View.VISIBLE

            _binding?.alipayBtn?.visibility = View.VISIBLE
            _binding?.googlepayBtn?.visibility = View.VISIBLE
        }

        // make sure the order of the payment button
        reloadPaymentButton()

        if (showTrialAccStyle) {
            _binding?.invoiceListView?.visibility = View.GONE
            _binding?.billLayout?.visibility = View.GONE
        } else {
            // Example: three details show rows 1 and 2, and the title and invoice list appear
            // because size is over 1. A single detail shows no earlier rows and hides the list.
            for (i in 1 until app.billInfo!!.billDetailList.size) {
                val getTextViewID = resources.getIdentifier("invoiceListMonth" + i + "View", "id", activity?.getPackageName())
                val relativeLayout = view?.findViewById<RelativeLayout>(getTextViewID)
                relativeLayout?.visibility = View.VISIBLE
            }

            _binding?.invoiceListViewTitleText?.visibility = if (app.billInfo!!.billDetailList.size > 1) View.VISIBLE else View.GONE
            _binding?.invoiceListView?.visibility = if (app.billInfo!!.billDetailList.size > 1) View.VISIBLE else View.GONE
            _binding?.billLayout?.visibility = if (app.billInfo!!.billDetailList.size > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Inflates the view binding without attaching it to container, because the fragment framework
     * attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ALog.d("20230109", "Bill onCreateView")
        hasShownShowRNRRemindar = false
        callbackToMain?.logFirebaseAnalytics("bill")
        _binding = FragmentCurrentBillBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Maps Bill.getBillState to currentBillStatus. For NoBillYet it also works out when the first
     * bill becomes available. The day is always billCycle + 2; it falls in the start month if the
     * cycle day is on or after the service start day, and otherwise in the following month.
     */
    override fun convertNecessaryInfo() {
        stillShowPayBtn = false
        val billState = Bill.getBillState(app)
        ALog.e("SAMMMMMM", "billState: ${billState.name}")
        if (billState == State.NoBillYet) {
            currentBillStatus = UNKNOWN
            var BILL_CYCLE = app.accountInfo!!.billCycle
            val firstBillAvailableDateRaw: String? = CommonTools.removeTimePart(app.accountInfo!!.serviceStartDate)
            // A null or empty start date leaves firstBillAvailableDate and firstBillPeriod
            // untouched. The date is parsed with a fixed English pattern, while day, month and
            // year are read back as numbers through the UI-locale formats.
            if (firstBillAvailableDateRaw != null && firstBillAvailableDateRaw.length > 0) {
                val LOCALE = if (app.lang == app.LANG_EN_HK) Locale.ENGLISH else Locale.TRADITIONAL_CHINESE
                val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val outputDateFormat = SimpleDateFormat("d", LOCALE)
                val outputMonthFormat = SimpleDateFormat("M", LOCALE)
                val outputYearFormat = SimpleDateFormat("yyyy", LOCALE)
                val date = inputDateFormat.parse(firstBillAvailableDateRaw)
                val startDate = outputDateFormat.format(date).toInt()
                val originStartMonth = outputMonthFormat.format(date).toInt()
                val originStartYear = outputYearFormat.format(date).toInt()

                // December rolls over to January of the next year
                var newStartMonth = 1
                // These defaults assume the rollover, and the if below replaces them for months 1
                // to 11; for example, month 5 becomes month 6 of the same year.
                var newStartYear = originStartYear + 1
                if (originStartMonth + 1 <= 12) {
                    newStartMonth = originStartMonth + 1
                    newStartYear = originStartYear
                }

                // Zero-pads months below 10 so the built string matches yyyy-MM-dd, for example 3
                // becomes 03. The day is not padded.
                val newStartMonthForC2C = if (newStartMonth < 10) "0$newStartMonth" else newStartMonth.toString()
                val originStartMonthForC2C = if (originStartMonth < 10) "0$originStartMonth" else originStartMonth.toString()
                // Worked example: service start day 15 with bill cycle 20 gives 20 >= 15, so the
                // date is day 22 of the start month. With bill cycle 10 it is day 12 of the next
                // month.
                if (BILL_CYCLE.toInt() >= startDate) {
                    firstBillAvailableDate = CommonTools.toCommonDateFormat(app, "$originStartYear-$originStartMonthForC2C-${BILL_CYCLE.toInt() + 2}")
                } else {
                    firstBillAvailableDate = CommonTools.toCommonDateFormat(app, "$newStartYear-$newStartMonthForC2C-${BILL_CYCLE.toInt() + 2}")
                }

                // The first period runs from the service start date to the current bill end date,
                // both with the time part removed.
                val rawToday = CommonTools.removeTimePart(app.accountInfo!!.thisBillEndDate)
                firstBillPeriod = CommonTools.toBillDatePeriod(app, firstBillAvailableDateRaw, rawToday)
            }
        } else if (billState == State.Paid) {
            currentBillStatus = PAID
        } else if (billState == State.Overdue) {
            currentBillStatus = OVERDUE
        } else if (billState == State.Outstanding) {
            currentBillStatus = OUTSTANDING
        } else if (billState == State.Autopay) {
            stillShowPayBtn = false
            currentBillStatus = AUTO_PAY
        }
    }

    /**
     * Decides what the screen shows once the base fragment's resume checks pass. An account with
     * no line gets a dialog whose two buttons both return to the dashboard, and confirm also opens
     * subscription. An account allowed to call bill details starts a refresh unless it is in
     * TBIR0NinetyDays. Anything else hides the bill content.
     */
    override fun onResumeCheckingSuccess() {
        ALog.d("20230109", "Bill onResumeCheckingSuccess")
        showTrialAccStyle = false
        if (Account.isNoLine(app)) {
            callbackToMain?.showInfoDialog(R.array.error_no_line_desc, R.array.giftbox_go_subscribe, object : DialogOnClickCallback {
                override fun onConfirmClicked() {
                    callbackToMain?.backToDashboard()
                    callbackToMain?.goToSubscription()
                }

                override fun onCancelClicked() {
                    callbackToMain?.backToDashboard()
                }
            }, false, null, null, null, false, R.array.common_btn_ok, true)
        } else if (Account.canCallBillDetail(app) && Bill.isTBIR0(app) != TBIR0State.TBIR0NinetyDays) {
            getCurrentBillDetail()
        } else {
            _binding?.billScrollView?.visibility = View.GONE
        }
    }

    /**
     * Uses the same line check as onResumeCheckingSuccess, but with a plain info dialog and no
     * canCallBillDetail or TBIR0 check before refreshing.
     */
    override fun refreshFragment() {
        if (Account.isNoLine(app)) {
            _binding?.billScrollView?.visibility = View.GONE
            callbackToMain?.showInfoDialog(R.array.error_no_line_desc)
        } else {
            getCurrentBillDetail()
        }
    }

    /**
     * Fills the basic and extra charge lists and the earlier-invoice rows, then loads the banner
     * if it is enabled. The banner is preloaded into Glide's cache with the source cached on disk.
     * The listener puts the drawable into the ImageView itself and returns true, so Glide does
     * nothing more, and a failed load leaves the banner as it was.
     */
    override fun setLayout() {
        setBasicBill1Adapter()
        setExtraBill1Adapter()
        setPreviousBillLayout()
        if (app.citiBannerEnabled) {
            // The ZH image is used only for LANG_ZH_HK; every other language gets the EN image.
            val imageSrc = if (app.lang == app.LANG_ZH_HK) app.citiBannerImageZh else app.citiBannerImageEn
            Glide.with(context)
                    .load(imageSrc)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(e: java.lang.Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            return true
                        }

                        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            _binding?.imgCitiBanner?.setImageDrawable(resource?.current)
                            _binding?.imgCitiBanner?.visibility = View.VISIBLE
                            return true
                        }
                    })
                    .preload()
        } else {
            _binding?.imgCitiBanner?.visibility = View.GONE
        }
    }

    /**
     * Sets the top bar and title before data arrives. A line pending payment takes its number from
     * the first entry of pendingInfo's lines array instead of saved preferences, and falls back to
     * an empty string if msisdn is missing.
     */
    override fun setLayoutBeforeNetworkRequest() {
        var mobileNumber = SpData.getMobileNumber(app)


        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        if (Account.isLinePendingPayment(app)) {
            val linesJsonArray = app.pendingInfo!!.optJSONArray("lines")
            if (linesJsonArray != null && linesJsonArray.length() > 0) {
                val bindingObj = linesJsonArray.getJSONObject(0)
                mobileNumber = bindingObj.optString("msisdn", "")
            }
        }

        // Numbers longer than four characters get a space after the fourth, so an eight-digit
        // number becomes four digits, a space, then four digits. The result replaces ##1 in the
        // title template and also fills the number field.
        if (mobileNumber.length > 4) {
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.bill_title).replace("##1", mobileNumber.substring(0, 4) + " " + mobileNumber.substring(4, mobileNumber.length)))
            _binding?.mobileNumberValueText?.text = mobileNumber.substring(0, 4) + " " + mobileNumber.substring(4, mobileNumber.length)
        } else {
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.bill_title).replace("##1", mobileNumber))
            _binding?.mobileNumberValueText?.text = mobileNumber
        }

        callbackToMain?.refreshMenu()
        _binding?.currentBill?.collapse()
    }

    /**
     * Fills every label and the bill summary. With at least one detail, the first one supplies the
     * due date, issue date and amount, and currentBillStatus picks the colours and which payment
     * parts show; without details everything shows "--". The trial style then overrides this, and
     * the scroll view is made visible last.
     */
    override fun setLayoutText() {
        _binding?.paymentMethodText?.text = app.getTextByLang(R.array.bill_payment_method)
        _binding?.paymentTipsLbl?.text = app.getTextByLang(R.array.bill_payment_tips)
        _binding?.summaryText?.text = app.getTextByLang(R.array.bill_summary)
        _binding?.mobileNumberText?.text = app.getTextByLang(R.array.bill_mobile_number)
        _binding?.billIssueDateText?.text = app.getTextByLang(R.array.bill_bill_issue_date)
        _binding?.amountText?.text = app.getTextByLang(R.array.bill_amount_to_pay)
        _binding?.invoiceListRowText?.text = app.getTextByLang(R.array.bill_monthly_bill)
        _binding?.invoiceListViewTitleText?.text = app.getTextByLang(R.array.bill_bill_date)
        _binding?.btnPaymentTutorialText?.text = app.getTextByLang(R.array.bill_payment_tutorial_btn)

        if (app.billInfo != null && app.billInfo!!.billDetailList.size > 0) {
            val detail = app.billInfo!!.billDetailList[0] as BillDetail
            _binding?.dueDateText?.text = app.getTextByLang(R.array.bill_due_date2).replace("##1", CommonTools.toCommonDateFormat(app, detail.dueDate))
            // For SuspendHold the due date placeholder is emptied, leaving only the label text.
            if (Bill.getOverdueState(app) == OverdueState.SuspendHold) {
                _binding?.dueDateText?.text = app.getTextByLang(R.array.bill_due_date2).replace("##1", "")
            }
            _binding?.billIssueDateValueText?.text = CommonTools.toCommonDateFormat(app, detail.invoiceDate)
            // Fills the earlier-invoice titles using the same invoiceListMonth naming as
            // setPreviousBillLayout, so title i shows the invoice date of billDetailList[i].
            for (i in 1 until app.billInfo!!.billDetailList.size) {
                val getTextViewID = resources.getIdentifier("invoiceListMonth" + i + "ViewTitleText", "id", activity?.getPackageName())

                val textView = view?.findViewById<TextView>(getTextViewID)
                textView?.text = CommonTools.toCommonDateFormat(app, (app.billInfo!!.billDetailList[i] as BillDetail).invoiceDate)
            }
            val amountDouble = detail.amount.toDouble()
            // Rounds up to one decimal place: 123.41 * 10 = 1234.1, ceil gives 1235, and / 10
            // gives 123.5.
            val shownAmountScale = (Math.ceil(amountDouble * 10.0) / 10.0).toFloat()
            _binding?.amountValueText?.text = app.getTextByLang(R.array.bill_amount).replace("##1", CommonTools.numberFormat(shownAmountScale))
            _binding?.extraMargin?.visibility = View.GONE
            if (currentBillStatus == AUTO_PAY) {
                _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.text = app.getTextByLang(R.array.bill_autopay)
                _binding?.paymentList?.visibility = View.GONE
            } else if (currentBillStatus == OUTSTANDING) {
                _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_o))
                _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_o))
                _binding?.dueStatusText?.text = app.getTextByLang(R.array.bill_outstanding)
                _binding?.paymentList?.visibility = View.VISIBLE
            } else if (currentBillStatus == OVERDUE) {
                _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
                _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_r))
                _binding?.dueStatusText?.text = app.getTextByLang(R.array.bill_overdue)
                _binding?.paymentList?.visibility = View.VISIBLE
            } else if (currentBillStatus == PAID) {
                _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.text = ""
                _binding?.amountValueText?.text = "--"
                _binding?.dueDateText?.text = ""
                _binding?.dueDateText?.visibility = View.GONE
                _binding?.dueStatusText?.visibility = View.GONE
                _binding?.extraMargin?.visibility = View.VISIBLE
                _binding?.paymentList?.visibility = View.GONE
            } else if (currentBillStatus == UNKNOWN) {
                _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
                _binding?.dueStatusText?.text = "--"
                _binding?.paymentBtnRow1?.visibility = View.GONE
                _binding?.paymentBtnRow2?.visibility = View.GONE
                _binding?.paymentBtnRow3?.visibility = View.GONE
                _binding?.paymentMethodText?.visibility = View.GONE
                _binding?.paymentTipsLbl?.visibility = View.GONE
            }

            // Runs after the status branches so it can undo the hiding they applied.
            if (stillShowPayBtn) {
                _binding?.paymentBtnRow1?.visibility = View.VISIBLE
                _binding?.paymentBtnRow2?.visibility = View.VISIBLE
                _binding?.paymentBtnRow3?.visibility = View.VISIBLE
                _binding?.paymentMethodText?.visibility = View.VISIBLE
                _binding?.paymentTipsLbl?.visibility = View.VISIBLE
            }

        } else {
            _binding?.paymentBtnRow1?.visibility = View.GONE
            _binding?.paymentBtnRow2?.visibility = View.GONE
            _binding?.paymentMethodText?.visibility = View.GONE
            _binding?.paymentTipsLbl?.visibility = View.GONE
            _binding?.dueDateText?.text = app.getTextByLang(R.array.bill_due_date2).replace("##1", "--")
            _binding?.dueStatusText?.text = "--"
            _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
            _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
            _binding?.amountValueText?.text = app.getTextByLang(R.array.bill_amount).replace("##1", "--")
            _binding?.billIssueDateValueText?.text = "--"
        }

        // The trial style is applied last so it wins over the status styling above.
        if (showTrialAccStyle) {
            _binding?.dueDateText?.text = app.getTextByLang(R.array.bill_due_date2).replace("##1", "- -")
            _binding?.dueStatusText?.text = "--"
            _binding?.amountValueText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
            _binding?.dueStatusText?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_l))
            _binding?.paymentBtnRow1?.visibility = View.GONE
            _binding?.paymentBtnRow2?.visibility = View.GONE
            _binding?.paymentMethodText?.visibility = View.GONE
            _binding?.paymentTipsLbl?.visibility = View.GONE
        }

        _binding?.creditCardImg?.setImageResource(if (app.lang == app.LANG_EN_HK) R.mipmap.button_payment_logo_card_en else R.mipmap.button_payment_logo_card_zh)
        _binding?.wechatPayImg?.setImageResource(R.mipmap.button_payment_logo_wechat_en)
        _binding?.emailBillBtnText?.text = app.getTextByLang(R.array.bill_email_bill)
        _binding?.billDetailRowText?.text = app.getTextByLang(R.array.bill_bill_detail)
        _binding?.basicBillTitle?.text = app.getTextByLang(R.array.bill_basic_charge)
        _binding?.extraBillTitle?.text = app.getTextByLang(R.array.bill_extra_charge)
        _binding?.bottomDescText?.text = app.getTextByLang(R.array.bill_bottom_reminder)
        _binding?.billScrollView?.visibility = View.VISIBLE
    }

    /**
     * Wires the taps. Payment buttons that need an installed app check for it first and otherwise
     * call CommonTools.callMarketPlace; the others go straight to generateECRForPayment. The
     * invoice loop reads app.billInfo!!, so billInfo must be set before this runs.
     */
    override fun setListener() {
        _binding?.btnPaymentTutorial?.setOnClickListener {
            // Suspended accounts and any TBIR0 state get the tutorial text without the tappable
            // link.
            if (Bill.getSuspendState(app) == SuspendState.SuspendHoldStage2 ||
                    Bill.getSuspendState(app) == SuspendState.SuspendHoldStage1 ||
                    Bill.getSuspendState(app) == SuspendState.SuspendHoldNinetyDays ||
                    Bill.isTBIR0(app) != TBIR0State.NOT_TBIR0) {
                DialogHandler.showDialogInHtml(requireActivity(), app.getTextByLang(R.array.bill_payment_tutorial_no_url), "", null)
                return@setOnClickListener
            }

            val url = app.getTextByLang(R.array.bill_payment_tutorial)
            val msg = app.getTextByLang(R.array.bill_payment_tutorial_tappable)
            DialogHandler.showDialogInHtml(requireActivity(), url, msg) { _, _ ->
                if (!PopupPromptCheckHandler.billChecking(app, requireActivity() as MainActivity)) return@showDialogInHtml

                // The tap in the dialog reaches here only if PopupPromptCheckHandler.billChecking
                // passed; it then refreshes account info behind a loading indicator.
                callbackToMain?.showLoading()

                DashboardApiRequest.getAccountInfo(app, activity as BaseActivity, object : CommonCallback {
                    override fun onSuccess(json: Any?) {
                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                    }
                })
            }
        }

        _binding?.creditCardBtn?.setOnClickListener { generateECRForPayment(CREDIT_CARD) }
        _binding?.wechatPayBtn?.setOnClickListener { CommonTools.callMarketPlace(requireActivity(), "com.tencent.mm") }
        _binding?.alipayBtn?.setOnClickListener {
            if (AlipayProcessor.canPay(app)) {
                generateECRForPayment(ALIPAY)
            } else {
                CommonTools.callMarketPlace(requireActivity(), "hk.alipay.wallet")
            }
        }
        _binding?.googlepayBtn?.setOnClickListener { generateECRForPayment(GOOGLE_PAY) }
        _binding?.octopusPayBtn?.setOnClickListener {
            if (CommonTools.isOctopusInstalled(app)) {
                generateECRForPayment(OCTOPUS)
            } else {
                CommonTools.callMarketPlace(requireActivity(), "com.octopuscards.nfc_reader")
            }
        }

        // Uses the first detail's invoice number, so billInfo must hold at least one detail when
        // this is tapped.
        _binding?.emailBillBtn1?.setOnClickListener {
            callbackToMain?.showEmailBillDialog((app.billInfo!!.billDetailList[0] as BillDetail).invoiceNo)
        }

        // The scroll is delayed 300 ms so it runs after toggle has begun changing the layout, and
        // it scrolls to the separator's bottom as it is at that moment. If the view is gone by
        // then, the target falls back to 0.
        _binding?.billDetailRow?.setOnClickListener {
            _binding?.currentBill?.toggle()

            handler.postDelayed({
                _binding?.billScrollView?.scrollTo(0, _binding?.billDetailRowBottomSep?.bottom ?: 0)
            }, 300)
        }

        _binding?.invoiceListRow?.setOnClickListener {
            _binding?.invoiceListView?.toggle()

            handler.postDelayed({
                _binding?.billScrollView?.scrollTo(0, _binding?.invoiceListViewSep?.bottom ?: 0)
            }, 300)
        }

        // Row i's arrow emails billDetailList[i]. The size is checked again at tap time because
        // billInfo may have been replaced by a shorter list since the listener was set.
        for (i in 1 until app.billInfo!!.billDetailList.size) {
            val getArrowViewID = resources.getIdentifier("invoiceListMonth" + i + "ViewArrow", "id", activity?.getPackageName())
            val arrowImageView = view?.findViewById<ImageView>(getArrowViewID)
            arrowImageView?.setOnClickListener {
                if (app.billInfo?.billDetailList?.size ?: 0 > i) {
                    callbackToMain?.showEmailBillDialog((app.billInfo!!.billDetailList[i] as BillDetail).invoiceNo)
                }
            }
        }

        // States 0 and 1 show the down arrow and states 2 and 3 the up arrow; any other value
        // leaves the arrow unchanged.
        _binding?.currentBill?.setOnExpansionUpdateListener { _, state ->
            when(state) {
                0 -> { _binding?.billDetailRowArrow?.setImageResource(R.mipmap.arrow_orange_down) }
                1 -> { _binding?.billDetailRowArrow?.setImageResource(R.mipmap.arrow_orange_down) }
                2 -> { _binding?.billDetailRowArrow?.setImageResource(R.mipmap.arrow_orange_up) }
                3 -> { _binding?.billDetailRowArrow?.setImageResource(R.mipmap.arrow_orange_up) }
            }
        }

        _binding?.invoiceListView?.setOnExpansionUpdateListener { _, state ->
            when(state) {
                0 -> { _binding?.invoiceListRowArrow?.setImageResource(R.mipmap.arrow_orange_down) }
                1 -> { _binding?.invoiceListRowArrow?.setImageResource(R.mipmap.arrow_orange_down) }
                2 -> { _binding?.invoiceListRowArrow?.setImageResource(R.mipmap.arrow_orange_up) }
                3 -> { _binding?.invoiceListRowArrow?.setImageResource(R.mipmap.arrow_orange_up) }
            }
        }

        _binding?.imgCitiBanner?.setOnClickListener {
            callbackToMain?.goToCitiPointRedeem()
        }

        // The banner gets the no-effect touch listener, while the listed buttons and rows get the
        // tap-effect one.
        _binding?.imgCitiBanner?.setOnTouchListener(BirdieTapNoEffectListener())
        _binding?.creditCardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.wechatPayBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.alipayBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.octopusPayBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.emailBillBtn1?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.billDetailRow?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.invoiceListRow?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.btnPaymentTutorial?.setOnTouchListener(BirdieTapEffectListener())
    }
}
