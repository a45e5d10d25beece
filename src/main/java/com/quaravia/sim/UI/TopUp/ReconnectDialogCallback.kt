/*
 * Dialog handler whose confirm button sends the user to the reconnect settings, while cancel does
 * nothing.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.DialogOnClickCallback

class ReconnectDialogCallback(private val fragment: TopUpFragment) : DialogOnClickCallback {
    override fun onConfirmClicked() {
        fragment.callbackToMain?.goToSettingReconnect()
    }

    override fun onCancelClicked() {}
}
