/*
 * Lets the adapter's owner react when DayPassAdapter reports a tapped pass row.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPass

interface DayPassAdapterCallback {
    fun dayPassOnClick(item: DayPass)
}
