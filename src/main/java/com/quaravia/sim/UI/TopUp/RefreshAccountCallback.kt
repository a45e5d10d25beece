/*
 * Callback with empty handlers, used where an account refresh result needs no response.
 */
package com.quaravia.sim.UI.TopUp

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class RefreshAccountCallback: CommonCallback {
    override fun onSuccess(successData: Any?) {}

    override fun onFailOkBtnClicked() {}
}
