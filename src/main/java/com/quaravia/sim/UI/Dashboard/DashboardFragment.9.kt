package com.quaravia.sim.UI.Dashboard

import android.os.Handler
import android.widget.CompoundButton
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.databinding.FragmentDashboardBinding
import java.util.Calendar

class DashboardFragment() : BaseFragment() {

    private var _binding: FragmentDashboardBinding? = null
    private var isIddToggleEnabled: Boolean = false

    private val handler  = Handler()

    private fun setRoamingListener() {
        _binding?.dashboardRoamingBtn?.setOnClickListener {
            // Taps are ignored while the line is missing, pending payment, on a suspend hold, in
            // any TBIR0 state, or not yet started.
            if (Account.isNoLine(app) || Account.isLinePendingPayment(app) ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage1 ||
                Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldStage2 ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0Overdue ||
                Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0 ||
                !Account.isServiceStarted(app)) {
                return@setOnClickListener
            }

            // Collapsing returns early, so only an expansion scrolls the view.
            if (_binding?.dashboardRoamingExpandable?.isExpanded == true) {
                _binding?.dashboardRoamingExpandable?.toggle()
                return@setOnClickListener
            }
            else {
                _binding?.dashboardRoamingExpandable?.toggle()
            }

            // Scroll to the roaming section once it has expanded
            handler.postDelayed({
                ALog.d("heightCalc", "smoothScrollTo 7")
                // Uses the roaming layout's top after the 300 ms delay, or 0 if the binding is
                // gone by then.
                _binding?.dashboardScroll?.smoothScrollTo(0, (_binding?.dashboardRoamingLayout?.top ?: 0))
            }, 300)
        }

        _binding?.dashboardRoamingArrowImage?.setOnClickListener {
            // Delegating to the button makes the arrow go through the same guards.
            _binding?.dashboardRoamingBtn?.performClick()
        }

        // States 0 and 1 show the down arrow, and 2 and 3 the up arrow. Any other value leaves the
        // image unchanged.
        _binding?.dashboardRoamingExpandable?.setOnExpansionUpdateListener { fraction, state ->
            when (state) {
                0 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                1 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_down)
                2 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
                3 -> _binding?.dashboardRoamingArrowImage?.setImageResource(R.mipmap.arrow_orange_up)
            }
        }

        _binding?.dashboardDaypassFaq?.setOnClickListener {
            callbackToMain?.goToDaypassFaq()
        }

        _binding?.dashboardRoamingPopupBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.showInfoDialog(0, message = app.getTextByLang(R.array.dashboard_roaming_hint2))
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.rvViewRatesBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.goToRoamingViewRates()
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.iddViewRatesBtn?.setOnClickListener {
            if (app.isEnableIddFunc) {
                callbackToMain?.goToIddViewRates()
            }
            else {
                callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
            }
        }

        _binding?.additionalChargeBtn?.setOnClickListener {
            callbackToMain?.goToRoamingSmsCharges()
        }

        _binding?.dashboardRoamingIddToggle?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(app, requireActivity() as MainActivity, true)) {
                    // Undoes the user's change. Setting isChecked fires this listener again.
                    _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                    return
                }

                if (!PopupPromptCheckHandler.generalChecking(app, requireActivity() as MainActivity)) {
                    return
                }

                if (!app.isEnableIddFunc) {
                    // Undoes the user's change before explaining why, so the switch never shows a
                    // state that was not applied.
                    _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                    callbackToMain?.showInfoDialog(R.array.error_roaming_not_enabled)
                    return
                }

                // Programmatic changes made while this flag is false end here.
                if (!isIddToggleEnabled) {
                    return
                }

                // Reverting with the flag cleared keeps the listener call this triggers from
                // reaching the request logic. The toggle stays at its old state until the account
                // info request returns.
                isIddToggleEnabled = false
                _binding?.dashboardRoamingIddToggle?.isChecked = !isChecked
                isIddToggleEnabled = true

                val currentTime = Calendar.getInstance().time.time
                val lastIddToggleTime = SpData.getLastIddToggleTime(app, SpData.getUserId(app))

                // Account types other than these three do nothing further, so the toggle stays
                // reverted.
                when (app.accountType) {
                    AccountType.PAID -> {
                        val time = currentTime - lastIddToggleTime

                        // IDD may only be toggled once every 30 minutes
                        if (time < (30 * 60 * 1000)) {
                            callbackToMain?.showInfoDialog(R.array.error_on_idd_too_frequent)
                            return
                        }

                        callbackToMain?.showLoading()
                        LoginApiRequest.getAccountInfo(app, activity as BaseActivity, {
                            isIddToggleEnabled = false
                            // Applies the requested state only once the account info request has
                            // completed, again with the flag cleared so this change does not start
                            // another request.
                            _binding?.dashboardRoamingIddToggle?.isChecked = isChecked
                            isIddToggleEnabled = true
                        }, !needLoading)
                    }

                    AccountType.DISCONNECT_STAGE1 -> {
                        callbackToMain?.showInfoDialog(R.array.error_suspend_settled, R.array.top_up_terminate1_reconnect,
                            { callbackToMain?.goToTopUpTab() }, true, buttonLabel = R.array.common_btn_back)
                    }

                    AccountType.DISCONNECT_STAGE2 -> {
                        callbackToMain?.showInfoDialog(R.array.error_suspend_settled, R.array.common_check_tariff_plan,
                            { callbackToMain?.goToHelpDeskIfNecessary() }, true, buttonLabel = R.array.common_btn_back)
                    }
                }
            }
        })

        _binding?.dashboardRoamingPopupBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.iddViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.rvViewRatesBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.additionalChargeBtn?.setOnTouchListener(BirdieTapEffectListener())
    }
}
