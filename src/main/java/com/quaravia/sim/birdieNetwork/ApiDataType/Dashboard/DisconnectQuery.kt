/*
 * Holds a disconnect status together with its disconnect and processing dates, all as plain
 * strings.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard

data class DisconnectQuery(
    var disconnectStatus: String,
    var dateDisconnect: String,
    var dateToProcess: String
)
