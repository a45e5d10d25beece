package com.quaravia.sim.UI.Setting

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.SpecialEditText
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import java.io.File
import java.util.Calendar
import org.json.JSONObject

class PersonalInfoFragment : BaseFragment() {
    private var _binding: FragmentPersonalInfoSaBinding? = null

    var mHkidPhoto : Bitmap? = null
        private set
    var isRemovePhoto: Boolean = false
        private set

    lateinit var mDetector: GestureDetector

    var justChooseProfilePic: Boolean = false
        private set
    var personalInfo: PersonalInfo? = null

    private var userTitleList: ArrayList<UserTitleItem>? = null
    private var userTitleBoolean = ArrayList<Boolean>()

    private var idTypeList: ArrayList<UserTitleItem>? = null
    var isFromSubscriptionInfo: Boolean = false
        private set

    private var emailBlacklist : JSONObject? = null

    private val PICK_CAMERA_PHOTO_REQUEST = 1001
    private val PICK_CAMERA_HKID_REQUEST = 1002

    private fun setupUiKeyboard(view: View) {
        // Views tagged 3045 are skipped together with all their children, because the recursion
        // below is never reached.
        if (view.tag == 3045) {
            return
        }
        //Route touches on non-text box views to the gesture detector.
        if (view !is SpecialEditText && view !is ImageView) {
            // For plain views, the detector's result decides whether the touch is consumed.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    return mDetector.onTouchEvent(event)
                }
            })
        }
        if (view is SpecialEditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Text boxes feed the detector but still handle the touch themselves, so focus
                    // and the caret keep working.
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

    private fun takePhoto(isHkIdUpload: Boolean) {        //Set up camera pic
        val f : File = MediaHandler.getTempProfilePic()

        // The camera writes to this same temp path, so an old capture is removed first.
        if (f.exists()) {
            f.delete()
        }
        if(Build.VERSION.SDK_INT >= 24){
            val intent = MediaHandler.createPhotoCameraIntentApi24(MediaHandler.getTempProfilePic(), context)
            if(isHkIdUpload) {
                // The request code tells the result handler whether the shot is an ID photo or a
                // profile photo.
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

    fun updateProfile(
        nickName: String,
        contactEmail: String,
        profilePic: String = "",
        contactMobileNumber: String,
        addr1: String,
        addr2: String,
        district: String,
        hkidPhoto: String,
        userTitle: String = "",
        lastName: String = "",
        firstName: String = "",
        dob: String = "",
        idType: String = "",
        idString: String = ""
    ) {
        SettingApiRequest.updateProfileInfo(app, activity as BaseActivity, object : CommonCallback{
            override fun onSuccess(o: Any) {
                ALog.d("image", "oldSignature = " + SpData.getProfilePicSignature(app))
                // The signature is the current epoch millisecond count, so it changes on every
                // successful save.
                val newSignature = Calendar.getInstance().time.time.toString()
                ALog.d("image", "newSignature = $newSignature")
                // The picture path is stored even when empty, since the default argument is "".
                SpData.setProfilePic(app, profilePic)
                SpData.setProfilePicSignature(app, newSignature)
                // A blank nickname or email leaves the cached value as it was.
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
                        activity!!.finish()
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

    override fun convertNecessaryInfo() {
        val nameList = arrayListOf(
            "-- " + app.getTextByLang(R.array.setting_user_title) + " --",
            app.getTextByLang(R.array.setting_user_title_mr),
            app.getTextByLang(R.array.setting_user_title_mrs),
            app.getTextByLang(R.array.setting_user_title_ms)
        )
        // The list is built only once; later calls relabel the same items in place, so the current
        // language is applied without new objects.
        if(userTitleList == null){
            userTitleList = ArrayList()

            for (i in nameList.indices) {
                // userTitleBoolean needs at least one entry per name (four here), or indexing
                // throws.
                userTitleList!!.add(
                    UserTitleItem(nameList[i], nameList[i], userTitleBoolean!![i])
                )
            }
        }else{
            for ((i, details) in userTitleList!!.withIndex()) {
                details.nameEn = nameList[i]
                details.nameZh = nameList[i]
                details.title = userTitleBoolean!![i]
                // Selection is reset, so the shown title is cleared below to match.
                details.selected = false
            }

        }
        _binding?.userTitleEditText?.setText("")
        val listInfo = arrayListOf(
            app.getTextByLang(R.array.setting_hkid),
            app.getTextByLang(R.array.setting_passport)
        )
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
                details.title = false
                details.selected = false
            }

        }



        // personalInfo must be set before this runs, or it throws. Only an exact "Y" counts; any
        // other value, null included, shows the upload button.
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
        // With no blacklist or no "blockedDomain" key, every email passes.
        emailBlacklist?.optJSONArray("blockedDomain")?.let { blacklist ->
            val domain = email.substring(email.indexOf("@") + 1).uppercase()
            ALog.d("input domain", domain)
            for(index in 0 until blacklist.length()){
                ALog.d("input check", blacklist.get(index).toString())
                // The match is exact and ignores case, so subdomains of a blocked domain do not
                // match. A non-string entry throws here.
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
        // The window pans instead of resizing, which keeps the focused field visible above the
        // keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

}
