/*
 * Collects a customer message with a category, free text, optional contact details and attached
 * documents, submits it, and then shows a reference page with the id the server returns. A private
 * Mode, set through setWithBeforeLogin or setWithParam, decides which contact fields show, which
 * categories are offered and which request sends the message. Attachments are rows in docList,
 * which MessageUsDocAdapter shares: a row's upload button stores the row in uploadingDocument,
 * onActivityResult copies the picked content into the app folder, and the copy's path and name are
 * written back into that row. On submit the form is validated, each row's file is uploaded first,
 * and the message goes out once the success count reaches the row count. A category picked in the
 * dialog over listCategoryType is mapped by its English name to currentCategory and
 * currentCategoryApiParam; the supplement category turns on ID-image watermarking and full-quality
 * photo copies.
 */
package com.quaravia.sim.UI.Help

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.InputFilter
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.PhoneNumberChecker
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.ImageManager
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.Model.FileUploadInfo
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.Setting.DistrictCallback
import com.quaravia.sim.UI.Setting.DistrictItem
import com.quaravia.sim.birdieNetwork.ApiRequest.MessageUsApiRequest
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.birdieNetwork.Common.VolleyMultipartRequest
import com.quaravia.sim.databinding.FragmentMessageUsBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Uses app and callbackToMain from BaseFragment. Every callbackToMain call here goes through ?.,
 * so with no host callback the dialogs, loading indicator and navigation requests are skipped
 * rather than failing.
 */
class MessageUsFragment () : BaseFragment () {
    /**
     * LOGGED_IN is the default. PARAMS shows the name, email and number passed to setWithParam.
     * BEFORE_LOGIN lets the user type those details into editable fields.
     */
    private enum class Mode {
        LOGGED_IN,
        PARAMS,
        BEFORE_LOGIN,
    }

    /**
     * Read by initArray, so it must be set before the category arrays are first built; it also
     * picks the send request and the back-button target.
     */
    private var currentMode : Mode = Mode.LOGGED_IN

    /**
     * Set in onCreateView and cleared in onDestroyView. Almost all access goes through _binding?.,
     * so work that finishes after the view is gone, such as uploads or the delayed reference page,
     * changes nothing.
     */
    private var _binding : FragmentMessageUsBinding? = null
    /**
     * Throws when the view is gone; used only where the view must exist, such as returning the
     * root view and showing the keyboard.
     */
    private val binding get() = _binding!!

    /**
     * Built on the first setDocAdapter call and only notified afterwards.
     */
    private var uploadDocRecyclerViewAdapter : MessageUsDocAdapter? = null
    /**
     * Parallel lists of equal length, paired index by index into listCategoryType. Entry 0 is the
     * "-- ... --" placeholder, followed by five shared categories. Other modes then add four more
     * (10 in all), while BEFORE_LOGIN adds one (7 in all).
     */
    private lateinit var categoryArrayEng : ArrayList<String>
    private lateinit var categoryArrayZh : ArrayList<String>
    /**
     * Initial isSelected flag for each category entry; only the placeholder starts selected.
     */
    private lateinit var categoryBoolean : ArrayList<Boolean>
    /**
     * Types a row can take. The adapter's typePosition is an index into this list, so its order
     * defines what each position means.
     */
    private lateinit var photoTypeArray : ArrayList<FileUploadInfo.FileType>

    /**
     * Backs categorySpinner; the category dialog uses listCategoryType instead.
     */
    var categorySpinnerAdapter: ArrayAdapter<String>? = null
    /**
     * Null until convertNecessaryInfo first runs and never rebuilt afterwards, so its isSelected
     * flags keep the chosen category across later calls.
     */
    private var listCategoryType : ArrayList<DistrictItem>? = null

    /**
     * The row that the next picked photo or file is attached to. Writes go through ?., so a result
     * arriving while this is null is stored on disk but linked to no row.
     */
    var uploadingDocument: FileUploadInfo? = null

    /**
     * All set by setWithParam. ref fills the "##1" in the PARAMS description text, and json goes
     * only to the PARAMS request. session goes to both requests used before login, and userId goes
     * to each document upload.
     */
    var ref = ""
    var json = ""
    var name = ""
    var email = ""
    var msisdn = ""
    var userId = ""
    var session = ""

    //load the picture from the gallery
    private val PICK_GALLERY_PHOTO_REQUEST = 1003

    //load the picture from the camera
    private val PICK_CAMERA_PHOTO_REQUEST = 1004
    /**
     * Request codes that tell the picker results apart in onActivityResult.
     */
    private val PICK_FILE_REQUEST = 1005

    /**
     * Internal category keys held in currentCategory. Only CATEGORY_SUPPLEMENT changes behaviour
     * (notes, image quality, watermarking, required documents); the others just record the choice.
     */
    val CATEGORY_PORTING = "CATEGORY_PORTING"
    val CATEGORY_REGISTRATION_ACTIVATION = "CATEGORY_REGISTRATION_ACTIVATION"
    val CATEGORY_PROMOTION = "CATEGORY_PROMOTION"
    val CATEGORY_BILL = "CATEGORY_BILL"
    val CATEGORY_APP = "CATEGORY_APP"
    val CATEGORY_SUPPLEMENT = "CATEGORY_SUPPLEMENT"
    val CATEGORY_TERMINATE = "CATEGORY_TERMINATE"
    val CATEGORY_PERSONAL = "CATEGORY_PERSONAL"
    val CATEGORY_OTHER = "CATEGORY_OTHER"
    val CATEGORY_EMPTY = "CATEGORY_EMPTY"
    /**
     * Starts as CATEGORY_EMPTY and is replaced only by districtCallback.
     */
    var currentCategory: String = CATEGORY_EMPTY
    /**
     * Empty until a real category is picked; submit refuses while it is empty.
     */
    var currentCategoryApiParam: String = ""

    /**
     * The same list object the adapter displays, so rows added, removed or filled here show after
     * the next notify.
     */
    val docList = ArrayList<FileUploadInfo>()

    /**
     * Reads the editable contact fields and the message. ArrayList(docList) copies the list, so
     * later row additions or removals do not change the model, though the row objects themselves
     * are shared.
     */
    private fun assembleNecessaryDataBeforeLogin () : MessageUsBeforeLoginModel {
        val contactName = _binding?.nameText?.text.toString()
        val contactEmail = _binding?.emailText?.text.toString()
        val contactMobile = _binding?.phoneText?.text.toString()
        val description = _binding?.generalMessageFieldText?.text.toString()
        return MessageUsBeforeLoginModel(contactName, contactEmail, contactMobile, description, ArrayList(docList), currentCategoryApiParam)
    }

    /**
     * Only category, message and documents come from this screen; the three middle arguments are
     * passed as empty strings.
     */
    private fun assembleNecessaryDataLoggedIn () : MessageUsSendModel {
        val description = _binding?.generalMessageFieldText?.text.toString()
        return MessageUsSendModel(currentCategoryApiParam, "", "", "", description, ArrayList(docList))
    }

    /**
     * Uses the same model as before login, but the contact details come from the values stored by
     * setWithParam instead of the form.
     */
    private fun assembleNecessaryDataParam () : MessageUsBeforeLoginModel {
        val contactName = name
        val contactEmail = email
        val contactMobile = msisdn
        val description = _binding?.generalMessageFieldText?.text.toString()
        return MessageUsBeforeLoginModel(contactName, contactEmail, contactMobile, description, ArrayList(docList), currentCategoryApiParam)
    }

    /**
     * Picks a power-of-two decode factor from the bounds in options, stopping before either halved
     * side would drop below the request. Example: 4000x3000 against 512x384 halves to 2000x1500.
     * Factors 1 and 2 pass (2000 and 1000 are at least 512), but factor 4 gives 500 < 512, so the
     * loop ends with 4, which decodes to 1000x750.
     */
    private fun calculateInSampleSize (options:BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // An image already within both bounds keeps factor 1.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Returns a name not yet used in the app folder by appending -1, -2 and so on before the
     * extension. Example: with scan.jpg and scan-1.jpg present, scan.jpg becomes scan-2.jpg. A
     * name with no extension, such as notes, becomes notes-1.
     */
    private fun getCacheFileNameWithOriginalName(originalFile: File): String {
        var filename = originalFile.name
        val et = originalFile.extension
        // An empty extension means no dot is added back.
        val extBraces = if (!et.equals("")) "." + originalFile.extension else ""


        var count = 0
        val appFolder = MediaHandler.getAppFolder()
        while (File(appFolder, File.separator + filename).exists()) {
            count++
            filename = originalFile.nameWithoutExtension + "-" + count + extBraces
        }

        return filename
    }

    private fun getDefaultFilename(start : Int = 0): String {
        // One past the current row count; with two rows this gives photo3.jpg.
        return "photo${docList.size + 1}.jpg"
    }

    /**
     * Hides the post-submit page so the form shows.
     */
    private fun hideReferencePage () {
        _binding?.referencePage?.visibility = View.GONE
    }

    /**
     * The focused view is captured before the message field loses focus, so the window token comes
     * from the view focused at call time; with no focused view the token is null.
     */
    private fun hideSoftKeyboard (activity: Activity) {
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        if (_binding?.generalMessageFieldText?.hasFocus() == true) {
            _binding?.generalMessageFieldText?.clearFocus()
        }
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Rebuilds the category and photo-type lists from the current language texts. It is called
     * from onCreateView, setLayout and setLayoutText, and each call creates new list objects.
     */
    private fun initArray() {
        categoryArrayEng = ArrayList()
        // The placeholder text is wrapped in "-- ... --", the same form districtCallback compares
        // against.
        categoryArrayEng.add("-- ${app.getTextByLang(R.array.message_us_select_cat, app.LANG_EN_HK)} --")
        categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_porting, app.LANG_EN_HK))
        categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_reg_and_act, app.LANG_EN_HK))
        categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_promotion, app.LANG_EN_HK))
        categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_bill_issue, app.LANG_EN_HK))
        categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_app_issue, app.LANG_EN_HK))
        // After the shared five, BEFORE_LOGIN offers only the others3 entry; other modes add
        // supplement, personal info, delete account and others2.
        if (currentMode != Mode.BEFORE_LOGIN) {
            categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_supplement, app.LANG_EN_HK))
            categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_personal_info, app.LANG_EN_HK))
            categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_delete_account, app.LANG_EN_HK))
            categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_others2, app.LANG_EN_HK))
        } else {
            categoryArrayEng.add(app.getTextByLang(R.array.message_us_cat_others3, app.LANG_EN_HK))
        }

        // Must keep the same order and length as categoryArrayEng, since convertNecessaryInfo
        // pairs the two by index.
        categoryArrayZh = ArrayList()
        categoryArrayZh.add("-- ${app.getTextByLang(R.array.message_us_select_cat, app.LANG_ZH_HK)} --")
        categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_porting, app.LANG_ZH_HK))
        categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_reg_and_act, app.LANG_ZH_HK))
        categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_promotion, app.LANG_ZH_HK))
        categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_bill_issue, app.LANG_ZH_HK))
        categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_app_issue, app.LANG_ZH_HK))
        if (currentMode != Mode.BEFORE_LOGIN) {
            categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_supplement, app.LANG_ZH_HK))
            categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_personal_info, app.LANG_ZH_HK))
            categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_delete_account, app.LANG_ZH_HK))
            categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_others2, app.LANG_ZH_HK))
        } else {
            categoryArrayZh.add(app.getTextByLang(R.array.message_us_cat_others3, app.LANG_ZH_HK))
        }

        categoryBoolean = ArrayList()
        categoryBoolean.add(true)
        categoryBoolean.add(false)
        categoryBoolean.add(false)
        categoryBoolean.add(false)
        categoryBoolean.add(false)
        categoryBoolean.add(false)
        // One flag per category entry: the four logged-in entries, else the others3 one.
        if (currentMode != Mode.BEFORE_LOGIN) {
            categoryBoolean.add(false)
            categoryBoolean.add(false)
            categoryBoolean.add(false)
            categoryBoolean.add(false)
        } else {
            categoryBoolean.add(false)
        }

        // Row types in display order.
        photoTypeArray = arrayListOf(
            FileUploadInfo.FileType.HKID_OWNER,
            FileUploadInfo.FileType.HKID_ENDORSER,
            FileUploadInfo.FileType.MNG_FORM,
            FileUploadInfo.FileType.OWNERSHIP_FORM,
            FileUploadInfo.FileType.STUDENT_ID,
            FileUploadInfo.FileType.PREPAID_CERT,
            FileUploadInfo.FileType.OTHERS
        )
    }

    /**
     * Starts a system picker limited to MIME types under application/; the result returns to
     * onActivityResult as PICK_FILE_REQUEST.
     */
    private fun openFileBrowser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/*"
        startActivityForResult(intent, PICK_FILE_REQUEST)
    }

    /**
     * Asks the media scanner to index the three MediaHandler files, then opens the gallery picker
     * once all three have reported back.
     */
    private fun openGallery() {
        val paths = arrayListOf<String>()
        paths.add(MediaHandler.getTempProfilePic().absolutePath)
        paths.add(MediaHandler.getStoredProfilePic().absolutePath)
        paths.add(MediaHandler.getTempPhoto().absolutePath)

        MediaScannerConnection.scanFile(activity, paths.toTypedArray(), null, MediaScannerConnection.OnScanCompletedListener { path, uri ->
            // Open the picker once every path has been scanned
            paths.removeAt(0)
            if (paths.size == 0) {
                // The picker is started through runOnUiThread; activity?. skips it if the fragment
                // is no longer attached.
                activity?.runOnUiThread {
                    startActivityForResult(MediaHandler.createPhotoGallaryIntent(), PICK_GALLERY_PHOTO_REQUEST)
                }
            }
        })
    }

    /**
     * Standardises the image via ImageManager and writes it as a JPEG, under a unique name based
     * on the source file's name, into the app folder. It then points uploadingDocument at the
     * copy. A null bitmap shows the not-found dialog and writes nothing.
     */
    private fun prepareImage(path: String) {
        val compressed = (currentCategory != CATEGORY_SUPPLEMENT)
        var bitmap = ImageManager.standardiseImage(path)

        if (bitmap == null) {
            callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            return
        }
        val filename: String =  getDefaultFilename()
        val originalFile = File(path)
        // The copy keeps the source's name, with a -N suffix if that name is already in the app
        // folder; for example, a second IMG_1.jpg becomes IMG_1-1.jpg.
        val cachePublicFilename = getCacheFileNameWithOriginalName(originalFile)
        val tmpFile = File(MediaHandler.getAppFolder(), File.separator + cachePublicFilename)
        if (tmpFile != null && !tmpFile.exists()) {
            tmpFile.createNewFile()
        }

        var fos = FileOutputStream(tmpFile)
        // JPEG quality is 80 for every category except supplement, which keeps 100.
        if (compressed) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            ALog.d("KINNNNNN", "compressed file size: " + tmpFile.length())
        }
        else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            ALog.d("KINNNNNN", "non-compressed file size: " + tmpFile.length())
        }

        fos.close()

        ALog.d("KINNNNNN", "porting bitmap to path: " + tmpFile.absolutePath)
        // Only the path and name are set; the row keeps the type already chosen, and setDocAdapter
        // redraws the list.
        uploadingDocument?.filePath = tmpFile.absolutePath
        uploadingDocument?.fileName = cachePublicFilename
        setDocAdapter()
    }

    /**
     * Renames each row's file to photoN.jpg by list position; for example, the second row's
     * .../scan.jpg becomes .../photo2.jpg. A row whose file is missing keeps its old name and
     * path.
     */
    private fun resetPhotosFilename() {
        var index = 0
        for (fileInfo in docList) {
            val newFilename = "photo${index + 1}.jpg"
            // A string replace on the full path swaps the stored file name for the new one.
            var newPath = fileInfo.filePath!!.replace(fileInfo.fileName!!, newFilename)
            var tmpFile = File(fileInfo.filePath)
            // Change the copied image's filename
            if (tmpFile != null && tmpFile.exists()) {
                tmpFile.renameTo(File(newPath))
                fileInfo.fileName = newFilename
                fileInfo.filePath = newPath
            }
            index++
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes the pixels.
     * When compressed is true it targets 512x384 through calculateInSampleSize; otherwise
     * inSampleSize is left unset and the image decodes at full size.
     */
    private fun sampleImage(path: String, compressed: Boolean): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        // Calculate inSampleSize
        if (compressed) {
            val width = 512
            val height = 384
            options.inSampleSize = calculateInSampleSize(options, width, height)
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Dispatches to the request for the current mode. It is reached directly from submit when
     * there are no rows, or from the upload callback after the last document.
     */
    fun sendMessageUs() {
        when (currentMode){
            Mode.LOGGED_IN ->
                sendMessageUsLoggedIn()
            Mode.PARAMS ->
                sendMessageUsParam()
            Mode.BEFORE_LOGIN ->
                sendMessageUsBeforeLogin()
        }
    }

    /**
     * Sends the typed contact details and the session. On success it clears the message and all
     * three contact fields, shows the reference page with the returned id, and hides the loading
     * indicator.
     */
    private fun sendMessageUsBeforeLogin(){
        val model = assembleNecessaryDataBeforeLogin()
        callbackToMain?.showLoading()
        MessageUsApiRequest.sendMessageUsBeforeLogin(app, getActivity() as BaseActivity, object: CommonCallback{
            override fun onSuccess(responseObj: Any?) {
                _binding?.generalMessageFieldText?.setText("")
                _binding?.nameText?.setText("")
                _binding?.emailText?.setText("")
                _binding?.phoneText?.setText("")
                // The response is cast to String and used as the reference id.
                showReferencePage(responseObj as String)
                callbackToMain?.hideLoading()
            }
            override fun onFailOkBtnClicked() {}
        }, model, session)
    }

    /**
     * On success only the message is cleared, since no contact fields are editable in this mode.
     */
    private fun sendMessageUsLoggedIn(){
        val model = assembleNecessaryDataLoggedIn()
        callbackToMain?.showLoading()
        MessageUsApiRequest.sendMessageUs(app, getActivity() as BaseActivity, object: CommonCallback{
            override fun onSuccess(responseObj: Any?) {
                _binding?.generalMessageFieldText?.setText("")
                showReferencePage(responseObj as String)
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {}

        }, model)
    }

    /**
     * Uses the same request as before login, adding json ahead of session. The contact values come
     * from setWithParam, so only the message is cleared.
     */
    private fun sendMessageUsParam(){
        val model = assembleNecessaryDataParam()
        callbackToMain?.showLoading()
        MessageUsApiRequest.sendMessageUsBeforeLogin(app, getActivity() as BaseActivity, object: CommonCallback{
            override fun onSuccess(responseObj: Any?) {
                _binding?.generalMessageFieldText?.setText("")
                showReferencePage(responseObj as String)
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {}

        }, model, json, session)
    }

    /**
     * Creates the adapter once over docList and photoTypeArray and attaches it; every later call
     * just calls notifyDataSetChanged. Each row callback that changes data calls back here to
     * redraw.
     */
    fun setDocAdapter() {
        if (uploadDocRecyclerViewAdapter != null) {
            ALog.d("MessageUs", "setDocAdapter > 1")

            uploadDocRecyclerViewAdapter?.notifyDataSetChanged()
        } else {
            uploadDocRecyclerViewAdapter = MessageUsDocAdapter(app, photoTypeArray, docList, object: MessageUsDocAdapter.MessageUsDocAdapterCallback{
                override fun onFileDeleteClicked (docData: FileUploadInfo) {
                    ALog.d(">>>>>>", "onFileDeleteClicked: 111")
                    // The row stays in the list; only its file data is cleared.
                    docData.clear()
                    setDocAdapter()
                }
                override fun onFileTypeSelected (docData: FileUploadInfo, typePosition: Int) {
                    ALog.e("KINNNNNN", "HIIIIIIII: {$docData.tag} at type position $typePosition, $currentCategory")
                    // tag always records the position, but the list redraws only when the type
                    // actually changes, so reselecting the same type does not refresh every row.
                    docData.tag = typePosition
                    ALog.e("KINNNNNN", "HIIIIIIII: ${docData.fileType} = ${photoTypeArray[typePosition]}")
                    if (docData.fileType != photoTypeArray[typePosition]) {
                        ALog.e("KINNNNNN", "HIIIIIIII: set adapter")
                        docData.fileType = photoTypeArray[typePosition]
                        setDocAdapter()
                    }
                }
                override fun onFileUploadClicked (docData: FileUploadInfo) {
                    // Remembered so the picker result lands in this row; the last choosePhoto
                    // argument is true only in the supplement category.
                    uploadingDocument = docData
                    callbackToMain?.choosePhoto(true, false, false, (currentCategory == CATEGORY_SUPPLEMENT))
                }
                override fun onFileViewClicked (docData: FileUploadInfo) {
                    // Only image rows open a preview.
                    if (docData.isImage()) {

                        var needDrawLine = false
                        // The same condition that triggers watermarking on upload: an image in the
                        // supplement category typed as either HKID type.
                        if (docData.isImage() && currentCategory == CATEGORY_SUPPLEMENT &&
                                (docData.fileType == FileUploadInfo.FileType.HKID_OWNER || docData.fileType == FileUploadInfo.FileType.HKID_ENDORSER)) {
                            needDrawLine = true
                        }
                        // The preview closes itself; its second button picks the row's file again.
                        callbackToMain?.showBitmapDialog(docData, false, object: DialogOnClickCallback{
                            override fun onCancelClicked() {
                            }
                            override fun onConfirmClicked() {
                                // The row is remembered before the picker opens, so the new pick
                                // replaces this row's file.
                                uploadingDocument = docData
                                // A missing path, or a path containing "/database/", is treated as
                                // a camera photo; any other path as one from the gallery. Both
                                // reopen the Message Us picker.
                                if (docData.filePath == null || docData.filePath!!.contains("/database/")) {// the image is from camera
                                    callbackToMain?.choosePhoto(true, false, true, true)
                                } else {// the image is uploaded from gallery
                                    callbackToMain?.choosePhoto(true, true, true, true)
                                }
                            }
                        }, needDrawLine)
                    }
                }
                override fun onRowAddClicked () {
                    // Rows are capped at four; a tap with four rows present does nothing.
                    if (docList.size < 4) {
                        ALog.d(">>>>>>", "onRowAddClicked: 111")
                        // New rows start as type NONE with no file, so submit asks for a type and
                        // a file before sending.
                        val newFileUploadInfo  = if (currentCategory == CATEGORY_SUPPLEMENT) {

                            FileUploadInfo(FileUploadInfo.FileType.NONE, null, null)
                        } else {
                            FileUploadInfo(FileUploadInfo.FileType.NONE, null, null)

                        }
                        docList.add(newFileUploadInfo)
                        setDocAdapter()
                    }
                }
                override fun onRowDeleteClicked (docData: FileUploadInfo) {
                    // Removing the row also drops it from the upload loop and from the models
                    // built later.
                    docList.remove(docData)
                    setDocAdapter()
                }
            })

            ALog.d("MessageUs", "setDocAdapter > 2")
            // On the first call only, attaches a vertical list layout and the adapter.
            val layoutManager = LinearLayoutManager(getActivity())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            _binding?.uploadDocRecyclerView?.layoutManager = layoutManager
            _binding?.uploadDocRecyclerView?.adapter = uploadDocRecyclerViewAdapter
        }
    }

    /**
     * Fills categorySpinner in the current language. This list differs from the dialog list: it
     * has no supplement or delete-account entry and uses the plain others text.
     */
    private fun setcategorySpinnerAdapter () {
        val cat = arrayOf(
                app.getTextByLang(R.array.message_us_select_cat),
                app.getTextByLang(R.array.message_us_cat_porting),
                app.getTextByLang(R.array.message_us_cat_reg_and_act),
                app.getTextByLang(R.array.message_us_cat_promotion),
                app.getTextByLang(R.array.message_us_cat_bill_issue),
                app.getTextByLang(R.array.message_us_cat_app_issue),
                app.getTextByLang(R.array.message_us_cat_personal_info),
                app.getTextByLang(R.array.message_us_cat_others)
        )
        // requireActivity throws if the fragment is not attached.
        categorySpinnerAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, cat)
        // Specify the layout to use when the list of choices appears
        categorySpinnerAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        _binding?.categorySpinner?.adapter = categorySpinnerAdapter
    }

    /**
     * Hides the keyboard at once, then after 500 ms wires the back button and shows the reference
     * page, with refId replacing "##1" in the thank-you text. Everything inside the delay goes
     * through _binding?., so nothing happens if the view is gone by then.
     */
    private fun showReferencePage (refId: String) {
        //To Hide the Keyboard
        hideSoftKeyboard(requireActivity())

        Handler().postDelayed({
            _binding?.backBtn?.setOnClickListener({
                // LOGGED_IN returns to the dashboard; PARAMS and BEFORE_LOGIN both close the web
                // view and go to login.
                when (currentMode){
                    Mode.LOGGED_IN ->
                        callbackToMain?.backToDashboard()
                    Mode.PARAMS -> {
                        callbackToMain?.hideWebView()
                        callbackToMain?.goToLogin()
                    }
                    Mode.BEFORE_LOGIN -> {
                        callbackToMain?.hideWebView()
                        callbackToMain?.goToLogin()
                    }
                }
            })
            // Returning false leaves the touch unconsumed, so the click listener above still
            // fires.
            _binding?.backBtn?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return false
                }
            })
            _binding?.referencePage?.visibility = View.VISIBLE
            _binding?.refTex1?.text = app.getTextByLang(R.array.message_us_thankyou1)
            _binding?.refText2?.text = app.getTextByLang(R.array.message_us_thankyou2).replace("##1", refId)
            _binding?.backText?.text = app.getTextByLang(R.array.common_back_home)
        }, 500)

    }

    /**
     * Deletes any earlier temp photo first, so the existence check in onActivityResult passes only
     * when this capture wrote the file. API 24 and up use a separate intent builder.
     */
    private fun takePhoto() {
        val tmpFile = MediaHandler.getTempPhoto()
        if (tmpFile.exists()) {
            tmpFile.delete()
        }

        val takePhotoIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //API 24
            MediaHandler.createPhotoCameraIntentApi24(MediaHandler.getTempPhoto(), context)
        } else {
            MediaHandler.createPhotoCameraIntent(MediaHandler.getTempPhoto().absolutePath)
        }
        startActivityForResult(takePhotoIntent, PICK_CAMERA_PHOTO_REQUEST)
    }

    /**
     * Starts an upload for every row in one loop and calls sendMessageUs when the success count
     * equals docList.size. Each success stores the returned path in that row's fileUrl, and the
     * rows copied into the send model are these same objects. Example: with three rows, the third
     * success triggers the send, whatever order the uploads finish in.
     */
    private fun uploadFileAndSendMessageUs ()  {
        var uploadedCount = 0
        // Shared by all callbacks and overwritten by each success.
        var lastApiPath = "0"

        ALog.d("upload", "docList.size = ${docList.size}")
        // Shown once here and hidden by the success handler of the final send.
        callbackToMain?.showLoading()
        for (docData in docList) {

            // Supplement HKID images are watermarked in place before upload, overwriting the row's
            // file at JPEG quality 100.
            if (docData.isImage() && currentCategory == CATEGORY_SUPPLEMENT &&
                    (docData.fileType == FileUploadInfo.FileType.HKID_OWNER || docData.fileType == FileUploadInfo.FileType.HKID_ENDORSER)) {
                ALog.d("upload", "watermarkNeeded for = $docData")

                val bmOptions = BitmapFactory.Options()
                bmOptions.inJustDecodeBounds = false
                // With inJustDecodeBounds false, the file is decoded at full resolution.
                var originalBitmap = BitmapFactory.decodeFile(docData.filePath, bmOptions)

                var bm = ImageManager.watermarkImage(app, originalBitmap)
                // Overwrite the original file with the watermarked image
                val fos = FileOutputStream(docData.filePath)
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()

                // Both bitmaps are recycled once the file is written, since only the file is
                // uploaded.
                bm.recycle()
                originalBitmap?.recycle()
            }

            var uploadImageFile = File(docData.filePath)

            VolleyMultipartRequest.uploadDocument(app, getActivity() as BaseActivity, uploadImageFile, true, object: CommonCallback {
                override fun onSuccess(responseObj: Any?) {
                    lastApiPath = responseObj.toString()
                    docData.fileUrl = lastApiPath
                    uploadedCount++

                    // Send the message once every document has been uploaded
                    if (uploadedCount == docList.size) {
                        sendMessageUs()
                    }
                }
                override fun onFailOkBtnClicked() {}
            }, userId)
        }
    }

    /* Override functions */
    override fun convertNecessaryInfo() {
        // The first call builds listCategoryType by pairing the English, Chinese and flag lists
        // index by index; categoryArrayEng must already be set by initArray. Later calls leave the
        // list untouched and only copy the selected entry's name into the category field in the
        // current language.
        if (listCategoryType == null) {
            listCategoryType = ArrayList()
            for (i in categoryArrayEng.indices) {
                listCategoryType!!.add(DistrictItem(categoryArrayEng[i], categoryArrayZh[i], categoryBoolean[i]))
            }
        } else {
            for (i in listCategoryType!!.indices) {
                if (listCategoryType!![i].isSelected) {
                    // For a language that is neither EN nor ZH, the field is left unchanged.
                    when (app.lang) {
                        app.LANG_EN_HK -> {
                            _binding?.categorySpinnerText?.setText(listCategoryType!![i].nameEn)
                        }
                        app.LANG_ZH_HK -> {
                            _binding?.categorySpinnerText?.setText(listCategoryType!![i].nameZh)
                        }
                    }
                }
            }
        }

        // Supplement shows the document notes and its own message hint; every other category shows
        // the picture notes and the general placeholder, matching districtCallback.
        if (currentCategory == CATEGORY_SUPPLEMENT) {
            _binding?.maxDescText?.setText(app.getTextByLang(R.array.message_us_upload_doc_notes))
            _binding?.generalMessageFieldHint?.setText(app.getTextByLang(R.array.message_us_placeholder_message))
        } else {
            _binding?.maxDescText?.setText(app.getTextByLang(R.array.message_us_upload_pic_notes))
            _binding?.generalMessageFieldHint?.setText(app.getTextByLang(R.array.message_us_feedback_generalcomment_placeholder))
        }

        setDocAdapter()
    }

    /**
     * Acts only on RESULT_OK; a cancelled pick leaves the row untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_GALLERY_PHOTO_REQUEST) {
                // Resolves the picked gallery content to a file path through the MediaStore DATA
                // column; with no cursor or no path, the not-found dialog shows.
                if (data?.data != null) {
                    val contentUri = data.data
                    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)

                    // Get the cursor
                    val cursor = activity?.contentResolver?.query(contentUri!!, filePathColumn, null, null, null)
                    // Move to first row
                    cursor?.moveToFirst()
                    val columnIndex = cursor?.getColumnIndex(filePathColumn[0])
                    val path = cursor?.getString(columnIndex!!)
                    cursor?.close()
                    if (path != null) {
                        ALog.d("KINNNNNN", "PATH: $path")
                        prepareImage(path)
                    } else {
                        callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                    }
                }
            } else if (requestCode == PICK_CAMERA_PHOTO_REQUEST) {
                // The camera writes into the temp file that takePhoto cleared, so its presence
                // means a new capture.
                val tmpFile = MediaHandler.getTempPhoto()
                if (tmpFile.exists()) {
                    ALog.d("KINNNNNN", "PATH: ${tmpFile.absolutePath}")
                    prepareImage(tmpFile.absolutePath)
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                }
            } else if (requestCode == PICK_FILE_REQUEST) {
                // Content URIs are copied into the app folder and file URIs are used in place. Any
                // other scheme leaves filePath null and shows the not-found dialog.
                if (data?.data != null) {
                    val uri = data.data
                    ALog.d("KINNNNNN", "uri: $uri")
                    var fileName : String? = null
                    var filePath : String? = null

                    if (uri?.scheme ?: "" == "content") {
                        val projection = arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME)
                        val returnCursor : Cursor? = activity?.getContentResolver()?.query(uri!!, projection, null, null, null)
                        if (returnCursor != null) {
                            returnCursor.moveToFirst()
                            val fileSize : Long = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE))
                            // File(it).name keeps only the last segment of the display name.
                            fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))?.let { File(it).name }
                            filePath = MediaHandler.getAppFolder().absolutePath + File.separator + fileName
                            returnCursor.close()
                            ALog.e("KINNNNNN", "fileSize: $fileSize")
                            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly
                            // that size is also rejected.
                            if (fileSize >= (5 * 1024 * 1024)) {
                                callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
                                return
                            }

                            // If basePath still not exists, let's create one
                            val file = File(filePath)
                            // The copy must sit directly inside the app folder. For example, a
                            // display name of ".." gives appFolder/.., whose canonical parent is
                            // above the app folder, so the pick is refused.
                            if (file.canonicalFile.parentFile != MediaHandler.getAppFolder().canonicalFile) {
                                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                                return
                            }
                            // An existing file with the same name is kept and overwritten by the
                            // copy below, so a second pick with the same display name replaces the
                            // first copy.
                            if (!file.exists()) {
                                file.getParentFile().mkdirs()
                                file.createNewFile()
                            }

                            // Copy the chosen file's input stream into the app folder
                            val fileSz = fileSize.toInt()
                            try {
                                val inputStream: InputStream? = activity?.getContentResolver()?.openInputStream(uri!!)
                                // The buffer matches the reported size (200,000 bytes for a
                                // 200,000-byte file), or is 8192 bytes when the size is zero or
                                // negative.
                                val buffers = ByteArray(if (fileSz > 0) fileSz else 8192)
                                val ostream = FileOutputStream(file)

                                var read: Int
                                // use closes both streams after the loop, even on failure. A null
                                // input stream fails at !! and lands in the catch below.
                                ostream.use { inputStream.use {
                                while (inputStream!!.read(buffers).also { read = it } != -1) {
                                    ostream.write(buffers, 0, read)
                                }
                                } }
                            } catch (ex: Exception) {
                                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                                return
                            }
                        }

                    } else if (uri?.scheme ?: "" == "file") {
                        // The path is used as given and only the size is checked; fileName stays
                        // null.
                        filePath = uri!!.path
                        val fileSize = File(filePath).length()
                        if (fileSize >= (5 * 1024 * 1024)) {
                            callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
                            return
                        }
                    }


                    // The row gets the path and, for content URIs, the display name.
                    if (filePath != null) {
                        uploadingDocument?.filePath = filePath
                        uploadingDocument?.fileName = fileName
                        setDocAdapter()

                        ALog.d("KINNNNNN", "PATH: $filePath")
                        ALog.d("KINNNNNN", "PATH: $fileName")
                    } else {
                        callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                    }
                }
            }
        }
    }

    /**
     * Requests read access (media images on API 33 and up, external read and write storage below)
     * and opens the file picker once granted; a denial does nothing.
     */
    fun onChooseDocument () {
        val perm: String
        val permissionToCheck: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// API 33
            perm = Manifest.permission.READ_MEDIA_IMAGES
            permissionToCheck = Manifest.permission.READ_MEDIA_IMAGES
        } else {// API 32 or lower
            perm = Manifest.permission.READ_EXTERNAL_STORAGE
            permissionToCheck = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                openFileBrowser()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
            }

        }
        TedPermission.with(activity)
                .setPermissionListener(permissionlistener)
                .setPermissions(perm, permissionToCheck)
                .check()
    }

    //Choose Photo
    fun onChoosePhotoFromGallery() {
        // Uses the same permission choice as onChooseDocument, then opens the gallery flow once
        // granted; a denial does nothing.
        val perm: String
        val permissionToCheck: String

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// API 33
            perm = Manifest.permission.READ_MEDIA_IMAGES
            permissionToCheck = Manifest.permission.READ_MEDIA_IMAGES
        } else {// API 32 or lower
            perm = Manifest.permission.READ_EXTERNAL_STORAGE
            permissionToCheck = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                openGallery()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
            }

        }
        TedPermission.with(activity)
                .setPermissionListener(permissionlistener)
                .setPermissions(perm, permissionToCheck)
                .check()
    }

    //Override Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the view and logs the screen event. initArray then builds the lists, so
        // currentMode must already be set.
        _binding = FragmentMessageUsBinding.inflate(inflater, container, false)
        callbackToMain?.logFirebaseAnalytics("messageus_login")
        initArray()
        //Clear all the images
        val appFolder = MediaHandler.getAppFolder()
        // Removes the app folder and everything copied into it earlier.
        if (appFolder.exists()) {
            appFolder.deleteRecursively()
        }
        return binding.root
    }

    /**
     * After this, _binding?. calls do nothing and binding throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * initFragment comes from BaseFragment. The log records only whether a session is set, not its
     * value.
     */
    override fun onResumeCheckingSuccess(){
        initFragment()
        ALog.d("messageus","userId: $userId")
        ALog.d("messageus", "session set: ${session.isNotEmpty()}")
    }

    /**
     * Requests the camera permission together with storage or media read access, then takes the
     * photo; a denial does nothing.
     */
    fun onTakePhotoFromCamera () {
        val perm: String
        val permissionToCheck: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// API 33
            perm = Manifest.permission.READ_MEDIA_IMAGES
            permissionToCheck = Manifest.permission.READ_MEDIA_IMAGES
        } else {// API 32 or lower
            perm = Manifest.permission.READ_EXTERNAL_STORAGE
            permissionToCheck = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        val permissionlistener: PermissionListener = object : PermissionListener {
            override fun onPermissionGranted() {
                takePhoto()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
            }
        }
        TedPermission.with(activity)
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.CAMERA, perm, permissionToCheck)
                .check()
    }

    /**
     * initArray runs first so that the adapter created by setDocAdapter gets the current
     * photoTypeArray.
     */
    override fun setLayout() {
        initArray()
        hideReferencePage()
        setcategorySpinnerAdapter()
        setDocAdapter()
    }

    override fun setLayoutBeforeNetworkRequest() {
        // This local session is true when no session is stored; it shadows the session field and
        // is passed to refreshTopBar.
        val session = SpData.getSession(app) == ""
        callbackToMain?.run {
            showNavBar(true)
            refreshTopBar(session,true)
            refreshTravelTopBar()
            showTitle(R.array.message_us_title)
            refreshMenu()
        }

        _binding?.messageUsDesc?.apply {
            visibility = View.GONE
        }

        when (currentMode) {
            // LOGGED_IN hides the name row and the editable contact hints.
            Mode.LOGGED_IN -> {
                _binding?.messageUsDesc2?.visibility = View.GONE
                _binding?.nameDesc?.visibility = View.GONE
                _binding?.nameValue?.visibility = View.GONE
                _binding?.nameHint?.visibility = View.GONE
                _binding?.emailHint?.visibility = View.GONE
                _binding?.phoneHint?.visibility = View.GONE
            }
            // PARAMS hides only the editable hints; name, email and number show as read-only text.
            Mode.PARAMS -> {
                _binding?.nameHint?.visibility = View.GONE
                _binding?.emailHint?.visibility = View.GONE
                _binding?.phoneHint?.visibility = View.GONE
            }
            Mode.BEFORE_LOGIN -> {
                // BEFORE_LOGIN hides the description block.
                _binding?.messageUsDescLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Reloads all texts in the current language. initArray runs first, so the lists are rebuilt as
     * new objects.
     */
    override fun setLayoutText() {
        initArray()
        _binding?.messageUsDesc?.text = ""
        _binding?.mobileNumberDesc?.text = app.getTextByLang(R.array.message_us_mobile_num)
        _binding?.maxDescText?.text = app.getTextByLang(R.array.message_us_upload_pic_notes)
        _binding?.submitBtnText?.text = app.getTextByLang(R.array.common_btn_submit)

        when(currentMode) {
            Mode.LOGGED_IN -> {
                // Logged-in contact details come from stored preferences, with the number
                // formatted by CommonTools.
                val mobileNumber = CommonTools.mobileFormat(SpData.getMobileNumber(app))
                _binding?.mobileNumber?.text = mobileNumber
                _binding?.contactEmailValue?.text = SpData.getContactEmail(app)
            }
            Mode.PARAMS -> {
                _binding?.messageUsDesc?.text = app.getTextByLang(R.array.message_us_nologin_title)
                // "##1" in the description is replaced by ref.
                _binding?.messageUsDesc2?.text = app.getTextByLang(R.array.message_us_nologin_prefill_desc).replace("##1", ref)
                _binding?.nameDesc?.text = app.getTextByLang(R.array.message_us_name)
                _binding?.nameValue?.text = name
                _binding?.contactEmailValue?.text = email
                _binding?.mobileNumber?.text = msisdn
            }
            Mode.BEFORE_LOGIN -> {
                _binding?.nameHint?.hint = app.getTextByLang(R.array.message_us_name)
                _binding?.emailHint?.hint = app.getTextByLang(R.array.message_us_contact_email)
                // The email field is forced to lowercase as it is typed.
                _binding?.emailText?.filters = arrayOf<InputFilter>(CommonTools.forceLowercaseFilter)
                _binding?.phoneHint?.hint = app.getTextByLang(R.array.message_us_contact_num)
            }
        }
        _binding?.generalMessageFieldHint?.text = app.getTextByLang(R.array.message_us_feedback_generalcomment_placeholder)
        _binding?.categorySpinnerTextHint?.hint = app.getTextByLang(R.array.message_us_select_cat)
        _binding?.bottomDescText?.text = app.getTextByLang(R.array.message_us_bottom_notes)
        _binding?.contactEmailDesc?.text = app.getTextByLang(R.array.message_us_prefill_contact_email)

        // The adapter still holds the previous photoTypeArray list, so the rebuilt one is handed
        // over before the redraw.
        uploadDocRecyclerViewAdapter?.setTypeArray(photoTypeArray)
        uploadDocRecyclerViewAdapter?.notifyDataSetChanged()
    }

    override fun setListener() {
        _binding?.categorySpinnerTextLayoutCover?.setOnClickListener({
            // listCategoryType!! requires convertNecessaryInfo to have built the list before the
            // first tap.
            callbackToMain?.showDistrictDialog(listCategoryType!!, districtCallback)
        })

        // Blocks the text selection action mode (copy and paste) on the message field
        _binding?.generalMessageFieldText?.setCustomSelectionActionModeCallback(object : ActionMode.Callback{
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }
        })

        _binding?.generalMessageFieldText?.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The hint uses the edit-text colour while the field is focused and color_g2
                // otherwise.
                if (hasFocus){
                    _binding?.generalMessageFieldHint?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_edit_text))
                }else{
                    _binding?.generalMessageFieldHint?.setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_g2))
                }
            }
        }

        // Tapping anywhere on the field container focuses the text box and asks for the keyboard.
        _binding?.generalMessageField?.setOnClickListener(View.OnClickListener {
            _binding?.generalMessageFieldText?.requestFocus()
            val imm = (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
            imm.showSoftInput(binding.generalMessageFieldText, InputMethodManager.SHOW_IMPLICIT)
        })

        _binding?.generalMessageFieldText?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // While a finger is down the parent may not intercept, so the text box can scroll
                // its own content. On ACTION_UP this is released, focus and the keyboard are
                // requested, and the event is consumed; other actions return false and reach the
                // text box.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        _binding?.generalMessageFieldText?.requestFocus()
                        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(binding.generalMessageFieldText, InputMethodManager.SHOW_IMPLICIT)
                        return true
                    }
                }
                return false
            }
        })

        // Runs when focus is gained and when it is lost; an empty field is not checked.
        _binding?.emailText?.setOnFocusChangeListener{view, b ->
            if (_binding?.emailText?.text.toString() != ""){
                if (!CommonTools.isEmailValid(_binding?.emailText?.text.toString())){
                    callbackToMain?.showInfoDialog(R.array.message_us_contact_email_invalid)
                }
            }
        }

        // Same rule for the phone field, checked with PhoneNumberChecker.
        _binding?.phoneText?.setOnFocusChangeListener { p0, p1 ->
            if (_binding?.phoneText?.text.toString() != ""){
                if(!PhoneNumberChecker.isValidPhoneNumber(app, _binding?.phoneText?.text.toString())){
                    callbackToMain?.showInfoDialog(R.array.message_us_contact_mobile_invalid)
                }
            }
        }

        // Checks run in order and stop at the first failure: category, message, then at least one
        // row for supplement. In BEFORE_LOGIN, name, message, email and phone are then checked for
        // presence and validity, and every row needs a type and a file. If there are rows, the
        // files are uploaded first; with none, the message is sent at once.
        _binding?.submitBtn?.setOnClickListener{
            if (currentCategoryApiParam == "") {
                callbackToMain?.showInfoDialog(R.array.message_us_cat_empty)
            } else if (_binding?.generalMessageFieldText?.text.toString().trim() == "") {
                callbackToMain?.showInfoDialog(R.array.message_us_comment_empty)
            } else if (currentCategory == CATEGORY_SUPPLEMENT && docList.size == 0) {
                callbackToMain?.showInfoDialog(R.array.message_us_supplement_document_empty)
            }
            else {
                if (currentMode == Mode.BEFORE_LOGIN){
                    if (_binding?.nameText?.text.toString().trim() == "") {
                        callbackToMain?.showInfoDialog(R.array.message_us_name_empty)
                        return@setOnClickListener
                    }
                    if (_binding?.generalMessageFieldText?.text.toString().trim() == "") {
                        callbackToMain?.showInfoDialog(R.array.message_us_comment_empty)
                        return@setOnClickListener
                    }
                    if (_binding?.emailText?.text.toString() == "") {
                        callbackToMain?.showInfoDialog(R.array.message_us_contact_email_empty)
                        return@setOnClickListener
                    }
                    if (_binding?.phoneText?.text.toString().trim() == "") {
                        callbackToMain?.showInfoDialog(R.array.message_us_contact_mobile_empty)
                        return@setOnClickListener
                    }
                    if (!CommonTools.isEmailValid(_binding?.emailText?.text.toString())) {
                        callbackToMain?.showInfoDialog(R.array.message_us_contact_email_invalid)
                        return@setOnClickListener
                    }
                    if(!PhoneNumberChecker.isValidPhoneNumber(app, _binding?.phoneText?.text.toString())){
                        callbackToMain?.showInfoDialog(R.array.message_us_contact_mobile_invalid)
                        return@setOnClickListener
                    }
                }

                for (docData in docList) {
                    if (docData.fileType == FileUploadInfo.FileType.NONE) {
                        callbackToMain?.showInfoDialog(R.array.message_us_select_document_type)
                        return@setOnClickListener
                    }
                    // Example: a row typed HKID_OWNER with no file shows the empty-document
                    // message, with that type's name in place of "##1".
                    if (!docData.hasFile()) {
                        val errMsg = app.getTextByLang(R.array.message_us_supplement_document_empty2)
                                .replace("##1", app.getTextByLang(docData.fileType!!.resId))
                        callbackToMain?.showInfoDialog(errMsg)
                        return@setOnClickListener
                    }
                }

                if (docList.size > 0) {
                    uploadFileAndSendMessageUs()
                }
                else {
                    sendMessageUs()
                }
            }
        }
    }

    /**
     * Must be called before convertNecessaryInfo first runs, since listCategoryType is built once
     * from the arrays of the mode in force at that time.
     */
    fun setWithBeforeLogin (){
        currentMode = Mode.BEFORE_LOGIN
    }

    // For the case that is accepting param for the messageus page
    fun setWithParam (ref: String, json: String, name: String, email: String, msisdn: String, userId: String = "", session: String = ""){
        this.ref = ref
        this.json = json
        this.name = name
        this.email = email
        this.msisdn = msisdn
        this.userId = userId
        this.session = session
        currentMode = Mode.PARAMS
    }

    /**
     * Handles a pick in the category dialog: selection is exclusive, the dialog closes, and the
     * field shows the name in the current language. The item's English name then decides the
     * category key and the API parameter.
     */
    private val districtCallback = object : DistrictCallback {
        override fun onClick(pos: Int) {
            // Every flag is cleared so that only pos stays selected.
            for (districtItem in listCategoryType!!) {
                districtItem.isSelected = false
            }
            listCategoryType!![pos].isSelected = true
            callbackToMain?.dismissDialog()
            if (app.lang == app.LANG_EN_HK) {
                _binding?.categorySpinnerText?.setText(listCategoryType!![pos].nameEn)
            } else if (app.lang == app.LANG_ZH_HK) {
                _binding?.categorySpinnerText?.setText(listCategoryType!![pos].nameZh)
            }

            lateinit var newCategory: String
            lateinit var newCategoryApiParam: String
            // Items are matched by their English name in any UI language, and "##1" in each API
            // parameter is replaced by the stored mobile number.
            // The placeholder entry is wrapped in "-- ... --" (initArray).
            if (listCategoryType!![pos].nameEn == "-- ${app.getTextByLang(R.array.message_us_select_cat, app.LANG_EN_HK)} --") {
                newCategory = CATEGORY_EMPTY
                newCategoryApiParam = ""
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_porting, app.LANG_EN_HK)) {
                newCategory = CATEGORY_PORTING
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat1).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_reg_and_act, app.LANG_EN_HK)) {
                newCategory = CATEGORY_REGISTRATION_ACTIVATION
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat2).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_promotion, app.LANG_EN_HK)) {
                newCategory = CATEGORY_PROMOTION
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat3).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_bill_issue, app.LANG_EN_HK)) {
                newCategory = CATEGORY_BILL
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat4).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_app_issue, app.LANG_EN_HK)) {
                newCategory = CATEGORY_APP
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat5).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_supplement, app.LANG_EN_HK)) {
                newCategory = CATEGORY_SUPPLEMENT
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat6).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_delete_account, app.LANG_EN_HK)) {
                newCategory = CATEGORY_TERMINATE
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat9).replace("##1", SpData.getMobileNumber(app))
            } else if (listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_personal_info, app.LANG_EN_HK)) {
                newCategory = CATEGORY_PERSONAL
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat10).replace("##1", SpData.getMobileNumber(app))
            } else if (
                    listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_others, app.LANG_EN_HK) ||
                    listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_others2, app.LANG_EN_HK) ||
                    listCategoryType!![pos].nameEn == app.getTextByLang(R.array.message_us_cat_others3, app.LANG_EN_HK)) {
                newCategory = CATEGORY_OTHER
                newCategoryApiParam = app.getTextByLang(R.array.message_us_api_cat7).replace("##1", SpData.getMobileNumber(app))
            }

            // Applies the same notes and hint switch as convertNecessaryInfo.
            if (newCategory == CATEGORY_SUPPLEMENT){
                _binding?.maxDescText?.setText(app.getTextByLang(R.array.message_us_upload_doc_notes))
                _binding?.generalMessageFieldHint?.setText(app.getTextByLang(R.array.message_us_placeholder_message))
            } else {
                _binding?.maxDescText?.setText(app.getTextByLang(R.array.message_us_upload_pic_notes))
                _binding?.generalMessageFieldHint?.setText(app.getTextByLang(R.array.message_us_feedback_generalcomment_placeholder))
            }

            // Both fields change together; going back to the placeholder sets the API parameter to
            // "", which submit rejects.
            this@MessageUsFragment.currentCategory = newCategory!!
            currentCategoryApiParam = newCategoryApiParam!!

            // Redraws the rows after the category change.
            setDocAdapter()
        }
    }
}
