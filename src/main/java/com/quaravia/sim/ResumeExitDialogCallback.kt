/*
 * Dialog callback where confirm finishes the main activity and cancel does nothing, leaving it
 * open.
 */
package com.quaravia.sim

import com.quaravia.sim.Common.DialogOnClickCallback

class ResumeExitDialogCallback (mainActivity: MainActivity) : DialogOnClickCallback {
    var mainActivity: MainActivity? = null
    init{
        this.mainActivity = mainActivity
    }
    override fun onConfirmClicked() {
        //finish
        mainActivity!!.finish()
    }

    override fun onCancelClicked() {

    }
}
