/*
 * A CommonCallback that ignores both success and the failure dialog's OK button.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class EmptyCallback : CommonCallback {
    override fun onFailOkBtnClicked() {

    }

    override fun onSuccess(obj: Any?) {

    }
}
