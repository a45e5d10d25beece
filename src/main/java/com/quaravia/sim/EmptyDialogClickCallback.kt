/*
 * A DialogOnClickCallback whose cancel and confirm handlers both do nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class EmptyDialogClickCallback : DialogOnClickCallback {
    override fun onCancelClicked() {

    }

    override fun onConfirmClicked() {

    }
}
