/*
 * After an upgrade request, shows the HTML success message, the upgrade title and the upgrade
 * success view. It then resets the upgrade swipe button and hides loading. Failure only resets the
 * button.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class UpgradeSpeedyCallback (private val fragment: TopUpFragment) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        // successData must be a String, or the cast throws.
        fragment._binding?.successText?.text = CommonTools.fromHtml(successData as String)
        fragment.callbackToMain?.showTitle(R.array.top_up_upgrade_title)
        fragment.showSuccessView(fragment.TYPE_UPGRADE)
        fragment._binding?.upgradeSwipeBtn?.reset()
        fragment.callbackToMain?.hideLoading()
    }

    override fun onFailOkBtnClicked() {
        fragment._binding?.upgradeSwipeBtn?.reset()
    }
}
