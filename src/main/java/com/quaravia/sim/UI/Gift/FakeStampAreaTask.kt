/*
 * HardcodeTask whose run logs one debug line and returns an empty string.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.Common.HardcodeTask
import com.quaravia.sim.Common.Utility.ALog

class FakeStampAreaTask: HardcodeTask {
    override fun run(): Any {
        ALog.d("stamp", "fake")
        return ""
    }
}
