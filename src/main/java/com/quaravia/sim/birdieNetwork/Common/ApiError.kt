/*
 * Holds the details of a failed API call that ApiCallback.onFail reads to choose a debug code and
 * dialog. getDebugMessage joins the API code, error code, action, description and message into one
 * multi-line string.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.quaravia.sim.Common.AppError

class ApiError {
    var isFromSmc = false
    var serverStatusNot200 = false
    var errorMessage = ""
    var error = AppError(AppError.Type.UNDEFINED)
    var action = ""
    var actionNumber = ""
    var statusCode: String? = ""

    fun getDebugMessage(): String {
        return "\n\nErrorCode = [" + API.getApiCode(action) + "-" + error.code + "]" +
                "\nAction = [" + action + "]" +
                "\nDescription = [" + error.description + "]" +
                "\nMessage = [" + errorMessage + "]"
    }
}
