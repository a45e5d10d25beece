/*
 * Last step of the profile-save chain, created by HkIdPhotoUploadCallback for the HKID photo
 * upload. It turns the upload's result into picPath and calls the fragment's updateProfile with
 * every held field plus the ID type and number.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import kotlin.jvm.internal.Ref

class ProfileUpdateApiCallback(private var fragment: PersonalInfoFragment,
                               private val nickName: Ref.ObjectRef<String>,
                               private val contactEmail: Ref.ObjectRef<String>,
                               private var profilePic: Ref.ObjectRef<String>,
                               private val contactMobileNumber: Ref.ObjectRef<String>,
                               private val addr1: Ref.ObjectRef<String?>,
                               private val addr2: Ref.ObjectRef<String?>,
                               private val district: Ref.ObjectRef<String?>,
                               private val userTitle: Ref.ObjectRef<String>,
                               private val lastName: Ref.ObjectRef<String>,
                               private val firstName: Ref.ObjectRef<String>,
                               private val dob: Ref.ObjectRef<String>,
                               private val idType: String,
                               private val idString: String): ApiCallback {
    /**
     * Failure does nothing, so the profile is not updated.
     */
    override fun onFail() {}

    override fun onSuccess(result: Any?, isCachedResult: Boolean) {
        // A null or empty result both become a null picPath; for example, "" gives null, while any
        // non-empty path passes through unchanged.
        val picPath = (result as String?)?.ifEmpty {
            null
        }
        // The Ref holders are read only at this point, so any value written into them after
        // construction is the one sent.
        fragment.updateProfile(nickName.element, contactEmail.element, profilePic.element, contactMobileNumber.element, addr1.element, addr2.element, district.element, picPath, userTitle.element, lastName.element, firstName.element, dob.element, idType, idString)
    }
}
