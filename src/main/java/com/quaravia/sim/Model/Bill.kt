/*
 * Works out bill, overdue, suspension and TBIR0 states from the bill, account, server-date and
 * disconnect data held on a BirdieApplication. getBillState is the base: getOverdueState,
 * isOverdue and isTBIR0 call it directly or through isOverdue, and isShowSuspendPaySettledPrompt
 * calls it through isOverdue; each then refines the result by account status or dates.
 * getSuspendState does not use the bill state and works only from account status and server dates.
 * Dates are compared against the application's serverDate, not the device clock, and every result
 * is read fresh from the application fields, which are never changed here.
 */
package com.quaravia.sim.Model

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode
import com.quaravia.sim.Common.HardcodeResult
import com.quaravia.sim.Common.HardcodeTask
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Bill {

    enum class State {
        NoBillYet,
        Outstanding,
        Overdue,
        Autopay,
        Paid
    }

    /**
     * Checks run in a fixed order: the hardcoded overdue switch, then autopay, then a zero
     * balance, then due date against server date. A null app, null billInfo or empty
     * billDetailList gives NoBillYet.
     */
    fun getBillState(app : BirdieApplication?) : State {
        app?.let {
            if (
                (it.billInfo != null) &&
                it.billInfo!!.billDetailList.isNotEmpty()
            ) {
                // decide is BillOverdue or not
                val isFakeOverdue = Hardcode.fakeOrReal(Hardcode.BILL_OVERDUE, object : HardcodeTask {
                    override fun run() = HardcodeResult(true, Hardcode.BILL_OVERDUE == Hardcode.HardcodeVal.Yes)
                }, object : HardcodeTask {
                    override fun run() = HardcodeResult(false, null)
                })

                // A fake result returns Overdue before any real balance or date is read, so the
                // autopay and paid checks below are skipped.
                if (isFakeOverdue.isFake) {
                    return Bill.State.Overdue
                }

                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                // The balance is compared to 0f exactly, so any nonzero amount, such as 0.01,
                // counts as unpaid.
                val balance = it.billInfo!!.outstanding.toFloat()

                // Autopay accounts never become Overdue or Outstanding; a nonzero balance gives
                // Autopay whatever the due date.
                if (it.accountInfo?.backendIsAutoPay == true) {
                    return if (balance == 0f) {
                        Bill.State.Paid
                    } else {
                        Bill.State.Autopay
                    }
                }

                // not autopay
                if (balance == 0f) {
                    return State.Paid
                }

                // non-autopay && balance>0
                val dueDateStr = it.billInfo!!.billDetailList[0].dueDate

                var dueDate : Date? = null
                var isOverdue = false

                // If either date fails to parse or serverDate is null, isOverdue stays false and
                // the result is Outstanding. A due date on the same day as the server date is not
                // before it, so it also gives Outstanding.
                try {
                    dueDate = formatter.parse(dueDateStr)
                    val serverNow = it.serverDate?.let { serverDate -> formatter.parse(serverDate) }
                    if (serverNow != null) {
                        isOverdue = dueDate.before(serverNow)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                if (isOverdue) {
                    return State.Overdue
                }

                return State.Outstanding
            }
        }
        return State.NoBillYet
    }


    enum class OverdueState {
        SuspendPay,
        SuspendHold,
        NotSuspendOverdue
    }

    /**
     * Status is checked only for Overdue or Outstanding bills and is compared case-sensitively,
     * unlike getSuspendState, which lowercases it first.
     */
    fun getOverdueState(app : BirdieApplication?) : OverdueState {
        val billState = getBillState(app)

        if (!(
                    billState == Bill.State.Overdue ||
                    billState == Bill.State.Outstanding
                    )
        ) {
            return OverdueState.NotSuspendOverdue
        }

        // billState is Overdue or Outstanding

        app?.accountInfo?.let {
            if (it.status == "suspendpay") {
                return OverdueState.SuspendPay
            }

            if (it.status == "suspendhold") {
                return OverdueState.SuspendHold
            }

            return OverdueState.NotSuspendOverdue
        }

        return OverdueState.NotSuspendOverdue
    }

    enum class SuspendState {
        NotSuspend,
        SuspendPay,
        SuspendHoldStage1,
        SuspendHoldStage2,
        SuspendHoldNinetyDays
    }


    /**
     * The status is lowercased before comparison. "quit" gives SuspendHoldNinetyDays;
     * "suspendhold" is graded by service end date, then stage 2 date, then stage 1 date;
     * "suspendpay" gives SuspendPay; anything else gives NotSuspend.
     */
    fun getSuspendState(app : BirdieApplication) : SuspendState {


        val sStatus = app.accountInfo?.status?.let {
            it.lowercase(Locale.getDefault())
        }

        // If the server date does not convert, the result is NotSuspend even for a "quit" status.
        val nowDate = CommonTools.serverDateToDate(app.serverDate)
        if (nowDate == null) {
            return SuspendState.NotSuspend
        }

        if (sStatus == "quit") {
            return SuspendState.SuspendHoldNinetyDays
        }

        if (sStatus == "suspendhold") {
            // 1. ServiceEndDate is >90 days ago: Suspend Hold ninety days
            // 2. suspendHoldS2Date is before now: Suspend Hold ninety days
            // 3. suspendHoldS1Date is before now: Suspend Hold stage 2

            run {
                // A missing date is passed on as an empty string; when conversion yields null,
                // this check is skipped.
                val sServiceEndDate = app.accountInfo?.serviceEndDate ?: ""
                val serviceEndDate = CommonTools.serverDateToDate(sServiceEndDate)
                serviceEndDate?.let {
                    val ms = nowDate.time  - serviceEndDate.time
                    // 90 days is 7,776,000,000 ms. The test is strict, so a service end exactly 90
                    // days ago falls through to the stage date checks.
                    if (ms > 90L * 24 * 60 * 60 * 1000) {
                        return SuspendState.SuspendHoldNinetyDays
                    }
                }
            }

            run {
                val sSuspendHoldS2Date = app.accountInfo?.suspendHoldS2Date ?: ""
                val suspendHoldS2Date = CommonTools.serverDateToDate(sSuspendHoldS2Date)

                suspendHoldS2Date?.let { s2d ->
                    if (nowDate > s2d) {
                        return SuspendState.SuspendHoldNinetyDays
                    }
                }
            }


            run {
                val sSuspendHoldS1Date = app.accountInfo?.suspendHoldS1Date ?: ""
                val suspendHoldS1Date = CommonTools.serverDateToDate(sSuspendHoldS1Date)

                suspendHoldS1Date?.let { s1d ->
                    if (s1d.before(nowDate)) {
                        return SuspendState.SuspendHoldStage2
                    }
                }
            }
        }

        // Reached for "suspendhold" when no stage date applies. Like the branch above, this
        // compares the lowercased status.
        if (sStatus == "suspendhold") {
            return SuspendState.SuspendHoldStage1
        }

        if (sStatus == "suspendpay") {
            return SuspendState.SuspendPay
        }

        return SuspendState.NotSuspend
    }

    /**
     * Both Overdue and Outstanding count, so any nonzero, non-autopay balance makes this true even
     * before the due date.
     */
    fun isOverdue(app : BirdieApplication?) : Boolean {
        val state = getBillState(app)
        return state == Bill.State.Overdue || state == Bill.State.Outstanding
    }



    /**
     * Requires accountInfo to be non-null. When suspendpayPaidDate is set, both it and serverDate
     * must also convert, or the !! operators throw.
     */
    fun isShowSuspendPaySettledPrompt(app: BirdieApplication) : Boolean
    {
        // return true if
        //    1. accountInfo.status is suspendPay; and
        //    2. the bill is not overdue; and
        //    3. suspend pay paid date from server API and current time within last 15 minutes.
        if (app.accountInfo!!.status == LoginApiRequest.SUSPEND_PAY) {
            if (isOverdue(app)) {
                return false
            }

            if (app.suspendpayPaidDate != "") {
                val nowDate = CommonTools.serverDateToDate(app.serverDate)//get server datetime
                val paidDate = CommonTools.serverDateToDate(app.suspendpayPaidDate)

                // 60 seconds x 1000 (ms) x 15 (min)
                val timeDiff = nowDate!!.time - paidDate!!.time
                // 60000 * 15 = 900,000 ms, and the bound is inclusive. A paid date later than the
                // server date gives a negative difference, which also passes.
                if (timeDiff <= 60000 * 15) {
                    return true
                }
            }
        }
        return false
    }

    enum class TBIR0State {
        NOT_TBIR0,
        TBIR0,
        TBIR0Overdue,
        TBIR0NinetyDays,
        TBIR0NinetyDaysOverdue
    }

    /**
     * Returns NOT_TBIR0 for a null app, an empty or unparsable server date, a null
     * disconnectQuery, or a disconnect status other than "Y". A blank or unparsable disconnect
     * date also gives NOT_TBIR0. Otherwise the result depends on the time since disconnection and
     * on isOverdue.
     */
    fun isTBIR0(app: BirdieApplication?) : TBIR0State {
        app?.let {
            if (it.serverDate == "") {
                return TBIR0State.NOT_TBIR0
            }
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

            // A server date or disconnect date that does not parse gives NOT_TBIR0.
            val nowDate : Date = try { formatter.parse(app.serverDate) } catch (e: ParseException) { return TBIR0State.NOT_TBIR0 }
            if (it.disconnectQuery == null) {
                return TBIR0State.NOT_TBIR0
            }
            if ((it.disconnectQuery!!.disconnectStatus == "Y") && (it.disconnectQuery!!.dateDisconnect != "")) {
                val disconnectDate = try { formatter.parse(it.disconnectQuery!!.dateDisconnect) } catch (e: ParseException) { return TBIR0State.NOT_TBIR0 }
                val diff = nowDate.time - disconnectDate.time

                // The bound is inclusive, unlike the strict 90-day test in getSuspendState, so a
                // disconnect exactly 90 days before the server date gives a NinetyDays state.
                if (diff >= (90L * 24 * 60 * 60 * 1000)) {
                    return if (isOverdue(it)) {
                        TBIR0State.TBIR0NinetyDaysOverdue
                    } else {
                        TBIR0State.TBIR0NinetyDays
                    }
                }


                return if (isOverdue(it)) {
                    TBIR0State.TBIR0Overdue

                } else {
                    TBIR0State.TBIR0
                }
            }
        }
        return TBIR0State.NOT_TBIR0
    }

}
