/*
 * No-op DialogOnClickCallback: cancel and confirm clicks are both ignored.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class EmptyDialogClickCallback3 : DialogOnClickCallback {
    override fun onCancelClicked() {

    }

    override fun onConfirmClicked() {

    }
}
