/*
 * Holds one request's settings for NormalApi.call: the URL, GET or POST, whether to parse JSON,
 * the form params, and the app and activity used for callbacks.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import java.util.HashMap

class NormalApiData {

    var app: BirdieApplication? = null
    var activity: BaseActivity? = null
    var params: HashMap<String, String> = HashMap()
    var isGet: Boolean = true
    var isJson: Boolean = true
    var url: String = ""
    var action: String = "Non-smc api call"
}
