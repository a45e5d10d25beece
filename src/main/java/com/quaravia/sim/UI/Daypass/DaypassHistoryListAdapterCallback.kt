/*
 * Receives the position and transaction id of a tapped history row.
 */
package com.quaravia.sim.UI.Daypass

interface DaypassHistoryListAdapterCallback {
    fun onClick(position: Int, transactionId: String)
}
