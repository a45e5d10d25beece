/*
 * Receives row taps from TopUpMonthlyAdapter: a chosen position or an expand request.
 */
package com.quaravia.sim.UI.TopUp

interface TopUpMonthlyAdapterCallback {
    fun onItemChosen(position : Int, isExpandAll:Boolean)
    fun onExpandLayout()
}
