/*
 * Mutable record of one transfer entry, holding an Int amount and seven non-null strings, compared
 * by value.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer

data class TransferData (
    var msisdn:String,
    var dataTransferred:Int,
    var createDate:String,
    var name:String,
    var descEn:String,
    var descZh:String,
    var batchId:String,
    var type:String
)
