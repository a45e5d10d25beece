package com.quaravia.sim.UI.Setting

import android.graphics.Bitmap
import android.text.InputFilter
import android.view.View
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature

// Lays out the personal info screen: shows or hides its rows, the profile photo views and
// the address and student sections, and clears the fields before a network request.
class PersonalInfoFragment : BaseFragment() {

    private var _binding : FragmentPersonalInfoSaBinding ?= null

    private var isRemovePhoto = false
    private var mProfilePic: Bitmap ? = null
    private var justChooseProfilePic = false

    override fun setLayout() {

        // An R21 owner status hides the name, birth date and ID rows.
        val rnrOwnerStatus = Account.getRNROwnerStatus(app)
        if (rnrOwnerStatus == "R21") {
            _binding?.let { it: FragmentPersonalInfoSaBinding ->
                it.userTitleRow.visibility = View.GONE
                it.lastNameRow.visibility = View.GONE
                it.firstNameRow.visibility = View.GONE
                it.zhNameRow.visibility = View.GONE
                it.dobRow.visibility = View.GONE
                it.dobLayout.visibility= View.GONE
                it.idRow.visibility = View.GONE
            }
        }
        else {
            _binding?.let { it: FragmentPersonalInfoSaBinding ->
                it.userTitleRow.visibility = View.VISIBLE
                it.lastNameRow.visibility = View.VISIBLE
                it.firstNameRow.visibility = View.VISIBLE
                it.zhNameRow.visibility = View.VISIBLE
                it.dobRow.visibility = View.VISIBLE
                it.dobLayout.visibility= View.VISIBLE
                it.idRow.visibility = View.VISIBLE
            }
        }
        // smart address
        setSmartAddressAdapter()
        // Only ASCII input is accepted in the smart address field.
        _binding?.smartAddressEditText?.filters = arrayOf<InputFilter>(CommonTools.asciiFilter)
        // The "Y" tag records the checked state that the checked image below shows.
        _binding?.smartAddrCheckbox?.tag = "Y"
        _binding?.smartAddrCheckbox?.setImageResource(R.mipmap.checkbox_checked)
        _binding?.smartAddressConfirmBtn?.setBackgroundResource(R.drawable.btn_onclick_o_light)

        _binding?.qrCodeLayout?.visibility = View.GONE

        val oldProfilePic = SpData.getProfilePic(app)

        // Show the just chosen photo, else the saved one, else the add-photo layout
        if (mProfilePic != null && justChooseProfilePic) {
            ALog.d("Preview", "set preview image")
            _binding?.localProfileImg?.setImageBitmap(mProfilePic)
            _binding?.localProfileImgLayout?.visibility= View.VISIBLE
            _binding?.glideProfileImgLayout?.visibility= View.GONE
            _binding?.photoLayout?.visibility = View.GONE
        }
        else if((oldProfilePic != "") && !isRemovePhoto) {
            // The signature is added as a query so that a changed signature gives a new URL. It is
            // also used as the Glide cache key, so the cached image is not reused after it
            // changes.
            val oldProfileURL = SpData.getProfilePic(app) + "?" + SpData.getProfilePicSignature(app)

            ALog.d("image", "oldSignature = " + SpData.getProfilePicSignature(app))

            val signature = StringSignature(SpData.getProfilePicSignature(app))

            Glide.with(context)
                .load(oldProfileURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(signature)
                .into(_binding?.glideProfileImg)

            _binding?.glideProfileImgLayout?.visibility = View.VISIBLE
            _binding?.localProfileImgLayout?.visibility= View.GONE
            _binding?.photoLayout?.visibility = View.GONE
        }
        else {
            _binding?.glideProfileImgLayout?.visibility = View.GONE
            _binding?.localProfileImgLayout?.visibility= View.GONE
            _binding?.photoLayout?.visibility = View.VISIBLE
        }
        setDistrictDialog()
        setAddrLayout()
        refreshVerifyEmailView(true)

        // This runs after the owner-status block, so the date-of-birth layout always ends up
        // hidden, whichever branch ran above.
        _binding?.dobLayout?.visibility = View.GONE

        _binding?.studentLayout?.visibility = View.VISIBLE
        // Fields stay editable only with a line that is not pending payment, not on a ninety-day
        // TBIR0 state, and not on a ninety-day suspension hold unless the bill is overdue.
        if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)
            && (((Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays) || (Bill.isOverdue(app))) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays))) {
            // Owner status is checked again here so that an R21 owner keeps the ID row hidden even
            // when the fields are editable.
            _binding?.idRow?.visibility = if (rnrOwnerStatus == "R21") View.GONE else View.VISIBLE
            _binding?.contactMobileEditText?.isFocusable = true
            _binding?.contactMobileEditText?.isEnabled = true

            var studentStatus : String? = null
            if (Account.isLinePendingPayment(app) && app.pendingInfo?.optJSONArray("lines") != null) {
                studentStatus = app.pendingInfo?.optJSONArray("lines")?.optJSONObject(0)?.optString("school_allow", "")
            }
            else {
                studentStatus = app.accountInfo?.schoolAllow
            }

            if (app.accountInfo?.schoolAllow == "M") _binding?.studentBtn?.visibility = View.VISIBLE
            else _binding?.studentBtn?.visibility = View.GONE
            if (Account.isNoLine(app)) _binding?.studentBtn?.visibility = View.GONE
            if (app.accountInfo?.schoolAllow == "O") _binding?.studentLayout?.visibility = View.GONE
        }
        else {
            _binding?.idRow?.visibility = View.GONE
            _binding?.contactMobileEditText?.isFocusable = false
            _binding?.contactMobileEditText?.isEnabled = false
            _binding?.addr2Layout?.visibility = View.GONE
            _binding?.studentLayout?.visibility= View.GONE
        }

        // A ninety-day hold always hides these sections, even when the check above left them
        // showing because the bill is overdue.
        if ((Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays)) {
            _binding?.addr2Layout?.visibility = View.GONE
            _binding?.studentLayout?.visibility= View.GONE
        }

        // These checks run last and override any address visibility set above.
        if ((Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays)
            || (Account.isNoLine(app))
            || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue)) {
            _binding?.addr2Layout?.visibility = View.GONE
        }

    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.let {
            it.showNavBar(true)
            it.refreshTopBar(false)
            it.refreshTravelTopBar()
            it.showTitle(R.array.setting_personal_info)
            it.refreshMenu()
        }
        // Clears every field so values from an earlier load are not shown while the request is
        // running.
        _binding?.let { it: FragmentPersonalInfoSaBinding ->
            it.nickNameEditText.text= ""

            it.contactEmailEditText.text= ""
            it.contactEmailEditText2.text= ""
            it.lastNameEditText.text= ""

            it.firstNameEditText.text= ""

            it.maskDobEditText.text= ""

            it.zhNameEditText.text= ""

            it.idStringEditText.text= ""

            it.contactMobileEditText.text= ""

            it.addressEditText2.text = ""
            it.userTitleEditText.text = ""
            it.dobEditText.text = ""
        }
    }


}
