/*
 * Holds one message submission: two category ids, a frequency id, start date, text, optional files
 * and contact fields.
 */
package com.quaravia.sim.UI.Help

import com.quaravia.sim.Model.FileUploadInfo

data class MessageUsSendModel(
    var cat1Id: String,
    var cat2Id: String,
    var freqId: String,
    var startDate: String,
    var content: String,
    var files: ArrayList<FileUploadInfo>? = null,
    var name: String = "",
    var contact: String = "",
    var email: String = ""
)
