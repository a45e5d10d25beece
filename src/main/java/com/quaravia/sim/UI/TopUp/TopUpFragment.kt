/*
 * Offers data top-ups of three kinds and sends the chosen one to the server.
 * onResumeCheckingSuccess loads the account and then the plans, and initFragment hands off to
 * convertNecessaryInfo, which marks the plans, then to setLayout, setLayoutText and setListener.
 * The isChosen flags on the three plan lists hold the selection: adapter callbacks set them and
 * rebuild the list, and every action reads them. Each action first passes canTopUp. A paid-now
 * top-up goes generateECRForPayment, then PaymentEcrSuccessCallback, then one of the payment
 * methods below, which loads the result page in the web view.
 */
package com.quaravia.sim.UI.TopUp

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.GooglePayUtil.GooglePayPaymentHandler
import com.quaravia.sim.Common.GooglePayUtil.GooglePayProcessor
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.Common.alipay.AlipayProcessor
import com.quaravia.sim.Common.payment.PaymentProcessorV2
import com.quaravia.sim.Common.payment.handler.AlipayPaymentHandler
import com.quaravia.sim.Common.payment.handler.PaymentHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.CustomUi.CircleLoading
import com.quaravia.sim.UI.CustomUi.OnStateChangeListener
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.PlanInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.TopUpApiRequestV2
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentTopUpBinding
import net.cachapa.expandablelayout.ExpandableLayout
import org.json.JSONObject

/**
 * Data top-up: a one-off top-up (charged to the bill by swiping, or paid now with a payment
 * method), the monthly add-on for the next bill period (subscribe or cancel) and the speed upgrade.
 * VoiceTopUpFragment is its sibling for voice.
 */
class TopUpFragment : BaseFragment() {
    /**
     * Null outside the view's lifetime; the methods here use _binding?., so a network reply that
     * arrives after onDestroyView leaves the views alone.
     */
    internal var _binding: FragmentTopUpBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Built with no looper argument, so it posts to the thread that created the fragment; its only
     * use here is the delayed scroll in setLayout.
     */
    val handler = Handler()
    /**
     * Payment method codes, passed to generateECRForPayment and carried by
     * PaymentEcrSuccessCallback. They are mapped to the server's method names there.
     */
    val CREDIT_CARD = 0
    val ALIPAY = 1
    val GOOGLE_PAY = 2
    val OCTOPUS = 3

    /**
     * Types for showSuccessView; only TYPE_MONTHLY_TOP_UP_CANCEL swaps the picture.
     */
    val TYPE_TOP_UP = 0
    val TYPE_MONTHLY_TOP_UP = 1
    val TYPE_MONTHLY_TOP_UP_CANCEL = 2
    val TYPE_UPGRADE = 3

    /** Set by the opener: open with the monthly add-ons shown. */
    var openMonthly = false

    private var topUpPlanList = ArrayList<PlanInfo>()
    private var monthlyPlanList = ArrayList<PlanInfo>()
    private var upgradePlanList = ArrayList<PlanInfo>()
    /**
     * Set by an adapter's expand tile and never cleared, so once a list is opened it stays fully
     * shown for this fragment instance.
     */
    private var topUpNowExpandAll = false
    private var monthlyExpandAll = false
    /**
     * True when the account already has a next-period monthly add-on. It goes to the monthly
     * adapter and decides the monthly summary text.
     */
    private var nextSubscribedMonthly = false

    /**
     * Each choice or expand rebuilds the whole adapter from the list, rather than notifying item
     * changes.
     */
    private val topUpNowAdapterCallback = object : TopUpNowAdapterCallback {
        override fun onItemChosen(position: Int, isExpandAll: Boolean) {
            choose(topUpPlanList, position)
            setTopUpNowList()
        }

        override fun onExpandLayout() {
            topUpNowExpandAll = true
            setTopUpNowList()
        }
    }

    private val monthlyAdapterCallback = object : TopUpMonthlyAdapterCallback {
        override fun onItemChosen(position: Int, isExpandAll: Boolean) {
            choose(monthlyPlanList, position)
            setMonthlyList()
        }

        override fun onExpandLayout() {
            monthlyExpandAll = true
            setMonthlyList()
        }
    }

    private fun choose(list: List<PlanInfo>, position: Int) {
        // Single choice: only the item at position ends up chosen. For example, position 1 of
        // three plans gives false, true, false; a position outside the list leaves none chosen.
        list.forEachIndexed { i, plan -> plan.isChosen = i == position }
    }

    /**
     * Null when nothing is chosen, which makes the top-up actions stop without a request.
     */
    private fun chosenTopUpPlan(): PlanInfo? = topUpPlanList.firstOrNull { it.isChosen }

    /**
     * A line whose service is cut off can't top up: the notice offers the way back (reconnect at
     * stage 1, a new plan at stage 2).
     */
    private fun canTopUp(): Boolean {
        // Both disconnect stages show a dialog and fall through to return false; the dialog
        // callbacks get this fragment.
        when (app.accountType) {
            AccountType.DISCONNECT_STAGE1 -> callbackToMain?.showInfoDialog(R.array.error_suspend_settled,
                R.array.top_up_terminate1_reconnect, ReconnectDialogCallback(this), true, btnCancelId = R.array.common_btn_back)
            AccountType.DISCONNECT_STAGE2 -> callbackToMain?.showInfoDialog(R.array.error_suspend_settled,
                R.array.common_check_tariff_plan, FreeToPayDialogCallback(this), true, btnCancelId = R.array.common_btn_back)
            else -> return true
        }
        return false
    }

    // Encrypted payment request for the chosen top-up, then the chosen payment method
    private fun generateECRForPayment(paymentMethod: Int) {
        // No chosen plan returns silently, before the loading indicator is shown; a blocked line
        // returns after canTopUp has shown its dialog.
        val plan = chosenTopUpPlan() ?: return
        if (!canTopUp()) return
        val amount = plan.price
        callbackToMain?.showLoading()
        // Any other code sends an empty method name.
        val methodName = when (paymentMethod) {
            ALIPAY -> "alipay"
            CREDIT_CARD -> "credit_card"
            OCTOPUS -> "octopus"
            GOOGLE_PAY -> "google_pay"
            else -> ""
        }
        // The callback gets the method code and the amount, so that it can route to the matching
        // payment call once the request is returned.
        TopUpApiRequestV2.generateEcrForTopupPayment(app, requireActivity() as BaseActivity, plan.dataTopUp, amount, methodName,
            PaymentEcrSuccessCallback(paymentMethod, this, amount))
    }

    internal fun paymentV2(paymentHandler: PaymentHandler, amount: String, ecr: String) {
        val paymentAction = PaymentProcessorV2.PaymentAction.TopupPayment

        PaymentProcessorV2.pay(app, activity as MainActivity, amount.toDouble(), ecr, paymentHandler, paymentAction,
            object : PaymentProcessorV2.OnPaymentCompletedListener {
                override fun onPaymentCompleted(json: JSONObject) {
                    val orderNumber = json.optString("order_number", "")
                    activity?.runOnUiThread {
                        callbackToMain?.backToDashboard()
                        callbackToMain?.loadWebView(paymentAction.getReturnUrl(app, paymentHandler, ecr, orderNumber, true))
                    }
                }

                override fun onPaymentCancelled() {
                }

                override fun onPaymentFailed() {
                    activity?.runOnUiThread {
                        callbackToMain?.loadWebView(paymentAction.getReturnUrl(app, paymentHandler, ecr, "", false))
                    }
                }
            })
    }

    internal fun paymentWithCreditCard(amount: String, ecr: String) {
        // The card and Octopus paths need no app-side SDK: the payment page in the second web view
        // takes the request, the amount and the "topup" purpose.
        callbackToMain?.loadWebView2(API.genericPaymentCreditcard(app, ecr, amount, "topup"))
    }

    internal fun paymentWithOctopus(amount: String, ecr: String) {
        callbackToMain?.loadWebView2(API.genericPaymentOctopus(app, ecr, amount, "topup"))
    }

    internal fun paymentWithAlipay(ecr: String) {
        val action = PaymentProcessorV2.PaymentAction.TopupPayment
        // Confirmed through the top-up action's confirm API. Unlike paymentV2, success does not
        // return to the dashboard first, and a cancel leaves the screen as it is.
        AlipayProcessor.pay(app, activity as BaseActivity, ecr, action.confirmApi, object : AlipayProcessor.OnAlipayCompletedListener {
            override fun onAlipayCompleted(json: JSONObject) {
                val orderNumber = json.optString("order_number")
                activity?.runOnUiThread {
                    callbackToMain?.loadWebView(action.getReturnUrl(app, AlipayPaymentHandler.instance, ecr, orderNumber, true))
                }
            }

            override fun onAlipayFailed(state: AlipayProcessor.AlipayCallbackState) {
                activity?.runOnUiThread {
                    callbackToMain?.loadWebView(action.getReturnUrl(app, AlipayPaymentHandler.instance, ecr, "", false))
                }
            }

            override fun onAlipayCancelled(state: AlipayProcessor.AlipayCallbackState) {
            }
        })
    }

    internal fun paymentWithGooglePay(amount: String, ecr: String) {
        val action = PaymentProcessorV2.PaymentAction.TopupPayment
        GooglePayProcessor.pay(app, activity as MainActivity, amount.toDouble(), ecr, action.confirmApi,
            object : GooglePayProcessor.Companion.OnGooglePayCompletedListener {
                override fun onGooglePayCompleted(json: JSONObject) {
                    val orderNumber = json.optString("order_number")
                    activity?.runOnUiThread {
                        callbackToMain?.loadWebView(action.getReturnUrl(app, GooglePayPaymentHandler.instance, ecr, orderNumber, true))
                    }
                }

                override fun onGooglePayFailed() {
                    activity?.runOnUiThread {
                        callbackToMain?.loadWebView(action.getReturnUrl(app, GooglePayPaymentHandler.instance, ecr, "", false))
                    }
                }

                override fun onGooglePayCancelled() {
                }
            })
    }

    /** The top-up charged to the bill is done: its message and the success view. */
    fun showTopupSucceedPage(html: String) {
        // The server's message is HTML, converted for the text view.
        _binding?.successText?.text = CommonTools.fromHtml(html)
        showSuccessView(TYPE_TOP_UP)
        // The swipe is reset so that, if the choices are shown again, the button is not left in
        // its confirmed position.
        _binding?.topUpSwipeBtn?.reset()
        callbackToMain?.hideLoading()
        // Refreshes the account after the charge so that the balances reflect it.
        TopUpApiRequest.getAccountInfo(app, activity as BaseActivity, RefreshAccountCallback())
    }

    /** Replaces the choices with the success view; cancelling the monthly add-on has its own picture. */
    fun showSuccessView(type: Int) {
        // With no binding this does nothing.
        _binding?.run {
            topUpScroll.visibility = View.GONE
            topUpFinishLayout.visibility = View.VISIBLE
            finishImg.visibility = if (type == TYPE_MONTHLY_TOP_UP_CANCEL) View.GONE else View.VISIBLE
            finishImg2.visibility = if (type == TYPE_MONTHLY_TOP_UP_CANCEL) View.VISIBLE else View.GONE
        }
    }

    private fun setTopUpNowList() {
        // Folded, the list shows the first plan and an "other options" tile standing for the rest.
        val expandAll = topUpNowExpandAll || topUpPlanList.size < 2
        // A new layout manager and adapter on every call, including each choice.
        _binding?.topUpNowRecyclerView?.layoutManager = LinearLayoutManager(activity)
        _binding?.topUpNowRecyclerView?.adapter = TopUpNowAdapter(topUpPlanList, topUpNowAdapterCallback, expandAll)
    }

    private fun setMonthlyList() {
        _binding?.topUpMonthlyRecyclerView?.layoutManager = LinearLayoutManager(activity)
        _binding?.topUpMonthlyRecyclerView?.adapter =
            TopUpMonthlyAdapter(monthlyPlanList, monthlyAdapterCallback, monthlyExpandAll, nextSubscribedMonthly)
    }

    private fun subscribeMonthly(loadingCallback: Boolean) {
        // Only the first chosen plan's code is sent, but the whole chosen list goes to the
        // callback.
        val chosen = monthlyPlanList.filter { it.isChosen }.toMutableList()
        // An empty choice or a blocked line puts the swipe back.
        if (chosen.isEmpty() || !canTopUp()) {
            _binding?.monthlySwipeBtn?.reset()
            return
        }
        // true comes from hold-to-confirm, whose callback variant handles its own loading; false
        // comes from the swipe, which shows the shared loading indicator here.
        if (loadingCallback) {
            TopUpApiRequest.subscribeMonthlyPlan(app, activity as BaseActivity, chosen[0].dataTopUp, MonthlyTopUpLoadingCallback(this, chosen))
        } else {
            callbackToMain?.showLoading()
            TopUpApiRequest.subscribeMonthlyPlan(app, activity as BaseActivity, chosen[0].dataTopUp, MonthlyTopUpCallback(this, chosen))
        }
    }

    private fun upgradeSpeed(loadingCallback: Boolean) {
        // Reads the toggle flag that upgradeBtn flips; if it is off, nothing is chosen and the
        // swipe resets.
        val plan = upgradePlanList.firstOrNull { it.isChosen }
        if (plan == null || !canTopUp()) {
            _binding?.upgradeSwipeBtn?.reset()
            return
        }
        if (loadingCallback) {
            TopUpApiRequest.speedUpgrade(app, activity as BaseActivity, plan.dataTopUp, UpgradeSpeedyLoadingCallback(this))
        } else {
            callbackToMain?.showLoading()
            TopUpApiRequest.speedUpgrade(app, activity as BaseActivity, plan.dataTopUp, UpgradeSpeedyCallback(this))
        }
    }

    /** Holding the button fills the circle; a full circle confirms, letting go early cancels. */
    @SuppressLint("ClickableViewAccessibility")
    private fun setHoldToConfirm(button: View?, circle: CircleLoading?, onConfirmed: () -> Unit) {
        // A full circle hides itself before confirming, so a second confirm needs a fresh press.
        circle?.setOnLoadingEndListener(object : CircleLoading.OnLoadingEndListener {
            override fun onLoadingEnd() {
                circle?.visibility = View.GONE
                onConfirmed()
            }
        })
        // The listener consumes every event by returning true, so no click listener on the button
        // would fire. Moves are ignored, and only lifting or a cancel stops the circle.
        button?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    circle?.visibility = View.VISIBLE
                    circle?.start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    circle?.stop()
                    circle?.visibility = View.GONE
                }
            }
            true
        }
    }

    private fun setArrow(layout: ExpandableLayout?, arrow: ImageView?) {
        // Listener updates at the expanding state or later show the up arrow, so the arrow turns
        // as soon as the section starts to open.
        layout?.setOnExpansionUpdateListener { _, state ->
            arrow?.setImageResource(
                if (state >= ExpandableLayout.State.EXPANDING) R.mipmap.arrow_orange_up else R.mipmap.arrow_orange_down
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        callbackToMain?.logFirebaseAnalytics("topup")
        _binding = FragmentTopUpBinding.inflate(inflater, container, false)
        // Wired at creation, before setLayout expands a section, so that first expansion already
        // turns its arrow.
        setArrow(_binding?.topUpNowLayout, _binding?.topUpNowArrow)
        setArrow(_binding?.topUpMonthlyLayout, _binding?.topUpMonthlyArrow)
        setArrow(_binding?.upgradeSpeedyLayout, _binding?.upgradeSpeedyArrow)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResumeCheckingSuccess() {
        // When the general prompt check fails, the loading indicator is hidden and nothing is
        // loaded.
        if (!PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
            callbackToMain?.hideLoading()
            return
        }
        callbackToMain?.showLoading()
        // The account first (its current and next add-ons mark the plans), then the plans.
        TopUpApiRequest.getAccountInfo(app, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                TopUpApiRequest.getTopUpPlanInfo(app, activity as BaseActivity, object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        initFragment()
                    }

                    override fun onFailOkBtnClicked() {
                        callbackToMain?.backToDashboard()
                    }
                })
            }

            override fun onFailOkBtnClicked() {
                callbackToMain?.backToDashboard()
            }
        })
    }

    /** The plans of GETAVAILPLAN, marked against the account's current and next add-ons. */
    override fun convertNecessaryInfo() {
        // With no available plans, the lists from the last run are kept.
        val plans = app.availablePlan ?: return
        val account = app.accountInfo
        topUpPlanList = plans.topUpPlanList
        // The first available plan is preselected only when nothing is chosen; a previous choice
        // survives a reload, and with none available nothing is chosen.
        if (topUpPlanList.none { it.isChosen }) topUpPlanList.firstOrNull { it.isAvailable }?.isChosen = true

        monthlyPlanList = plans.monthlyPlanList
        // A missing account or an empty code counts as not subscribed.
        nextSubscribedMonthly = account?.nextMonthlyPlanCode?.isNotEmpty() == true
        for (plan in monthlyPlanList) {
            // For example, with current code M1 and next code M2, M1 is marked current but not
            // chosen, and M2 is chosen.
            plan.isCurrentPlan = plan.dataTopUp == account?.currentMonthlyPlanCode
            plan.isChosen = plan.dataTopUp == account?.nextMonthlyPlanCode
        }

        upgradePlanList = plans.upgradePlanList
        // The upgrade starts chosen only if it is already the account's next speed upgrade.
        upgradePlanList.forEach { it.isChosen = it.dataTopUp == account?.nextOptionSpeedUpgrade }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.top_up_title)
    }

    override fun setLayout() {
        // Restores the choices after a success view.
        _binding?.topUpScroll?.visibility = View.VISIBLE
        _binding?.topUpFinishLayout?.visibility = View.GONE

        setTopUpNowList()
        // Charging the top-up to the bill needs auto-pay; paying now works for everyone.
        _binding?.topUpSwipeBtn?.visibility = if (Account.isPostpaid(app)) View.VISIBLE else View.GONE

        setMonthlyList()

        val upgrade = upgradePlanList.firstOrNull()
        val hasUpgrade = upgrade != null
        // The header, section and divider are shown only when there is at least one upgrade plan.
        for (v in listOf(_binding?.upgradeSpeedyBtn, _binding?.upgradeSpeedyLayout, _binding?.upgradeLayoutDivider)) {
            v?.visibility = if (hasUpgrade) View.VISIBLE else View.GONE
        }
        // The background reflects only the first upgrade plan's flag, and upgradeBtn keeps it in
        // step.
        _binding?.chosenBg?.setBackgroundResource(if (upgrade?.isChosen == true) R.drawable.btn_y_bg else R.drawable.btn_g3_bg)
        _binding?.hotImg?.visibility = View.GONE

        // A one-time request: it is cleared so that later layout passes open the top-up section
        // instead.
        if (openMonthly) {
            openMonthly = false
            _binding?.topUpMonthlyLayout?.expand()
            // The 300 ms delay lets the monthly section start expanding before the scroll, which
            // moves to the top of the monthly header.
            handler.postDelayed({
                _binding?.topUpScroll?.scrollTo(0, _binding?.topUpMonthlyBtn?.top ?: 0)
            }, 300)
        } else {
            _binding?.topUpNowLayout?.expand()
        }
    }

    override fun setLayoutText() {
        // Any language other than ZH_HK uses the English plan titles.
        val zh = app.lang == app.LANG_ZH_HK
        _binding?.topUpNowDescText?.text = app.getTextByLang(R.array.top_up_title)
        val validUntil = app.dashBoardInfo?.dataValidUntil ?: ""
        // With no validity date the plain title is used; otherwise "##1" in the description is
        // replaced by the formatted date.
        _binding?.topUpNowCollapseText?.text = if (validUntil.isEmpty()) app.getTextByLang(R.array.top_up_title)
            else app.getTextByLang(R.array.top_up_now_desc).replace("##1", CommonTools.dobToCommonDateFormat(app, validUntil))

        _binding?.topUpMonthlyText?.text = app.getTextByLang(R.array.myplan_monthly_topup)
        // Null when there is no next subscription or its code is not in the list; the deselect
        // text then shows instead.
        val nextMonthly = monthlyPlanList.firstOrNull { nextSubscribedMonthly && it.dataTopUp == app.accountInfo?.nextMonthlyPlanCode }
        _binding?.topUpMonthly12GBText?.text = when {
            nextMonthly == null -> app.getTextByLang(R.array.top_up_deselect_option)
            zh -> nextMonthly.titleZh
            else -> nextMonthly.titleEn
        }

        // Upgrade texts are filled only when an upgrade plan exists; the section is hidden
        // otherwise.
        upgradePlanList.firstOrNull()?.let {
            _binding?.upgradeSpeedyDescText?.text = if (zh) it.titleZh else it.titleEn
            _binding?.upgradeDescText?.text = if (zh) it.descZh else it.descEn
        }
        _binding?.upgradeTitleText?.text = app.getTextByLang(R.array.top_up_upgrade_title)

        _binding?.topUpSwipeBtn?.setTextBeforeSwipe(app, R.array.common_btn_swipe)
        _binding?.monthlySwipeBtn?.setTextBeforeSwipe(app, R.array.common_btn_swipe)
        _binding?.upgradeSwipeBtn?.setTextBeforeSwipe(app, R.array.common_btn_swipe)
        _binding?.topUpMonthlyConfirmBtnText?.text = app.getTextByLang(R.array.common_btn_confirm)
        _binding?.upgradeConfirmBtnText?.text = app.getTextByLang(R.array.common_btn_confirm)

        _binding?.paymentMethodText?.text = app.getTextByLang(R.array.top_up_instant_payment_title)
        _binding?.paymentTipsLbl?.text = app.getTextByLang(R.array.bill_payment_tips)
        // Only EN_HK gets the English card logo; every other language gets the zh one.
        _binding?.creditCardImg?.setImageResource(
            if (app.lang == app.LANG_EN_HK) R.mipmap.button_payment_logo_card_en else R.mipmap.button_payment_logo_card_zh
        )
        _binding?.successOkBtn?.setText(R.array.common_btn_ok)
    }

    override fun setListener() {
        _binding?.topUpNowBtn?.setOnClickListener { _binding?.topUpNowLayout?.toggle() }
        _binding?.topUpMonthlyBtn?.setOnClickListener { _binding?.topUpMonthlyLayout?.toggle() }
        _binding?.upgradeSpeedyBtn?.setOnClickListener { _binding?.upgradeSpeedyLayout?.toggle() }

        _binding?.upgradeBtn?.setOnClickListener {
            // Tapping toggles the choice, so a second tap deselects it.
            upgradePlanList.firstOrNull()?.let { it.isChosen = !it.isChosen }
            _binding?.chosenBg?.setBackgroundResource(
                if (upgradePlanList.firstOrNull()?.isChosen == true) R.drawable.btn_y_bg else R.drawable.btn_g3_bg
            )
        }

        _binding?.topUpSwipeBtn?.setOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChanged(isConfirmed: Boolean) {
                val plan = chosenTopUpPlan()
                // An unconfirmed swipe, no chosen plan or a blocked line puts the swipe back
                // without a request.
                if (!isConfirmed || plan == null || !canTopUp()) {
                    _binding?.topUpSwipeBtn?.reset()
                    return
                }
                callbackToMain?.showLoading()
                TopUpApiRequest.topUpNow(app, activity as BaseActivity, plan.dataTopUp, TopUpNowCallback(this@TopUpFragment))
            }
        })
        _binding?.monthlySwipeBtn?.setOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChanged(isConfirmed: Boolean) {
                // A swipe that was not confirmed just resets; only a confirmed one subscribes,
                // with the swipe's loading flow.
                if (isConfirmed) subscribeMonthly(false) else _binding?.monthlySwipeBtn?.reset()
            }
        })
        _binding?.upgradeSwipeBtn?.setOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChanged(isConfirmed: Boolean) {
                if (isConfirmed) upgradeSpeed(false) else _binding?.upgradeSwipeBtn?.reset()
            }
        })
        // These two buttons are left out of the tap-effect loop below, since a view holds one
        // touch listener and another would replace the hold-to-confirm one.
        setHoldToConfirm(_binding?.topUpMonthlyConfirmBtn, _binding?.topUpMonthlyCircleLoading) { subscribeMonthly(true) }
        setHoldToConfirm(_binding?.upgradeConfirmBtn, _binding?.upgradeCircleLoading) { upgradeSpeed(true) }

        _binding?.creditCardBtn?.setOnClickListener { generateECRForPayment(CREDIT_CARD) }
        _binding?.octopusPayBtn?.setOnClickListener {
            // If the required app is missing, its store listing opens instead of starting a
            // payment.
            if (CommonTools.isOctopusInstalled(app)) {
                generateECRForPayment(OCTOPUS)
            } else {
                CommonTools.callMarketPlace(requireActivity(), "com.octopuscards.nfc_reader")
            }
        }
        _binding?.alipayBtn?.setOnClickListener {
            if (AlipayProcessor.canPay(app)) {
                generateECRForPayment(ALIPAY)
            } else {
                CommonTools.callMarketPlace(requireActivity(), "hk.alipay.wallet")
            }
        }
        _binding?.googlepayBtn?.setOnClickListener { generateECRForPayment(GOOGLE_PAY) }

        _binding?.successOkBtn?.setOnClickListener { callbackToMain?.backToDashboard() }

        // Adds the tap effect to the payment buttons and section headers; their click listeners
        // are set above.
        for (btn in listOf(_binding?.creditCardBtn, _binding?.octopusPayBtn, _binding?.alipayBtn, _binding?.googlepayBtn,
                _binding?.topUpNowBtn, _binding?.topUpMonthlyBtn, _binding?.upgradeSpeedyBtn, _binding?.upgradeBtn)) {
            btn?.setOnTouchListener(BirdieTapEffectListener())
        }
    }
}
