/*
 * Holds a sender's name, email, phone and content, with optional uploaded files and a category id
 * defaulting empty.
 */
package com.quaravia.sim.UI.Help

import com.quaravia.sim.Model.FileUploadInfo

data class MessageUsBeforeLoginModel(
    var name: String,
    var email: String,
    var phone: String,
    var content: String,
    var files: ArrayList<FileUploadInfo>? = null,
    var cat1Id: String = ""
)
