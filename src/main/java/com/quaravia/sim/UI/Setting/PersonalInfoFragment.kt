/*
 * Runs the personal-information settings screen of the app. getPersonalInfo fetches the e-mail
 * domain blacklist and then the profile into personalInfo, while setLayoutBeforeNetworkRequest,
 * setLayout and setLayoutText (overrides of BaseFragment) clear the form and fill it from
 * personalInfo, SpData and the account state. Camera and gallery intents come back through
 * onActivityResult: profile photos go through a square crop and end in mProfilePic, and ID photos
 * are shrunk and re-compressed into mHkidPhoto. The smart address box waits for a pause in typing
 * before it searches, and the address the user picks or confirms is kept in the editedAddress
 * fields until submit. On submit the form is checked, fields equal to their loaded values are
 * blanked, and the profile picture upload starts with a callback that carries the other values on.
 */
package com.quaravia.sim.UI.Setting

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.PhoneNumberChecker
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.ImageManager
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.Common.Utility.ResolutionManager
import com.quaravia.sim.MainActivity
import com.quaravia.sim.Model.Account
import com.quaravia.sim.Model.Bill
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.CustomUi.SpecialEditText
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.NormalApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import com.soundcloud.android.crop.Crop
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import org.json.JSONObject

/**
 * Profile screen: photo (camera, gallery, crop, remove), nickname, title and names, ID with its
 * photo, contact mobile, e-mail with verification and resend countdown, smart address search,
 * student status; submit uploads the pictures and saves the changed fields.
 */
class PersonalInfoFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Nearly every access below goes through
     * `_binding?.`, so a timer tick or network callback that arrives after the view is gone does
     * nothing instead of throwing. The non-null `binding` getter is used only inside onCreateView.
     */
    internal var _binding: FragmentPersonalInfoSaBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Log tag for the e-mail countdown messages.
     */
    private val TAG: String = "personalInfo"

    /**
     * Request codes for startActivityForResult. Each branch of onActivityResult matches one code
     * together with RESULT_OK, so a cancelled or failed pick falls through every branch and
     * nothing happens. The two CROP_SUCCESS codes are the only ones passed to Crop.start with this
     * fragment as the target; the plain profile crop is started on the activity.
     */
    private val PICK_GALLERY_PHOTO_REQUEST = 1001
    private val PICK_CAMERA_PHOTO_REQUEST = 1002
    private val PICK_GALLERY_HKID_REQUEST = 1003
    private val PICK_CAMERA_HKID_REQUEST = 1004
    private val PICK_GALLERY_HKID_CROP_REQUEST = 1005
    private val PICK_CAMERA_HKID_CROP_REQUEST = 1006
    private val PICK_GALLERY_HKID_CROP_SUCCESS = 1007
    private val PICK_CAMERA_HKID_CROP_SUCCESS = 1008

    /**
     * Sent as the dob argument on submit, with null turned into "". setLayoutText resets it to ""
     * each time the form is filled.
     */
    private var updatedDOB: String? = null
    /**
     * Set by onImageCropped and by setJustChooseProfilePic. setLayout shows the local preview
     * bitmap only while this is true and mProfilePic is non-null; otherwise it falls back to the
     * saved picture URL.
     */
    private var justChooseProfilePic: Boolean = false
    /**
     * Turned on by setAddrLayout and off in setLayoutText when the ICCID is not paired, so its
     * final value depends on which of the two ran last. setListenerConfirmClick builds address
     * lines only while it is true; otherwise all three address arguments stay null.
     */
    private var needAddress: Boolean = false
    /**
     * Profile returned by the server. setLayoutText, convertNecessaryInfo and
     * setListenerConfirmClick dereference it with `!!`, so they must not run before it is loaded.
     */
    internal var personalInfo: PersonalInfo? = null
    /**
     * Set in setLayoutText from the ICCID pairing state. smartAddrButton opens the address editor
     * only while this is true.
     */
    private var isAddressFieldEnabled: Boolean = false
    /**
     * Seconds left before the verification e-mail can be resent. At 0 or below, the edit-e-mail
     * label and the resend label both respond to taps.
     */
    internal var emailVerifyCountdown: Int = 0

    /**
     * Built and relabelled in convertNecessaryInfo. An item's position matches the order of the
     * localized names, with index 0 of the title list as the "-- title --" placeholder.
     */
    private var userTitleList: ArrayList<UserTitleItem>? = null
    private var idTypeList: ArrayList<UserTitleItem>? = null

    /**
     * File name for mHkidPhoto: the picked file's display name, "hkidPhoto.png" when none is
     * known, or "photo.jpg" for camera and cropped images. It is reset to "" when the ID photo is
     * removed.
     */
    private var mHkidFilename: String = ""
    /**
     * Only stored through setFromSubscriptionInfo.
     */
    private var isFromSubscriptionInfo: Boolean = false

    /**
     * Set by onRemovePhoto. setLayout then skips the saved picture, and setListenerConfirmClick
     * drops mProfilePic, so the upload is given a null bitmap.
     */
    internal var isRemovePhoto: Boolean = false

    // profile
    private var mProfilePic: Bitmap? = null


    // HKID
    internal var mHkidPhoto: Bitmap? = null

    /**
     * Blacklist response from getEmailBlacklist. isInEmailBlacklist reads its "blockedDomain"
     * array; while this is null, no domain counts as blocked.
     */
    private var emailBlacklist: JSONObject? = null

    /**
     * Address parts the user last accepted, either by a smart-search click or by a manual confirm.
     * setLayoutText resets all three to null, and a null editedAddressSA makes submit send null
     * address lines, leaving the stored address unchanged.
     */
    private var editedAddressFlat: String? = null
    private var editedAddressFloor: String? = null
    private var editedAddressSA: String? = null

    // Smart Address
    internal var smartAddressHandlerRand: Long = 0
    /**
     * Passed by reference to SmartAddressAdapter, so the adapter always reads whatever this list
     * holds when it draws.
     */
    internal val smartAddressResultList: ArrayList<JSONObject> = ArrayList()
    private var smartAddressAdapter: SmartAddressAdapter? = null
    /**
     * Created in setListener. Until then handleSmartAddressInput cannot schedule a search, and
     * onDestroyView and the checkbox handler have nothing to cancel.
     */
    private var smartAddressRunnable: Runnable? = null
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. The search runs there 500 ms after the last keystroke.
     */
    private val smartAddressHandler: Handler = Handler()

    /**
     * Returns the largest power of two that still leaves both halved dimensions at least the
     * requested size. Example: a 4000×3000 image with a 512×384 request gives halves of 2000 and
     * 1500. Factor 2 passes (1000 ≥ 512 and 750 ≥ 384), factor 4 passes (500… checked as 2000/2 =
     * 1000 and 1500/2 = 750), and factor 4 fails (1500/4 = 375 < 384). The result is 4, which
     * decodes a 1000×750 bitmap.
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

        // An image already within the requested size in both directions keeps factor 1 and is
        // decoded at full size.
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
     * Builds the first address line as "<flat label> <flat>,<floor label> <floor>". The labels are
     * always taken in LANG_EN_HK whatever the UI language, so the line sent to the API and shown
     * in the field does not change with the language setting.
     */
    private fun createApiSmartAddressLine1(flat: String, floor: String): String {
        var smartAddr = ""

        smartAddr +=
            app.getTextByLang(
                R.array.setting_smartaddr_flat, app.LANG_EN_HK
            ) + " " + flat
        smartAddr += ","
        smartAddr +=
            app.getTextByLang(
                R.array.setting_smartaddr_floor, app.LANG_EN_HK
            ) + " " + floor

        return smartAddr
    }

    /**
     * addr2 and district are joined with one space. If either is empty, the other is used alone,
     * and if both are empty the result is "". A non-empty addr1 (flat and floor) comes first.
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

        // Prefixing addr1 and then trimming removes the trailing space left when addr2 and
        // district are both empty. Example: addr1 "X" alone gives "X ", which trims to "X".
        if (addr1.length > 0) {
            smartAddr = "$addr1 $smartAddr".trim()
        }

        return smartAddr
    }

    /**
     * Counts one second down and redraws the resend label. At 0 or below, the count is clamped to
     * 0 and the plain resend text is shown. refreshVerifyEmailView relies on this: setting the
     * count to 0 and calling this once takes it to -1, which clamps back to 0 and shows the resend
     * button at once. Example: 125 gives min 2 and sec 5, so the mins text with 2 is followed
     * (with a space in English) by the secs text with 5. The result is substituted for ##1 in the
     * resend-countdown string.
     */
    internal fun emailVerifyCountdownTick() {
        emailVerifyCountdown--

        if (emailVerifyCountdown <= 0) {
            //show resend activation email
            ALog.d(TAG, "count down stop.")
            emailVerifyCountdown = 0
            _binding?.apply {
                emailVerifyCountdownLbl.text =
                    app.getTextByLang(R.array.setting_personal_resend_verifyemail_btn)
            }
            return
        }
        try {
            ALog.d(TAG, "count down second..." + emailVerifyCountdown)
            // For the non-negative counts that reach this point, the floor of count/60.0 equals
            // integer division, so 59 gives 0 minutes and 60 gives 1.
            val min = floor((emailVerifyCountdown / 60.0)).toInt()
            val sec = emailVerifyCountdown % 60
            var countStr: String = ""

            // Under a minute only seconds are shown. The singular text is used at exactly 1 and
            // the plural above it.
            if (min == 0) {
                //only in sec
                countStr = app.getTextByLang(
                    if(sec > 1) R.array.common_secs else R.array.common_sec
                ).replace("##1", sec.toString())
            } else {
                //min + sec
                countStr = app.getTextByLang(
                    if(min > 1) R.array.common_mins else R.array.common_min
                ).replace("##1", min.toString())

                // With whole minutes, the seconds part is left out entirely. Example: 120 shows
                // only the minutes text with 2.
                if (sec > 0) {
                    // Only the English text puts a space between the minutes and seconds parts;
                    // other languages join them directly.
                    if (app.lang == app.LANG_EN_HK) {
                        countStr += " "
                    }

                    countStr +=
                        app.getTextByLang(
                            if(sec > 1) R.array.common_secs else R.array.common_sec
                        ).replace("##1", sec.toString())
                }
            }

            val displayCntString =
                app.getTextByLang(R.array.setting_personal_resend_verifyemail)
                    .replace("##1", countStr)

            _binding?.emailVerifyCountdownLbl?.text = displayCntString

            // A fresh Timer is used for each tick. Cancelling it inside run ends its background
            // thread after the single firing. The next step is handed to
            // EmailVerifyCountdownRunnable on the UI thread, and is skipped if the fragment has no
            // activity by then.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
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
     * Reads the display name and byte size of a content URI from the resolver. The size is kept as
     * a string and stays "" when the column is null, so a caller parsing it with toLongOrNull gets
     * null. Without an activity or cursor, both values stay "". The cursor is closed in finally
     * even if a read throws.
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
                    returnCursor.close()
                }
            }
        }

        return MainActivity.UploadFileInfo(fileName, fileSize, uri)
    }

    // ====== for dropdown selection ======
    private fun getIdTypeApi(display: String): String {
        // Maps the displayed ID type back to its API code. Only the exact HKID text in the current
        // language gives "I", and any other text gives "P".
        if (display == app.getTextByLang(R.array.setting_hkid)) {
            return "I"
        } else {
            return "P"
        }
    }


    /**
     * Reverse of getIdTypeApi. Any value other than "I", including null, is shown as the passport
     * text.
     */
    private fun getIdTypeDisplay(ApiVal: String?): String {
        if (ApiVal == "I") {
            return app.getTextByLang(R.array.setting_hkid)
        } else {
            return app.getTextByLang(R.array.setting_passport)
        }
    }

    /**
     * Two requests run in a chain: the blacklist must arrive first, and its success starts the
     * profile load through PersonalInfoLoadCallback. If the blacklist call fails, the profile
     * request is not made. The loading indicator shown here is left for the callbacks to hide.
     */
    private fun getPersonalInfo() {
        callbackToMain?.showLoading()

        NormalApiRequest.getEmailBlacklist(app, activity as BaseActivity,
            object : ApiCallback {
                override fun onSuccess(theJson: Any?, isDaypassCachedResult: Boolean) {
                    emailBlacklist = theJson as JSONObject
                    SettingApiRequest.getPersonalInfo(
                        app, activity as BaseActivity,
                        PersonalInfoLoadCallback(this@PersonalInfoFragment)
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

    /**
     * Turns the localized title text back into its API code. Text matching none of the three
     * titles, the placeholder included, becomes "Mr".
     */
    private fun getUserTitleApi(display: String): String {
        if (display == app.getTextByLang(R.array.setting_user_title_mr)) {
            return "Mr"
        } else if (display == app.getTextByLang(R.array.setting_user_title_mrs)) {
            return "Mrs"
        } else if (display == app.getTextByLang(R.array.setting_user_title_ms)) {
            return "Ms"
        }

        return "Mr"
    }


    /**
     * Inverse of getUserTitleApi for the loaded profile. A missing or unknown title gives "",
     * which leaves the title field empty.
     */
    private fun getUserTitleDisplay(): String {
        var titleName = personalInfo?.titleName ?: ""
        when(titleName) {
            "Mr" -> return app.getTextByLang(R.array.setting_user_title_mr)
            "Mrs" -> return app.getTextByLang(R.array.setting_user_title_mrs)
            "Ms" -> return app.getTextByLang(R.array.setting_user_title_ms)
        }

        return ""
    }

    /**
     * Attached through setupUiKeyboard. A confirmed single tap, reported only after the double-tap
     * timeout passes, hides the keyboard and consumes the event.
     */
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(ev: MotionEvent): Boolean {
            hideSoftKeyboard(requireActivity())
            return true
        }
    }

    // smart address
    private fun handleSmartAddressInput(s: String?) {
        // Runs a smart search only in smart mode (checkbox tag not "N") and only with at least two
        // characters. The text must also differ from the address already shown, so prefilling the
        // box with the current address does not search. Removing the pending runnable before
        // posting it again means only the last keystroke within 500 ms triggers a request.
        if (_binding?.smartAddrCheckbox?.tag != "N") {

            if (s?.length ?: 0 >= 2) {
                val addr = _binding?.addressEditText2?.text?.toString() ?: ""
                val smartAddr = _binding?.smartAddressEditText?.text?.toString() ?: ""

                if (addr != smartAddr) {
                    if (smartAddressRunnable != null && smartAddressHandler != null) {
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

    /**
     * Used only in manual mode (tag not "Y"). The confirm button is enabled exactly when the box
     * has text. A null string counts as non-empty and enables it.
     */
    private fun handleSmartAddressManualInput(s: String?) {
        if (_binding?.smartAddrCheckbox?.tag != "Y") {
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

    /**
     * Shared by the single GestureDetector built in onCreateView.
     */
    private val gestureListener: MyGestureListener = MyGestureListener()

    /**
     * Created in onCreateView before setupUiKeyboard attaches touch listeners that call it. A
     * touch before that point would hit an uninitialized property.
     */
    internal lateinit var mDetector: GestureDetector


    /**
     * Marks which title entries are headers: only index 0, the "-- title --" placeholder. The
     * order matches nameList in convertNecessaryInfo.
     */
    private var userTitleBoolean = arrayListOf(true, false, false, false)

    /**
     * Keeps exactly one title selected, closes the picker and writes the chosen localized text
     * into the title field. getUserTitleApi later maps that text back to an API code.
     */
    private val userTitleCallback = object : UserTitleCallback {

        override fun onClick(position: Int) {
            userTitleList!!.forEach {
                it.isSelected = false
            }

            userTitleList!!.get(position).isSelected = true
            callbackToMain?.dismissDialog()
            _binding?.userTitleEditText?.setText(userTitleList!!.get(position).nameEn)
        }
    }

    /**
     * Updates only the selection state of the ID type list and closes the dialog; no field text is
     * changed here.
     */
    private val idTypeCallback = object : UserTitleCallback {

        override fun onClick(position: Int) {
            idTypeList!!.forEach {
                it.isSelected = false
            }

            idTypeList!!.get(position).isSelected = true
            callbackToMain?.dismissDialog()
        }
    }

    /**
     * Matching is case-sensitive, so only these exact lowercase spellings are caught; callers
     * lowercase mixed-case input first.
     */
    private fun hasPoBox(addr: String) : Boolean {
        return addr.contains("p.o box") ||
                addr.contains("po box") ||
                addr.contains("po. box") ||
                addr.contains("p.o. box") ||
                addr.contains("p.o.box") ||
                addr.contains("pobox")
    }




    /**
     * Uses the focused view's window token. With nothing focused, the token is null.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }



    /**
     * Returns true as soon as one character falls in the CJK Unified Ideographs, CJK Compatibility
     * Ideographs or Extension A block. Characters from other blocks, such as kana or Hangul, do
     * not count, and an empty string returns false because the loop range is empty.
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
     * The address counts as verified only when the stored flag is "Y" and no e-mail is pending. A
     * pending change therefore shows the unverified state even for an account verified before.
     */
    internal fun isEmailVerified(): Boolean {
        val emailVerified = SpData.getEmailVerified(app)
        val pendingEmail = SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
        return (emailVerified == "Y") && (pendingEmail.isEmpty())
    }


    /**
     * Reads every value again from the screen and returns at the first failing rule, showing the
     * matching dialog. Accounts in a full-service state must pass the title, last name, first name
     * and mobile checks first. The restricted states skip those and go straight to the nickname
     * and e-mail checks that every path shares.
     */
    private fun isInputValid() : Boolean {
        var ret = false

        val contactEmail   = _binding?.contactEmailEditText?.text.toString()
        val contactMobile   = _binding?.contactMobileEditText?.text.toString()
        val lastName = _binding?.lastNameEditText?.text.toString()
        val firstName = _binding?.firstNameEditText?.text.toString()
        val userTitle = _binding?.userTitleEditText?.text.toString()
        val newNickName = _binding?.nickNameEditText?.text.toString()

        // The restricted states are no line, line pending payment, a 90-day suspend hold and the
        // 90-day TBIR0 state. Only outside all four are the name and mobile fields required.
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
                // A name must contain no CJK ideograph and must also pass CommonTools.isEngName.
                // Both failures show the same Chinese-name error.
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

            // An invalid contact mobile ends validation here. A valid one leaves ret true, so the
            // shared checks below run.
            if (PhoneNumberChecker.isValidPhoneNumber(app, contactMobile)) ret = true else {
                callbackToMain?.showInfoDialog(R.array.setting_contact_mobile_invalid)
                return false
            }

        } else {
            ret = true
        }
        // ret is false only if no rule above set it, which the branches above never allow, so this
        // block runs for every input that got this far.
        if (ret) {

            if (newNickName.isEmpty()) {
                callbackToMain?.showInfoDialog(R.array.setting_invalid_nickname)
                return false
            }

            // An e-mail must be non-empty, pass CommonTools.isEmailValid and contain no CJK
            // ideograph before the domain blacklist is checked.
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
     * The checks run in a fixed order and only the first failure is shown: empty address, then
     * disallowed characters, then length and presence of flat and floor, then flat and floor
     * characters, then P.O. box wording, then quote and symbol characters. Address, flat and floor
     * may each contain no '<' or '>'. The address also needs at least one letter.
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
        // The address must be at least 15 characters. Example: a 14-character address, or any
        // empty flat or floor, shows the too-short dialog.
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
        if(hasPoBox(address.lowercase())|| hasPoBox(flat.lowercase())||hasPoBox(floor.lowercase()))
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
        // These three picture files are rescanned so the gallery sees their current contents. Each
        // scan callback removes one entry from the list, and the third callback, finding it empty,
        // starts the gallery intent on the UI thread with the request code for the profile or the
        // ID flow.
        val files = ArrayList<String>()
        files.add(MediaHandler.getTempProfilePic().absolutePath)
        files.add(MediaHandler.getStoredProfilePic().absolutePath)
        files.add(MediaHandler.getTempPhoto().absolutePath)
        val filePaths = files.toTypedArray()
        // Opens the gallery once all files have been scanned
        MediaScannerConnection.scanFile(activity, filePaths, null) { s, uri ->
            files.removeAt(0)
            if(files.size==0) {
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

    /**
     * With a verified address, both status views, the countdown and the first hint are hidden, and
     * the second hint takes over. Otherwise the not-verified text shows the pending e-mail, and
     * resetResendBtn sets the countdown to 0 and ticks once, which shows the resend button at
     * once.
     */
    internal fun refreshVerifyEmailView(resetResendBtn: Boolean) {
        if ((isEmailVerified())) {
            _binding?.emailNotVerifiedStateView?.visibility = View.GONE
            _binding?.emailVerifiedStateView?.visibility = View.GONE
            _binding?.emailVerifyCountdownLbl?.visibility=View.GONE
            _binding?.contactEmailBottomLineTopGap?.visibility=View.GONE

            _binding?.contactEmailHint?.visibility = View.GONE
            _binding?.contactEmailHint2?.visibility = View.VISIBLE
            _binding?.contactEmailBottomLine?.visibility = View.GONE

        }
        else {
             // In this branch isEmailVerified is false, so the pending e-mail is what the label
             // shows.
             val emailStr = if (isEmailVerified()) SpData.getContactEmail(app) else SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
            _binding?.emailNotVerifiedStateView?.visibility = View.VISIBLE
            _binding?.emailVerifiedStateView?.visibility = View.GONE
            _binding?.emailVerifyCountdownLbl?.visibility=View.VISIBLE
            _binding?.contactEmailBottomLineTopGap?.visibility=View.VISIBLE

            _binding?.contactEmailHint2?.visibility = View.GONE


            _binding?.contactEmailHint?.visibility = View.VISIBLE
            _binding?.contactEmailBottomLine?.visibility = View.VISIBLE

            _binding?.emailNotVerifiedStateLbl?.text =
                app.getTextByLang(R.array.setting_personal_email_not_verified).replace("##1", emailStr)

            if (resetResendBtn) {
                emailVerifyCountdown = 0
                emailVerifyCountdownTick()
            }

        }
    }

    /**
     * Makes the address row visible and marks the address as part of the submit. Later code in
     * setLayout and setLayoutText may hide the row again for restricted accounts.
     */
    private fun setAddrLayout() {
        _binding?.addr2Layout?.visibility = View.VISIBLE
        needAddress = true
    }

    /**
     * Loads a local file into the Glide profile view with full disk caching.
     */
    private fun setImage(result: File, imageName: String) {
        Glide.with(context)
            .load(result)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(_binding?.glideProfileImg)
    }

    /**
     * Receives the fragment as a parameter rather than using this, like the other setListener
     * helpers.
     */
    private fun setListenerBackClick(context: PersonalInfoFragment, v: View) {
        context.callbackToMain?.fragmentBackBtnPressed()
    }

    /**
     * Body of the debounced search runnable. Each run overwrites smartAddressHandlerRand with the
     * current time and passes that same value to SmartAddressCallback, so the shared field always
     * holds the stamp of the newest request. The old results are hidden before the request is
     * sent, and an empty box sends nothing.
     */
    private fun setListenerSmartAddressRunnable(context: PersonalInfoFragment) {
        ALog.d("SmartAddress", "runnable...")
        context.smartAddressHandlerRand = System.currentTimeMillis()
        val smartAddressHandlerRand = context.smartAddressHandlerRand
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
    /**
     * Toggles smart ("Y") and manual ("N") mode through the checkbox tag. Smart mode searches
     * again if the box has text, shows the results and disables confirm, because an address is
     * picked from the list. Manual mode cancels any pending search, hides the results and enables
     * confirm according to whether the box has text.
     */
    private fun setListenerCheckboxClick(context: PersonalInfoFragment, v: View) {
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
            if (context.smartAddressRunnable != null)
                context.smartAddressHandler.removeCallbacks(context.smartAddressRunnable!!)

            context._binding?.smartAddrCheckbox?.setImageResource(R.mipmap.checkbox_unchecked)
            context._binding?.smartAddressResultLayout?.visibility = View.GONE
            context._binding?.smartAddressConfirmBtn?.setBackgroundResource(R.drawable.btn_onclick_o)

            context.handleSmartAddressManualInput(context._binding?.smartAddressEditText?.text?.toString() ?: "")
        }
    }

    /**
     * Draws the e-mail underline in the focus colour at 2 dp when focused and in the muted colour
     * at 1 dp otherwise. The dp-to-pixel conversion truncates: with density 2.75, 2 dp gives 5 px
     * and 1 dp gives 2 px.
     */
    private fun setListenerEmailFocusChange(context: PersonalInfoFragment, v: View, isFocus: Boolean) {
        val bottomLineColorId: Int = if (isFocus) {
            R.color.color_r
        } else {
            R.color.color_g1_half
        }
        val metrics = context.resources.displayMetrics
        if (isFocus) {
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

    /**
     * Writes a downloaded image into app-private storage under the given name, then shows that
     * file through setImage. A null response is ignored, and a write failure is only logged.
     */
    private fun setLayoutSaveCallback(s: String, context: PersonalInfoFragment, response: ByteArray?) {
        if (response != null) {
            val filename = s
            val outputStream: FileOutputStream
            try {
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

    /**
     * Order matters: the suspend-hold and pairing prompts may stop the submit before any field is
     * read. The fields are then compared with the loaded values and blanked when unchanged, the
     * whole form is validated, and only then does the upload start. HkIdPhotoUploadCallback
     * receives each outgoing value in its own Ref holder together with the fragment.
     */
    private fun setListenerConfirmClick(context: PersonalInfoFragment, v: View) {
        context.hideSoftKeyboard(context.requireActivity())
        if (context.app.accountInfo?.status == "suspendhold") {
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
        // A nickname equal to the saved one is sent as "".
        var nickname = context._binding?.nickNameEditText?.text.toString()
        if (nickname == SpData.getNickname(context.app)) {
            nickname = ""
        }

        // The e-mail is changed through its own dialog, so it is always sent empty from here.
        val newContactEmail = Ref.ObjectRef<String>().also { it.element = "" }

        // The loaded profile is dereferenced with `!!`, so submitting before it has loaded throws.
        var contactMobileNumber = context._binding?.contactMobileEditText?.text.toString()
        if (contactMobileNumber == context.personalInfo!!.contactMobileNumber) {
            contactMobileNumber = ""
        }

        var addressLine_1: String? = null
        var addressLine_2: String? = null
        var addressDistrict: String? = null

        // In the restricted states the mobile field is disabled, so its value is always sent as
        // "".
        if (Account.isNoLine(context.app) || Account.isLinePendingPayment(context.app) ||
            Bill.getSuspendState(context.app) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(context.app) == Bill.TBIR0State.TBIR0NinetyDays) {
            contactMobileNumber = ""
        }

        if (context.needAddress) {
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

        // The title is mapped to its API code and sent as "" when it matches the loaded title.
        var userTitle = context.getUserTitleApi(context._binding?.userTitleEditText?.text.toString())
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

        // isInputValid reads the fields again from the screen, independent of the blanked copies
        // made above, and shows its own error dialog.
        if (context.isInputValid()) {
            // A removed photo is sent to the upload as a null bitmap.
            if (context.isRemovePhoto) {
                context.mProfilePic = null
            }

            context.callbackToMain?.showLoading()
            // The profile picture upload starts the submit chain. The loading indicator shown just
            // before it is left for the callbacks to hide.
            VolleyMultipartRequest.uploadProfilePic(
                context.app,
                context.activity as BaseActivity,
                context.mProfilePic,
                HkIdPhotoUploadCallback(
                    context,
                    Ref.ObjectRef<String>().also { it.element = nickname },
                    newContactEmail,
                    Ref.ObjectRef<String>().also { it.element = contactMobileNumber },
                    Ref.ObjectRef<String?>().also { it.element = addressLine_1 },
                    Ref.ObjectRef<String?>().also { it.element = addressLine_2 },
                    Ref.ObjectRef<String?>().also { it.element = addressDistrict },
                    Ref.ObjectRef<String>().also { it.element = userTitle },
                    Ref.ObjectRef<String>().also { it.element = lastName },
                    Ref.ObjectRef<String>().also { it.element = firstName },
                    Ref.ObjectRef<String>().also { it.element = context.updatedDOB ?: "" },
                    "",
                    ""
                ))

        }
    }

    /**
     * Sizes the result list by its item count: 0 for no results, half the maximum height for one
     * result, and the full maximum for two or more. The outer layout copies the same height. The
     * divider is added only once, because the decoration count is checked first. A new adapter is
     * built on every call over the same shared result list.
     */
    internal fun setSmartAddressAdapter() {

        _binding?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        // 設置分隔線
        if (_binding?.recyclerView?.itemDecorationCount == 0) {
            _binding?.recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        if (smartAddressResultList.size > 0) {
            resources.getDimension(R.dimen.smartaddress_list_max_height)
            val maxHeight = resources.getDimension(R.dimen.smartaddress_list_max_height).toInt() // max recyclerview 高度
            if (smartAddressResultList.size == 1) {
                _binding?.recyclerView?.layoutParams?.height = maxHeight / 2
            } else {
                _binding?.recyclerView?.layoutParams?.height = maxHeight
            }
        } else {
            _binding?.recyclerView?.layoutParams?.height = 0
        }
        smartAddressAdapter = SmartAddressAdapter(smartAddressResultList, object : SmartAddressAdapterCallback {
            // A clicked suggestion is cut at word boundaries to at most 100 characters. It then
            // has to pass the same checks as a manual address before it is accepted.
            override fun onClicked(_info: String) {
                var info = _info
                // Example: if the words reach 98 characters and the next word has 5 letters, 98 +
                // 5 + 1 exceeds 100, so the text stops at 98 characters. Words are dropped only
                // from the end.
                if (info.length > 100) {
                    val originalAddrArray = info.split(" ")
                    var newInfo = ""
                    for (i in originalAddrArray.indices) {
                        if ((newInfo.length + originalAddrArray[i].length + 1) <= 100) { // space occupies 1 char
                            if (i > 0) newInfo += " "
                            newInfo += originalAddrArray[i]
                        } else {
                            break
                        }
                    }
                    info = newInfo
                }
                ALog.d("SmartAddress", "use this address: $info")

                val flat = _binding?.smartAddressFlatEditText?.text?.toString() ?: ""
                val floor = _binding?.smartAddressFloorEditText?.text?.toString() ?: ""

                if (!isValidSmartAddress(flat, floor, info)) {
                    return
                }

                // Only a valid suggestion is stored. The display field then shows the English flat
                // and floor line followed by the address, and the editor closes.
                editedAddressFloor = floor
                editedAddressFlat = flat
                editedAddressSA = info

                val addressLine1 = createApiSmartAddressLine1(flat, floor)
                val addr = createDisplaySmartAddress(addressLine1, "" + editedAddressSA, "")
                _binding?.addressEditText2?.setText(addr)
                _binding?.smartAddressLayout?.visibility = View.GONE
                this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
            }
        })

        // 設置佈局管理器，如果需要滾動的話記得增加height的上限
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.recyclerView?.layoutManager = layoutManager
        _binding?.recyclerViewLayout?.layoutParams?.height = _binding?.recyclerView?.layoutParams?.height?: 0


        ALog.d("setSmartAddressAdapter", "height = ${_binding?.recyclerView?.layoutParams?.height}")
        ALog.d("setSmartAddressAdapter", "layoutManager = ${layoutManager.height}")
        ALog.d("setSmartAddressAdapter", "recyclerViewLayout = ${_binding?.recyclerViewLayout?.layoutParams?.height}")

        // 將適配器添加到 RecyclerView
        _binding?.recyclerView?.adapter = smartAddressAdapter

    }

    /**
     * Walks the view tree once. Plain views pass touches to the gesture detector and return its
     * result. SpecialEditText feeds the detector but still handles the touch itself, and
     * ImageViews are left alone. A view tagged 3045 (the smart address layout, tagged in
     * onCreateView) is skipped together with its children, so taps inside the address editor do
     * not hide the keyboard.
     */
    private fun setupUiKeyboard(view: View) {
        if (view.tag == 3045) {
            return
        }
        //Route touches on non-text box views to the gesture detector.
        if (view !is SpecialEditText && view !is ImageView) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    return mDetector.onTouchEvent(event)
                }
            })
        }
        if (view is SpecialEditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    mDetector.onTouchEvent(event)
                    return view.onTouchEvent(event)
                }
            })
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0..view.childCount - 1) {
                val innerView = view.getChildAt(i)!!
                setupUiKeyboard(innerView)
            }
        }
    }

    /**
     * Both the profile and the ID flows point the camera at the same temporary profile file. It is
     * deleted first, so an existing file after the result can only be a new picture. From API 24
     * the intent is built from the File and a Context; below that, from the absolute path.
     */
    private fun takePhoto(isHkIdUpload: Boolean) {        //Set up camera pic
        val f : File = MediaHandler.getTempProfilePic()

        if (f.exists()) {
            f.delete()
        }
        if(Build.VERSION.SDK_INT >= 24){
            val intent = MediaHandler.createPhotoCameraIntentApi24(MediaHandler.getTempProfilePic(), context)
            if(isHkIdUpload) {
                startActivityForResult(intent, PICK_CAMERA_HKID_REQUEST)
            }else {
                startActivityForResult(intent, PICK_CAMERA_PHOTO_REQUEST)
            }

        } else{
            val intent = MediaHandler.createPhotoCameraIntent(MediaHandler.getTempProfilePic().absolutePath)
            if(isHkIdUpload) {
                startActivityForResult(intent, PICK_CAMERA_HKID_REQUEST)
            }else {
                startActivityForResult(intent, PICK_CAMERA_PHOTO_REQUEST)
            }

        }


    }

    /**
     * Sends the profile update. On success it stores the picture name and a new signature, saves
     * the nickname and e-mail only when they are non-empty, refreshes the menu, and shows a
     * confirmation whose OK button leaves the screen. The default "" values for the trailing
     * parameters go to the request unchanged.
     */
    fun updateProfile(
        nickName: String,
        contactEmail: String,
        profilePic: String = "",
        contactMobileNumber: String,
        addr1: String?,
        addr2: String?,
        district: String?,
        hkidPhoto: String?,
        userTitle: String = "",
        lastName: String = "",
        firstName: String = "",
        dob: String = "",
        idType: String = "",
        idString: String = ""
    ) {
        SettingApiRequest.updateProfileInfo(app, activity as BaseActivity, object : CommonCallback{
            override fun onSuccess(o: Any?) {
                ALog.d("image", "oldSignature = " + SpData.getProfilePicSignature(app))
                // The signature is the current time in milliseconds. setLayout appends it to the
                // picture URL and uses it as the Glide cache signature, so a changed value makes
                // Glide fetch the picture again instead of reusing the cached one.
                val newSignature = Calendar.getInstance().time.time.toString()
                ALog.d("image", "newSignature = $newSignature")
                SpData.setProfilePic(app, profilePic)
                SpData.setProfilePicSignature(app, newSignature)
                if (nickName.count() > 0) {
                    SpData.setNickname(app, nickName)
                }
                if (contactEmail.count() > 0) {
                    SpData.setContactEmail(app, contactEmail)
                }
                callbackToMain?.setMenuProfile()
                callbackToMain?.hideLoading()
                callbackToMain?.showInfoDialog(
                    R.array.setting_personal_info_changed,
                    listener = DialogInterface.OnClickListener { dialog, which ->
                        callbackToMain?.fragmentBackBtnPressed()
                    }
                )
            }

            override fun onSuccessButFailResult(o: Any?) {
                super.onSuccessButFailResult(o)
            }

            override fun onFailOkBtnClicked() {

            }

        }, nickName, contactEmail, profilePic, contactMobileNumber, addr1, addr2, district, hkidPhoto, userTitle, lastName, firstName,
            dob, idType, idString)
    }

    /**
     * Builds the title and ID-type picker lists on the first call, and on later calls relabels the
     * same items in the current language and clears their selection. Either way the title field is
     * cleared. It then shows either the upload button or the ID status text, approved or waiting,
     * according to whether an ID image is already on file. personalInfo must be loaded first.
     */
    override fun convertNecessaryInfo() {
        val nameList = arrayListOf(
            "-- " + app.getTextByLang(R.array.setting_user_title) + " --",
            app.getTextByLang(R.array.setting_user_title_mr),
            app.getTextByLang(R.array.setting_user_title_mrs),
            app.getTextByLang(R.array.setting_user_title_ms)
        )
        if(userTitleList == null){
            userTitleList = ArrayList()

            for (i in nameList.indices) {
                userTitleList!!.add(
                    UserTitleItem(nameList[i], nameList[i], userTitleBoolean!![i])
                )
            }
        }else{
            // Relabelling assumes the list still has the same four entries; the position links
            // each item to its localized name.
            for ((i, details) in userTitleList!!.withIndex()) {
                details.nameEn = nameList[i]
                details.nameZh = nameList[i]
                details.isTitle = userTitleBoolean!![i]
                details.isSelected = false
            }

        }
        _binding?.userTitleEditText?.setText("")
        val listInfo = arrayListOf(
            app.getTextByLang(R.array.setting_hkid),
            app.getTextByLang(R.array.setting_passport)
        )
        // The ID types are HKID then passport, and neither is a header.
        if(idTypeList == null){
            idTypeList = ArrayList()

            for (i in listInfo.indices) {
                idTypeList!!.add(
                    UserTitleItem(listInfo[i], listInfo[i], false, false)
                )
            }
        }else{

            for ((i, details) in idTypeList!!.withIndex()) {
                details.nameEn = listInfo[i]
                details.nameZh = listInfo[i]
                details.isTitle = false
                details.isSelected = false
            }

        }



        if(personalInfo!!.idImage == "Y") {
            _binding?.uploadHkIdBtn?.visibility = View.GONE
            _binding?.hkIdUploadText?.visibility = View.VISIBLE

            if(personalInfo!!.idImageApproval == "Y"){
                _binding?.hkIdUploadText?.text = app.getTextByLang(R.array.setting_id_approved)
            }else{
                _binding?.hkIdUploadText?.text = app.getTextByLang(R.array.setting_id_waiting_approval)
            }
        }else{
            _binding?.uploadHkIdBtn?.visibility = View.VISIBLE
            _binding?.hkIdUploadText?.visibility = View.GONE
        }
    }

    fun isInEmailBlacklist(email : String): Boolean{
        // Takes everything after the first '@' (the whole string when there is no '@'), uppercases
        // it and compares it exactly with each blocked domain, also uppercased. Subdomains of a
        // blocked domain do not match. Without a loaded blacklist or its "blockedDomain" array,
        // the result is false.
        emailBlacklist?.optJSONArray("blockedDomain")?.let { blacklist ->
            val domain = email.substring(email.indexOf("@") + 1).uppercase()
            ALog.d("input domain", domain)
            for(index in 0 until blacklist.length()){
                ALog.d("input check", blacklist.get(index).toString())
                val black = (blacklist.get(index) as String).uppercase()
                if(domain == black){
                    return true
                }
            }
        }

        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pan mode keeps the focused field in view by shifting the window instead of resizing
        // the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    // Activity results of the profile-photo and HKID image flows. HKID results end as a downscaled,
    // re-compressed bitmap kept in mHkidPhoto, with the matching file name in mHkidFilename.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ALog.e("SAMMMMMM", "onActivityResult: $requestCode")

        // Gallery pick for the profile photo. The picked path becomes the crop source and the
        // stored profile file the output, at a 1:1 aspect. A path that cannot be resolved shows
        // "image not found".
        if (requestCode == PICK_GALLERY_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val source: String? = MediaHandler.getPath(app, data.data)

                if (source != null) {
                    val fileNew: File = MediaHandler.getStoredProfilePic()

                    // An old stored file is deleted only when it is not itself the picked file;
                    // otherwise the source would be lost before cropping.
                    if (fileNew.absolutePath != source) {
                        if (fileNew.exists()) {
                            fileNew.delete()
                        }
                    }

                    val destinationUri: Uri = Uri.fromFile(fileNew)
                    val sourceUri: Uri = Uri.fromFile(File(source))
                    ALog.d("PHOTO", "to " + destinationUri + ", from: " + sourceUri)

                    // Crop started with the activity delivers its result to the activity, not to
                    // this fragment; onImageCropped then reads the stored file.
                    Crop.of(sourceUri, destinationUri).withAspect(1, 1).start(activity)
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                }
            }
        }  else if (requestCode == PICK_CAMERA_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            // Camera result for the profile photo: the temporary camera file is the crop source
            // and the stored profile file the crop output, though the local names say otherwise.
            val fileNew = MediaHandler.getTempProfilePic()

            if (fileNew.exists()) {
                val destinationUri: Uri = Uri.fromFile(fileNew)

                val fileStoredPic: File = MediaHandler.getStoredProfilePic()
                val sourceUri: Uri = Uri.fromFile(fileStoredPic)

                Crop.of(destinationUri, sourceUri).withAspect(1, 1).start(
                    activity
                )
            } else {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            }
        } else if (requestCode == PICK_GALLERY_HKID_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri: Uri? = data.data
                val fileInfo: MainActivity.UploadFileInfo? = if (uri != null) {
                    getFileMetaData(uri)
                } else {
                    null
                }

                // Rejects files whose reported size exceeds 5 × 1024 × 1024 = 5,242,880 bytes. A
                // missing or unparsable size counts as 0 and passes.
                if (fileInfo != null && (fileInfo.size.toLongOrNull() ?: 0L) > 5 * 1024 * 1024) {
                    callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
                    return
                }
                // The file path is needed because BitmapFactory.decodeFile and the EXIF angle
                // lookup work on paths, not content URIs.
                val proj: Array<String> =
                    arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
                val contentResolver: ContentResolver? = activity?.contentResolver
                val cursor: Cursor? = if (uri != null && contentResolver != null) {
                    contentResolver.query(uri, proj, null, null, null)
                } else {
                    null
                }
                var file_path: String? = null
                var file_name: String? = null
                try {
                    cursor?.moveToFirst()
                    file_path = if (cursor != null) {
                        cursor.getString(cursor.getColumnIndex(proj[0]))
                    } else {
                        null
                    }
                    file_name = if (cursor != null) {
                        cursor.getString(cursor.getColumnIndex(proj[1]))
                    } else {
                        null
                    }
                } finally {
                    // Released once the columns are read, even if reading one throws.
                    cursor?.close()
                }

                // Two passes: the first decodes only the bounds, and the second decodes the pixels
                // with the sample factor that fits 512×384.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file_path, options)
                val reqWidth = 512
                val reqHeight = 384

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                var bitmap = BitmapFactory.decodeFile(file_path, options)

                if (bitmap != null) {
                    val file = File(file_path)
                    val angle = ImageManager.getImageAngle(file.absolutePath)
                    if (angle != 0) {
                        bitmap = ImageManager.rotateBitmap(bitmap, angle)
                    }

                    // The display name is kept for the upload, with "hkidPhoto.png" used when the
                    // provider gives none.
                    if (file_name == null) {
                        file_name = "hkidPhoto.png"
                    }

                    // The bitmap goes through an in-memory PNG encode and decode. PNG ignores the
                    // quality value of 40, so this produces a fresh copy and the rotated original
                    // can be recycled.
                    val bos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos)
                    val bb = bos.toByteArray()
                    val bitmap2 = BitmapFactory.decodeStream(ByteArrayInputStream(bb))

                    bitmap.recycle()
                    bitmap = bitmap2

                    ALog.d("HKID", "filename = $file_name")

                    // The previous ID bitmap is recycled before it is replaced, so only one is
                    // held at a time.
                    if (mHkidPhoto != null) {
                        mHkidPhoto!!.recycle()
                         mHkidPhoto = null
                    }

                    mHkidPhoto = bitmap
                    mHkidFilename = file_name

                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE
                }
            }
        } else if (requestCode == PICK_CAMERA_HKID_REQUEST && resultCode == Activity.RESULT_OK) {
            // takePhoto has the camera write to the temp profile picture for both kinds.
            val fileNew = MediaHandler.getTempProfilePic()

            // Camera ID photos are checked against the same 5 MB limit by file length, then
            // shrunk, rotated per EXIF and JPEG-compressed at quality 40 before being decoded
            // again. They are always named "photo.jpg".
            if (!fileNew.exists()) {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            } else if (fileNew.length() > 5 * 1024 * 1024) {
                callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(fileNew.absolutePath, options)
                val reqWidth = 512
                val reqHeight = 384

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                var bitmap = BitmapFactory.decodeFile(fileNew.absolutePath, options)

                if (bitmap != null) {
                    val angle = ImageManager.getImageAngle(fileNew.absolutePath)
                    if (angle != 0) {
                        bitmap = ImageManager.rotateBitmap(bitmap, angle)
                    }

                    val bos = ByteArrayOutputStream()
                    // Unlike PNG, JPEG quality 40 does reduce the image here, so the bitmap kept
                    // is the lossy re-decoded copy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos)
                    val bb = bos.toByteArray()
                    val bitmap2 = BitmapFactory.decodeStream(ByteArrayInputStream(bb))

                    bitmap.recycle()
                    bitmap = bitmap2

                    if (mHkidPhoto != null) {
                        mHkidPhoto!!.recycle()
                         mHkidPhoto = null
                    }

                    mHkidPhoto = bitmap
                    mHkidFilename = "photo.jpg"

                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE

                }
            }
        } else if (requestCode == PICK_CAMERA_HKID_CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            // Cropped camera ID path: the temporary camera file is cropped into the stored profile
            // file. The result returns to this fragment under PICK_CAMERA_HKID_CROP_SUCCESS.
            val fileNew: File = MediaHandler.getTempProfilePic()

            if (fileNew.exists()) {
                val destinationUri: Uri = Uri.fromFile(fileNew)

                val fileStoredPic: File = MediaHandler.getStoredProfilePic()
                val sourceUri: Uri = Uri.fromFile(fileStoredPic)

                Crop.of(destinationUri, sourceUri).withAspect(1, 1).start(app, this, PICK_CAMERA_HKID_CROP_SUCCESS)
            } else {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            }
        } else if (requestCode == PICK_GALLERY_HKID_CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            // Cropped gallery ID path, the same as the profile gallery branch, but the result
            // returns to this fragment under PICK_GALLERY_HKID_CROP_SUCCESS.
            if (data != null) {
                val source: String? = MediaHandler.getPath(app, data.data)

                if (source != null) {
                    val fileNew: File = MediaHandler.getStoredProfilePic()

                    if (fileNew.absolutePath != source) {
                        if (fileNew.exists()) {
                            fileNew.delete()
                        }
                    }

                    val destinationUri: Uri = Uri.fromFile(fileNew)
                    val sourceUri: Uri = Uri.fromFile(File(source))

                    Crop.of(sourceUri, destinationUri).withAspect(1, 1).start(app, this, PICK_GALLERY_HKID_CROP_SUCCESS)
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                }
            }
        }  else if (requestCode == PICK_CAMERA_HKID_CROP_SUCCESS && resultCode == Activity.RESULT_OK) {
            // Both crop-success branches read the cropped stored profile file and process it
            // exactly like a camera ID photo: a 5 MB check, a 512×384 sample, EXIF rotation, JPEG
            // at 40 and the name "photo.jpg".
            val fileNew: File = MediaHandler.getStoredProfilePic()

            if (!fileNew.exists()) {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            } else if (fileNew.length() > 5 * 1024 * 1024) {
                callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(fileNew.absolutePath, options)
                val reqWidth = 512
                val reqHeight = 384

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                var bitmap = BitmapFactory.decodeFile(fileNew.absolutePath, options)

                if (bitmap != null) {
                    val angle = ImageManager.getImageAngle(fileNew.absolutePath)
                    if (angle != 0) {
                        bitmap = ImageManager.rotateBitmap(bitmap, angle)
                    }

                    val bos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos)
                    val bb = bos.toByteArray()
                    val bitmap2 = BitmapFactory.decodeStream(ByteArrayInputStream(bb))

                    bitmap.recycle()
                    bitmap = bitmap2

                    if (mHkidPhoto != null) {
                        mHkidPhoto!!.recycle()
                        mHkidPhoto = null
                    }

                    mHkidPhoto = bitmap
                    mHkidFilename = "photo.jpg"

                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE

                }
            }
        } else if (requestCode == PICK_GALLERY_HKID_CROP_SUCCESS && resultCode == Activity.RESULT_OK) {
            val fileNew: File = MediaHandler.getStoredProfilePic()

            if (!fileNew.exists()) {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            } else if (fileNew.length() > 5 * 1024 * 1024) {
                callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(fileNew.absolutePath, options)
                val reqWidth = 512
                val reqHeight = 384

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                var bitmap = BitmapFactory.decodeFile(fileNew.absolutePath, options)

                if (bitmap != null) {
                    val angle = ImageManager.getImageAngle(fileNew.absolutePath)
                    if (angle != 0) {
                        bitmap = ImageManager.rotateBitmap(bitmap, angle)
                    }

                    val bos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos)
                    val bb = bos.toByteArray()
                    val bitmap2 = BitmapFactory.decodeStream(ByteArrayInputStream(bb))

                    bitmap.recycle()
                    bitmap = bitmap2

                    if (mHkidPhoto != null) {
                        mHkidPhoto!!.recycle()
                        mHkidPhoto = null
                    }

                    mHkidPhoto = bitmap
                    mHkidFilename = "photo.jpg"

                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE

                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The detector must exist before setupUiKeyboard attaches touch listeners that call it.
        mDetector = GestureDetector(requireActivity(), gestureListener)
        callbackToMain?.logFirebaseAnalytics("changepersonalinfo")
        _binding = FragmentPersonalInfoSaBinding.inflate(inflater, container, false)
        _binding?.smartAddressLayout?.visibility = View.GONE
        // This tag is the value setupUiKeyboard checks to skip the smart address layout and
        // everything inside it.
        _binding?.smartAddressLayout?.tag = 3045
        setupUiKeyboard(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A search still queued on the handler is cancelled before the binding is dropped, so it
        // cannot run against a missing view.
        smartAddressRunnable?.let { smartAddressHandler.removeCallbacks(it) }
        _binding = null
    }

    /**
     * Called after the profile crop. It reads the EXIF angle of the cropped file, scales the file
     * to the maximum profile size while cutting extra edges around the centre, and rotates when
     * the angle is not 0. The result is written back over the same stored file as PNG and kept in
     * mProfilePic. The flag set at the end makes setLayout show this bitmap as a preview.
     */
    fun onImageCropped() {
        var out: FileOutputStream? = null
        val file = MediaHandler.getStoredProfilePic()
        val rotateDegree = ImageManager.getImageAngle(file.absolutePath)
        var resultPoint = ResolutionManager.getProfilePicMaxSize(app)
        var result_profile_pic = ImageManager.scaleBitmap(file, resultPoint.x, resultPoint.y, ImageManager.ScaleOption.CUT_EXTRA_CENTER)
        mProfilePic = result_profile_pic
        if (rotateDegree != 0) {
            mProfilePic = ImageManager.rotateBitmap(result_profile_pic, rotateDegree)
        }
        try {
            out = FileOutputStream(MediaHandler.getStoredProfilePic())
            // mProfilePic is asserted non-null, so a failed scale throws here and is caught; the
            // stream is still closed in finally.
            mProfilePic!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        justChooseProfilePic = true
    }

    /**
     * Asks for camera and picture storage access through TedPermission and starts the camera only
     * when everything is granted; a denial is only logged. From Android 13 READ_MEDIA_IMAGES
     * replaces both storage permissions, which is why it appears in two slots.
     */
    fun onTakePhotoFromCamera(isHkIdUpload: Boolean) {
        ALog.d("PInfoF", "onTakePhotoFromCamera")
        var permission_camera = ""
        var permission_read_extern = ""
        var permission_write_extern = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission_camera = Manifest.permission.CAMERA
            permission_read_extern = Manifest.permission.READ_MEDIA_IMAGES
            permission_write_extern = Manifest.permission.READ_MEDIA_IMAGES

        } else {
            permission_camera = Manifest.permission.CAMERA
            permission_read_extern = Manifest.permission.READ_EXTERNAL_STORAGE
            permission_write_extern = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        TedPermission.with(activity)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    ALog.d("PInfoF", "onTakePhotoFromCamera: onPermissionGranted")
                    takePhoto(isHkIdUpload)
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                    ALog.d("PInfoF", "onTakePhotoFromCamera: onPermissionDenied")
                }
            })
            .setPermissions(
                permission_camera,
                permission_read_extern,
                permission_write_extern
            )
            .check()
    }

    /**
     * Same permission flow as the camera path without the camera permission. Once access is
     * granted, openGallery rescans the files before opening the picker.
     */
    fun onChoosePhotoFromGallery(isHkIdUpload: Boolean) {
        ALog.d("PInfoF", "onChoosePhotoFromGallery")
        var permission_read_extern = ""
        var permission_write_extern = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission_read_extern = Manifest.permission.READ_MEDIA_IMAGES
            permission_write_extern = Manifest.permission.READ_MEDIA_IMAGES

        } else {
            permission_read_extern = Manifest.permission.READ_EXTERNAL_STORAGE
            permission_write_extern = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        TedPermission.with(activity)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    ALog.d("PInfoF", "onChoosePhotoFromGallery: onPermissionGranted")
                    openGallery(isHkIdUpload)
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                    ALog.d("PInfoF", "onChoosePhotoFromGallery: onPermissionDenied")
                }
            })
            .setPermissions(
                permission_read_extern,
                permission_write_extern
            )
            .check()
    }

    /**
     * Hides both picture views and shows the add-photo layout. The removal reaches the server only
     * on submit, through isRemovePhoto.
     */
    fun onRemovePhoto() {
        isRemovePhoto = true
        _binding?.glideProfileImgLayout?.visibility = View.GONE
        _binding?.localProfileImgLayout?.visibility = View.GONE
        _binding?.photoLayout?.visibility = View.VISIBLE
    }

    override fun onPause() {
        //hide soft input when page pauses
        val inputMgr = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMgr.hideSoftInputFromWindow(_binding?.nickNameEditText?.windowToken, 0)
        super.onPause()
    }

    /**
     * The profile is reloaded only while the enter-text dialog (used to change the e-mail) is not
     * showing.
     */
    override fun onResumeCheckingSuccess() {
        var isDialogShowing = false
        if (callbackToMain != null) {
            isDialogShowing = callbackToMain!!.isEnterTextDialogVisible()
        }
        if (!isDialogShowing) {
            getPersonalInfo()
        }
    }

    fun setJustChooseProfilePic(value: Boolean) {
        justChooseProfilePic = value
    }

    fun setFromSubscriptionInfo(value: Boolean) {
        isFromSubscriptionInfo = value
    }

    // Lays out the screen: shows or hides its rows, the profile photo views and the address and
    // student sections, and clears the fields before a network request.
    override fun setLayout() {

        // Owner status "R21" hides the title, name, Chinese name, date of birth and ID rows; every
        // other status shows them. Later steps may hide some rows again for restricted accounts.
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
        // Smart mode is the default each time the layout is built: ASCII-only input, a checked box
        // and a disabled-looking confirm button.
        _binding?.smartAddressEditText?.filters = arrayOf<InputFilter>(CommonTools.asciiFilter)
        _binding?.smartAddrCheckbox?.tag = "Y"
        _binding?.smartAddrCheckbox?.setImageResource(R.mipmap.checkbox_checked)
        _binding?.smartAddressConfirmBtn?.setBackgroundResource(R.drawable.btn_onclick_o_light)

        _binding?.qrCodeLayout?.visibility = View.GONE

        // Photo precedence: a just-cropped local bitmap first, then the saved picture URL unless
        // removal was requested, and the add-photo layout otherwise. An empty saved picture name
        // skips the URL branch.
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
            // The signature is appended to the URL and also used as the Glide StringSignature, so
            // the cached picture is replaced whenever updateProfile stores a new signature.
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
        // Passing true also resets the resend countdown, so the resend button is available each
        // time the layout is built.
        refreshVerifyEmailView(true)

        // The date-of-birth layout is hidden here even after the R21 branch above made it visible.
        _binding?.dobLayout?.visibility = View.GONE

        _binding?.studentLayout?.visibility = View.VISIBLE
        // Full-service accounts get an editable mobile field and the student section. A 90-day
        // suspend hold still counts as full service while the bill is overdue, but a 90-day TBIR0
        // state does not. Other accounts lose the ID row, the address and the student section, and
        // their mobile field is locked.
        if (!Account.isNoLine(app) && !Account.isLinePendingPayment(app)
            && (((Bill.getSuspendState(app) != Bill.SuspendState.SuspendHoldNinetyDays) || (Bill.isOverdue(app))) && (Bill.isTBIR0(app) != Bill.TBIR0State.TBIR0NinetyDays))) {
            _binding?.idRow?.visibility = if (rnrOwnerStatus == "R21") View.GONE else View.VISIBLE
            _binding?.contactMobileEditText?.isFocusable = true
            _binding?.contactMobileEditText?.isEnabled = true

            var studentStatus : String? = null
            // While payment is pending, the school status comes from the first pending line. Only
            // accountInfo.schoolAllow decides the button and section visibility below.
            if (Account.isLinePendingPayment(app) && app.pendingInfo?.optJSONArray("lines") != null) {
                studentStatus = app.pendingInfo?.optJSONArray("lines")?.optJSONObject(0)?.optString("school_allow", "")
            }
            else {
                studentStatus = app.accountInfo?.schoolAllow
            }

            // The student verify button shows only for status "M" on an account with a line.
            // Status "O" hides the whole student section.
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

        // A 90-day suspend hold always hides the address and student sections, even when overdue.
        if ((Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays)) {
            _binding?.addr2Layout?.visibility = View.GONE
            _binding?.studentLayout?.visibility= View.GONE
        }

        if ((Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays)
            || (Account.isNoLine(app))
            || (Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue)) {
            _binding?.addr2Layout?.visibility = View.GONE
        }

    }

    /**
     * Resets the top bar and menu and clears every text field before the network request, so
     * values from an earlier load are not shown while the new one is pending.
     */
    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.let {
            it.showNavBar(true)
            it.refreshTopBar(false)
            it.refreshTravelTopBar()
            it.showTitle(R.array.setting_personal_info)
            it.refreshMenu()
        }
        _binding?.let { it: FragmentPersonalInfoSaBinding ->
            it.nickNameEditText.setText("")

            it.contactEmailEditText.setText("")
            it.contactEmailEditText2.setText("")
            it.lastNameEditText.setText("")

            it.firstNameEditText.setText("")

            it.maskDobEditText.setText("")

            it.zhNameEditText.setText("")

            it.idStringEditText.setText("")

            it.contactMobileEditText.setText("")

            it.addressEditText2.setText("")
            it.userTitleEditText.setText("")
            it.dobEditText.setText("")
        }
    }

    override fun setLayoutText() {
        _binding?.smartAddressDesc?.setText(app.getTextByLang(R.array.setting_smartaddr_desc))

        _binding?.smartAddressConfirmBtnText?.setText(app.getTextByLang(R.array.common_btn_confirm))
        _binding?.editEmailLbl?.setText(app.getTextByLang(R.array.common_edit))
        _binding?.qrCodeText?.setText(app.getTextByLang(R.array.setting_personal_qr_code))
        _binding?.qrCodeDesc?.setText(
            CommonTools.fromHtml(
                app.getTextByLang(R.array.setting_personal_qr_code_desc)
            )
        )
        _binding?.lastNameHint?.hint = app.getTextByLang(R.array.setting_last_name)
        _binding?.firstNameHint?.hint = app.getTextByLang(R.array.setting_first_name)
        _binding?.maskDobHint?.hint = app.getTextByLang(R.array.setting_dob)
        _binding?.zhNameHint?.hint = app.getTextByLang(R.array.setting_zh_name)
        _binding?.nickNameHint?.hint = app.getTextByLang(R.array.setting_nickname)
        _binding?.studentHint?.hint = app.getTextByLang(R.array.setting_student)
        if (personalInfo!!.idType == "I") {
            _binding?.idStringHint?.hint = app.getTextByLang(R.array.setting_hkid)
        } else {
            _binding?.idStringHint?.hint = app.getTextByLang(R.array.setting_passport)
        }
        _binding?.contactMobileHint?.hint =
            app.getTextByLang(R.array.setting_contact_mobile)
        _binding?.contactEmailHint?.hint =
            app.getTextByLang(R.array.setting_contact_email)
        _binding?.contactEmailHint2?.hint =
            app.getTextByLang(R.array.setting_contact_email)
        _binding?.addressHint2?.setText(app.getTextByLang(R.array.setting_smartaddr_addr))
        _binding?.smartAddressFlatFloorDesc?.setText(app.getTextByLang(R.array.setting_smartaddr_flatfloor_desc))

        _binding?.smartAddressFlatTitleEn?.setText(app.getTextByLang(R.array.setting_smartaddr_flat))
        _binding?.smartAddressFlatTitleZh?.setText(app.getTextByLang(R.array.setting_smartaddr_flat))
        _binding?.smartAddressFloorTitleEn?.setText(app.getTextByLang(R.array.setting_smartaddr_floor))
        _binding?.smartAddressFloorTitleZh?.setText(app.getTextByLang(R.array.setting_smartaddr_floor))
        // Only one of each English/Chinese label pair is visible, chosen by whether the app
        // language is LANG_EN_HK.
        val isEn = app.lang == app.LANG_EN_HK
        val vEn = if (isEn) View.VISIBLE else View.GONE
        val vZh = if (!isEn) View.VISIBLE else View.GONE
        _binding?.smartAddressFlatTitleEn?.visibility = vEn
        _binding?.smartAddressFlatTitleZh?.visibility = vZh
        _binding?.smartAddressFloorTitleEn?.visibility = vEn
        _binding?.smartAddressFloorTitleZh?.visibility = vZh


        _binding?.editProfileImgBtnText?.setText(app.getTextByLang(R.array.setting_upload_profile_pic))

        _binding?.backBtnText?.setText(app.getTextByLang(R.array.common_btn_back))
        _binding?.confirmBtnText?.setText(app.getTextByLang(R.array.common_btn_submit))

        // Student status based on school_allow (pending payment or normal)
        val sa: String
        if (Account.isLinePendingPayment(app) && app.pendingInfo?.optJSONArray("lines") != null) {
            sa = app.pendingInfo?.optJSONArray("lines")?.optJSONObject(0)?.optString("school_allow", "") ?: ""
        } else {
            sa = app.accountInfo?.schoolAllow ?: ""
        }
        // Student text: "A" is approved, "S" is pending, "O" or any value containing "R" means not
        // a student, and anything else, including "", is unknown.
        _binding?.studentText?.setText(
            app.getTextByLang(
                when {
                    sa == "A" -> R.array.setting_is_student_yes_approved
                    sa == "S" -> R.array.setting_is_student_pending
                    sa == "O" || sa.contains("R") -> R.array.setting_is_student_no
                    else -> R.array.setting_is_student_unknown
                }
            )
        )
        _binding?.studentBtnText?.setText(app.getTextByLang(R.array.setting_student_verify))

        _binding?.nickNameEditText?.setText(SpData.getNickname(app))
        _binding?.contactEmailEditText?.setText(SpData.getContactEmail(app))
        _binding?.contactEmailEditText2?.setText(SpData.getContactEmail(app))
        _binding?.lastNameEditText?.setText(personalInfo!!.lastName)
        personalInfo!!.lastName.length
        _binding?.firstNameEditText?.setText((personalInfo!!.firstName))
        val nameZhStr = app.accountInfo?.nameZh ?: ""
        _binding?.zhNameEditText?.setText(if (nameZhStr.isEmpty()) "-" else nameZhStr)
        val dob = app.accountInfo?.dob ?: ""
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
        // The same composed address fills both the read-only display field and the search box.
        // Because handleSmartAddressInput skips text equal to the display field, this prefill does
        // not start a search.
        _binding?.addressEditText2?.setText(smartAddrText)
        _binding?.smartAddressEditText?.setText(smartAddrText)
        // Clearing the accepted parts means a submit without a new pick or confirm sends null
        // address lines.
        editedAddressSA = null
        editedAddressFlat = null
        editedAddressFloor = null

        // An unpaired ICCID greys out the address and turns off both needAddress and the address
        // editor. A paired one makes it editable through smartAddrButton. The display field itself
        // is always disabled; changes go through the editor only.
        if (!Account.isIccidPaired(app)) {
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
        _binding?.addressEditText2?.isEnabled = false
        _binding?.smartAddressTitle?.setText(app.getTextByLang(R.array.setting_smartaddr_addr))
        _binding?.smartAddrCheckboxText?.setText(app.getTextByLang(R.array.setting_smartaddr_smart_input))
        _binding?.hkIdUploadHint?.setText(app.getTextByLang(R.array.setting_id_upload_image))
        // A held ID photo survives a reload, so the button keeps offering removal.
        if (mHkidPhoto != null) {
            ALog.d("debug", "hkid is bitmap")
            _binding?.uploadBtnText?.setText(app.getTextByLang(R.array.setting_id_remove))
            _binding?.uploadHkIdDesc?.setText(app.getTextByLang(R.array.setting_id_image_uploaded))
            _binding?.uploadHkIdDesc?.visibility = View.VISIBLE
        } else {
            ALog.d("debug", "hkid is not bitmap")
            _binding?.uploadBtnText?.setText(app.getTextByLang(R.array.setting_id_upload_button))
            _binding?.uploadHkIdDesc?.visibility = View.GONE
        }

        val email = if (isEmailVerified()) {
            SpData.getContactEmail(app)
        } else {
            SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
        }
        _binding?.emailNotVerifiedStateLbl?.setText(app.getTextByLang(R.array.setting_personal_email_not_verified).replace("##1", email))
        _binding?.emailVerifiedStateLbl?.setText(app.getTextByLang(R.array.setting_personal_email_verified))

        _binding?.userTitleTextHint?.hint = app.getTextByLang(R.array.setting_user_title)

        // The title field and the picker selection are set from the loaded title, matched by the
        // localized text.
        val getUserTitle = getUserTitleDisplay()
        _binding?.userTitleEditText?.setText(getUserTitle)
        for (item in userTitleList!!) {
            item.isSelected = item.nameEn.equals(getUserTitle)
        }

        _binding?.dobTextHint?.hint = app.getTextByLang(R.array.setting_dob)

        val idtype = getIdTypeDisplay(personalInfo!!.idType)
        for (item in idTypeList!!) {
            item.isSelected = item.nameEn.equals(idtype)
        }
        // `&&` binds tighter than `||`, so the first condition is a 90-day suspend hold that is
        // also overdue; any one of the other three states hides the address row on its own.
        if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays && Bill.isOverdue(
                app
            ) ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDaysOverdue
            || Account.isNoLine(app)
        ) {
            _binding?.addr2Layout?.visibility = View.GONE
        }
        // In these states the address row is hidden, and unless the bill is overdue, the identity
        // and mobile fields are cleared and the ID row is hidden.
        if (Bill.getSuspendState(app) == Bill.SuspendState.SuspendHoldNinetyDays ||
            Bill.isTBIR0(app) == Bill.TBIR0State.TBIR0NinetyDays
            || Account.isNoLine(app)
        ) {
            _binding?.addr2Layout?.visibility = View.GONE
            if (!Bill.isOverdue(app)) {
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

    override fun setListener() {
        _binding?.studentBtn?.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, activity as MainActivity)) {
                callbackToMain?.loadWebView(API.studentIdUpdate(app))
            }
        }
        // The e-mail can be changed only when no resend countdown is running. The dialog is
        // prefilled with the verified address, or with the pending one while verification is
        // outstanding, and input is forced to lowercase.
        _binding?.editEmailLbl?.setOnClickListener {
            if (emailVerifyCountdown <= 0) {
                val email = if (isEmailVerified()) {
                    SpData.getContactEmail(app)
                } else {
                    SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
                }
                // EmailChangeCallback checks the new address and, once the server takes it, sends
                // the verification mail and keeps it as the pending e-mail.
                callbackToMain?.showEnterTextDialog(
                    app.getTextByLang(R.array.setting_personal_reenter_email_hint), "", email,
                    CommonTools.forceLowercaseFilter,
                    EmailChangeCallback(this), true)
            }
        }
        _binding?.smartAddressCloseArea?.setOnClickListener {
            _binding?.smartAddressLayout?.visibility = View.GONE
            this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
        }
        // Opening the editor fills it with the last accepted values, or empties it when none were
        // accepted. The result list shows only in smart mode.
        _binding?.smartAddrButton?.setOnClickListener {
            if (isAddressFieldEnabled) {
                _binding?.smartAddressEditText?.setText(editedAddressSA?:"")
                _binding?.smartAddressFlatEditText?.setText(editedAddressFlat?:"")
                _binding?.smartAddressFloorEditText?.setText(editedAddressFloor?:"")
                _binding?.smartAddressResultLayout?.visibility = if (_binding?.smartAddrCheckbox?.tag == "Y") View.VISIBLE else View.GONE
                _binding?.smartAddressLayout?.visibility = View.VISIBLE
            }
        }
        // Confirm acts only in manual mode. Line breaks are replaced with spaces and curly single
        // quotes with straight ones before the same checks used for smart picks.
        _binding?.smartAddressConfirmBtn?.setOnClickListener {
            if (_binding?.smartAddrCheckbox?.tag != "Y") {
                val pushAddr = _binding?.smartAddressEditText?.text.toString()
                    .replace("\r\n", " ")
                    .replace("\n", " ")
                    .replace("\r", " ")
                    .replace("‘", "'")
                    .replace("’", "'")
                val flat = _binding?.smartAddressFlatEditText?.text?.toString() ?: ""
                val floor = _binding?.smartAddressFloorEditText?.text?.toString() ?: ""

                if (isValidSmartAddress(flat, floor, pushAddr)) {
                    editedAddressSA = pushAddr
                    editedAddressFlat = flat
                    editedAddressFloor = floor

                    val addressLine1 = createApiSmartAddressLine1(flat, floor)

                    val addr = createDisplaySmartAddress(addressLine1, "" + editedAddressSA, "")

                    _binding?.addressEditText2?.setText(addr)
                    _binding?.smartAddressLayout?.visibility = View.GONE
                    this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
                }
            }
        }
        _binding?.smartAddrCheckbox?.setOnClickListener {
            setListenerCheckboxClick(this, it)
        }
        // Each change runs both handlers; each one checks the checkbox tag and acts only in its
        // own mode.
        _binding?.smartAddressEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                ALog.d("SmartAddress", "text changed: ${p0.toString()}")
                handleSmartAddressInput(p0.toString())
                handleSmartAddressManualInput(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ALog.d("SmartAddress", "beforeTextChanged")
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ALog.d("SmartAddress", "onTextChanged")
            }
        })
        // The debounce runnable is created only here, so nothing is scheduled before setListener
        // has run.
        smartAddressRunnable = Runnable {
            setListenerSmartAddressRunnable(this)
        }
        _binding?.confirmBtn?.setOnClickListener {
            setListenerConfirmClick(this, it)
        }
        _binding?.contactEmailEditText?.setOnFocusChangeListener { v, hasFocus ->
            setListenerEmailFocusChange(this, v, hasFocus)
        }
        _binding?.backBtn?.setOnClickListener {
            setListenerBackClick(this, it)
        }
        _binding?.nickNamePopupBtn?.setOnClickListener {
            hideSoftKeyboard(requireActivity())
            callbackToMain?.showInfoDialog(R.array.setting_nickname_popup)
        }
        _binding?.editProfileImgBtn?.setOnClickListener {
            callbackToMain?.choosePhoto()
        }
        _binding?.glideProfileImg?.setOnClickListener {
            // A shown photo may also be removed.
            callbackToMain?.choosePhoto(choosePhoto = true)
        }
        _binding?.localProfileImg?.setOnClickListener {
            callbackToMain?.choosePhoto(choosePhoto = true)
        }
        // Resend works only for an unverified address with no countdown running. The pending
        // e-mail must pass the format, CJK and domain checks before the request is sent.
        _binding?.emailVerifyCountdownLbl?.setOnClickListener {
            if (!isEmailVerified()) {
                if (emailVerifyCountdown <= 0) {
                    val email = SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)

                    if (email.isEmpty() || !CommonTools.isEmailValid(email) || isCJK(email)) { // Email is invalid
                        callbackToMain?.showInfoDialog(R.array.setting_invalid_email)
                    } else {
                        if (isInEmailBlacklist(email)) { // Email domain is not allowed
                            callbackToMain?.showInfoDialog(R.array.setting_invalid_email_domain)
                        } else { // Email is valid: the callback starts the countdown
                            callbackToMain?.showLoading()
                            SettingApiRequest.resendVerifyEmail(app, activity as BaseActivity, EmailVerifyRequestCallback(this), email)
                        }
                    }
                }
            }
        }

        // An ID photo held is removed on a tap; else the picture is taken or picked.
        _binding?.uploadHkIdBtn?.setOnClickListener {
            // Removing the ID photo clears the bitmap and its name and returns the button to its
            // upload label; a tap with no photo opens the picker in ID mode.
            if (mHkidPhoto != null) {
                mHkidPhoto = null
                mHkidFilename = ""
                _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_upload_button)
                _binding?.uploadHkIdDesc?.visibility = View.GONE
            } else {
                callbackToMain?.choosePhoto(isHkIdUpload = true)
            }
        }

        // These views get the shared tap-effect touch listener; each one's click listener is set
        // above.
        _binding?.uploadHkIdBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.editProfileImgBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.nickNamePopupBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.emailVerifyCountdownLbl?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.glideProfileImg?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.localProfileImg?.setOnTouchListener(BirdieTapEffectListener())
    }

    private fun setDistrictDialog() {
    }
}
