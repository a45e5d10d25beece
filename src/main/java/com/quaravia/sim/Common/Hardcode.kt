/*
 * Holds switch fields typed as HardcodeVal, some with a paired substitute value, plus helpers that
 * callers pass their real results through. The switches are NotHardcode except
 * TRAVEL_SIM_PAIR_PENDING, which is Yes. ACC_PORTIN_STATUS holds an Account status instead. The
 * helpers ignore their case argument and return the caller's original value or real task result,
 * or false when none is given, with isFake false. The var fields are shared mutable state that any
 * caller can reassign.
 */
package com.quaravia.sim.Common

import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account

// @formatter:off
// ktlint-disable package-name
// ktlint-disable class-naming
object Hardcode {
    // ====================
    // = Constants
    // ====================
    const val PORTIN_CUTOVER_VALUE = "2021-02-07 10:00:00"
    const val TRAVEL_SIM_PAIR_PENDING_VALUE = "P"

    val ACC_NEWNEW = HardcodeVal.NotHardcode
    val ACC_PORTIN_STATUS = Account.PortInStatus.SUCCESS
    val ACC_PORTIN_DATE_ARRIVED = HardcodeVal.NotHardcode
    /**
     * Although this is Yes, the helpers below never substitute TRAVEL_SIM_PAIR_PENDING_VALUE,
     * because they do not read the case they receive.
     */
    val TRAVEL_SIM_PAIR_PENDING = HardcodeVal.Yes
    val FAKE_STAMP_COUNT = HardcodeVal.NotHardcode
    val BILL_OUTSTANDING = HardcodeVal.NotHardcode
    val BILL_OVERDUE = HardcodeVal.NotHardcode
    val ICCID_PAIRED = HardcodeVal.NotHardcode
    val SERVICE_STARTED = HardcodeVal.NotHardcode
    val LOST_SIM = HardcodeVal.NotHardcode
    var DELIVERY_TYPE = HardcodeVal.NotHardcode
    /**
     * The _VALUE vars pair with the switch above them, and no helper in this object reads them.
     */
    var DELIVERY_TYPE_VALUE = ""

    var SHOW_STAMP_PROMPT = HardcodeVal.NotHardcode
    var SHOW_STAMP_PROMPT_VALUE = 7
    var ACCOUNT_STATUS = HardcodeVal.NotHardcode
    var ACCOUNT_STATUS_VALUE = "suspendpay"

    var RNR_OWNER_STATUS = HardcodeVal.NotHardcode
    var RNR_OWNER_STATUS_VALUE = "C"

    var RNR_ENDORSER_STATUS = HardcodeVal.NotHardcode
    var RNR_ENDORSER_STATUS_VALUE = "C"

    var RNR_OWNER_PENDING_STATUS = HardcodeVal.NotHardcode
    var RNR_OWNER_PENDING_STATUS_VALUE = "M"

    var RNR_ENDORSER_PENDING_STATUS = HardcodeVal.NotHardcode
    var RNR_ENDORSER_STATUS_PENDING_VALUE = "E"

    var ICCID_RNR_STATUS = HardcodeVal.NotHardcode
    var ICCID_RNR_STATUS_VALUE = "M"

	var DASHBOARD_SPEED_PS_GROUP_1 = HardcodeVal.NotHardcode
	var DASHBOARD_FULL_SPEED_UPGRADE = HardcodeVal.NotHardcode
	val PORTIN_CUTOVER = HardcodeVal.NotHardcode


    // ====================
    // = Enums and Functions
    // ====================
    enum class HardcodeVal {
        NotHardcode,
        Yes,
        No,
    }

    // Faking is disabled: every helper below reports a non-fake result.
    fun fake(case: HardcodeVal, task: HardcodeTask): HardcodeResult {
        // No original value is passed in, so the result carries false as its value.
        return HardcodeResult(false, false)
    }

    fun fakeBool(case: HardcodeVal, originalVal: Boolean): HardcodeBoolean {
        return HardcodeBoolean(false, originalVal)
    }

    fun fakeNotBool(case: HardcodeVal, originalVal: Boolean): HardcodeBoolean {
        // Returns originalVal unchanged, not its negation.
        return HardcodeBoolean(false, originalVal)
    }

    fun fakeOrReal(case: HardcodeVal, fakeTask: HardcodeTask, realTask: HardcodeTask): HardcodeResult {
        // Only realTask runs and fakeTask is never called. The cast throws if the task returns
        // null or any type other than HardcodeResult.
        return realTask.run() as HardcodeResult
    }

    fun fakeWith(case: HardcodeVal, fakeVal: Any, originalVal: Any): HardcodeResult {
        return HardcodeResult(false, originalVal)
    }

    fun runWhenFake(case: HardcodeVal, task: HardcodeTask) {
        // The task is never invoked, and the call only hands a fixed message to ALog.d.
        ALog.d("runWhenFake", "false")
    }
}
