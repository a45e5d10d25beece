package com.quaravia.sim.UI.Setting

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding

class PersonalInfoFragment : BaseFragment() {

    var _binding: FragmentPersonalInfoSaBinding? = null
    private var editedAddressFlat: String? = null
    private var editedAddressFloor: String? = null
    private var editedAddressSA: String? = null
    private var idTypeList: ArrayList<UserTitleItem>? = null
    private var isAddressFieldEnabled = false
    private var mHkidPhoto: Bitmap? = null
    private var needAddress = false
    var personalInfo: PersonalInfo? = null
    private var updatedDOB: String? = null
    private var userTitleList: ArrayList<UserTitleItem>? = null

    override fun setLayoutText() {
        _binding?.smartAddressDesc?.setText(getApp().getTextByLang(R.array.setting_smartaddr_desc))

        _binding?.smartAddressConfirmBtnText?.setText(getApp().getTextByLang(R.array.common_btn_confirm))
        _binding?.editEmailLbl?.setText(getApp().getTextByLang(R.array.common_edit))
        _binding?.qrCodeText?.setText(getApp().getTextByLang(R.array.setting_personal_qr_code))
        _binding?.qrCodeDesc?.setText(
            CommonTools.fromHtml(
                getApp().getTextByLang(R.array.setting_personal_qr_code_desc)
            )
        )
        _binding?.lastNameHint?.hint = getApp().getTextByLang(R.array.setting_last_name)
        _binding?.firstNameHint?.hint = getApp().getTextByLang(R.array.setting_first_name)
        _binding?.maskDobHint?.hint = getApp().getTextByLang(R.array.setting_dob)
        _binding?.zhNameHint?.hint = getApp().getTextByLang(R.array.setting_zh_name)
        _binding?.nickNameHint?.hint = getApp().getTextByLang(R.array.setting_nickname)
        _binding?.studentHint?.hint = getApp().getTextByLang(R.array.setting_student)
        // personalInfo must be assigned before this runs, or the !! throws. Only idType "I" gets
        // the HKID hint; any other value, including empty, gets the passport hint.
        if (personalInfo!!.idType == "I") {
            _binding?.idStringHint?.hint = getApp().getTextByLang(R.array.setting_hkid)
        } else {
            _binding?.idStringHint?.hint = getApp().getTextByLang(R.array.setting_passport)
        }
        _binding?.contactMobileHint?.hint =
            getApp().getTextByLang(R.array.setting_contact_mobile)
        _binding?.contactEmailHint?.hint =
            getApp().getTextByLang(R.array.setting_contact_email)
        _binding?.contactEmailHint2?.hint =
            getApp().getTextByLang(R.array.setting_contact_email)
        _binding?.addressHint2?.setText(getApp().getTextByLang(R.array.setting_smartaddr_addr))
        _binding?.smartAddressFlatFloorDesc?.setText(getApp().getTextByLang(R.array.setting_smartaddr_flatfloor_desc))

        _binding?.smartAddressFlatTitleEn?.setText(getApp().getTextByLang(R.array.setting_smartaddr_flat))
        _binding?.smartAddressFlatTitleZh?.setText(getApp().getTextByLang(R.array.setting_smartaddr_flat))
        _binding?.smartAddressFloorTitleEn?.setText(getApp().getTextByLang(R.array.setting_smartaddr_floor))
        _binding?.smartAddressFloorTitleZh?.setText(getApp().getTextByLang(R.array.setting_smartaddr_floor))
        // Only LANG_EN_HK shows the English flat/floor titles; every other language shows the
        // Chinese ones.
        val isEn = getApp().lang == getApp().LANG_EN_HK
        val vEn = if (isEn) View.VISIBLE else View.GONE
        val vZh = if (!isEn) View.VISIBLE else View.GONE
        _binding?.smartAddressFlatTitleEn?.visibility = vEn
        _binding?.smartAddressFlatTitleZh?.visibility = vZh
        _binding?.smartAddressFloorTitleEn?.visibility = vEn
        _binding?.smartAddressFloorTitleZh?.visibility = vZh


        _binding?.editProfileImgBtnText?.setText(getApp().getTextByLang(R.array.setting_upload_profile_pic))

        _binding?.backBtnText?.setText(getApp().getTextByLang(R.array.common_btn_back))
        _binding?.confirmBtnText?.setText(getApp().getTextByLang(R.array.common_btn_submit))

        // Student status based on school_allow (pending payment or normal)
        val sa: String
        // While payment is pending, the status comes from the first entry of the pending "lines"
        // array. If that entry or key is missing, the result is "" (unknown) rather than the
        // account value.
        if (Account.isLinePendingPayment(getApp()) && getApp().pendingInfo?.optJSONArray("lines") != null) {
            sa = getApp().pendingInfo?.optJSONArray("lines")?.optJSONObject(0)?.optString("school_allow", "") ?: ""
        } else {
            sa = getApp().accountInfo?.schoolAllow ?: ""
        }
        _binding?.studentText?.setText(
            getApp().getTextByLang(
                when {
                    sa == "A" -> R.array.setting_is_student_yes_approved
                    sa == "S" -> R.array.setting_is_student_pending
                    // "A" and "S" must match exactly, but any value containing "R" counts as not a
                    // student. An empty or unrecognised value falls through to unknown.
                    sa == "O" || sa.contains("R") -> R.array.setting_is_student_no
                    else -> R.array.setting_is_student_unknown
                }
            )
        )
        _binding?.studentBtnText?.setText(getApp().getTextByLang(R.array.setting_student_verify))

        _binding?.nickNameEditText?.setText(SpData.getNickname(getApp()))
        _binding?.contactEmailEditText?.setText(SpData.getContactEmail(getApp()))
        _binding?.contactEmailEditText2?.setText(SpData.getContactEmail(getApp()))
        _binding?.lastNameEditText?.setText(personalInfo!!.lastName)
        personalInfo!!.lastName.length
        _binding?.firstNameEditText?.setText((personalInfo!!.firstName))
        val nameZhStr = getApp()?.accountInfo?.nameZh ?: ""
        // An empty Chinese name is shown as "-" so the field is never blank.
        _binding?.zhNameEditText?.setText(if (nameZhStr.isEmpty()) "-" else nameZhStr)
        val dob = getApp()?.accountInfo?.dob ?: ""
        val maskedDob = if (dob.length >= 4) {
            "*/*/" + dob.substring(0, 4)
        } else {
            "-"
        }
        _binding?.maskDobEditText?.setText(maskedDob)
        _binding?.dobEditText?.setText(personalInfo!!.dateOfBirth)
        updatedDOB = ""
        _binding?.idStringEditText?.setText((personalInfo!!.idCodeMask))

        _binding?.contactMobileEditText?.setText((personalInfo?.contactMobileNumber ?: ""))
        val smartAddrText = createDisplaySmartAddress(
            personalInfo?.addr1 ?: "",
            personalInfo?.addr2 ?: "",
            personalInfo?.district ?: ""
        )
        _binding?.addressEditText2?.setText(smartAddrText)
        _binding?.smartAddressEditText?.setText(smartAddrText)
        // Pending edits are discarded on every call, so re-running this drops unsaved address
        // input. The same applies to updatedDOB above.
        editedAddressSA = null
        editedAddressFlat = null
        editedAddressFloor = null

        // needAddress is cleared only when not paired; in the paired branch it keeps whatever
        // value it already had.
        if (!Account.isIccidPaired(getApp())) {
            needAddress = false
            isAddressFieldEnabled = false
            _binding?.addressEditText2?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_gr3)
            )
        } else {
            isAddressFieldEnabled = true
            _binding?.addressEditText2?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_b)
            )
        }
        // The field stays disabled in both branches; only its colour and isAddressFieldEnabled
        // depend on pairing.
        _binding?.addressEditText2?.isEnabled = false
        _binding?.smartAddressTitle?.setText(getApp().getTextByLang(R.array.setting_smartaddr_addr))
        _binding?.smartAddrCheckboxText?.setText(getApp().getTextByLang(R.array.setting_smartaddr_smart_input))
        _binding?.hkIdUploadHint?.setText(getApp().getTextByLang(R.array.setting_id_upload_image))
        // The button text toggles between remove and upload depending only on whether a photo
        // bitmap is held.
        if (mHkidPhoto != null) {
            ALog.d("debug", "hkid is bitmap")
            _binding?.uploadBtnText?.setText(getApp().getTextByLang(R.array.setting_id_remove))
            _binding?.uploadHkIdDesc?.setText(getApp().getTextByLang(R.array.setting_id_image_uploaded))
            _binding?.uploadHkIdDesc?.visibility = View.VISIBLE
        } else {
            ALog.d("debug", "hkid is not bitmap")
            _binding?.uploadBtnText?.setText(getApp().getTextByLang(R.array.setting_id_upload_button))
            _binding?.uploadHkIdDesc?.visibility = View.GONE
        }

        // The "##1" placeholder takes the pending email until the address is verified, then the
        // stored contact email.
        val email = if (isEmailVerified()) {
            SpData.getContactEmail(getApp())
        } else {
            SpData.getSpString(getApp(), SpData.SP_DATA_PENDING_EMAIL)
        }
        _binding?.emailNotVerifiedStateLbl?.setText(getApp().getTextByLang(R.array.setting_personal_email_not_verified).replace("##1", email))
        _binding?.emailVerifiedStateLbl?.setText(getApp().getTextByLang(R.array.setting_personal_email_verified))

        _binding?.userTitleTextHint?.hint = getApp().getTextByLang(R.array.setting_user_title)

        val getUserTitle = getUserTitleDisplay()
        _binding?.userTitleEditText?.setText(getUserTitle)
        // userTitleList must be non-null here. Every item is rewritten, so at most items whose
        // nameEn equals the displayed title stay selected.
        for (item in userTitleList!!) {
            item.selected = item.nameEn.equals(getUserTitle)
        }

        _binding?.dobTextHint?.hint = getApp().getTextByLang(R.array.setting_dob)

        val idtype = getIdTypeDisplay(personalInfo!!.idType)
        // idTypeList must be non-null. Selection is matched on nameEn against the display form of
        // idType, not the raw code.
        for (item in idTypeList!!) {
            item.selected = item.nameEn.equals(idtype)
        }
        // Because && binds tighter than ||, the overdue check applies only to
        // SuspendHoldNinetyDays; either TBIR0 ninety-day state or having no line hides the second
        // address row on its own.
        if (Bill.getSuspendState(getApp()) == Bill.SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(
                getApp()
            ) ||
            Bill.isTBIR0(getApp()) == Bill.TBIR0State.TBIR0NinetyDays ||
            Bill.isTBIR0(getApp()) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
            || Account.isNoLine(getApp())
        ) {
            _binding?.addr2Layout?.visibility = View.GONE
        }
        // Overlaps the block above. Here SuspendHoldNinetyDays hides the row whether or not the
        // bill is overdue. When it is not overdue, the personal fields are also blanked and the ID
        // row is hidden.
        if (Bill.getSuspendState(getApp()) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(getApp()) == Bill.TBIR0State.TBIR0NinetyDays
            || Account.isNoLine(getApp())
        ) {
            _binding?.addr2Layout?.visibility = View.GONE
            if (!Bill.isOverdue(getApp())) {
                _binding?.userTitleEditText?.setText("")
                _binding?.firstNameEditText?.setText("")
                _binding?.maskDobEditText?.setText("")
                _binding?.zhNameEditText?.setText("")
                _binding?.lastNameEditText?.setText("")
                _binding?.idRow?.visibility = View.GONE
                _binding?.contactMobileEditText?.setText("")
            }
        }
    }

}
