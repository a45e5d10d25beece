/*
 * Confirming the suspend or overdue prompt goes back only when back was set; cancel does nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class SuspendOverduePromptCallback(private val back: Boolean, private val activity: MainActivity) : DialogOnClickCallback {
    override fun onConfirmClicked() {
        if (back) {
            activity.onBackPressed()
        }
    }

    override fun onCancelClicked() {}
}
