/*
 * Picks a two- or three-line MRZ from recognised text. Lines are gathered and sorted bottom to
 * top, and those of at least 30 characters are stacked upwards into the owner's mrzLines while
 * they sit close together. When the stack reaches two lines and the newest line is longer than 30
 * characters, or three lines and it is exactly 30, the joined text and a box around the lines go
 * to the listener. Otherwise the listener gets an empty string and no box. processing is reset
 * only after the listener returns, so a recognize call made inside onResult is ignored.
 */
package app.scan.vision

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text
import kotlin.math.max
import kotlin.math.min

class MrzSuccessListener(private val owner: MrzRecognizer, private val bitmap: Bitmap) : OnSuccessListener<Text> {
    override fun onSuccess(text: Text) {
        owner.apply {
            // mrzLines belongs to the owner and is rebuilt on every success, so afterwards it
            // holds the lines of this result.
            mrzLines.clear()
            val textLines = arrayListOf<Text.Line>()
            for (block in text.textBlocks) {
                for (line in block.lines) {
                    textLines.add(line)
                }
            }
            // TopComparator reads boundingBox with !!, so a recognised line without a box makes
            // the sort throw.
            val sortedTextLines = textLines.sortedWith(TopComparator())
            Log.e("KINTTT", "==================  processOCRWith ==================")
            for (line in sortedTextLines) {
                val value = line.text
                Log.d("KINTTT", "$value in ${line.boundingBox}")
                if (value.length < 30) {
                    continue
                }

                // The first qualifying line met is the bottom-most one, and it becomes the anchor
                // of the stack.
                if (mrzLines.isEmpty()) {
                    mrzLines.add(line)
                } else {
                    if (mrzLines[0].text::class.java == value::class.java) {
                        // A line is skipped when its gap above the top-most kept line (the one just
                        // below it) exceeds twice its own height. For example, with height 20, a gap
                        // over 40 is skipped. A line without a bounding box throws here.
                        if ((mrzLines[0].boundingBox!!.top - line.boundingBox!!.bottom) > (line.boundingBox!!.bottom - line.boundingBox!!.top) * 2) {
                            Log.d("KINTTT", "     margin too large")
                            continue
                        }
                        // Inserting at index 0 keeps mrzLines in top-to-bottom order, since lines
                        // are visited upwards.
                        mrzLines.add(0, line)
                        // Two lines longer than 30 characters (passport, TD2); lines of exactly 30
                        // characters are an ID card's (TD1), which has three.
                        if (value.length > 30 && mrzLines.size == 2) {
                            val mrzText =
                                "${mrzLines[0].text}\n${mrzLines[1].text}"
                            // This is the union of both boxes: for example, (10,500,900,540) and
                            // (12,450,905,490) give (10,450,905,540).
                            val mrzFrame = run {
                                val line1Bounds = mrzLines[0].boundingBox!!
                                val line2Bounds = mrzLines[1].boundingBox!!
                                Rect(
                                    min(
                                        line1Bounds.left,
                                        line2Bounds.left
                                    ),
                                    min(
                                        line1Bounds.top,
                                        line2Bounds.top
                                    ),
                                    max(
                                        line1Bounds.right,
                                        line2Bounds.right
                                    ),
                                    max(
                                        line1Bounds.bottom,
                                        line2Bounds.bottom
                                    )
                                )
                            }
                            listener?.onResult(
                                bitmap,
                                mrzText,
                                mrzFrame
                            )

                            processing = false
                            return
                        } else if (value.length == 30 && mrzLines.size == 3) {
                            val mrzText =
                                "${mrzLines[0].text}\n${mrzLines[1].text}\n${mrzLines[2].text}"
                            // Here top and bottom come straight from the first and third lines,
                            // relying on the top-to-bottom order of mrzLines, while left and right
                            // span all three.
                            val mrzFrame = run {
                                val line1Bounds = mrzLines[0].boundingBox!!
                                val line2Bounds = mrzLines[1].boundingBox!!
                                val line3Bounds = mrzLines[2].boundingBox!!
                                Rect(
                                    min(
                                        min(line1Bounds.left, line2Bounds.left),
                                        line3Bounds.left
                                    ),
                                    line1Bounds.top,
                                    max(
                                        max(line1Bounds.right, line2Bounds.right),
                                        line3Bounds.right
                                    ),
                                    line3Bounds.bottom
                                )
                            }
                            listener?.onResult(
                                bitmap,
                                mrzText,
                                mrzFrame
                            )

                            processing = false
                            return
                        }
                    }
                }
            }

            // Reached when no two- or three-line stack was completed, including when no line
            // reached 30 characters.
            Log.d("KINTTT", "     onStringResult....")
            listener?.onResult(bitmap, "", null)
            processing = false
        }
    }

    // Orders lines from the bottom of the image upwards
    internal class TopComparator : Comparator<Text.Line> {
        override fun compare(e1: Text.Line, e2: Text.Line): Int {
            return compareValues(e2.boundingBox!!.top, e1.boundingBox!!.top)
        }
    }
}
