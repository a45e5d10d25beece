package com.quaravia.sim.UI.CustomUi

/**
 * Interface definition for a callback to be invoked when the confirmed state is changed
 */
interface OnStateChangeListener {
    /**
     * Called with the new state; true means confirmed.
     */
    fun onStateChanged(isConfirmed: Boolean)
}
