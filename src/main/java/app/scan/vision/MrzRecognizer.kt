/*
 * Starts ML Kit text recognition for a bitmap and hands the outcome to MrzSuccessListener or
 * MrzFailureListener, which read and reset this object's listener, processing flag and mrzLines.
 * While processing is true, further bitmaps are ignored.
 */
package app.scan.vision

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer

class MrzRecognizer {
    private val recognizer: TextRecognizer = TextRecognition.getClient()
    var listener: MrzListener? = null
    private val worker = Thread()
    var processing = false
    var mrzLines = arrayListOf<Text.Line>()

    fun recognize(bitmap: Bitmap) {
        // processing stays true until a success or failure listener clears it.
        if (processing) {
            return
        }
        processing = true
        worker.apply {
            val image = InputImage.fromBitmap(bitmap, 0)

            recognizer.process(image)
                .addOnSuccessListener(MrzSuccessListener(owner = this@MrzRecognizer, bitmap = bitmap))
                .addOnFailureListener(MrzFailureListener(owner = this@MrzRecognizer, bitmap = bitmap))
        }
    }

    companion object {
        val instance = MrzRecognizer()
    }
}
