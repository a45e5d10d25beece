/*
 * Groups TransferData entries into three separate mutable lists; each list is non-null but may be
 * empty.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer

data class TransferHistory (
    var topUpList:ArrayList<TransferData>,
    var sentList:ArrayList<TransferData>,
    var receivedList:ArrayList<TransferData>
)
