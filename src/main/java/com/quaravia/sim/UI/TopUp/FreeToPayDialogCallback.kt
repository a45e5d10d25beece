/*
 * Dialog handler whose confirm button asks the main callback to open the free-to-pay flow, while
 * cancel does nothing.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.DialogOnClickCallback

class FreeToPayDialogCallback(private val fragment: TopUpFragment) : DialogOnClickCallback {
    override fun onConfirmClicked() {
        fragment.callbackToMain?.goToFreeToPayFlow()
    }

    override fun onCancelClicked() {}
}
