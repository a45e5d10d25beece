/*
 * Passes a failed MRZ recognition to the owner's listener as an Error, then clears processing so
 * the owner accepts new bitmaps.
 */
package app.scan.vision

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnFailureListener

class MrzFailureListener(private val owner: MrzRecognizer, private val bitmap: Bitmap) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        // Task failed with an exception
        e.printStackTrace()
        owner.listener?.onError(bitmap, Error(e))
        owner.processing = false
    }
}
