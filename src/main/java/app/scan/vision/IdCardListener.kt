package app.scan.vision

import android.graphics.Bitmap

/**
 * Receives IdCardRecognizer's outcome: the fields found on an ID card ("hkid", "dob", "name"), each
 * present only when recognised.
 */
interface IdCardListener {
    fun onResult(bitmap: Bitmap, result: Map<String, String>)
    fun onError(bitmap: Bitmap, error: Error)
}
