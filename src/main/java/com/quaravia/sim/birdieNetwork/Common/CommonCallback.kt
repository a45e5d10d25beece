/*
 * Implementers supply only onSuccess, since onSuccessButFailResult stays an empty override.
 */
package com.quaravia.sim.birdieNetwork.Common

interface CommonCallback : BaseCallback {
    override fun onSuccessButFailResult(obj: Any?) {
        //do nothing
    }
}
