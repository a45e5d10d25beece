/*
 * Answers account-state questions for the UI from the account, line, pending-payment, delivery and
 * config data held on BirdieApplication, and from its server date. Many readers first let a
 * Hardcode override replace the server value when its result reports isFake, and otherwise keep
 * the real field. The four RNR status getters feed the combined RNR checks, and port-in status
 * feeds isServiceStarted, which in turn gates the B4 RNR checks. Besides calledAutoGoSubscribe the
 * object holds no state, and determineAccountType is the only method here that writes to app.
 * Several methods compare the server date against inclusive date windows read from JSON config
 * arrays.
 */
package com.quaravia.sim.Model

import com.quaravia.sim.AccountType
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Hardcode as HC
import com.quaravia.sim.Common.HardcodeResult
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.app
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

object Account {

    enum class PortInStatus { NONE, PENDING, SUCCESS, REJECT }
    /**
     * valid is false for NONE, BAD, LOST and VIRTUAL and true for the other four types.
     */
    enum class SimType(val valid: Boolean) {
        NONE(false),
        BAD(false),
        LOST(false),
        VIRTUAL(false),
        PHYSICAL(true),
        ESIM(true),
        NOADDR(true),
        BTRAVEL(true)
        ;
        companion object {
            /**
             * Matching is exact and case-sensitive, so "Card", an empty string or any unlisted
             * text yields NONE.
             */
            fun getType(str: String): SimType = when(str) {
                "bad" -> BAD
                "lost" -> LOST
                "virtual" -> VIRTUAL
                "card" -> PHYSICAL
                "noaddr" -> NOADDR
                "esim" -> ESIM
                "btravel" -> BTRAVEL
                else -> NONE
            }
        }
    }

    var calledAutoGoSubscribe = 0
    /**
     * Derives display strings and two arrival flags from the port-in cutover timestamp, expected
     * as yyyy-MM-dd HH:mm:ss. dateArrived compares the server time with the cutover day alone,
     * while timeArrived compares it with the exact cutover moment. On the cutover day, before the
     * cutover hour, dateArrived is therefore true and timeArrived false. A fake
     * ACC_PORTIN_DATE_ARRIVED result sets both flags to the same value.
     */
    fun calcPortinDateInfo(app: BirdieApplication): PortinDateInfo {
        // A non-String override value or a missing cutover leaves an empty string.
        val portinCutover = (HC.fakeWith(HC.PORTIN_CUTOVER, "2021-02-07 10:00:00", app.accountInfo?.dateCutOver ?: "").value as? String) ?: ""

        val thatDatePattern = "yyyy-MM-dd HH:mm:ss"
        val dateStr = CommonTools.stringDatePatternToPattern(portinCutover, thatDatePattern, "dd/M/yyyy")
        val dateStr2 = CommonTools.stringDatePatternToPattern(portinCutover, thatDatePattern, "yyyy-MM-dd")
        // For a cutover at 04:30 the hour is 4 and the 0400 text is chosen; from 05:00 onward the
        // 1400 text is chosen.
        val hour = CommonTools.stringDatePatternToPattern(portinCutover, thatDatePattern, "HH").toInt()
        val timeStr = app.getTextByLang( // flip to 1400 after 4am
            if (hour <= 4) R.array.my_order_port_in_0400 else R.array.my_order_port_in_1400
        )
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val formatter2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        // serverDateToDate must return a date for both the server date and the cutover, or !!
        // throws NullPointerException; a difference of exactly zero counts as arrived.
        var portinDateArrived = CommonTools.serverDateToDate(app.serverDate)!!.time - CommonTools.serverDateToDate(dateStr2)!!.time >= 0
        var portinTimeArrived = CommonTools.serverDateToDate(app.serverDate)!!.time - CommonTools.serverDateToDate(portinCutover)!!.time >= 0
        ALog.d("calcPortinDateInfo", "${CommonTools.serverDateToDate(dateStr2) ?: ""}, ${CommonTools.serverDateToDate(portinCutover)}")
        with(HC.fakeBool(HC.ACC_PORTIN_DATE_ARRIVED, portinDateArrived)) {
            if (isFake) {
                portinDateArrived = value
                portinTimeArrived = value
            }
        }
        return PortinDateInfo(portinDateArrived, portinTimeArrived, dateStr, timeStr)
    }

    /**
     * Bill detail is available only with a line, an account record whose service start date is not
     * empty, and no line awaiting payment.
     */
    fun canCallBillDetail(app: BirdieApplication): Boolean {
        return when {
            isNoLine(app) -> false
            app.accountInfo != null && app.accountInfo?.serviceStartDate != "" -> {
                when {
                    isLinePendingPayment(app) -> false
                    else -> true
                }
            }
            else -> false
        }
    }

    /**
     * Returns true unless one of three status combinations holds. case1 and case3 are the same
     * pair that isRNRRegistered accepts, and case2 applies the case1 rule to the pending statuses.
     * Example: owner "C" with endorser "E" gives false.
     */
    fun canGoRnrEkycIntro(app: BirdieApplication): Boolean {
        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        val rnrEndorserStatus = Account.getRNREndorserStatus(app)
        val rnrOwnerPendingStatus = Account.getRNROwnerPendingStatus(app)
        val rnrEndorserPendingStatus = Account.getRNREndorserPendingStatus(app)

        val case1 = rnrOwnerStatus == "C" && (rnrEndorserStatus == "C" || rnrEndorserStatus == "E")
        val case2 = rnrOwnerPendingStatus == "C" && (rnrEndorserPendingStatus == "C" || rnrEndorserPendingStatus == "E")
        val case3 = rnrOwnerStatus == "E" && rnrEndorserStatus == "E" && rnrOwnerPendingStatus == "E" && rnrEndorserPendingStatus == "E"

        return !case1 && !case2 && !case3
    }

    /**
     * Branch order matters: a line awaiting payment is marked PAID before the disconnect status is
     * read. When disconnectQuery is null, accountType keeps its previous value instead of being
     * reset.
     */
    fun determineAccountType(app: BirdieApplication) {
        when {
            !isNoLine(app) && isLinePendingPayment(app) -> {
                app.accountType = AccountType.PAID
            }
            app.disconnectQuery == null -> return
            else -> {
                val status = app.disconnectQuery!!.disconnectStatus
                // "P" and "Y" select the two disconnect stages; any other status, including an
                // empty one, counts as PAID.
                when (status) {
                    "P" -> app.accountType = AccountType.DISCONNECT_STAGE1
                    "Y" -> app.accountType = AccountType.DISCONNECT_STAGE2
                    else -> app.accountType = AccountType.PAID
                }
            }
        }
    }

    /**
     * Starts at PHYSICAL and switches to ESIM if either the paired or the own delivery record has
     * the code "esim". Neither check can switch back, so their order does not change the result,
     * and missing JSON leaves PHYSICAL.
     */
    fun getDeliveryIccidType(app: BirdieApplication): SimType {
        var iccidType = SimType.PHYSICAL
        val paired_delivery_type = app.pairedDeliveryStatusJson?.optJSONObject("delivery")?.optString("code", "")
        if (paired_delivery_type == "esim") iccidType = SimType.ESIM

        val delivery_type = app.deliveryStatusJson?.optJSONObject("delivery")?.optString("code", "")
        if (delivery_type == "esim") iccidType = SimType.ESIM

        return iccidType
    }

    /**
     * The account's own iccidType wins; the delivery data is consulted only when that value is
     * neither "card" nor "esim".
     */
    fun getIccidType(app: BirdieApplication): SimType{
        return when {
            app.accountInfo?.iccidType == "card" -> SimType.PHYSICAL
            app.accountInfo?.iccidType == "esim" -> SimType.ESIM
            else -> getDeliveryIccidType(app)
        }
    }

    /**
     * The same ICCID_RNR_STATUS override is applied here, in isNeedNonEkycRnr and in
     * isNonEkycRnrPending, so all three read one value.
     */
    fun getNonEkycRnrFlag(app: BirdieApplication): String {
        var nonEkycRnrFlag = app.accountInfo?.iccidRnrStatus ?: ""
        nonEkycRnrFlag = HC.fakeWith(HC.ICCID_RNR_STATUS, HC.ICCID_RNR_STATUS_VALUE, nonEkycRnrFlag).let {
            if (it.isFake) it.value as String else nonEkycRnrFlag
        }
        ALog.d("rnr", "getNonEkycRnrFlag: $nonEkycRnrFlag")
        return nonEkycRnrFlag
    }

    /**
     * When ACC_NEWNEW is Yes, NONE is forced. When it is No, HC.ACC_PORTIN_STATUS is returned and
     * must be a PortInStatus, or the cast throws ClassCastException. Any other value falls through
     * to the server's portinStatus.
     */
    fun getPortInStatus(app: BirdieApplication): PortInStatus {
        HC.fake(HC.ACC_NEWNEW) {
            when (HC.ACC_NEWNEW) {
                HC.HardcodeVal.Yes -> HardcodeResult(true, PortInStatus.NONE)
                HC.HardcodeVal.No -> HardcodeResult(true, HC.ACC_PORTIN_STATUS)
                else -> HardcodeResult(false, false)
            }
        }.let { if (it.isFake) return it.value as PortInStatus }
        val portinStatus = app.accountInfo?.portinStatus ?: ""
        return when (portinStatus) {
            "pending" -> PortInStatus.PENDING
            "success" -> PortInStatus.SUCCESS
            "reject" -> {
                when {
                    // A rejection carrying either console comment is reported as SUCCESS until the
                    // exact cutover time from calcPortinDateInfo has passed, and as REJECT from
                    // then on. Any other comment gives REJECT at once.
                    app.accountInfo?.portinRejectComments == "H-console" ||
                    app.accountInfo?.portinRejectComments == "B-console" -> {
                        val portinDateInfo = Account.calcPortinDateInfo(app)
                        ALog.d("== RNR ==", "portinDateInfo ? ${portinDateInfo.timeArrived}, ${portinDateInfo.dateArrived}")

                        if (portinDateInfo.timeArrived)
                            PortInStatus.REJECT
                        else
                            PortInStatus.SUCCESS
                    }
                    else -> PortInStatus.REJECT
                }
            }
            else -> PortInStatus.NONE
        }
    }

    /**
     * Each of the four RNR getters reads one server field and uses an empty string when the
     * account record is missing. It returns the Hardcode value instead when that result reports
     * isFake.
     */
    fun getRNREndorserPendingStatus(app: BirdieApplication): String {
        var rnrEndorserPendingStatus = app.accountInfo?.rnrEndorserPendingStatus ?: ""
        rnrEndorserPendingStatus = HC.fakeWith(
            HC.RNR_ENDORSER_PENDING_STATUS,
            HC.RNR_ENDORSER_STATUS_PENDING_VALUE,
            rnrEndorserPendingStatus
        ).let {
            if (it.isFake) it.value as String else rnrEndorserPendingStatus
        }
        return rnrEndorserPendingStatus
    }
    fun getRNREndorserStatus(app: BirdieApplication): String {
        var rnrEndorserStatus = app.accountInfo?.rnrEndorserStatus ?: ""
        rnrEndorserStatus = HC.fakeWith(HC.RNR_ENDORSER_STATUS, HC.RNR_ENDORSER_STATUS_VALUE, rnrEndorserStatus).let {
            if (it.isFake) it.value as String else rnrEndorserStatus
        }
        return rnrEndorserStatus
    }
    fun getRNROwnerPendingStatus(app: BirdieApplication): String {
        var rnrOwnerPendingStatus = app.accountInfo?.rnrOwnerPendingStatus ?: ""
        rnrOwnerPendingStatus = HC.fakeWith(
            HC.RNR_OWNER_PENDING_STATUS,
            HC.RNR_OWNER_PENDING_STATUS_VALUE,
            rnrOwnerPendingStatus
        ).let {
            if (it.isFake) it.value as String else rnrOwnerPendingStatus
        }
        return rnrOwnerPendingStatus
    }
    fun getRNROwnerStatus(app: BirdieApplication): String {
        var rnrOwnerStatus = app.accountInfo?.rnrOwnerStatus ?: ""
        rnrOwnerStatus = HC.fakeWith(HC.RNR_OWNER_STATUS, HC.RNR_OWNER_STATUS_VALUE, rnrOwnerStatus).let {
            if (it.isFake) it.value as String else rnrOwnerStatus
        }
        return rnrOwnerStatus
    }

    /**
     * Reads the stored email-verified flag; only the exact value "Y" counts.
     */
    fun isAccountVerified(app: BirdieApplication): Boolean {
        return SpData.getEmailVerified(app) == "Y"
    }

    /**
     * After every RNR deadline, if the customer has bill outstanding, need pay first, then handle RNR
     */
    fun isAfterRNRDeadlineNeedPayFirst(app: BirdieApplication): Boolean {
        // The override branch yields true only for Yes, and the real branch yields true only for
        // Overdue or Outstanding. A false result ends the method before the config is read.
        HC.fakeOrReal(HC.BILL_OUTSTANDING, {
            HardcodeResult(true, HC.BILL_OUTSTANDING == HC.HardcodeVal.Yes)
        }) {
            val state = Bill.getBillState(app)
            HardcodeResult(false, state==Bill.State.Overdue || state==Bill.State.Outstanding)
        }.value.let {
            if (it == false) return false
        }

        // Uses the same inclusive window loop as isWithinEkycBannerRedirectPeriod. It returns true
        // when any entry satisfies periodFrom ≤ server time ≤ periodTo, endpoints included, and a
        // null or empty config gives false.
        val ekycBannerRedirectConfig = app().ekycBannerRedirectConfig
        if (ekycBannerRedirectConfig == null || ekycBannerRedirectConfig.length() == 0) return false

        val nowServer = CommonTools.serverDateToDate(app.serverDate)!!

        val size = ekycBannerRedirectConfig.length()
        for (i in 0 until size) {
            val conf = ekycBannerRedirectConfig[i] as JSONObject
            // Each entry must hold periodFrom and periodTo in yyyyMMdd HHmmss form. getString
            // throws JSONException when a key is absent, and a null parse result makes !! throw.
            val dateFrom = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodFrom"))
            val dateTo = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodTo"))
            if ((dateFrom!!.before(nowServer) || dateFrom.equals(nowServer))
                && (dateTo!!.after(nowServer) || dateTo.equals(nowServer))) return true
        }

        return false
    }

    /**
     * A missing account gives the status "_", so only a "suspendhold" account that is not
     * RNR-registered reaches the window check.
     */
    fun isB4RNRUserAfterDeadlineFailed(app: BirdieApplication): Boolean {
        val status = app.accountInfo?.status ?: "_"
        val susByGup = status == "suspendhold"
        val rnrRegistered = isRNRRegistered(app)
        if (susByGup && !rnrRegistered) {
            val ekycBannerRedirectConfig = app().ekycBannerRedirectConfig
            if (ekycBannerRedirectConfig == null || ekycBannerRedirectConfig.length() == 0) return false

            val nowServer = CommonTools.serverDateToDate(app.serverDate)!!

            val size = ekycBannerRedirectConfig.length()
            for (i in 0 until size) {
                val conf = ekycBannerRedirectConfig[i] as JSONObject
                val dateFrom = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodFrom"))
                val dateTo = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodTo"))
                if ((dateFrom!!.before(nowServer) || dateFrom.equals(nowServer))
                    && (dateTo!!.after(nowServer) || dateTo.equals(nowServer))) return true
            }
        }
        return false
    }

    /**
     * When user first starts the app, check if user is in RNR period
     *   then need user deal with rnr manage first
     * @return true -> user need deal with RNR Manage
     */
    fun isB4RnrUserNeedForceEkycAtLoginOpenApp(app: BirdieApplication): Boolean {
        // Accounts with no line and no pending line return false before any RNR status is read.
        if (isNoLine(app)) return false

        val needRnr = getRNROwnerPendingStatus(app) == "M"
        ALog.d(
            "== RNR ==", "isB4RnrUserNeedForceEkycAtLoginOpenApp: $needRnr, " +
                    "${isServiceStarted(app)}, ${isPortin(app)}"
        )
        // Only active, suspendpay and suspendhold accounts continue; any other status returns
        // false, even when the owner pending status is "M".
        if (app.accountInfo!!.status != "active" && app.accountInfo!!.status != "suspendpay" && app.accountInfo!!.status != "suspendhold") return false

        val todo = isServiceStarted(app) && needRnr
        if (!todo) return false

        // Unlike the banner checks, this one uses the login redirect windows.
        val ekycLoginRedirectConfig = app().ekycLoginRedirectConfig
        if (ekycLoginRedirectConfig == null || ekycLoginRedirectConfig.length() == 0) return false

        val nowServer = CommonTools.serverDateToDate(app.serverDate)!!

        val size = ekycLoginRedirectConfig.length()
        for (i in 0 until size) {
            val conf = ekycLoginRedirectConfig[i] as JSONObject
            val dateFrom = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodFrom"))
            val dateTo = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodTo"))
            if ((dateFrom!!.before(nowServer) || dateFrom.equals(nowServer))
                && (dateTo!!.after(nowServer) || dateTo.equals(nowServer))) return true
        }

        return false
    }

    fun isB4RnrUserNeedFurtherHandle(app: BirdieApplication): Boolean {
        return false
    }

    /**
     * Applies the same test as the login check but without the date window, and guards against a
     * null account record instead of a missing line.
     */
    fun isB4RnrUserNeedInitialHandle(app: BirdieApplication): Boolean {
        if (app.accountInfo == null) return false

        val needRnr = getRNROwnerPendingStatus(app) == "M"
        ALog.d(
            "== RNR ==", "isB4RnrUserNeedInitialHandle: $needRnr, " +
                    "${isServiceStarted(app)}, ${isPortin(app)}"
        )
        if (app.accountInfo!!.status != "active" && app.accountInfo!!.status != "suspendpay" && app.accountInfo!!.status != "suspendhold") return false


        val todo = isServiceStarted(app) && needRnr
        return todo
    }

    /**
     * Has no null guard: with no account record, the accountInfo!! read throws, after the owner
     * status has already been read and logged.
     */
    fun isB4RnrUserNeedShowDashboardBanner(app: BirdieApplication): Boolean {
        val needRnr = getRNROwnerPendingStatus(app) == "M"
        ALog.d(
            "== RNR ==", "isB4RnrUserNeedShowDashboardBanner: $needRnr, " +
                    "${isServiceStarted(app)}, ${isPortin(app)}"
        )
        if (app.accountInfo!!.status != "active" && app.accountInfo!!.status != "suspendpay" && app.accountInfo!!.status != "suspendhold") return false

        val todo = isServiceStarted(app) && needRnr
        return todo
    }

    /**
     * Reads suspendedByGup directly; accountInfo must be non-null, or !! throws.
     */
    fun isBarOut(app: BirdieApplication): Boolean {
        return app.accountInfo!!.suspendedByGup
    }

    /**
     * A fake ICCID_PAIRED result returns before any account data is read. Otherwise a line with
     * iccidType "card" or "esim" counts as paired.
     */
    fun isIccidPaired(app: BirdieApplication): Boolean {
        with (HC.fakeBool(HC.ICCID_PAIRED, false)) { if (isFake) return value }

        return when {
            isNoLine(app) -> false
            app.accountInfo == null -> false
            app.accountInfo?.iccidType == "card" -> true
            app.accountInfo?.iccidType == "esim" -> true
            else -> false
        }
    }

    /**
     * True when the pending info holds at least one line.
     */
    fun isLinePendingPayment(app: BirdieApplication): Boolean {
        return when {
            app.pendingInfo == null -> false
            app.pendingInfo!!.optJSONArray("lines") == null -> false
            app.pendingInfo!!.optJSONArray("lines").length() > 0 -> true
            else -> false
        }
    }

    /**
     * Both "lost" and "bad" iccid statuses count as a lost SIM.
     */
    fun isLostSim(app: BirdieApplication): Boolean {
        val res = HC.fakeBool(HC.LOST_SIM, false)
        if (res.isFake) return res.value
        return when {
            app.accountInfo?.iccidStatus == "lost" -> true
            app.accountInfo?.iccidStatus == "bad" -> true
            else -> false
        }
    }

    fun isNeedNonEkycRnr(app: BirdieApplication): Boolean {
        var flag = app.accountInfo?.iccidRnrStatus ?: ""
        flag = HC.fakeWith(HC.ICCID_RNR_STATUS, HC.ICCID_RNR_STATUS_VALUE, flag).let {
            if (it.isFake) it.value as String else flag
        }
        return flag == "M"
    }

    /**
     * True only when lineInfo exists and is empty and no pending line exists; a null lineInfo
     * fails the size test and gives false. Example: an empty lineInfo plus a pending lines array
     * of length 1 gives false.
     */
    fun isNoLine(app: BirdieApplication): Boolean {
        return when {
            app.lineInfo?.size == 0 -> {
                if (app.pendingInfo == null || app.pendingInfo!!.optJSONArray("lines") == null) true
                else app.pendingInfo!!.optJSONArray("lines").length()==0
            }
            else -> false
        }
    }

    /** A line billed by the month through auto-pay. */
    fun isPostpaid(app: BirdieApplication): Boolean = !isNoLine(app) && app.accountInfo?.isAutoPay == true

    /** A line paid ahead by top-ups, without auto-pay. */
    fun isPrepaid(app: BirdieApplication): Boolean = !isNoLine(app) && app.accountInfo != null && !isPostpaid(app)

    /** A line with no monthly base plan, charged per use. */
    fun isPprMode(app: BirdieApplication): Boolean = app.accountInfo != null && (app.accountInfo?.chargeMthPlan ?: "") == ""

    fun isNonEkycRnrPending(app: BirdieApplication): Boolean {
        var ekycFlag = app.accountInfo?.iccidRnrStatus ?: ""
        ekycFlag = HC.fakeWith(HC.ICCID_RNR_STATUS, HC.ICCID_RNR_STATUS_VALUE, ekycFlag).let {
            if (it.isFake) it.value as String else ekycFlag
        }
        return ekycFlag == "P"
    }

    /**
     * This method requires the flag "M" together with a paired ICCID; the next method requires
     * "P".
     */
    fun isPairedButNotNonEkycRnr(app: BirdieApplication): Boolean {
        return Account.isIccidPaired(app) && Account.isNeedNonEkycRnr(app)
    }
    fun isPairedButPendingNonEkycRnr(app: BirdieApplication): Boolean {
        return Account.isIccidPaired(app) && Account.isNonEkycRnrPending(app)
    }

    /**
     * New number account : ACCTPROVNEWNUM
     * Portin : others
     */
    fun isPortin(app: BirdieApplication?): Boolean {
        if (app == null) return false
        // Any actionCreate other than ACCTPROVNEWNUM counts as port-in, including the "_" used for
        // a missing record. The ACC_NEWNEW override replaces the result when it reports isFake.
        val actionCreated = app.accountInfo?.actionCreate ?: "_"
        val res = (actionCreated != "ACCTPROVNEWNUM")
        return HC.fakeNotBool(HC.ACC_NEWNEW, res).let {
            if (it.isFake) it.value else res
        }
    }

    /**
     * Returns true unless both owner and endorser are each one of C, E or M. Example: owner "M"
     * with endorser "C" gives false, while owner "C" with endorser "P" or empty gives true.
     */
    fun isRNRNeedToHandle(app: BirdieApplication): Boolean {
        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        val rnrEndorserStatus = Account.getRNREndorserStatus(app)
        val isRnrOwnerDone =  rnrOwnerStatus == "C"
                || rnrOwnerStatus == "E"
                || rnrOwnerStatus == "M"
        val isRnrEndorserDone = rnrEndorserStatus == "C"
                || rnrEndorserStatus == "E"
                || rnrEndorserStatus == "M"
        return !(isRnrOwnerDone && isRnrEndorserDone)
    }

    /**
     * The case2 of canGoRnrEkycIntro is not accepted here, so pending statuses count only through
     * the all-"E" case.
     */
    fun isRNRRegistered(app: BirdieApplication): Boolean {
        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        val rnrEndorserStatus = Account.getRNREndorserStatus(app)
        val rnrOwnerPendingStatus = Account.getRNROwnerPendingStatus(app)
        val rnrEndorserPendingStatus = Account.getRNREndorserPendingStatus(app)

        ALog.d(
            "== RNR ==", "isRNRRegistered: $rnrOwnerStatus, $rnrEndorserStatus, " +
                    "$rnrOwnerPendingStatus, $rnrEndorserPendingStatus"
        )
        val case1 = rnrOwnerStatus == "C" && (rnrEndorserStatus == "C" || rnrEndorserStatus == "E")
        val case3 = rnrOwnerStatus == "E" && rnrEndorserStatus == "E" && rnrOwnerPendingStatus == "E" && rnrEndorserPendingStatus == "E"

        return case1 || case3
    }

    /**
     * True if any one of the four statuses is exactly "P".
     */
    fun isRnrHaveSomePending(app: BirdieApplication): Boolean {
        val st = Account.getRNROwnerStatus(app)
        val st2 = Account.getRNREndorserStatus(app)
        val pst = Account.getRNROwnerPendingStatus(app)
        val pst2 = Account.getRNREndorserPendingStatus(app)
        return st == "P" || st2 == "P" || pst == "P" || pst2 == "P"
    }

    /**
     * Steps run in order: the override, then no line, then port-in PENDING or REJECT, then an
     * empty start date, and finally a server-time comparison in which equal times count as
     * started.
     */
    fun isServiceStarted(app: BirdieApplication): Boolean {
        with (HC.fakeBool(HC.SERVICE_STARTED, false)) { if (isFake) return value }
        if (isNoLine(app)) return false

        // getPortInStatus is called once for PENDING and, when that test fails, again for REJECT.
        if (getPortInStatus(app) == PortInStatus.PENDING || getPortInStatus(app) == PortInStatus.REJECT) return false

        val serviceStartDateString = app.accountInfo?.serviceStartDate ?: ""
        if (serviceStartDateString == "") return false

        // An exception thrown during the comparison, such as !! on a start date that does not
        // parse, is caught below and reported as started.
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            if (CommonTools.serverDateToDate(app.serverDate) != null) {
                return CommonTools.serverDateToDate(app.serverDate)!!.time - CommonTools.serverDateToDate(app.accountInfo!!.serviceStartDate)!!.time >= 0
            } else {
                return false
            }
        } catch (ex: Exception) {
            return true
        }
    }

    fun isTravelSimPairPending(app: BirdieApplication?): Boolean {
        // app must be non-null, or !! throws. A missing btravel value becomes "_" and gives false.
        val pst = app!!.accountInfo?.btravel ?: "_"
        return HC.fakeWith(HC.TRAVEL_SIM_PAIR_PENDING, "P", pst).let {
            if (it.isFake) (it.value as String) == "P" else pst == "P"
        }
    }

    fun isUnlimitedVoiceVas(app: BirdieApplication): Boolean {
        // Any non-empty unlimitedVoiceVas value counts.
        return (app.accountInfo?.unlimitedVoiceVas ?: "") != ""
    }

    fun isVoluntarySuspended(app: BirdieApplication): Boolean {
        return when {
            // Requires suspendpay, a suspension set by the user and no GUP suspension; the !!
            // reads run only after the status has matched, which implies accountInfo is present.
            app.accountInfo?.status == "suspendpay"
                    && app.accountInfo!!.suspendedByUser
                    && !app.accountInfo!!.suspendedByGup -> true
            else -> false
        }
    }

    /**
     * Runs the same inclusive window test as the banner loops above, with no bill or RNR
     * precondition.
     */
    fun isWithinEkycBannerRedirectPeriod(app: BirdieApplication): Boolean {
        val ekycBannerRedirectConfig = app().ekycBannerRedirectConfig
        if (ekycBannerRedirectConfig == null || ekycBannerRedirectConfig.length() == 0) return false

        val nowServer = CommonTools.serverDateToDate(app.serverDate)!!

        val size = ekycBannerRedirectConfig.length()
        for (i in 0 until size) {
            val conf = ekycBannerRedirectConfig[i] as JSONObject
            val dateFrom = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodFrom"))
            val dateTo = CommonTools.toDate("yyyyMMdd HHmmss", conf.getString("periodTo"))
            if ((dateFrom!!.before(nowServer) || dateFrom.equals(nowServer))
                && (dateTo!!.after(nowServer) || dateTo.equals(nowServer))) return true
        }

        return false
    }

    @JvmOverloads
    fun mobileNumberDisplay(app: BirdieApplication?, forceDisplay: Boolean = false): String {
        if (app == null) return ""

        var number = SpData.getMobileNumber(app)

        // When a line awaits payment, the msisdn of the first pending line replaces the stored
        // number; a missing msisdn gives "".
        if (isLinePendingPayment(app))
            if (app.pendingInfo!!.optJSONArray("lines")?.length() ?: 0 > 0)
                number = app.pendingInfo!!.optJSONArray("lines").getJSONObject(0).optString("msisdn", "")

        // Inserts a space after the fourth character, so "12345678" becomes "1234 5678"; numbers
        // of four characters or fewer stay unchanged.
        if (number.length > 4) {
            number = number.substring(0, 4) + " " + number.substring(4, number.length)
        }

        // Hide the number of a line held for ninety days with an overdue bill
        if (!forceDisplay && Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays
            && Bill.isOverdue(app)
        ) return ""

        return number
    }

    fun isRnrShowRemindar(app: BirdieApplication): Boolean {
        return false
    }


}
