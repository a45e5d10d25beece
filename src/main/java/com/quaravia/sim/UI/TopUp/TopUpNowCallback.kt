/*
 * Passes the server's success string to the fragment's top-up success page. On a failure
 * acknowledgement it resets the top-up swipe button.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class TopUpNowCallback(private val fragment: TopUpFragment) : CommonCallback {
    override fun onSuccess(successData: Any?) {
        fragment.showTopupSucceedPage(successData as String)
    }

    override fun onFailOkBtnClicked() {
        fragment._binding?.topUpSwipeBtn?.reset()
    }
}
