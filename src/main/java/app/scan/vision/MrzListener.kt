package app.scan.vision

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Receives MrzRecognizer's outcome: the MRZ lines joined by "\n" with their union box in the bitmap's
 * pixels, or "" and null when the bitmap holds none.
 */
interface MrzListener {
    fun onResult(bitmap: Bitmap, mrzText: String, mrzFrame: Rect?)
    fun onError(bitmap: Bitmap, error: Error)
}
