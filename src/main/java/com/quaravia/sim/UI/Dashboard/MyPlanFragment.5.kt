package com.quaravia.sim.UI.Dashboard

import android.view.View
import com.quaravia.sim.AccountType
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.TopUp.AccountInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.databinding.FragmentMyPlanBinding

// Layout logic for the My Plan screen: the account, bill and ticket state
// decide which buttons, areas and titles are shown, enabled or faded.
class MyPlanFragment : BaseFragment() {

    /**
     * When this is null, every view update in this class does nothing.
     */
    private var _binding: FragmentMyPlanBinding? = null

    override fun setLayout() {
        val myNonOverdueState= Bill.getOverdueState(app)

        if (!Account.isLinePendingPayment(app) && app.accountInfo != null) {
            val status = app.accountInfo!!.status
            val suspended = (status == LoginApiRequest.SUSPEND_PAY) || (app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD)
            // an account suspended by the user skips the remaining state checks
            if (!(suspended && app.accountInfo!!.suspendedByUser)) {
                if ((app.accountType != AccountType.DISCONNECT_STAGE1) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0) &&
                    (app.accountInfo!!.status != LoginApiRequest.SUSPEND_PAY) && (myNonOverdueState != Bill.OverdueState.SuspendHold) &&
                    (app.accountInfo!!.status == LoginApiRequest.SUSPEND_HOLD) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDaysOverdue)) {
                    Bill.isTBIR0(app)
                }
            }
        }

        _binding?.terminateViewSep?.visibility = View.VISIBLE


        //allow cancel nextmonthplan if ticket not cover the fee.
        if ((app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic01) == null)&&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.Citic02) == null) &&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.DPO) == null) &&
            (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.GiftCard) == null) && (
                    (app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.CSR) == null) || ((app.accountInfo?.getTicketFromGroup(AccountInfo.TicketGroup.CSR)?.value ?: 0) <= 1) ) )
        {
            // Enabled only when no Citic01, Citic02, DPO or GiftCard ticket exists and the CSR
            // ticket is absent or worth at most 1. For example, a CSR value of 1 enables the
            // buttons and a value of 2 disables them.
            _binding?.cancelChangePlanBtn?.alpha = 1.0f
            _binding?.cancelChangePlanBtn?.isEnabled = true
            _binding?.changeBaseMonthPlanBtn?.alpha = 1.0f
            _binding?.changeBaseMonthPlanBtn?.isEnabled = true
        } else {
            // If user will loss ticket the disable the button.
            _binding?.cancelChangePlanBtn?.alpha = 0.4f
            _binding?.cancelChangePlanBtn?.isEnabled = false
            _binding?.changeBaseMonthPlanBtn?.alpha = 0.4f
            _binding?.changeBaseMonthPlanBtn?.isEnabled = false
        }

        // hide change ownership
        _binding?.myPlanChangeOwnershipView?.visibility = View.GONE
        _binding?.myPlanChangeOwnershipFormView?.visibility = View.GONE

        // Show the cancel button only if a plan change is set for next month
        if (app.accountInfo?.nextMonthBasePlanCode != "") {
            // A null accountInfo also compares unequal to the empty string, so the button is shown
            // in that case too, unless the check below hides it.
            _binding?.cancelChangePlanBtn?.visibility = View.VISIBLE

        } else {
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
        }

        // This must stay after the visibility choice above, because a plan that has not started or
        // is disconnected always hides the cancel button.
        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app) || (app.accountType == AccountType.DISCONNECT_STAGE1) || (app.accountType == AccountType.DISCONNECT_STAGE2)) { // plan not started
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
        }
    }

    override fun setLayoutBeforeNetworkRequest() {

        // show the main nav bar
        callbackToMain?.showNavBar(true)

        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.refreshMenu()

        var num = SpData.getMobileNumber(app)

        if (Account.isLinePendingPayment(app)) {

            // Pending payment is assumed to mean pendingInfo is set; if it is null, this throws.
            val pendingInfo =  app.pendingInfo!!
            val arr = pendingInfo.optJSONArray("lines")
            if ( arr != null && arr.length() > 0 ) {
                val obj = arr.getJSONObject(0)
                // A pending line shows the first line's msisdn in the title. An empty or missing
                // array keeps the stored number, and a missing msisdn gives an empty string.
                num = obj.optString("msisdn", "")
            }
        }

        // For example, "91234567" becomes "9123 4567". A number of four characters or fewer,
        // including an empty one, is inserted unchanged.
        if (num.length > 4) {
            callbackToMain?.showTitle(
                title = app.getTextByLang(R.array.myplan_title).replace(
                    "##1",
                    "${num.substring(0, 4)} ${num.substring(4, num.length)}"
                )
            )
        } else {
            callbackToMain?.showTitle(title = app.getTextByLang(R.array.myplan_title).replace("##1", num))
        }

        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app) || Account.isLostSim(app)) {
            // show My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.VISIBLE

            // Reached with a started, paired line only when the SIM is lost, and then the inner
            // order box is hidden.
            if (Account.isServiceStarted(app) && Account.isIccidPaired(app)) {
                // hide My Order Inner Button
                _binding?.myOrderBoxView?.visibility = View.GONE
            } else {
                // show My Order Inner Button
                _binding?.myOrderBoxView?.visibility = View.VISIBLE
            }
        } else {
            // hide My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.GONE
        }


        // Pending payment
        if (Account.isLinePendingPayment(app)) {
            _binding?.changePaymentArea?.visibility = View.VISIBLE
            _binding?.changePaymentBtnText?.text =
                app.getTextByLang(R.array.myplan_change_payment)
            // Line Pending payment
            // Waiting for payment, hide My Order Button
            _binding?.myPlanMyOrderView?.visibility = View.GONE
            _binding?.payNowBtnText?.text = app.getTextByLang(R.array.myplan_pay_now)
        } else {
            _binding?.changePaymentArea?.visibility = View.GONE
        }

        // Account types not listed here leave these views as they were.
        when (app.accountType) {

            AccountType.DISCONNECT_STAGE2 -> {
                _binding?.normalVersion?.visibility = View.GONE
                _binding?.trialToPaidDetailBtn?.visibility = View.VISIBLE
            }
            AccountType.PAID -> {
                // The same null rule as in setLayout applies to nextMonthBasePlanCode.
                if (app.accountInfo?.nextMonthBasePlanCode != "") {
                    _binding?.cancelChangePlanBtn?.visibility = View.VISIBLE

                } else {
                    _binding?.cancelChangePlanBtn?.visibility = View.GONE
                }
                _binding?.changeBaseMonthPlanBtn?.visibility = View.VISIBLE
                _binding?.changeBaseMonthPlanBottomGap?.visibility = View.VISIBLE

                _binding?.normalVersion?.visibility = View.VISIBLE
                _binding?.trialToPaidDetailBtn?.visibility = View.GONE
            }
            AccountType.DISCONNECT_STAGE1 -> {

                _binding?.cancelChangePlanBtn?.visibility = View.GONE
                _binding?.changeBaseMonthPlanBtn?.visibility = View.GONE
                _binding?.changeBaseMonthPlanBottomGap?.visibility = View.GONE

                _binding?.normalVersion?.visibility = View.VISIBLE
                _binding?.trialToPaidDetailBtn?.visibility = View.GONE
            }
        }


        // This runs after the when block and overrides it, so an unstarted or unpaired line never
        // shows the plan-change controls, whatever the account type.
        if (!Account.isServiceStarted(app) || !Account.isIccidPaired(app)) {
            _binding?.cancelChangePlanBtn?.visibility = View.GONE
            _binding?.changeBaseMonthPlanBtn?.visibility = View.GONE
            _binding?.changeBaseMonthPlanBottomGap?.visibility = View.GONE
            _binding?.normalVersion?.visibility = View.VISIBLE
            _binding?.trialToPaidDetailBtn?.visibility = View.GONE
        }

        callbackToMain?.logFirebaseAnalytics("myplan" )


    }

}
