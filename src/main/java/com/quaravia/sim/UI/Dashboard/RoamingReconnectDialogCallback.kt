/*
 * Handles the roaming reconnect dialog. Confirming opens the reconnect settings and cancelling
 * returns to the dashboard, both through the fragment's main callback when it is set.
 */
package com.quaravia.sim.UI.Dashboard

import com.quaravia.sim.Common.DialogOnClickCallback

class RoamingReconnectDialogCallback(private val fragment: DashboardFragment) : DialogOnClickCallback {
    override fun onConfirmClicked() {
        fragment.callbackToMain?.goToSettingReconnect()
    }

    override fun onCancelClicked() {
        fragment.callbackToMain?.backToDashboard()
    }
}
