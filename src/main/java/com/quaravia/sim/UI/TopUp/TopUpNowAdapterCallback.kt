/*
 * Reports plan taps and expand requests from the top-up adapter.
 */
package com.quaravia.sim.UI.TopUp

interface TopUpNowAdapterCallback {
    fun onItemChosen(position: Int, isExpandAll: Boolean)
    fun onExpandLayout()
}
