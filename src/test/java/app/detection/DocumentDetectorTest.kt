/*
 * Checks DocumentDetector.detectCorners on synthetic OpenCV frames, loading OpenCV's native
 * library before each test. A filled light rectangle on a dark frame must come back as four
 * corners in top-left, top-right, bottom-right, bottom-left order, each within 12 pixels, and an
 * empty frame must give null.
 */
package app.detection

import org.robolectric.RuntimeEnvironment
import nu.pattern.OpenCV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentDetectorTest {
    @Before
    fun loadOpenCv() = OpenCV.loadLocally()

    /**
     * Mat takes rows first, so this is 800 rows by 1000 columns: a four-channel frame 1000 wide
     * and 800 high, all dark grey.
     */
    private fun frame(): Mat = Mat(800, 1000, CvType.CV_8UC4, Scalar(40.0, 40.0, 40.0, 255.0))

    @Test
    fun findsTheFourOrderedCornersOfACard() {
        val image = frame()
        // A thickness of -1 fills the rectangle, so its border is the only edge in the frame.
        Imgproc.rectangle(image, Point(200.0, 150.0), Point(800.0, 530.0), Scalar(235.0, 235.0, 235.0, 255.0), -1)

        val found = DocumentDetector.detectCorners(image, RuntimeEnvironment.getApplication())

        assertNotNull(found)
        val expected = listOf(Point(200.0, 150.0), Point(800.0, 150.0), Point(800.0, 530.0), Point(200.0, 530.0))
        assertEquals(4, found!!.corners.size)
        // the contour is the dilated edge, a few pixels outside the drawn box
        expected.zip(found.corners).forEach { (e, c) ->
            assertEquals(e.x, c!!.x, 12.0)
            assertEquals(e.y, c.y, 12.0)
        }
        // size carries the whole frame's width, 1000, not the card's width of 600 (800 − 200).
        assertEquals(1000.0, found.size.width, 0.0)
    }

    @Test
    fun findsNothingOnABlankFrame() {
        assertNull(DocumentDetector.detectCorners(frame(), RuntimeEnvironment.getApplication()))
    }
}
