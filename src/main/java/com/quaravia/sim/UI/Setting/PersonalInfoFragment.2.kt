package com.quaravia.sim.UI.Setting

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.PhoneNumberChecker
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding

class PersonalInfoFragment : BaseFragment() {
    private var _binding: FragmentPersonalInfoSaBinding? = null
    private val binding get() = _binding

    /**
     * Request codes tell the gallery results apart: this one for a profile photo, the next for an
     * HKID image.
     */
    private val PICK_GALLERY_PHOTO_REQUEST = 0x3
    private val PICK_GALLERY_HKID_REQUEST = 0x4



    /**
     * Matching is case-sensitive, so only these exact lowercase spellings are caught; callers must
     * lowercase mixed-case input first.
     */
    private fun hasPoBox(addr: String) : Boolean {
        return addr.contains("p.o box") ||
                addr.contains("po. box") ||
                addr.contains("p.o. box") ||
                addr.contains("p.o.box") ||
                addr.contains("pobox")
    }




    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }



    /**
     * Checks one UTF-16 char at a time, so only ideographs from these three blocks count, and an
     * empty string returns false.
     */
    internal fun isCJK(str: String): Boolean {
        val count = str.length - 1
        for (i in 0..count) {
            val block = Character.UnicodeBlock.of(str[i])
            if (block === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
                return true
            }
        }
        return false
    }




    /**
     * Verified only when the stored flag is "Y" and no pending email is waiting; a new pending
     * address counts as unverified.
     */
    internal fun isEmailVerified(): Boolean {
        val emailVerified = SpData.getEmailVerified(app)
        val pendingEmail = SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
        return (emailVerified == "Y") && (pendingEmail.isEmpty())
    }


    private fun isInputValid() : Boolean {
        var ret = false

        // If binding is null, each value becomes the text "null" rather than an empty string, so
        // the empty checks below do not fire.
        val contactEmail   = binding?.contactEmailEditText?.text.toString()
        val contactMobile   = binding?.contactMobileEditText?.text.toString()
        val lastName = binding?.lastNameEditText?.text.toString()
        val firstName = binding?.firstNameEditText?.text.toString()
        val userTitle = binding?.userTitleEditText?.text.toString()
        val newNickName = binding?.nickNameEditText?.text.toString()

        // Title, name and mobile checks run only for an account with a line that is not pending
        // payment, not on a ninety-day suspend hold and not in the ninety-day TBIR0 state;
        // otherwise those checks are skipped.
        if (!Account.isNoLine(app) &&
            !Account.isLinePendingPayment(app) &&
            Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays &&
            Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays
        ) {
            //check empty
            if (userTitle.isEmpty()) {
                callbackToMain?.showInfoDialog(R.array.setting_personal_error_invalid_title)
                return false
            }

            if (lastName.isEmpty()) {
                callbackToMain?.showInfoDialog(R.array.setting_personal_error_invalid_lastname)
                return false
            }

            //check CJK
            if (!isCJK(lastName)) {
                if (CommonTools.isEngName(lastName)) {
                    ret = true
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_personal_error_chi_lastname)
                    return false
                }
            } else {
                callbackToMain?.showInfoDialog(R.array.setting_personal_error_chi_lastname)
                return false
            }

            if (firstName.isEmpty()) {
                callbackToMain?.showInfoDialog(R.array.setting_personal_error_invalid_firstname)
                return false
            }

            if (!isCJK(firstName)) {
                if (CommonTools.isEngName(firstName)) {
                    ret = true
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_personal_error_chi_firstname)
                    return false
                }
            } else {
                callbackToMain?.showInfoDialog(R.array.setting_personal_error_chi_firstname)
                return false
            }

            if (PhoneNumberChecker.isValidPhoneNumber(app, contactMobile)) ret = true else {
                callbackToMain?.showInfoDialog(R.array.setting_contact_mobile_invalid)
                return false
            }

        } else {
            ret = true
        }
        // Nickname and email are checked in every account state; the order of the checks decides
        // which dialog the user sees first.
        if (ret) {

            if (newNickName.isEmpty()) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_nickname)
                return false
            }

            if ((contactEmail.isEmpty()) ||
                (!CommonTools.isEmailValid(contactEmail)) ||
                (isCJK(contactEmail))) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_email)
                return false
            }
            if (isInEmailBlacklist(contactEmail)) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_email_domain)
                return false
            }
        }

        return ret
    }



    /**
     * Flat and floor may be "-" to mean none, and "-" skips the letter-or-digit rule for that
     * field.
     */
    private fun isValidSmartAddress(flat:String,floor:String,address:String): Boolean
    {
        //EmptyCheck
        if(address.isEmpty()){
            callbackToMain?.showInfoDialog(R.array.setting_empty_addr1)
            return false
        }
        //Only contain ASCII
        if(isCJK(address)||address.contains("<")||address.contains(">")||!CommonTools.containsLetter(address)){
            callbackToMain?.showInfoDialog(R.array.setting_ascii_only)
            return false
        }
        // The address needs at least 15 characters, so a 14-character address is rejected even
        // when flat and floor are filled in.
        if(address.length<15||flat.isEmpty()||floor.isEmpty()){
            callbackToMain?.showInfoDialog(R.array.setting_address_too_short)
            return false
        }
        //Only allow "-" as nil
        if(flat!="-"&&(isCJK(flat)||flat.contains("<")||flat.contains(">")||!CommonTools.isLetterOrDigitOnly(flat))){
            callbackToMain?.showInfoDialog(R.array.setting_ascii_only)
            return false
        }
        //Only allow "-" as nil
        if(floor!="-"&& (isCJK(floor)||floor.contains("<")||floor.contains(">")||!CommonTools.isLetterOrDigitOnly(floor))){
            callbackToMain?.showInfoDialog(R.array.setting_ascii_only)
            return false
        }
        // no po box in any fields
        if(hasPoBox(address)|| hasPoBox(flat)||hasPoBox(floor))
        {
            callbackToMain?.showInfoDialog(R.array.setting_no_pobox)
            return false
        }
        // Not allow to include some special characters
        if(address.indexOfAny("‘“'\"|%&$".toCharArray())!= -1||
            flat.indexOfAny("‘“'\"|%&$".toCharArray())!= -1||
            floor.indexOfAny("‘“'\"|%&$".toCharArray())!= -1)
        {
            callbackToMain?.showInfoDialog(R.array.setting_ascii_only)
            return false
        }
        return true
    }



    ///////////////
    ////
    /// Picture
    ///
    ///////////////////
    private fun openGallery(isHKIDUpload : Boolean) {
        ALog.d("PInfoF", "openGallery")
        val files = ArrayList<String>()
        files.add(MediaHandler.tempProfilePic.absolutePath)
        files.add(MediaHandler.storedProfilePic.absolutePath)
        files.add(MediaHandler.tempPhoto.absolutePath)
        val filePaths = files.toTypedArray()
        // Opens the gallery once all files have been scanned
        MediaScannerConnection.scanFile(activity, filePaths, null) { s, uri ->
            files.removeAt(0)
            if(files.size==0) {
                // The scan callback does not run on the main thread; starting an activity here
                // needs the UI thread, and a detached fragment opens nothing.
                activity?.runOnUiThread {
                    val photoGallaryIntent = MediaHandler.createPhotoGallaryIntent()
                    if (isHKIDUpload) {
                        startActivityForResult(
                            photoGallaryIntent,
                            PICK_GALLERY_HKID_REQUEST
                        )
                    } else {
                        startActivityForResult(
                            photoGallaryIntent,
                            PICK_GALLERY_PHOTO_REQUEST
                        )
                    }
                }
            }
        }
    }



    private var emailVerifyCountdown = 0




    internal fun refreshVerifyEmailView(resetResendBtn: Boolean) {
        if ((isEmailVerified())) {
            binding?.emailNotVerifiedStateView?.visibility = View.GONE
            binding?.emailVerifiedStateView?.visibility = View.GONE
            binding?.emailVerifyCountdownLbl?.visibility=View.GONE
            binding?.contactEmailBottomLineTopGap?.visibility=View.GONE

            binding?.contactEmailHint?.visibility = View.GONE
            binding?.contactEmailHint2?.visibility = View.VISIBLE
            binding?.contactEmailBottomLine?.visibility = View.GONE

        }
        else {
             // In this branch isEmailVerified() is false, so this always reads the pending email.
             val emailStr = if (isEmailVerified()) SpData.getContactEmail(app) else SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
            binding?.emailNotVerifiedStateView?.visibility = View.VISIBLE
            binding?.emailVerifiedStateView?.visibility = View.GONE
            binding?.emailVerifyCountdownLbl?.visibility=View.VISIBLE
            binding?.contactEmailBottomLineTopGap?.visibility=View.VISIBLE

            binding?.contactEmailHint2?.visibility = View.GONE


            binding?.contactEmailHint?.visibility = View.VISIBLE
            binding?.contactEmailBottomLine?.visibility = View.VISIBLE

            binding?.emailNotVerifiedStateLbl?.text =
                app.getTextByLang(R.array.setting_personal_email_not_verified).replace("##1", emailStr)

            if (resetResendBtn) {
                // Restarts the resend countdown from zero before the first tick.
                emailVerifyCountdown = 0
                emailVerifyCountdownTick()
            }

        }
    }
}
