/*
 * Handles the roaming free-to-pay dialog. Confirming starts the free-to-pay flow and cancelling
 * returns to the dashboard, both through the fragment's main callback when it is set.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.Common.DialogOnClickCallback

class RoamingFreeToPayDialogCallback(private val fragment: DashboardFragment) : DialogOnClickCallback {
    override fun onConfirmClicked() {
        fragment.callbackToMain?.goToFreeToPayFlow()
    }

    override fun onCancelClicked() {
        fragment.callbackToMain?.backToDashboard()
    }
}
