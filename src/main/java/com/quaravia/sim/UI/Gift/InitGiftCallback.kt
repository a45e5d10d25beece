/*
 * Ignores the successful result and requests the giftbox reward summary, so that
 * GiftboxRewardSummaryCallback builds the same fragment once the summary arrives.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.birdieNetwork.ApiRequest.GiftApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class InitGiftCallback(
    private val fragment: GiftboxMainFragment
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(obj: Any?) {
        // The cast fails if the fragment's activity is not a BaseActivity.
        GiftApiRequest.getGiftboxRewardSummary(
            fragment.app,
            fragment.activity as BaseActivity,
            GiftboxRewardSummaryCallback(fragment)
        )
    }
}
