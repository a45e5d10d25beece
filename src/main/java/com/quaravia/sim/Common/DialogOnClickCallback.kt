/*
 * Callback pair for a dialog's confirm and cancel choices.
 */
package com.quaravia.sim.Common

interface DialogOnClickCallback {
    fun onConfirmClicked()
    fun onCancelClicked()
}
