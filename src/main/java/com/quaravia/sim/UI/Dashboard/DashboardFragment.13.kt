package com.quaravia.sim.UI.Dashboard

import android.view.View
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiRequest.ServiceApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDashboardBinding

class DashboardFragment : BaseFragment() {
    private var _binding: FragmentDashboardBinding? = null
    var dashboardScrollCachedYPos: Int = 0
    private var afterRefreshCallback: CommonCallback? = null
    private var afterRefreshCallback2: CommonCallback? = null
    var beforeBeingOverridenByWrongPos: Int = 0
    private var dataLeftPercent: Int = 0
    var daypassIsOn: Boolean = false
    var goToBillPage: Boolean = false
    var hasShownNoLinePrompt: Boolean = false
    private var isLostSim: Boolean = false
    private var isReady: Boolean = false
    private var voiceLeftPercent: Int = 0
    private var needLoading: Boolean = true
    private var meterNeedRefresh: Boolean = true

    override fun setLayout() {
        try {
            callbackToMain?.hideBanners()
            callbackToMain?.refreshActivateLayout()
            callbackToMain?.refreshPayBillLayout()
            callbackToMain?.refreshReconnectLayout()
            callbackToMain?.refreshFreeToPayLayout()
            callbackToMain?.refreshHighUsageLayout()
            callbackToMain?.refreshSettlePaymentLayout()
            callbackToMain?.refreshSystemOutageLayout()

            // For data/voice meter
            setLocalDataLayout()
            setLocalVoiceLayout()
            setUsedUpVoiceLayoutPart()
            setSmsLayoutPart()
            setMmsLayoutPart()
            setVideoUsageLayoutPart()
            setDaypassBanner()

            // roaming
            setRoamingLayout()

            //sim swap
            if (isLostSim) {
                // Branch order matters. A line pending payment is handled before ICCID pairing, so
                // it never opens the lost SIM page. Every branch clears isLostSim, so this block
                // runs once per flag set.
                if (!Account.isNoLine(app) && Account.isLinePendingPayment(app)) {
                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.hideLoading()
                } else if (!Account.isNoLine(app) && Account.isIccidPaired(app)) {
                    callbackToMain?.hideLoading()
                    callbackToMain?.goToSetLostSim()
                    isLostSim = false
                    goToBillPage = false
                } else if (!Account.isNoLine(app) && !Account.isIccidPaired(app)) {
                    // The flags are cleared before the async request, so a repeated setLayout call
                    // cannot start a second delivery-status request.
                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.showLoading()
                    ServiceApiRequest.getDeliveryStatus(app,
                        activity as BaseActivity,
                        object : CommonCallback {
                            override fun onSuccess(obj: Any?) {
                                callbackToMain?.hideLoading()
                                // A "shop-759" code shows the not-yet-activated dialog and skips
                                // the status check. A missing delivery object or code compares as
                                // null or "", so it falls through to the status check.
                                if (app.deliveryStatusJson?.optJSONObject("delivery")
                                        ?.optString("code", "") == "shop-759"
                                ) {
                                    callbackToMain?.showInfoDialog(R.array.error_not_yet_activate_759)
                                } else {
                                    // These delivery statuses do not lead to the lost SIM page
                                    when (app.deliveryStatusJson?.optJSONObject("delivery")
                                        ?.optString("status", "")) {
                                        "C01",
                                        "C02",
                                        "C03",
                                        "C04",
                                        "0" -> return
                                        else -> {}
                                    }
                                    // Reached for every status except C01–C04 and "0". That
                                    // includes a missing delivery object or status, because
                                    // when(null) and when("") both take the else branch.
                                    callbackToMain?.goToSetLostSim()
                                }
                            }

                            override fun onFailOkBtnClicked() {
                            }
                        },
                        false)
                } else { // No line

                    isLostSim = false
                    goToBillPage = false
                    callbackToMain?.hideLoading()
                }

            }

            // Run and clear the pending callbacks once the layout is refreshed
            if (afterRefreshCallback != null) {
                // Each pending callback fires at most once with a null result and is then cleared.
                // If onSuccess throws, the field stays set and the catch skips the rest of the
                // method.
                afterRefreshCallback?.onSuccess(null)
                afterRefreshCallback = null
            }
            if (afterRefreshCallback2 != null) {
                afterRefreshCallback2?.onSuccess(null)
                afterRefreshCallback2 = null
            }

            // This is set before the no-line check, so it is true even when the meters are forced
            // empty.
            isReady = true

            // No usable line or a long suspension: collapse the panels and show empty meters
            if (Account.isNoLine(app)
                || Account.isLinePendingPayment(app)
                || Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
                || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
                || Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
            ) {
                needLoading = false
                meterNeedRefresh = false
                _binding?.dashboardDataExpandable?.collapse()
                _binding?.dashboardVoiceExpandable?.collapse()
                _binding?.dashboardDaypassExpandable?.collapse()
                _binding?.dashboardRoamingExpandable?.collapse()
                // Zeroing the percentages and redrawing replaces the meter values drawn earlier in
                // this method.
                dataLeftPercent = 0
                voiceLeftPercent = 0
                setLocalDataLayout()
                setLocalVoiceLayout()
                _binding?.dashboardDataSmallMeter?.visibility = View.VISIBLE
                _binding?.dashboardDataCollapseText?.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            // Any exception ends the refresh with only the layout steps already done applied.
            e.printStackTrace()
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        ALog.d("Dashboard", "setLayoutBeforeNetworkRequest")

        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()
        callbackToMain?.showTitle(R.array.dashboard_title)

        _binding?.dashboardRoamingText?.visibility = View.VISIBLE
        _binding?.dashboardRoamingPopupBtn?.visibility = View.VISIBLE

        if ((app.dashBoardInfo != null) && (app.accountInfo != null)) {
            // With cached info that does not need a refresh, the fragment builds from the cache
            // and skips the meter redraw. Otherwise it builds and then calls refreshFcm.
            if (!app.dashBoardInfo!!.needRefresh) {
                needLoading = false
                meterNeedRefresh = false
                initFragment()
                fixArrowImage()
                callbackToMain?.hideLoading()
                startBgFCMCheck()
            } else {
                initFragment()
                refreshFcm()
            }
        } else {
            // With no cached dashboard or account info, the next load shows loading and redraws
            // the meters.
            needLoading = true
            meterNeedRefresh = true
        }
    }
}
