/*
 * Dialog click callback whose confirm and cancel handlers both do nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class ChangeOwnershipOwnerDialogCallback : DialogOnClickCallback{
     override fun onCancelClicked() {
     }

     override fun onConfirmClicked() {
     }

}
