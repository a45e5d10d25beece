package com.quaravia.sim.UI.Setting

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.ImageManager
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.Common.Utility.ResolutionManager
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import java.io.FileOutputStream
import java.io.IOException

class PersonalInfoFragment : BaseFragment() {
    private var _binding: FragmentPersonalInfoSaBinding? = null
    private lateinit var mDetector: GestureDetector
    private val gestureListener = MyGestureListener()
    private var mProfilePic: Bitmap? = null
    private var isRemovePhoto = false
    private var isFromSubscriptionInfo = false

    private var justChooseProfilePic = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDetector = GestureDetector(requireActivity(), gestureListener)
        callbackToMain?.logFirebaseAnalytics("changepersonalinfo")
        _binding = FragmentPersonalInfoSaBinding.inflate(inflater, container, false)
        _binding?.smartAddressLayout?.visibility = View.GONE
        _binding?.smartAddressLayout?.tag = 3045
        setupUiKeyboard(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so the fragment does not keep the destroyed view alive. Any
        // later binding access must go through _binding.
        _binding = null
    }

    fun onImageCropped() {
        var out: FileOutputStream? = null
        val file = MediaHandler.storedProfilePic
        val rotateDegree = ImageManager.getImageAngle(file.absolutePath)
        // The rotation angle is read here, before the file is overwritten further down.
        var resultPoint = ResolutionManager.getProfilePicMaxSize(app)
        var result_profile_pic = ImageManager.scaleBitmap(file, resultPoint.x, resultPoint.y, ImageManager.ScaleOption.CUT_EXTRA_CENTER)
        mProfilePic = result_profile_pic
        if (rotateDegree != 0) {
            mProfilePic = ImageManager.rotateBitmap(result_profile_pic, rotateDegree)
        }
        try {
            // This overwrites the same file that was just read. That is only done once the scaled
            // bitmap is held in memory.
            out = FileOutputStream(MediaHandler.storedProfilePic)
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
        // This is set even when writing the file failed, since any exception above is only logged.
        justChooseProfilePic = true
    }

    fun onTakePhotoFromCamera(isHkIdUpload: Boolean) {
        ALog.d("PInfoF", "onTakePhotoFromCamera")
        var permission_camera = ""
        var permission_read_extern = ""
        var permission_write_extern = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission_camera = Manifest.permission.CAMERA
            permission_read_extern = Manifest.permission.READ_MEDIA_IMAGES
            // From API 33, READ_MEDIA_IMAGES replaces the storage permissions. It fills the write
            // slot too, so the same three-permission request shape still applies.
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

                // A denial only logs, so nothing is taken and no message is shown.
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

    fun onChoosePhotoFromGallery(isHkIdUpload: Boolean) {
        ALog.d("PInfoF", "onChoosePhotoFromGallery")
        var permission_read_extern = ""
        var permission_write_extern = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission_read_extern = Manifest.permission.READ_MEDIA_IMAGES
            // This mirrors the camera path: on API 33 and above, both slots request
            // READ_MEDIA_IMAGES.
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
     * Removal only swaps which layouts are visible. The flag records that the photo was removed.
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
        // The keyboard is hidden before super.onPause(), while the binding and its window token
        // may still be set.
        inputMgr.hideSoftInputFromWindow(_binding?.nickNameEditText?.windowToken, 0)
        super.onPause()
    }

    override fun onResumeCheckingSuccess() {
        // A null callback counts as no dialog showing, so the info is then fetched.
        var isDialogShowing = false
        if (callbackToMain != null) {
            isDialogShowing = callbackToMain!!.isEnterTextDialogVisible
        }
        // Refreshing is skipped while the enter-text dialog is visible.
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
}
