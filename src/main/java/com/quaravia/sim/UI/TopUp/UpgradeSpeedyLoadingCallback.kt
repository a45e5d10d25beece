/*
 * Shows the same message, title and upgrade view as UpgradeSpeedyCallback, without resetting the
 * swipe button or hiding loading. Failure acknowledgements are ignored.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class UpgradeSpeedyLoadingCallback(private val fragment: TopUpFragment): CommonCallback {
    override fun onSuccess(successData: Any?) {
        fragment._binding?.successText?.text = CommonTools.fromHtml(successData as String)
        fragment.callbackToMain?.showTitle(R.array.top_up_upgrade_title)
        fragment.showSuccessView(fragment.TYPE_UPGRADE)
    }

    override fun onFailOkBtnClicked() {}
}
