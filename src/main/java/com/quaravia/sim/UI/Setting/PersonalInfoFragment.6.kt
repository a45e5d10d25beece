package com.quaravia.sim.UI.Setting

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.ImageManager
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import com.soundcloud.android.crop.Crop
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Handles activity results for the profile-photo and HKID image flows. HKID results end as a
 * downscaled, re-compressed bitmap kept in mHkidPhoto, with the matching file name in
 * mHkidFilename.
 */
class PersonalInfoFragment : BaseFragment() {
    private var _binding: FragmentPersonalInfoSaBinding? = null

    /**
     * A replaced bitmap is always recycled before the new one is stored, so only one HKID bitmap
     * is held at a time.
     */
    private var mHkidPhoto: Bitmap? = null

    private val PICK_GALLERY_PHOTO_REQUEST = 1002
    private val PICK_CAMERA_PHOTO_REQUEST = 1003
    private val PICK_GALLERY_HKID_REQUEST = 1004
    private val PICK_CAMERA_HKID_REQUEST = 1005
    private val PICK_GALLERY_HKID_CROP_REQUEST = 1006
    private val PICK_CAMERA_HKID_CROP_REQUEST = 1007
    private val PICK_GALLERY_HKID_CROP_SUCCESS = 1008
    private val PICK_CAMERA_HKID_CROP_SUCCESS = 1009
    /**
     * Set only after a successful HKID decode. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHkidFilename: String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ALog.e("SAMMMMMM", "onActivityResult: $requestCode")

        // Results that are not RESULT_OK, or that carry an unknown request code, are ignored
        // silently.
        if (requestCode == PICK_GALLERY_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val source: String? = MediaHandler.getPath(app, data.data)

                if (source != null) {
                    val fileNew: File = MediaHandler.getStoredProfilePic()

                    // The stored file is deleted only when it is not the picked source. Otherwise
                    // the image about to be cropped would be removed.
                    if (fileNew.absolutePath != source) {
                        if (fileNew.exists()) {
                            fileNew.delete()
                        }
                    }

                    val destinationUri: Uri = Uri.fromFile(fileNew)
                    val sourceUri: Uri = Uri.fromFile(File(source))
                    ALog.d("PHOTO", "to " + destinationUri + ", from: " + sourceUri)

                    Crop.of(sourceUri, destinationUri).withAspect(1, 1).start(activity)
                } else {
                    callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
                }
            }
        }  else if (requestCode == PICK_CAMERA_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            val fileNew = MediaHandler.getTempProfilePic()

            if (fileNew.exists()) {
                val destinationUri: Uri = Uri.fromFile(fileNew)

                val fileStoredPic: File = MediaHandler.getStoredProfilePic()
                val sourceUri: Uri = Uri.fromFile(fileStoredPic)

                // The temp camera shot is the crop input and the stored profile file is the crop
                // output, whatever the local names suggest.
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

                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. When no metadata is available,
                // the check is skipped and decoding goes ahead.
                if (fileInfo != null && fileInfo.size.toLong() > 5 * 1024 * 1024) {
                    callbackToMain?.showInfoDialog(R.array.error_file_size_exceed_5mb)
                    // This returns before any cursor is opened, so nothing is left to close.
                    return
                }
                val proj: Array<String> =
                    arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
                val contentResolver: ContentResolver? = activity?.contentResolver
                val cursor: Cursor? = if (uri != null && contentResolver != null) {
                    contentResolver.query(uri, proj, null, null, null)
                } else {
                    null
                }
                cursor?.moveToFirst()
                val file_path: String? = if (cursor != null) {
                    cursor.getString(cursor.getColumnIndex(proj[0]))
                } else {
                    null
                }
                var file_name: String? = if (cursor != null) {
                    cursor.getString(cursor.getColumnIndex(proj[1]))
                } else {
                    null
                }

                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                // calculateInSampleSize needs those values to pick a subsampling factor.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file_path, options)
                val reqWidth = 512
                val reqHeight = 384

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                // This is null when the path is null or the file cannot be decoded. In that case
                // the stored photo, file name and UI stay unchanged.
                var bitmap = BitmapFactory.decodeFile(file_path, options)

                if (bitmap != null) {
                    val file = File(file_path)
                    val angle = ImageManager.getImageAngle(file.absolutePath)
                    // The image is rotated only when the file reports a nonzero angle, which
                    // avoids copying the bitmap needlessly.
                    if (angle != 0) {
                        bitmap = ImageManager.rotateBitmap(bitmap, angle)
                    }

                    // DISPLAY_NAME can be absent, so a fixed PNG name matching the compression
                    // format is used instead.
                    if (file_name == null) {
                        file_name = "hkidPhoto.png"
                    }

                    val bos = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value of 40 has no effect here. The camera
                    // and crop paths use JPEG, where 40 does reduce quality.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 40, bos)
                    val bb = bos.toByteArray()
                    val bitmap2 = BitmapFactory.decodeStream(ByteArrayInputStream(bb))

                    // The source bitmap is recycled only after its compressed bytes have been
                    // decoded into bitmap2, because compress still reads its pixels.
                    bitmap.recycle()
                    bitmap = bitmap2

                    ALog.d("HKID", "filename = $file_name")

                    if (mHkidPhoto != null) {
                        mHkidPhoto!!.recycle()
                         mHkidPhoto = null
                    }

                    mHkidPhoto = bitmap
                    mHkidFilename = file_name

                    // The binding is accessed null-safely because a result can arrive after the
                    // view has been destroyed.
                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE
                }

                // The cursor is closed whether or not decoding succeeded.
                cursor?.close()
            }
        } else if (requestCode == PICK_CAMERA_HKID_REQUEST && resultCode == Activity.RESULT_OK) {
            val fileNew = MediaHandler.getTempPhoto()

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
                    // The fixed name matches the JPEG format used just above.
                    mHkidFilename = "photo.jpg"

                    _binding?.uploadBtnText?.text = app.getTextByLang(R.array.setting_id_remove)
                    _binding?.uploadHkIdDesc?.text = app.getTextByLang(R.array.setting_id_image_uploaded)
                    _binding?.uploadHkIdDesc?.visibility = View.VISIBLE

                }
            }
        } else if (requestCode == PICK_CAMERA_HKID_CROP_REQUEST && resultCode == Activity.RESULT_OK) {
            val fileNew: File = MediaHandler.getTempProfilePic()

            if (fileNew.exists()) {
                val destinationUri: Uri = Uri.fromFile(fileNew)

                val fileStoredPic: File = MediaHandler.getStoredProfilePic()
                val sourceUri: Uri = Uri.fromFile(fileStoredPic)

                // Starting Crop with this fragment and a request code sends the crop result back
                // to this method as PICK_CAMERA_HKID_CROP_SUCCESS. Profile-photo crops are started
                // with the activity instead, so their results do not come back here.
                Crop.of(destinationUri, sourceUri).withAspect(1, 1).start(app, this, PICK_CAMERA_HKID_CROP_SUCCESS)
            } else {
                callbackToMain?.showInfoDialog(R.array.setting_image_not_found)
            }
        } else if (requestCode == PICK_GALLERY_HKID_CROP_REQUEST && resultCode == Activity.RESULT_OK) {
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
            // This reads the stored profile file, which is the output file given to the camera
            // crop.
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
            // This reads the stored profile file, which is the output file given to the gallery
            // crop.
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

}
