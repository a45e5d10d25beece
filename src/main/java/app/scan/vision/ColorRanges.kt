/*
 * Holds fixed three-channel OpenCV Scalar bounds for colour selection, plus a helper that degrades
 * a Bitmap through an in-memory JPEG round trip. Some colours define only one bound here, while
 * others pair a lower and an upper Scalar.
 */
package app.scan.vision

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.opencv.core.Scalar
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

object ColorRanges {

    val blueRangeLower: Scalar = Scalar(100.0, 150.0, 255.0)
    val blueRangeUpper: Scalar = Scalar(150.0, 190.0, 255.0)
    val recompressor: BitmapRecompressor = BitmapRecompressor()

    val yellowRangeUpper: Scalar = Scalar(39.0, 255.0, 255.0)

    val redRangeLower: Scalar = Scalar(50.0, 7.0, 10.0)

    val blackRangeLower: Scalar = Scalar(90.0, 3.0, 0.0)
    val blackRangeUpper: Scalar = Scalar(60.0, 255.0, 255.0)

    val greenRangeLower: Scalar = Scalar(30.0, 10.0, 10.0)
    val darkSelectionRangeLowerMask: Scalar = Scalar(21.0, 8.0, 90.0)
    val darkSelectionRangeUpperMask: Scalar = Scalar(88.0, 255.0, 255.0)

    val backgroundRangeLower: Scalar = Scalar(10.0, 10.0, 10.0)

    class BitmapRecompressor {
        // Encodes the bitmap at JPEG quality 50 into a byte buffer and decodes those bytes back.
        // The result is a new Bitmap that carries the compression loss, and the original is not
        // changed.
        fun recompressJpeg(original: Bitmap): Bitmap {
            val compressedStream = ByteArrayOutputStream()
            original.compress(Bitmap.CompressFormat.JPEG, 50, compressedStream)
            val compressedArray = ByteArrayInputStream(compressedStream.toByteArray())


            return BitmapFactory.decodeStream(compressedArray)
        }
    }
}
