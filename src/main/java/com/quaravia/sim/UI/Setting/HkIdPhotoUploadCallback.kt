/*
 * Takes a request's string result as the profile picture path, then uploads the HKID photo. Every
 * collected profile field, held in Ref.ObjectRef holders, is handed to ProfileUpdateApiCallback,
 * which calls the fragment's updateProfile.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import kotlin.jvm.internal.Ref

class HkIdPhotoUploadCallback(private var fragment: PersonalInfoFragment,
                              private val nickName: Ref.ObjectRef<String>,
                              private val contactEmail: Ref.ObjectRef<String>,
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
     * Failure does nothing, so the chain ends here and updateProfile is never reached.
     */
    override fun onFail() {}

    override fun onSuccess(result: Any?, isCachedResult: Boolean) {
        val profilePic: Ref.ObjectRef<String> = Ref.ObjectRef()
        profilePic.element = result as String
        // An empty result falls back to the stored profile picture, unless isRemovePhoto is set,
        // in which case the empty string is passed on as is.
        if (!fragment.isRemovePhoto && profilePic.element == "") {
            profilePic.element = SpData.getProfilePic(fragment.app)
        }

        // The chain continues only from here, and the HKID upload's result later becomes picPath
        // in ProfileUpdateApiCallback.
        VolleyMultipartRequest.uploadHkIdPhoto(fragment.app, fragment.activity as BaseActivity, fragment.mHkidPhoto, ProfileUpdateApiCallback(fragment, nickName, contactEmail, profilePic, contactMobileNumber, addr1, addr2, district, userTitle, lastName, firstName, dob, idType, idString))
    }
}
