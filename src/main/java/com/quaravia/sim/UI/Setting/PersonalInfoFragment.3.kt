package com.quaravia.sim.UI.Setting

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import com.android.volley.VolleyError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream

class PersonalInfoFragment : BaseFragment() {

    var personalInfo: PersonalInfo? = null
    private var isRemovePhoto = false
    private var mProfilePic: Bitmap? = null

    private var _binding: FragmentPersonalInfoSaBinding? = null
    private var needAddress = false

    var smartAddressHandlerRand: Long = 0
    private val smartAddressHandler = Handler()
    private var smartAddressRunnable: java.lang.Runnable? = null
    private var editedAddressSA: String? = null
    private var editedAddressFlat: String? = null
    private var editedAddressFloor: String? = null

    private fun setAddrLayout() {
        _binding?.addr2Layout?.visibility = View.VISIBLE
        // needAddress is set only here and decides whether address fields are computed on confirm.
        needAddress = true
    }

    private fun setImage(result: File, imageName: String) {
        Glide.with(context)
            .load(result)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(_binding?.glideProfileImg)
    }

    private fun setListenerBackClick(context: PersonalInfoFragment, v: View) {
        context.callbackToMain?.fragmentBackBtnPressed()
    }

    private fun setListenerSmartAddressRunnable(context: PersonalInfoFragment) {
        ALog.d("SmartAddress", "runnable...")
        // Each run stamps the fragment with the current time and hands the same value to its
        // callback, so every later run replaces the field while an earlier callback keeps its own
        // stamp.
        context.smartAddressHandlerRand = System.currentTimeMillis()
        val smartAddressHandlerRand = context.smartAddressHandlerRand
        // The stamp is updated before this check, so clearing the input still makes the field
        // differ from the stamps of earlier callbacks.
        if (context._binding?.smartAddressEditText?.text?.length == 0) {
            return // Ignore following behaviors if input was deleted
        }

        context._binding?.smartAddressResultLayout?.visibility = View.GONE
        NormalApiRequest.getSmartAddress(
            context.app,
            context.activity as BaseActivity,
            "" + context._binding?.smartAddressEditText?.text,
            SmartAddressCallback(smartAddressHandlerRand, context)
        )
    }
    private fun setListenerCheckboxClick(context: PersonalInfoFragment, v: View) {
        // Toggles between "Y" and "N". Any other tag, including none, becomes "Y".
        context._binding?.smartAddrCheckbox?.tag = if (context._binding?.smartAddrCheckbox?.tag == "Y") {
            "N"
        } else {
            "Y"
        }

        if (context._binding?.smartAddrCheckbox?.tag == "Y") {
            context._binding?.smartAddrCheckbox?.setImageResource(R.mipmap.checkbox_checked)

            if ((context._binding?.smartAddressEditText?.text?.length ?: 0) > 0) {
                context.handleSmartAddressInput(context._binding?.smartAddressEditText?.text?.toString())
            }

            context._binding?.smartAddressResultLayout?.visibility = View.VISIBLE
            context._binding?.smartAddressConfirmBtn?.setBackgroundResource(R.drawable.btn_onclick_o_light)
            context._binding?.smartAddressConfirmBtn?.isEnabled = false
        } else {
            // Cancels a pending lookup so it cannot run after the box is unchecked.
            if (context.smartAddressRunnable != null)
                context.smartAddressHandler.removeCallbacks(context.smartAddressRunnable!!)

            context._binding?.smartAddrCheckbox?.setImageResource(R.mipmap.checkbox_unchecked)
            context._binding?.smartAddressResultLayout?.visibility = View.GONE
            context._binding?.smartAddressConfirmBtn?.setBackgroundResource(R.drawable.btn_onclick_o)

            context.handleSmartAddressManualInput(context._binding?.smartAddressEditText?.text?.toString() ?: "")
        }
    }

    private fun setListenerEmailFocusChange(context: PersonalInfoFragment, v: View, isFocus: Boolean) {
        val bottomLineColorId: Int = if (isFocus) {
            R.color.color_r
        } else {
            R.color.color_g1_half
        }
        val metrics = context.resources.displayMetrics
        if (isFocus) {
            // Line thickness is in dp. At density 3.0 the line is 6 px when focused and 3 px when
            // not.
            context._binding?.contactEmailBottomLine?.layoutParams?.height = (2 * metrics.density).toInt()
        } else {
            context._binding?.contactEmailBottomLine?.layoutParams?.height = (1 * metrics.density).toInt()
        }

        context.resources.getColor(bottomLineColorId)
        val bottomLineColor = context.resources.getColor(bottomLineColorId, context.context?.theme)
        context._binding?.contactEmailBottomLine?.setBackgroundColor(bottomLineColor)
    }

    private fun setLayoutErrorCallback(error: VolleyError) {
        error.printStackTrace()
    }

    private fun setLayoutSaveCallback(s: String, context: PersonalInfoFragment, response: ByteArray?) {
        if (response != null) {
            val filename = s
            val outputStream: FileOutputStream
            try {
                // openFileOutput writes into filesDir, so the File built on the next line points
                // to the same bytes.
                outputStream = context.requireActivity().openFileOutput(filename, Context.MODE_PRIVATE)
                outputStream.write(response)
                outputStream.close()
                context.setImage(File(context.requireContext().filesDir, filename), filename)
            } catch (e: Exception) {
                ALog.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                e.printStackTrace()
            }
        }
    }

    private fun setListenerConfirmClick(context: PersonalInfoFragment, v: View) {
        context.hideSoftKeyboard(context.requireActivity())
        // The general check runs only for a suspendhold account, and it stops the save when it
        // returns false.
        if (context.app?.accountInfo?.status == "suspendhold") {
            if (!PopupPromptCheckHandler.generalChecking(context.app, context.requireActivity() as MainActivity)) {
                return
            }
        }

        if (PopupPromptCheckHandler.pairedButNotNonEkycRnrChecking(
                context.app,
                context.requireActivity() as MainActivity,
                false
            )
        ) {
            return
        }
        // Only changed fields carry a value. A field equal to its stored value is sent as an empty
        // string.
        var nickname = context._binding?.nickNameEditText?.text.toString()
        if (nickname == SpData.getNickname(context.app)) {
            nickname = ""
        }

        // Email fields are always sent empty from this screen.
        var newContactEmailEnglish = ""

        var contactMobileNumber = context._binding?.contactMobileEditText?.text.toString()
        // Requires personalInfo to be loaded, or this throws.
        if (contactMobileNumber == context.personalInfo!!.contactMobileNumber) {
            contactMobileNumber = ""
        }

        var addressLine_1: String? = null
        var addressLine_2: String? = null
        var addressDistrict: String? = null

        // In these line and billing states the mobile number is never sent, even if the user
        // edited it.
        if (Account.isNoLine(context.app) || Account.isLinePendingPayment(context.app) ||
            Bill.getSuspendState(context.app) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(context.app) == Bill.TBIR0State.TBIR0NinetyDays) {
            contactMobileNumber = ""
        }

        if (context.needAddress) {
            // With no smart address chosen, all three address fields are sent as null. With one
            // chosen, the district defaults to an empty string.
            if (context.editedAddressSA != null) {
                addressLine_2 = context.editedAddressSA!!
                addressLine_1 = context.createApiSmartAddressLine1(
                    "" + context.editedAddressFlat,
                    "" + context.editedAddressFloor
                )
                addressDistrict = ""

                // An address longer than 40 characters is split between line 2 and the district
                if (addressLine_2.length > 40) {
                    val addressParts = addressLine_2.split(" ")
                    var shortLine = ""
                    var breakIndex = 0
                    for (i in addressParts.indices) {
                        // Break if next block longer than max length e.g. 40
                        if (shortLine.length + addressParts[i].length + 1 > 40) {
                            breakIndex = i
                            break
                        }
                        shortLine += "${if (i > 0) " " else ""}${addressParts[i]}"
                    }
                    var district = ""
                    for (j in breakIndex until addressParts.size) {
                        if (district.length + addressParts[j].length + 1 > 40) break
                        district += "${if (j > breakIndex) " " else ""}${addressParts[j]}"
                    }
                    addressDistrict = district
                    addressLine_2 = shortLine
                }
            } else {
                addressLine_1 = null
                addressLine_2 = null
                addressDistrict = null
            }

            ALog.d("SmartAddress", "addr1: $addressLine_1, addr2: $addressLine_2, district: $addressDistrict")
        }

        var userTitle = context.getUserTitleApi(context._binding?.userTitleEditText?.text.toString())
        // A missing stored title counts as empty, so an empty title is treated as unchanged.
        if (userTitle == (context.personalInfo?.titleName ?: "")) {
            userTitle = ""
        }

        var lastName = context._binding?.lastNameEditText?.text.toString()
        if (lastName == context.personalInfo!!.lastName) {
            lastName = ""
        }

        var firstName = context._binding?.firstNameEditText?.text.toString()
        if (firstName == context.personalInfo!!.firstName) {
            firstName = ""
        }

        val contactEmailEnglish = ""
        val contactEmailKorean = ""
        val contactEmailChinese = ""

        if (context.isInputValid()) {
            // A null bitmap is passed when the photo is being removed.
            if (context.isRemovePhoto) {
                context.mProfilePic = null
            }

            // The loading indicator is shown only when validation passes and the upload actually
            // starts.
            context.callbackToMain?.showLoading()
            VolleyMultipartRequest.uploadProfilePic(
                context.app,
                context.activity as BaseActivity,
                context.mProfilePic,
                UploadProfilePicCallback(
                    context,
                    nickname,
                    newContactEmailEnglish,
                    contactMobileNumber,
                    addressLine_1,
                    addressLine_2,
                    addressDistrict,
                    userTitle,
                    lastName,
                    firstName,
                    contactEmailEnglish,
                    contactEmailKorean,
                    contactEmailChinese
                ))

        }
    }
}
