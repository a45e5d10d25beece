/*
 * Checks FaceDetector.detectFaces on bitmaps drawn with OpenCV. The setup touches
 * BirdieCameraXFragment.isOffline so that OpenCV's native library is loaded before the detector is
 * built from the app context. drawFace paints a schematic face scaled to a given width, bitmap
 * copies a Mat into an ARGB bitmap, and the tests expect nothing on a plain frame and two faces in
 * size order otherwise.
 */
package app.scan.vision

import android.graphics.Bitmap
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceDetectorTest {
    private lateinit var detector: FaceDetector

    @Before
    fun loadCascade() {
        BirdieCameraXFragment.isOffline // loads OpenCV's native library
        detector = FaceDetector(RuntimeEnvironment.getApplication()) // the packaged R.raw cascade
    }

    private fun grey(v: Double) = Scalar(v, v, v, 255.0)

    // a schematic face (light oval, dark eyes and brows, nose shadow, mouth) of the given width
    private fun drawFace(m: Mat, cx: Double, cy: Double, width: Double) {
        // Each feature is laid out for a face 200 wide and scaled by s; a width of 120 gives s =
        // 0.6, so the oval's half-axes become 48 by 63.
        val s = width / 200.0
        Imgproc.ellipse(m, Point(cx, cy), Size(80 * s, 105 * s), 0.0, 0.0, 360.0, grey(200.0), -1)
        for (dx in listOf(-35.0, 35.0)) {
            Imgproc.ellipse(m, Point(cx + dx * s, cy - 20 * s), Size(16 * s, 8 * s), 0.0, 0.0, 360.0, grey(30.0), -1)
            Imgproc.ellipse(m, Point(cx + dx * s, cy - 40 * s), Size(20 * s, 5 * s), 0.0, 0.0, 360.0, grey(50.0), -1)
        }
        Imgproc.ellipse(m, Point(cx, cy + 22 * s), Size(12 * s, 6 * s), 0.0, 0.0, 360.0, grey(150.0), -1)
        Imgproc.ellipse(m, Point(cx, cy + 55 * s), Size(30 * s, 8 * s), 0.0, 0.0, 360.0, grey(60.0), -1)
    }

    private fun bitmap(m: Mat) = Bitmap.createBitmap(m.width(), m.height(), Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(m, it) }

    @Test
    fun findsNoFaceOnABlankFrame() {
        // A uniform light grey frame has no features, so the result must be empty.
        assertTrue(detector.detectFaces(bitmap(Mat(480, 640, CvType.CV_8UC4, grey(190.0)))).isEmpty())
    }

    @Test
    fun findsTwoFacesLargestFirstWithTheFrameSize() {
        // An 800 by 480 frame with two faces on the same row: a small one at x 620 and a larger
        // one, 250 wide, at x 250, drawn second so order of drawing does not decide the order
        // found.
        val frame = Mat(480, 800, CvType.CV_8UC4, grey(60.0))
        drawFace(frame, 620.0, 240.0, 120.0)
        drawFace(frame, 250.0, 240.0, 250.0)

        val faces = detector.detectFaces(bitmap(frame))

        assertEquals(2, faces.size)
        // the larger face first, each outlined around its own centre, in a frame-sized DocumentCorners
        assertEquals(250.0, (faces[0].corners[0]!!.x + faces[0].corners[2]!!.x) / 2, 15.0)
        assertEquals(620.0, (faces[1].corners[0]!!.x + faces[1].corners[2]!!.x) / 2, 15.0)
        faces.forEach { assertEquals(Size(800.0, 480.0), it.size) }
    }
}
