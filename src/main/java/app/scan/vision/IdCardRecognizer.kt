/*
 * Runs ML Kit text recognition on a bitmap and picks out fields keyed "hkid", "dob" and "name"
 * from the recognised lines, reporting them to the listener as an ordered map. Lines containing
 * "(" are tested only against the two hkid patterns, and lines matching dobRegex become "dob". Any
 * other line counts as "name" only if it has no digits and its box starts near a fixed spot on the
 * image. The processing flag drops new requests while one is pending, and the companion holds a
 * shared instance.
 */
package app.scan.vision

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import java.util.LinkedHashMap

class IdCardRecognizer {
    private val recognizer: TextRecognizer = TextRecognition.getClient()
    var listener: IdCardListener? = null
    private val worker = Thread()
    private var processing = false

    fun recognize(bitmap: Bitmap) {
        // A call made while a recognition is pending returns without any callback, so a frame can
        // be dropped silently.
        if (processing) {
            return
        }
        processing = true
        worker.apply {
            val image = InputImage.fromBitmap(bitmap, 0)

            recognizer.process(image)
                .addOnSuccessListener { text ->
                    val resultDic = LinkedHashMap<String, String>()
                    // A later match for the same key overwrites an earlier one, so the last
                    // matching line in block order wins.
                    for (block in text.textBlocks) {
                        for (line in block.lines) {
                            val value = line.text

                            if (value.isNotEmpty()) {
                                if (value.contains("(")) {
                                    if (value.contains(hkidRegex) || value.contains(
                                            hkidPrefixRegex
                                        )
                                    ) {
                                        if (value.contains("-")) {
                                            var signMark = value.indexOf("(")
                                            // When a dash is present, text is taken from 9
                                            // characters before the "(", and only when "(" sits
                                            // past index 14. For example, with "(" at index 20 the
                                            // result starts at index 11; otherwise nothing is
                                            // stored for this line.
                                            if (signMark > 14) {
                                                signMark -= 9
                                                var hkid =
                                                    value.substring(signMark)
                                                if (hkid.isNotEmpty()) {
                                                    hkid = hkid.trim()
                                                    resultDic["hkid"] = hkid
                                                }
                                            }
                                        } else {
                                            resultDic["hkid"] = value
                                        }
                                    }
                                } else if (value.contains(dobRegex)) {
                                    // dobRegex needs a two-digit day, a two-digit month and a
                                    // four-digit year joined by dashes at the start, as in
                                    // "12-05-1990", and longer lines keep just those first 10
                                    // characters.
                                    if (value.length > 10) {
                                        resultDic["dob"] = value.substring(0, 10)
                                    } else {
                                        resultDic["dob"] = value
                                    }
                                } else {
                                    val bounds = line.boundingBox
                                    if (bounds != null && !bounds.isEmpty) {
                                        val bw = bitmap.width
                                        val bh = bitmap.height

                                        val minLeft = bw * 0.1 - 100
                                        val maxLeft = bw * 0.1 + 40

                                        // bh / 3 is integer division, so a height of 1000 requires
                                        // the top to lie in 282.5..383.5, and a width of 1000
                                        // requires the left edge to lie in 0..140.
                                        val minTop = bh / 3 - 50.5
                                        val maxTop = bh / 3 + 50.5

                                        if ((minLeft..maxLeft).contains(bounds.left.toDouble()) && (minTop..maxTop).contains(
                                                bounds.top.toDouble()
                                            )
                                        ) {
                                            // nameRegex matches only a line with no digits at all.
                                            if (value.contains(nameRegex)) {
                                                resultDic["name"] = value
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Task completed successfully
                    processing = false
                    // processing is cleared before the listener runs, so onResult may start the
                    // next recognition, whereas the failure path clears it only after onError.
                    listener?.onResult(bitmap, resultDic)
                }
                .addOnFailureListener { e ->
                    // Task failed with an exception
                    e.printStackTrace()
                    listener?.onError(bitmap, Error(e))
                    processing = false
                }
        }
    }

    companion object {
        val instance = IdCardRecognizer()

        private val hkidRegex = """.[A-Z]([0-9]+)""".toRegex()
        private val hkidPrefixRegex = """^[A-Z]([0-9]+)""".toRegex()
        private val dobRegex =
            """^([0-2][0-9]|(3)[0-1])(-)(((0)[0-9])|((1)[0-2]))(-)\d{4}""".toRegex()
        private val nameRegex = """^([^0-9]*)$""".toRegex()
    }
}
