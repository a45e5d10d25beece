/*
 * Holds one notification record whose fourteen fields are all mutable non-null strings; as a data
 * class, equality, hashing and copy cover every field.
 */
package com.quaravia.sim.birdieNetwork.ApiDataType.Notification

data class NotificationInfo (
 var id: String,
 var msisdn: String,
 var mobileInfoId: String,
 var type: String,
 var icon: String,
 var title: String,
 var message: String,
 var pushType: String,
 var pushTypeValue: String,
 var read: String,
 var originalDateSend: String,
 var dateSend: String,
 var image: String,
 var bgColor: String,
)
