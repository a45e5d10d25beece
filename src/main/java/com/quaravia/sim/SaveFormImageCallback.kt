/*
 * Saves a bitmap that arrives as a call's result into the public Downloads folder as a PNG, then
 * hides the loading indicator and shows the saved prompt. The image is encoded into bytes once.
 * From Android 10 those bytes go through a new MediaStore Downloads entry. On older versions they
 * go straight to a file under the Downloads directory.
 */
package com.quaravia.sim

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.os.Environment
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException

internal class SaveFormImageCallback (var mainActivity: MainActivity) : CommonCallback {
    override fun onSuccess(result: Any?) {
        // The result must be a Bitmap; a null or any other type throws at this cast.
        val mBitmap = result  as Bitmap
        // Save the bitmap as a PNG file in the public Downloads directory
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
        // The name comes from the clock reading, so a reading of 1234 gives 1234.png.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val path = root + "/" + fileName
        val bytes = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes)
        val bitmapdata = bytes.toByteArray()
        // From Android 10 the public folders are written through the media store only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            val uri = mainActivity.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            // If insert returns no URI, no bytes are written; use closes the stream after the
            // write.
            uri?.let { mainActivity.contentResolver.openOutputStream(it)?.use { out -> out.write(bitmapdata) } }
        } else {
            try {
                FileOutputStream(path).use { fos ->
                    fos.write(bitmapdata)
                    fos.flush()
                }
            } catch (e: IOException) {
                mainActivity.hideLoading()
                return
            }
        }
        mainActivity.hideLoading()
        mainActivity.showInfoDialog(R.array.setting_mnpform_saved)
    }

}
