/*
 * Holds one document picked for upload: its type, local path and name, and the remote url once
 * uploaded. hasFile and fileUploaded test path and url separately, so a file can be picked but not
 * yet uploaded. FileType entries pair a key with a display name and a resource id, with PHOTO
 * using a literal name and -1. Display names come from app().getTextByLang when the enum class
 * initializes, so they are resolved only once, in whatever language is active at that moment.
 */
package com.quaravia.sim.Model

import com.quaravia.sim.R
import com.quaravia.sim.app

data class FileUploadInfo(
    var fileType: FileType?,
    var filePath: String?,
    var fileName: String?,
    var fileUrl: String? = null,  // set to the file's url once uploaded
    var tag: Int = -1
) {

    enum class FileType(val key: String, val displayName: String, val resId: Int) {
        NONE("none", app().getTextByLang(R.array.message_us_select_document_type) ,R.array.message_us_select_document_type),
        PHOTO("screen_cap", "Photo", -1),
        HKID_OWNER("id_image_owner", app().getTextByLang(R.array.message_us_document_type_id_registrant), R.array.message_us_document_type_id_registrant),
        HKID_ENDORSER("id_image_endorser", app().getTextByLang(R.array.message_us_document_type_id_endorser), R.array.message_us_document_type_id_endorser),
        MNG_FORM("mnp", app().getTextByLang(R.array.message_us_document_type_mnp), R.array.message_us_document_type_mnp),
        OWNERSHIP_FORM("change_owner", app().getTextByLang(R.array.message_us_document_type_change_ownership), R.array.message_us_document_type_change_ownership),
        STUDENT_ID("school_image", app().getTextByLang(R.array.message_us_document_type_student_id),R.array.message_us_document_type_student_id),
        PREPAID_CERT("iccid_image",app().getTextByLang(R.array.message_us_document_type_prepaid_cert), R.array.message_us_document_type_prepaid_cert),
        OTHERS("others", app().getTextByLang(R.array.message_us_document_type_others), R.array.message_us_document_type_others);

        /**
         * Returning displayName means any view that renders an entry through toString shows the
         * localized label rather than the constant name.
         */
        override fun toString(): String {
            return displayName
        }
    }

    fun setFile(fileType: FileType, filePath: String, fileName: String) {
        this.fileType = fileType
        this.filePath = filePath
        this.fileName = fileName
    }

    /**
     * Only type, path and name are reset. fileUrl and tag are kept, so fileUploaded() can still
     * return true after clear().
     */
    fun clear() {
        fileType = FileType.PHOTO
        filePath = null
        fileName = null
    }

    fun hasFile(): Boolean {
        return filePath != null
    }

    fun fileUploaded(): Boolean {
        return fileUrl != null
    }

    /**
     * The match is case-insensitive and can occur anywhere in the name, not only at the end, so
     * "scan.PNG" counts as an image.
     */
    fun isImage(): Boolean {
        if (!hasFile())
            return false

        val fileName = fileName!!
        if (fileName.contains(".jpg", true) ||
            fileName.contains(".jpeg", true) ||
            fileName.contains(".png", true) ||
            fileName.contains(".bmp", true) ||
            fileName.contains(".gif", true))
            return true

        return false
    }

}
