/*
 * Mutable holder for a name, a phone and a nullable image URI.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer

data class ContactInfo (
    var name:String,
    var phone:String,
    var imgUri: String?
)
