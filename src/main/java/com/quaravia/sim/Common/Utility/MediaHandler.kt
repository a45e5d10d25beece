package com.quaravia.sim.Common.Utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.quaravia.sim.app
import java.io.File
import java.io.FileOutputStream

/**
 * Where pictures and attachments are kept while they are taken, picked, cropped and uploaded, and
 * the intents that take or pick them. The three picture files live in the app's own picture
 * folder; copies of attachments go to the app folder, which Message Us clears when it opens.
 */
object MediaHandler {

    private fun pictureFolder(): File =
        File(app().getExternalFilesDir(null) ?: app().filesDir, "pictures").also { it.mkdirs() }

    /** The app folder for attachment copies; made again when it has been cleared. */
    fun getAppFolder(): File =
        File(app().getExternalFilesDir(null) ?: app().filesDir, "attachments").also { it.mkdirs() }

    /** What the camera writes for a profile picture, and the crop's input. */
    fun getTempProfilePic(): File = File(pictureFolder(), "temp_profile_pic.jpg")

    /** The cropped profile picture (or a picked one) that is scaled and uploaded. */
    fun getStoredProfilePic(): File = File(pictureFolder(), "profile_pic.png")

    /** What the camera writes for a Message Us attachment. */
    fun getTempPhoto(): File = File(pictureFolder(), "temp_photo.jpg")

    /**
     * The file path of a picked picture: a file URI gives its path, a media-store entry its data
     * column; any other content is copied into the picture folder first. Null when it can't be read.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA, OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (data >= 0 && !cursor.isNull(data) && File(cursor.getString(data)).exists()) return cursor.getString(data)
                }
            }
            val copy = File(pictureFolder(), "picked_" + (uri.lastPathSegment ?: "image").substringAfterLast('/'))
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { i -> FileOutputStream(copy).use { o -> i.copyTo(o) } }
            return copy.absolutePath
        } catch (e: Exception) {
            ALog.e("MediaHandler", "getPath: ${e.message}")
            return null
        }
    }

    fun createPhotoGallaryIntent(): Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")

    /** Camera intent that writes the picture to path (before Android 7, where file URIs may be passed). */
    fun createPhotoCameraIntent(path: String): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(path)))

    /** Camera intent that writes the picture to file through the app's FileProvider (Android 7 and later). */
    fun createPhotoCameraIntentApi24(file: File, context: Context?): Intent {
        val ctx = context ?: app()
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
