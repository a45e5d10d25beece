/*
 * Finds faces in a bitmap with an OpenCV Haar cascade classifier and returns each one as four
 * corner points plus the frame size, largest first. Construction copies the cascade from raw
 * resources into a private app directory once, then loads the classifier from that path, so
 * building a FaceDetector may do file I/O. detectFaces converts the bitmap to a Mat and runs the
 * detector. It turns each non-empty rectangle into clockwise corners and sorts them with
 * AreaComparator.
 */
package app.scan.vision

import android.content.Context
import android.graphics.Bitmap
import app.detection.DocumentCorners
import hk.com.zalsalia.birdiescanner.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfRect
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.objdetect.CascadeClassifier

class FaceDetector(val context: Context) {
    /**
     * This must stay above classifier, because properties initialise in order and the classifier
     * is built from this file's path.
     */
    private val cascadeFile = extractCascadeFile(context)
    private val classifier = CascadeClassifier(cascadeFile.absolutePath)

    // Copies the bundled Haar cascade out of the raw resources so OpenCV can load it from a file path
    private fun extractCascadeFile(context: Context): File {
        try {
            val cascadeDir =
                context.getDir("haarcascade_frontalface_alt", Context.MODE_PRIVATE)
            val cascadeFile = File(cascadeDir, "haarcascade_frontalface_alt.xml")
            // An existing copy is reused, so the resource is copied only on the first run for this
            // app directory.
            if (!cascadeFile.exists()) {
                val fos = FileOutputStream(cascadeFile)
                try {
                    fos.use {
                        val inputStream: InputStream =
                            context.getResources().openRawResource(cascadeResId)
                        inputStream.use {
                            val buffer = ByteArray(4096)
                            var bytesRead: Int
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                fos.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Removes a partly written file so the exists check above does not later
                    // accept it as complete.
                    cascadeFile.delete()
                    throw e
                }
            }
            return cascadeFile
        } catch (ioe: Throwable) {
            // Any failure, including the rethrown copy error, reaches the caller as this
            // RuntimeException, so constructing FaceDetector can throw.
            throw RuntimeException("BirdieFaceDetector: Failed to load Haar Cascade file")
        }
    }

    fun detectFaces(bitmap: Bitmap?): List<DocumentCorners> {
        if (bitmap == null) {
            return arrayListOf()
        }
        val mat = Mat()
        Utils.bitmapToMat(bitmap, mat)
        // The caller's bitmap is recycled here, once its pixels are in the Mat, so the caller must
        // not draw or reuse it after this call.
        bitmap.recycle()
        // Set the minimum face size.
        val relativeFaceSize = (mat.width() * .05).toDouble()
        val faces = MatOfRect()
        // The minimum size is 5% of the frame width, so a frame 1000 px wide gives 50 x 50, and
        // the empty Size passes no explicit maximum.
        classifier.detectMultiScale(
            mat,
            faces,
            1.1,
            2,
            2,
            Size(
                relativeFaceSize,
                relativeFaceSize
            ),
            org.opencv.core.Size()
        )
        val facesArray = faces.toArray()
        // faces is released as soon as its rectangles are copied out, and mat is released on both
        // return paths below.
        faces.release()
        val facesList = arrayListOf<DocumentCorners>()
        if (facesArray.isEmpty()) {
            mat.release()
            return facesList
        }
        for (rect in facesArray) {
            if (rect.area() != 0.0) {
                val rectTopLeft = rect.tl()
                val rectBottomRight = rect.br()
                // Corners are built clockwise from top-left, so index 0 is top-left and index 2 is
                // bottom-right, which AreaComparator's span relies on.
                val topRight = Point(rectBottomRight.x, rectTopLeft.y)
                val bottomLeft = Point(rectTopLeft.x, rectBottomRight.y)
                facesList.add(
                    DocumentCorners(
                        listOf(
                            rectTopLeft, topRight, rectBottomRight, bottomLeft
                        ),
                        mat.size()
                    )
                )
            }
        }

        mat.release()

        return facesList.sortedWith(AreaComparator())
    }

    // Orders faces from largest to smallest area
    internal class AreaComparator : Comparator<DocumentCorners> {
        override fun compare(e1: DocumentCorners, e2: DocumentCorners): Int {
            // The arguments are swapped so larger areas sort first. Size is the frame's, so the
            // area is the span from the top-left to the bottom-right corner.
            return compareValues(span(e2), span(e1))
        }

        private fun span(dc: DocumentCorners): Double =
            (dc.corners[2]!!.x - dc.corners[0]!!.x) * (dc.corners[2]!!.y - dc.corners[0]!!.y)
    }


    companion object {
        val cascadeResId = R.raw.haarcascade_frontalface_alt
    }
}
