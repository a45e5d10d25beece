package com.quaravia.sim

import android.graphics.Bitmap
import android.os.Environment
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * Saves a bitmap result as a PNG in the public Downloads directory, then shows a saved dialog.
 */
internal class MainActivityMyBrowserHandleUri23 (var mainActivity: MainActivity) : CommonCallback {
    override fun onSuccess(result: Any?) {
        // A null or non-Bitmap result makes this cast throw.
        val mBitmap = result  as Bitmap
        // Save the bitmap as a PNG file in the public Downloads directory
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
        // A millisecond timestamp name keeps repeated saves from overwriting one another.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val path = root + "/" + fileName
        val bytes = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes)
        val bitmapdata = bytes.toByteArray()
        val fos = FileOutputStream(path)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()
        mainActivity.hideLoading()
        mainActivity.showInfoDialog(R.array.setting_mnpform_saved)
    }

}
