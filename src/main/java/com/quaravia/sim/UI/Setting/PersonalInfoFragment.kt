package com.quaravia.sim.UI.Setting

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.provider.OpenableColumns
import android.view.GestureDetector
import android.view.MotionEvent
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import org.json.JSONObject

class PersonalInfoFragment : BaseFragment() {

    internal var _binding: FragmentPersonalInfoSaBinding? = null

    private val TAG: String = "personalInfo"

    private val PICK_GALLERY_PHOTO_REQUEST = 1001
    private val PICK_CAMERA_PHOTO_REQUEST = 1002
    private val PICK_GALLERY_HKID_REQUEST = 1003
    private val PICK_CAMERA_HKID_REQUEST = 1004
    private val PICK_GALLERY_HKID_CROP_REQUEST = 1005
    private val PICK_CAMERA_HKID_CROP_REQUEST = 1006
    private val PICK_GALLERY_HKID_CROP_SUCCESS = 1007
    private val PICK_CAMERA_HKID_CROP_SUCCESS = 1008

    private var updatedDOB: String? = null
    private var justChooseProfilePic: Boolean = false
    private var needAddress: Boolean = false
    internal var personalInfo: PersonalInfo? = null
    private var isAddressFieldEnabled: Boolean = false
    internal var emailVerifyCountdown: Int = 0

    private var userTitleList: ArrayList<UserTitleItem>? = null
    private var idTypeList: ArrayList<UserTitleItem>? = null

    private var mHkidFilename: String = ""
    private var isFromSubscriptionInfo: Boolean = false

    private var isRemovePhoto: Boolean = false

    // profile
    private var mProfilePic: Bitmap? = null


    // HKID
    private var mHkidPhoto: Bitmap? = null

    private var emailBlacklist: JSONObject? = null

    private var editedAddressFlat: String? = null
    private var editedAddressFloor: String? = null
    private var editedAddressSA: String? = null

    // Smart Address
    internal var smartAddressHandlerRand: Long = 0
    internal val smartAddressResultList: ArrayList<JSONObject> = ArrayList()
    private var smartAddressAdapter: SmartAddressAdapter? = null
    private var smartAddressRunnable: Runnable? = null
    private val smartAddressHandler: Handler = Handler()

    /**
     * Returns a power-of-two subsampling factor for BitmapFactory. For example, a 4000x3000 image
     * with a 1000x750 request gives halves of 2000x1500; the factor goes 1 -> 2 -> 4 and stops
     * because 2000/4 < 1000. A factor of 4 decodes at exactly 1000x750.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Images already within the requested size in both dimensions keep a factor of 1 and are
        // never upscaled.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }


    /**
     * Labels always come from the English strings, whatever the current display language. The
     * result is "<flat label> <flat>,<floor label> <floor>" with no space after the comma.
     */
    private fun createApiSmartAddressLine1(flat: String, floor: String): String {
        var smartAddr = ""

        smartAddr +=
            getApp()!!.getTextByLang(
                R.array.setting_smartaddr_flat, getApp()!!.getLANG_EN_HK()
            ) + " " + flat
        smartAddr += ","
        smartAddr +=
            getApp()!!.getTextByLang(
                R.array.setting_smartaddr_floor, getApp()!!.getLANG_EN_HK()
            ) + " " + floor

        return smartAddr
    }

    /**
     * addr2 and district are joined with one space. If either is empty, the other is used alone,
     * and if both are empty the result is "".
     */
    private fun createDisplaySmartAddress(addr1: String, addr2: String, district: String): String {
        var smartAddr = ""

        if (addr2.length > 0) {
            smartAddr = addr2
            if (district.length > 0) {
                smartAddr = addr2 + " " + district
            }
        } else if (district.length > 0) {
            smartAddr = district
        }

        if (addr1.length > 0) {
            smartAddr = "$smartAddr"
        }

        return smartAddr
    }

    /**
     * The counter is decremented before the check. Once it reaches zero or below it is clamped to
     * 0, the resend text is shown, and no further tick is scheduled.
     */
    internal fun emailVerifyCountdownTick() {
        emailVerifyCountdown--

        if (emailVerifyCountdown <= 0) {
            //show resend activation email
            ALog.d(TAG, "count down stop.")
            emailVerifyCountdown = 0
            _binding?.apply {
                emailVerifyCountdownLbl.text =
                    getApp()!!.getTextByLang(R.array.setting_personal_resend_verifyemail_btn)
            }
            return
        }
        try {
            ALog.d(TAG, "count down second..." + emailVerifyCountdown)
            // 125 seconds gives min 2 and sec 5, shown as the minutes text, then a space in
            // English only, then the seconds text. Singular strings are used for a value of
            // exactly 1.
            val min = floor((emailVerifyCountdown / 60.0)).toInt()
            val sec = emailVerifyCountdown % 60
            var countStr: String = ""

            if (min == 0) {
                //only in sec
                countStr = getApp()!!.getTextByLang(
                    if(sec > 1) R.array.common_secs else R.array.common_sec
                ).replace("##1", sec.toString())
            } else {
                //min + sec
                countStr = getApp()!!.getTextByLang(
                    if(min > 1) R.array.common_mins else R.array.common_min
                ).replace("##1", min.toString())

                if (sec > 0) {
                    if (getApp()!!.getLang() == getApp()!!.getLANG_EN_HK()) {
                        countStr += " "
                    }

                    countStr +=
                        getApp()!!.getTextByLang(
                            if(sec > 1) R.array.common_secs else R.array.common_sec
                        ).replace("##1", sec.toString())
                }
            }

            val displayCntString =
                getApp()!!.getTextByLang(R.array.setting_personal_resend_verifyemail)
                    .replace("##1", countStr)

            _binding?.emailVerifyCountdownLbl?.text = displayCntString

            // Each tick schedules the next one on a fresh Timer after 1000 ms and moves back to
            // the UI thread. If the activity is gone by then, no tick runs and the countdown
            // stops.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread(
                        EmailVerifyCountdownRunnable
                            (this@PersonalInfoFragment)
                    )
                }
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.e(TAG, e.localizedMessage)
        }
    }

    /**
     * Throws if called while _binding is null.
     */
    private fun getBinding(): FragmentPersonalInfoSaBinding {
        return _binding!!
    }

    /**
     * File name and size stay "" when there is no activity or resolver, the query returns null, or
     * the cursor is empty. Size also stays "" when its column is null.
     */
    private fun getFileMetaData(uri: Uri): MainActivity.UploadFileInfo {
        var fileName: String = ""
        var fileSize: String = ""

        if (activity != null &&
            activity!!.contentResolver != null
        ) {
            val returnCursor = activity!!.contentResolver.
            query(uri, null, null, null, null, null)
            if (returnCursor != null) {
                try {
                    if (returnCursor.moveToFirst()) {
                        fileName = returnCursor.getString(
                            returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        )

                        val indexOfSize = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                        if (!returnCursor.isNull(indexOfSize)) {
                            fileSize = returnCursor!!.getString(indexOfSize)
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if reading a column throws.
                    returnCursor.close()
                }
            }
        }

        return MainActivity.UploadFileInfo(fileName, fileSize, uri)
    }

    // ====== for dropdown selection ======
    private fun getIdTypeApi(display: String): String {
        // Any text other than the HKID label maps to "P".
        if (display == getApp()!!.getTextByLang(R.array.setting_hkid)) {
            return "I"
        } else {
            return "P"
        }
    }


    private fun getIdTypeDisplay(ApiVal: String?): String {
        // Null or any value other than "I" is shown as passport.
        if (ApiVal == "I") {
            return getApp()!!.getTextByLang(R.array.setting_hkid)
        } else {
            return getApp()!!.getTextByLang(R.array.setting_passport)
        }
    }

    private fun getPersonalInfo() {
        // The blacklist is fetched first. The personal info request starts only from its success
        // callback, so a blacklist failure means personal info is never requested.
        getCallbackToMain()?.showLoading()

        NormalApiRequest.getEmailBlacklist(getApp(), activity as BaseActivity,
            object : ApiCallback {
                override fun onSuccess(theJson: Any?, isDaypassCachedResult: Boolean) {
                    emailBlacklist = theJson as JSONObject
                    SettingApiRequest.getPersonalInfo(
                        getApp()!!, activity as BaseActivity,
                        PersonalInfoSuccessCallback(this@PersonalInfoFragment)
                    )
                }

                override fun onFail(
                    application: BirdieApplication,
                    activity: BaseActivity,
                    error: ApiError,
                    needReloadPird: Boolean
                ) {
                    super.onFail(application, activity, error, needReloadPird)
                }

                override fun onFail() {
                    ALog.e("getEmailBlacklist", "onFail")
                }
            }) //getEmailBlacklist
    }

    private fun getUserTitleApi(display: String): String {
        if (display == getApp()!!.getTextByLang(R.array.setting_user_title_mr)) {
            return "Mr"
        } else if (display == getApp()!!.getTextByLang(R.array.setting_user_title_mrs)) {
            return "Mrs"
        } else if (display == getApp()!!.getTextByLang(R.array.setting_user_title_ms)) {
            return "Ms"
        }

        // Unrecognised display text falls back to "Mr".
        return "Mr"
    }


    private fun getUserTitleDisplay(): String {
        // A null or unrecognised title shows as an empty field.
        var titleName = personalInfo?.titleName ?: ""
        when(titleName) {
            "Mr" -> return getApp()!!.getTextByLang(R.array.setting_user_title_mr)
            "Mrs" -> return getApp()!!.getTextByLang(R.array.setting_user_title_mrs)
            "Ms" -> return getApp()!!.getTextByLang(R.array.setting_user_title_ms)
        }

        return ""
    }

    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Fires only for a tap that is not part of a double tap. requireActivity throws if the
         * fragment is detached.
         */
        override fun onSingleTapConfirmed(ev: MotionEvent): Boolean {
            hideSoftKeyboard(requireActivity())
            return true
        }
    }

    // smart address
    private fun handleSmartAddressInput(s: String?) {
        // Tag "N" turns the lookup off. Input shorter than two characters, or null, never starts a
        // lookup.
        if (_binding?.smartAddrCheckbox?.tag != "N") {

            if (s?.length ?: 0 >= 2) {
                val addr = _binding?.addressEditText2?.text?.toString() ?: ""
                val smartAddr = _binding?.smartAddressEditText?.text?.toString() ?: ""

                // When the address field already matches the smart address text, no lookup is
                // made.
                if (addr != smartAddr) {
                    if (smartAddressRunnable != null && smartAddressHandler != null) {
                        // Cancelling the pending run before reposting means only the last change
                        // within 500 ms triggers a lookup.
                        smartAddressHandler.removeCallbacks(smartAddressRunnable!!)
                    }

                    if (smartAddressRunnable != null && smartAddressHandler != null) {
                        smartAddressHandler.postDelayed(
                            smartAddressRunnable!!,
                            500L
                        )
                    }
                }
            }
        }
    }

    private fun handleSmartAddressManualInput(s: String?) {
        if (_binding?.smartAddrCheckbox?.tag != "Y") {
            // Only an empty, non-null string disables the confirm button. Tag "Y" leaves the
            // button untouched.
            if (s != null && s.length == 0) {
                _binding?.smartAddressConfirmBtn?.setEnabled(false)
                _binding?.smartAddressConfirmBtn?.
                    setBackgroundResource(R.drawable.btn_onclick_o_light)
            } else {
                _binding?.smartAddressConfirmBtn?.setEnabled(true)
                _binding?.smartAddressConfirmBtn?.
                    setBackgroundResource(R.drawable.btn_onclick_o)
            }
        }
    }

    private val smartAddressAdapterCallback = object : SmartAddressAdapter.ClickItemCallback {

        override fun onClickItem(data: JSONObject?) {
            if (data != null) {
                // JSONObject.getString throws if any of these keys is missing.
                val addr1 = data.getString("v_line_1")
                val addr2 = data.getString("v_line_2")
                val district = data.getString("v_district")

                var address1 = addr1
                if (addr2.length > 0) {
                    address1 += " " + addr2
                }

                var address2 =
                    StringUtil.transDistrict(
                        app = getApp()!!,
                        district = district
                    )

                // In English the country name is separated by a space. Otherwise it is appended
                // directly.
                if (getApp()!!.getLang() == getApp()!!.getLANG_EN_HK()) {
                    address2 += " ${Constant.COUNTRY_NAME_EN}"
                } else {
                    address2 += Constant.COUNTRY_NAME_ZH_HK
                }

                _binding?.addressEditText1?.setText(address1)
                _binding?.addressEditText2?.setText(address2)
            }
        }
    }

    private val gestureListener: MyGestureListener = MyGestureListener()

    internal lateinit var mDetector: GestureDetector


    private var userTitleBoolean = arrayListOf(true, false, false, false)

    private val userTitleCallback = object : UserTitleCallback {

        override fun onClick(position: Int) {
            // This keeps a single selection: every item is cleared before the tapped one is
            // marked. position must index into the list, and the list must already be set.
            userTitleList!!.forEach {
                it.setSelected(false)
            }

            userTitleList!!.get(position).setSelected(true)
            getCallbackToMain()?.dismissDialog()
            _binding?.userTitleEditText?.setText(userTitleList!!.get(position).nameEn)
        }
    }

    private val idTypeCallback = object : UserTitleCallback {

        override fun onClick(position: Int) {
            idTypeList!!.forEach {
                it.setSelected(false)
            }

            idTypeList!!.get(position).setSelected(true)
            getCallbackToMain()?.dismissDialog()
        }
    }

}
