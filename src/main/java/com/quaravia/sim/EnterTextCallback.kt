/*
 * On success, puts the text typed into the main entry field into the miniprogram fragment's
 * debugIccid, shows that fragment and closes the entry dialog; failure does nothing.
 */
package com.quaravia.sim

import com.quaravia.sim.UI.Miniprogram.MiniprogramFragment
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class EnterTextCallback (private val activity: MainActivity) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.miniprogramFragment?.debugIccid = activity._binding?.activityMainContent?.enterTextEditText?.text?.toString() ?: ""
        activity.replaceFragment(activity.miniprogramFragment!!, false)
        activity.closeEnterTextDialog()
    }

    override fun onFailOkBtnClicked() {

    }
}
