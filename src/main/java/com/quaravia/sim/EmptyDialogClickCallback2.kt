/*
 * Dialog click callback where neither cancel nor confirm has any effect.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class EmptyDialogClickCallback2 : DialogOnClickCallback {
    override fun onCancelClicked() {

    }

    override fun onConfirmClicked() {

    }
}
