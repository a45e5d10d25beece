/*
 * A success callback whose fail-result and fail-button hooks default to doing nothing.
 */
package com.quaravia.sim.birdieNetwork.Common

interface BaseCallback {
    fun onSuccess(obj: Any?)
    fun onSuccessButFailResult(obj: Any?) {

    }

    fun onFailOkBtnClicked() {

    }
}
