/*
 * Finds a page-shaped quadrilateral in a camera frame with OpenCV. detectCorners runs
 * findContours, which turns the frame into dilated edges and returns the contours sorted largest
 * first. It then hands them to selectCorners, which returns the first convex four-vertex polygon
 * above an area limit, with corners ordered by orderCorners. Finally, detectCorners releases the
 * contour Mats.
 */
package app.detection

import android.content.Context
import android.util.Log
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import java.util.Collections

object DocumentDetector {
    fun selectCorners(
        contours: ArrayList<MatOfPoint>,
        size: Size
    ): DocumentCorners? {
        // At most the five largest contours are tried; an empty list gives n = -1 and returns null
        // at once.
        val n = if (0 <= contours.size && contours.size <= 5) {
            contours.size - 1
        } else 4

        if (0 <= contours.size) {
            for (i in 0..contours.size) {
                if (!(0 <= i) || !(n >= i)) {
                    break
                }
                val c2f = MatOfPoint2f(*contours[i].toArray())
                val peri = Imgproc.arcLength(c2f, true)
                val approx = MatOfPoint2f()
                // Epsilon is 4% of the perimeter, so a 1000 px outline is simplified within 40 px.
                Imgproc.approxPolyDP(c2f, approx, 0.04 * peri, true)
                val area = Imgproc.contourArea(approx)
                val approxPoints = approx.toArray().asList()
                var approx_board = MatOfPoint()
                approx.convertTo(approx_board, 4)
                // A page needs four vertices, convexity and an area over 80000, e.g. a 300 by 300
                // quad (90000); since contours are sorted, the first match is the largest.
                val isPage = approxPoints.size == 4 && Imgproc.isContourConvex(approx_board) && area > 80000
                c2f.release()
                approx.release()
                approx_board.release()
                if (isPage) {
                    Log.e(
                        "AREA",
                        area.toString()
                    )
                    val orderedCorners = approxPoints.orderCorners()
                    return DocumentCorners(orderedCorners, size)
                }
                if (i == contours.size) {
                    return null
                }
            }
        }
        return null
    }

    fun detectCorners(
        previewFrame: Mat,
        context: Context
    ): DocumentCorners? {
        val contours = findContours(previewFrame)
        val corners = selectCorners(contours, previewFrame.size())
        contours.forEach { it.release() }
        return corners
    }

    fun findContours(image: Mat): ArrayList<MatOfPoint> {
        val structuringElement: Mat =
            Imgproc.getStructuringElement(Imgproc.MORPH_RECT, org.opencv.core.Size(9.0, 9.0))
        var bwImage = Mat(Size(image.size().width, image.size().height), CvType.CV_8UC4)
        val edges = Mat(Size(image.size().width, image.size().height), CvType.CV_8UC1)
        val dilated_edges = Mat(Size(image.size().width, image.size().height), CvType.CV_8UC1)

        // Alpha 1 and beta 25 add 25 to every channel with saturation, writing back into the
        // caller's Mat.
        image.convertTo(image, -1, 1.0, 25.0)

        Imgproc.cvtColor(image, bwImage, Imgproc.COLOR_BGR2GRAY)
        Imgproc.GaussianBlur(bwImage, bwImage, org.opencv.core.Size(5.0, 5.0), 0.0)
        // THRESH_TRIANGLE makes OpenCV compute the threshold from the histogram, so 20.0 does not
        // set the cut.
        Imgproc.threshold(bwImage, bwImage, 20.0, 255.0, Imgproc.THRESH_TRIANGLE)
        Imgproc.Canny(bwImage, edges, 50.0, 200.0)
        // Dilating with the 9 by 9 rectangle joins small gaps so page borders close into contours.
        Imgproc.dilate(edges, dilated_edges, structuringElement)

        var contours: ArrayList<MatOfPoint> = ArrayList()
        val hireachy = Mat()
        Imgproc.findContours(
            dilated_edges,
            contours,
            hireachy,
            Imgproc.RETR_TREE,
            Imgproc.CHAIN_APPROX_SIMPLE
        )
        if (contours.size > 1) {
            // largest contour first
            Collections.sort(
                contours
            ) { o1: MatOfPoint?, o2: MatOfPoint? ->
                java.lang.Double.compare(
                    Imgproc.contourArea(
                        o2
                    ),
                    Imgproc.contourArea(o1)
                )
            }
        }
        hireachy.release()
        bwImage.release()
        edges.release()
        structuringElement.release()
        dilated_edges.release()
        return contours
    }

    // orders the points as top-left, top-right, bottom-right, bottom-left
    fun List<Point>.orderCorners(): List<Point> {
        // Example: for (0,0), (100,0), (100,50), (0,50), x+y picks (0,0) and (100,50), and y-x
        // picks (100,0) at -100 and (0,50) at 50; an empty list yields four origin points.
        val s = listOf(
            this.minByOrNull { it.x + it.y } ?: Point(),
            this.minByOrNull { it.y - it.x } ?: Point(),
            this.maxByOrNull { it.x + it.y } ?: Point(),
            this.maxByOrNull { it.y - it.x } ?: Point()
        )
        return s
    }


}
