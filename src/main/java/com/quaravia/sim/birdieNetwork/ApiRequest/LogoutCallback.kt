/*
 * Accepts logout API results and ignores both success and failure.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.birdieNetwork.Common.ApiCallback

class LogoutCallback: ApiCallback  {
    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {}

    override fun onFail() {}
}
