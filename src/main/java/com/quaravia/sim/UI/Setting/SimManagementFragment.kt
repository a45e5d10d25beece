/*
 * Builds the settings screen for managing a SIM: it decides which rows are visible and routes each
 * tapped row to the next flow through callbackToMain. convertNecessaryInfo reads the account
 * status, account type, overdue state and ICCID status from app and stores the results in three
 * flags. setLayout, setLayoutBeforeNetworkRequest and setListener then read those flags, so they
 * show the values from the most recent convertNecessaryInfo run that found accountInfo.
 * initFragment runs again on resume checks and on refresh. Every view access goes through the
 * nullable _binding, so calls made after onDestroyView change nothing on screen.
 */
package com.quaravia.sim.UI.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentSimManagementBinding
import org.json.JSONObject

class SimManagementFragment : BaseFragment() {

    private var _binding: FragmentSimManagementBinding? = null

    /**
     * Throws if read outside the span between onCreateView and onDestroyView; only onCreateView
     * uses it, and the rest of the file reads _binding?. instead.
     */
    private val binding get() = _binding!!

    /**
     * When true, setLayout shows reconnectLayout instead of normalLayout; it also makes
     * setLayoutBeforeNetworkRequest show the ICCID row for an account whose ICCID is not paired.
     */
    private var needReconnect = false
    /**
     * Decides whether the PIN/PUK row is shown; it is true only when the account passes every
     * exclusion in convertNecessaryInfo.
     */
    private var canGetPuk = false
    /**
     * True when the ICCID status is BAD or LOST; it can hide the lost-SIM rows in setLayout, and
     * it makes the lost-SIM tap query the delivery status first.
     */
    private var askedLostSim = false
    /**
     * A constant true, so setLayout re-shows the lost-SIM rows after the askedLostSim check, and
     * the lostSimBtn listener never takes its first branch.
     */
    private val enableLostSimAfterPairedSim = true

    /**
     * Shows the trial-denied dialog; confirming starts the free-to-pay flow, and cancelling only
     * closes the dialog.
     */
    private fun showTrialPrompt() {
        callbackToMain?.showInfoDialog(R.array.error_trial_deny_action, R.array.common_check_tariff_plan, object :
            DialogOnClickCallback {
            override fun onConfirmClicked() {
                callbackToMain?.goToFreeToPayFlow()
            }

            override fun onCancelClicked() {

            }
        }, true, null, null, null, false, R.array.common_btn_ok)
    }

    // 複數檢核
    override fun convertNecessaryInfo() {
        // When accountInfo is null, nothing in this method runs, and all three flags keep their
        // previous values (false on first use).
        if (app.accountInfo != null) {

            // Computed once here and reused by the needReconnect, canGetPuk and change-ownership
            // checks below.
            val overdueState = Bill.getOverdueState(app)

            // The first matching branch wins, so order matters. For example, status SUSPEND_HOLD
            // not set by the user, overdue state SuspendHold and no TBIR0 state stops at the
            // SuspendHold branch and gives false, before the SUSPEND_HOLD branch below can return
            // true. A user-initiated SUSPEND_PAY is caught by the first branch.
            needReconnect = when {
                (app.accountInfo!!.status == LoginApiRequest.SUSPEND_PAY || app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD) && app.accountInfo!!.suspendedByUser -> true
                app.accountType == AccountType.DISCONNECT_STAGE1 -> true
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 -> true
                app.accountInfo!!.status == LoginApiRequest.SUSPEND_PAY -> true
                overdueState == Bill.OverdueState.SuspendHold -> false
                // Reached only when the overdue state is not SuspendHold. A hold becomes a
                // reconnect case unless the TBIR0 state is one of the two ninety-day states.
                app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue && Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays -> true
                else -> false
            }

            // 已配對，顯示一般版排版
            if (Account.isPairedButNotNonEkycRnr(app)) {
                // Overrides every branch above, including SUSPEND_PAY and DISCONNECT_STAGE1, so
                // paired accounts of this kind never get the reconnect layout.
                needReconnect = false
            }

            // PUK access is allowed only when no exclusion matches; any one suspend status,
            // disconnect stage, SuspendHold overdue state or listed TBIR0 state turns it off.
            canGetPuk = when {
                // 未開通
                !Account.isServiceStarted(app) -> false
                // 停話森話
                app.accountInfo!!.status == SUSPEND_PAY || app.accountInfo!!.status == SUSPEND_HOLD -> false
                // 棄戶
                app.accountType == AccountType.DISCONNECT_STAGE1 ||  app.accountType == AccountType.DISCONNECT_STAGE2 -> false
                overdueState == Bill.OverdueState.SuspendHold -> false
                // Compares against this class's private SUSPEND_PAY and SUSPEND_HOLD strings,
                // while the needReconnect block uses the constants on LoginApiRequest.
                app.accountInfo!!.status == SUSPEND_HOLD || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 -> false
                else -> true
            }
            val iccidStatus = app.accountInfo!!.iccidStatus
            // A null iccidStatus compares unequal to both strings and gives false.
            askedLostSim = (iccidStatus == BAD || iccidStatus == LOST)

            // The change-ownership row is hidden in all three branches; only the disconnect row
            // differs, and it is shown only for an account in neither disconnect stage that does
            // not need reconnecting.
            when (app.accountType) {
                AccountType.DISCONNECT_STAGE1, AccountType.DISCONNECT_STAGE2 -> {
                    // 棄戶隱藏地址變更
                    _binding?.changeOwnershipBtn?.visibility = View.GONE
                    _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

                    _binding?.disconnectBtn2?.visibility = View.GONE
                    _binding?.disconnectBtn2Divider?.visibility = View.GONE
                }
                else -> {
                    if (needReconnect) {
                        // 復機隱藏地址變更
                        _binding?.changeOwnershipBtn?.visibility = View.GONE
                        _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

                        _binding?.disconnectBtn2?.visibility = View.GONE
                        _binding?.disconnectBtn2Divider?.visibility = View.GONE
                    } else {
                        _binding?.changeOwnershipBtn?.visibility = View.GONE
                        _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

                        _binding?.disconnectBtn2?.visibility = View.VISIBLE
                        _binding?.disconnectBtn2Divider?.visibility = View.VISIBLE
                    }
                }
            }

            // Both the button and its divider follow the flag, so the list never shows a divider
            // without its row.
            if (canGetPuk) {
                _binding?.getPukBtn?.visibility = View.VISIBLE
                _binding?.getPukBtnDivider?.visibility = View.VISIBLE
            } else {
                _binding?.getPukBtn?.visibility = View.GONE
                _binding?.getPukBtnDivider?.visibility = View.GONE
            }

            // Only hides the suspend row; nothing in this file makes it visible again, so the
            // layout's own default visibility applies otherwise.
            if (Account.isPairedButNotNonEkycRnr(app)) {
                _binding?.suspendBtn?.visibility = View.GONE
                _binding?.suspendBtnDivider?.visibility = View.GONE
            }

            // 欠費被停話暫停(pay)或斷話(disconnect)時, 「變更到府」不應該顯示
            if (overdueState == Bill.OverdueState.SuspendPay || overdueState == Bill.OverdueState.SuspendHold) {
                // Repeats the rule also applied in setLayout and setLayoutBeforeNetworkRequest, so
                // the row stays hidden whichever of these methods runs last.
                _binding?.changeOwnershipBtn?.visibility = View.GONE
                _binding?.changeOwnershipBtnDivider?.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs the analytics event every time the view is created, not only the first time.
        callbackToMain?.logFirebaseAnalytics("setting_simmanage")
        // attachToRoot is false because the fragment machinery attaches the returned root view
        // itself.
        _binding = FragmentSimManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after super.onDestroyView lets the views be collected; later
        // _binding?. calls then do nothing.
        _binding = null
    }

    /**
     * Both the resume-check success and refreshFragment rebuild the screen through the same
     * initFragment path.
     */
    override fun onResumeCheckingSuccess() {
        initFragment()
    }

    override fun refreshFragment() {
        initFragment()
    }

    /**
     * Chooses between the normal and reconnect containers using needReconnect and askedLostSim, so
     * it needs convertNecessaryInfo to have run for the current account.
     */
    override fun setLayout() {
        if (needReconnect) {
            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

            _binding?.normalLayout?.visibility = View.GONE
            _binding?.reconnectLayout?.visibility = View.VISIBLE
            if (askedLostSim) {
                _binding?.lostSimBtn2?.visibility = View.GONE
                _binding?.lostSimBtn2Divider?.visibility = View.GONE
            } else {
                _binding?.lostSimBtn2?.visibility = View.VISIBLE
                _binding?.lostSimBtn2Divider?.visibility = View.VISIBLE
            }
            // Because this runs after the askedLostSim check and the flag is true, lostSimBtn2
            // ends up visible whatever the ICCID status is.
            if (enableLostSimAfterPairedSim) {
                _binding?.lostSimBtn2?.visibility = View.VISIBLE
                _binding?.lostSimBtn2Divider?.visibility = View.VISIBLE
            }
        } else {
            _binding?.normalLayout?.visibility = View.VISIBLE
            _binding?.reconnectLayout?.visibility = View.GONE

            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

            // A BAD or LOST ICCID hides the lost-SIM row here; the change-mobile row is hidden in
            // both branches.
            if (askedLostSim) {
                _binding?.lostSimBtn?.visibility = View.GONE
                _binding?.lostSimBtnDivider?.visibility = View.GONE

                _binding?.changeMobileBtn?.visibility = View.GONE
                _binding?.changeMobileBtnDivider?.visibility = View.GONE
            } else {
                _binding?.lostSimBtn?.visibility = View.VISIBLE
                _binding?.lostSimBtnDivider?.visibility = View.VISIBLE

                _binding?.changeMobileBtn?.visibility = View.GONE
                _binding?.changeMobileBtnDivider?.visibility = View.GONE
            }
            // Same override as in the reconnect branch: lostSimBtn becomes visible again even
            // after the askedLostSim branch hid it.
            if (enableLostSimAfterPairedSim) {
                _binding?.lostSimBtn?.visibility = View.VISIBLE
                _binding?.lostSimBtnDivider?.visibility = View.VISIBLE
            }
        }

        // 欠費被停話暫停(pay)或斷話(disconnect)時, 「變更到府」不應該顯示
        val overdueState = Bill.getOverdueState(app)
        // Looked up again rather than stored, so it reflects the app's bill state at the moment
        // the layout is applied.
        if (overdueState == Bill.OverdueState.SuspendPay || overdueState == Bill.OverdueState.SuspendHold) {
            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE
        }
    }

    /**
     * Sets up the navigation bar, the top bars, the title and the menu, and it resets the
     * change-ownership, change-mobile and bad-SIM rows to hidden before any other visibility logic
     * runs.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar(false)

        // 旅遊上方文字更新
        callbackToMain?.refreshTravelTopBar()

        callbackToMain?.showTitle(R.array.setting_ac_sim_management)

        callbackToMain?.refreshMenu()

        _binding?.changeOwnershipBtn?.visibility = View.GONE
        _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

        _binding?.changeMobileBtn?.visibility = View.GONE
        _binding?.changeMobileBtnDivider?.visibility = View.GONE

        _binding?.badSimBtn?.visibility = View.GONE
        _binding?.badSimBtnDivider?.visibility = View.GONE

        // 欠費被停話暫停(pay)或斷話(disconnect)時, 「變更到府」不應該顯示
        val overdueState = Bill.getOverdueState(app)
        if (overdueState == Bill.OverdueState.SuspendPay || overdueState == Bill.OverdueState.SuspendHold) {
            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE
        }

        // needReconnect also lets an unpaired account show its ICCID, so a suspended user can
        // still see which SIM is affected.
        if (Account.isIccidPaired(app) || needReconnect) {
            // A null accountInfo or a null iccid becomes "", which hides the row in the else
            // branch.
            val iccid = app.accountInfo?.iccid ?: ""
            if (iccid != "") {
                _binding?.iccidBtn?.visibility = View.VISIBLE
                _binding?.iccidBtnDivider?.visibility = View.VISIBLE

                // Any type other than ESIM is labelled plain "SIM".
                var simTypeName = if (Account.getIccidType(app) == Account.SimType.ESIM) "eSIM" else "SIM"
                var shortIccidStr = app.accountInfo?.iccid ?: ""
                // Only this exact leading prefix is removed. For example, "89852001234" is shown
                // as "001234"; any other value is shown in full.
                if (shortIccidStr.startsWith("89852")) {
                    shortIccidStr = shortIccidStr.substring(5)
                }
                // The text is put together directly rather than read through getTextByLang, so it
                // does not change with the app language.
                _binding?.iccidText?.text = "$simTypeName ICCID: $shortIccidStr"
            } else {
                // iccid == ""
                _binding?.iccidBtn?.visibility = View.GONE
                _binding?.iccidBtnDivider?.visibility = View.GONE
            }
        } else {
            _binding?.iccidBtn?.visibility = View.GONE
            _binding?.iccidBtnDivider?.visibility = View.GONE
        }
    }

    /**
     * Both lost-SIM labels get the same string, because the same action appears in the normal
     * layout and in the reconnect layout.
     */
    override fun setLayoutText() {
        _binding?.changeOwnershipText?.text = app.getTextByLang(R.array.setting_change_ownership)
        _binding?.changeMobileText?.text = app.getTextByLang(R.array.setting_change_number)
        _binding?.lostSimText?.text = app.getTextByLang(R.array.setting_lost_replace_sim)
        _binding?.lostSimText2?.text = app.getTextByLang(R.array.setting_lost_replace_sim)
        _binding?.getPukText?.text = app.getTextByLang(R.array.setting_pin_puk)
        _binding?.suspendText?.text = app.getTextByLang(R.array.setting_voluntary_suspension)
        _binding?.badSimText?.text = app.getTextByLang(R.array.setting_bad_sim)
        _binding?.reconnectText?.text = app.getTextByLang(R.array.setting_re_connect_title)
    }

    /**
     * A simpler variant of setLayout: it ignores askedLostSim and always shows the lost-SIM row of
     * whichever layout is active.
     */
    fun setLayout_temp() {
        if (needReconnect) {
            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

            _binding?.normalLayout?.visibility = View.GONE
            _binding?.reconnectLayout?.visibility = View.VISIBLE
            _binding?.lostSimBtn2?.visibility = View.VISIBLE
            _binding?.lostSimBtn2Divider?.visibility = View.VISIBLE
        } else {
            _binding?.normalLayout?.visibility = View.VISIBLE
            _binding?.reconnectLayout?.visibility = View.GONE

            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE

            _binding?.lostSimBtn?.visibility = View.VISIBLE
            _binding?.lostSimBtnDivider?.visibility = View.VISIBLE

            _binding?.changeMobileBtn?.visibility = View.GONE
            _binding?.changeMobileBtnDivider?.visibility = View.GONE
        }

        // 欠費被停話暫停(pay)或斷話(disconnect)時, 「變更到府」不應該顯示
        val overdueState = Bill.getOverdueState(app)
        if (overdueState == Bill.OverdueState.SuspendPay || overdueState == Bill.OverdueState.SuspendHold) {
            _binding?.changeOwnershipBtn?.visibility = View.GONE
            _binding?.changeOwnershipBtnDivider?.visibility = View.GONE
        }
    }

    override fun setListener() {
        // 變更到府
        _binding?.changeOwnershipBtn?.setOnClickListener {
            // The requireActivity cast assumes the host is MainActivity and throws a
            // ClassCastException otherwise; navigation happens only when generalChecking returns
            // true.
            if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                callbackToMain?.goToSetChangeOwnership()
            }
        }

        // 變更號碼
        _binding?.changeMobileBtn?.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                callbackToMain?.goToSetChangeMobileNumber()
            }
        }

        // 取得pin/puk
        _binding?.getPukBtn?.setOnClickListener {
            // Opens the PIN/PUK page in the in-app web view without running generalChecking first.
            callbackToMain?.loadWebView(API.settingGetPukPin(app))
        }

        // The route depends on the pairing state, askedLostSim and, when the SIM was reported bad
        // or lost, the delivery status fetched from the server.
        _binding?.lostSimBtn?.setOnClickListener {
            val pairedButNotNonEkycRnr = Account.isPairedButNotNonEkycRnr(app)

            // This branch runs only when the flag is false and the account is not of the
            // paired-but-not-nonEkycRnr kind; it routes after generalChecking passes.
            if (!enableLostSimAfterPairedSim && !pairedButNotNonEkycRnr) {
                if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                    // 如果沒有承配, 才去網頁補
                    if (!Account.isIccidPaired(app)) {
                        callbackToMain?.loadWebView(API.getDeliveryLostSIM(app))
                    } else {
                        callbackToMain?.goToSetLostSim()
                    }
                }
            } else {
                // generalChecking is required only for an ordinary paired account; accounts that
                // are unpaired or paired-but-not-nonEkycRnr skip it.
                if (Account.isIccidPaired(app) && !pairedButNotNonEkycRnr) {
                    if (!PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                        return@setOnClickListener
                    }
                }

                when {
                    // A SIM already marked bad or lost first has its delivery status fetched,
                    // because a replacement that is still on its way may block a new request.
                    askedLostSim -> {
                        callbackToMain?.showLoading()
                        // The loading indicator shown just above is hidden only in
                        // handleLostSimFinally, which both the success and the failure paths call.
                        ServiceApiRequest.getPairedDeliveryStatus(app, activity as BaseActivity, object : CommonCallback {
                            var resultJson: JSONObject? = null

                            override fun onSuccess(obj: Any?) {
                                // Reads the response from app.pairedDeliveryStatusJson rather than
                                // from obj, so it relies on the request having stored it there
                                // before onSuccess.
                                resultJson = app.pairedDeliveryStatusJson
                                handleLostSimFinally()
                            }

                            // After a failure resultJson stays null, so the flow continues as if
                            // no delivery data had been found.
                            override fun onFailOkBtnClicked() = handleLostSimFinally()

                            fun handleLostSimFinally() {
                                callbackToMain?.hideLoading()

                                ALog.d("SIMMM", "resultJson: $resultJson")

                                // 找不到資料
                                if (resultJson == null) {
                                    // Unpaired accounts go to the delivery web page; paired
                                    // accounts go to the in-app lost-SIM flow. The same split is
                                    // repeated below.
                                    if (!Account.isIccidPaired(app)) {
                                        callbackToMain?.loadWebView(API.getDeliveryLostSIM(app))
                                    } else {
                                        callbackToMain?.goToSetLostSim()
                                    }
                                } else {
                                    // A missing "delivery" object leaves delivery null, which
                                    // makes is759 false and status null, so the else branch below
                                    // is taken.
                                    var delivery = resultJson?.optJSONObject("delivery")
                                    // optString with a "" fallback means a missing code never
                                    // equals "shop-759".
                                    var is759 = delivery?.optString("code", "") == "shop-759"
                                    var status = resultJson?.optJSONObject("delivery")?.optString("status", "")

                                    ALog.d("SIMMM", "is759: $is759")

                                    // Only an exact code and status pair blocks the flow. For
                                    // example, code "shop-759" with status "C01" matches neither
                                    // blocking branch, so it falls through to normal routing.
                                    when {
                                        // Shows an error dialog instead of routing, so the user
                                        // cannot start a new lost-SIM request while this status
                                        // holds.
                                        is759 && (status == "S01" || status == "S02") -> {
                                            callbackToMain?.showInfoDialog(R.array.error_not_yet_activate_759)
                                        }
                                        // The C01 to C05 statuses block the flow only for
                                        // deliveries whose code is not "shop-759".
                                        !is759 && (status == "C01" || status == "C02" || status == "C03" || status == "C04" || status == "C05") -> {
                                            callbackToMain?.showInfoDialog(R.array.error_not_yet_activate_7day)
                                        }
                                        // 沒有符合狀態走正常流程
                                        else -> {
                                            // 如果沒有承配, 才去網頁補
                                            if (!Account.isIccidPaired(app)) {
                                                callbackToMain?.loadWebView(API.getDeliveryLostSIM(app))
                                            } else {
                                                callbackToMain?.goToSetLostSim()
                                            }
                                        }
                                    }
                                }
                            }

                        }, true)
                    }
                    else -> {
                        // 如果沒有承配, 才去網頁補
                        if (!Account.isIccidPaired(app)) {
                            callbackToMain?.loadWebView(API.getDeliveryLostSIM(app))
                        } else {
                            callbackToMain?.goToSetLostSim()
                        }
                    }
                }
            }
        }

        // 掛失補換SIM
        _binding?.lostSimBtn2?.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                callbackToMain?.goToSetLostSim()
            }
        }

        // 自助停話
        _binding?.suspendBtn?.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                callbackToMain?.goToSetSimSuspension()
            }
        }

        // 故障SIM
        _binding?.badSimBtn?.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                callbackToMain?.goToSetBadSim()
            }
        }

        // 棄戶2
        _binding?.disconnectBtn2?.setOnClickListener {
            // The !! throws if accountInfo is null when the button is tapped.
            if (app.accountInfo!!.suspendedByUser) {
                // Confirming only closes the dialog; the cancel callback is the one that leads to
                // goToReconnect.
                callbackToMain?.showInfoDialog(R.array.setting_disconnect_user_suspended, R.array.common_btn_cancel, object : DialogOnClickCallback {
                    override fun onConfirmClicked() {}

                    override fun onCancelClicked() {
                        callbackToMain?.goToReconnect()
                    }
                }, true, null, null, null, false, R.array.setting_restore_service)

            } else {
                if (PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                    callbackToMain?.goToSetDisconnect()
                }
            }
        }

        // 復機
        _binding?.reconnectBtn?.setOnClickListener {
            // 棄戶2, 一定免花
            if (app?.accountType == AccountType.DISCONNECT_STAGE2) {
                // DISCONNECT_STAGE2 is checked before the suspend state, so it always goes to the
                // free-to-pay flow.
                callbackToMain?.goToFreeToPayFlow()
            } else {
                // Only a stage-two hold with no overdue bill goes to reconnect-with-payment; every
                // other case uses the settings reconnect flow.
                if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2 && !Bill.isOverdue(app)) {
                    callbackToMain?.goToReconnectWithPayment()
                } else {
                    callbackToMain?.goToSettingReconnect()
                }
            }
        }

        // Each tappable row gets its own BirdieTapEffectListener instance, added alongside its
        // click listener.
        _binding?.changeOwnershipBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.changeMobileBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.lostSimBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.lostSimBtn2?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.getPukBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.suspendBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.badSimBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.disconnectBtn2?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.reconnectBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Compared against accountInfo.status in canGetPuk; the needReconnect block uses the
     * LoginApiRequest constants instead.
     */
    private val SUSPEND_PAY = "suspendpay"
    private val SUSPEND_HOLD = "suspendhold"

    /**
     * Public values compared against accountInfo.iccidStatus to set askedLostSim.
     */
    val BAD = "bad"
    val LOST = "lost"
}
