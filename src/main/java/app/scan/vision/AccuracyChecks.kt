/*
 * Decides whether a detected paper outline sits where the scan overlay expects it, and whether a
 * face box and a second reference box lie at the expected distance from that outline. Every check
 * reads its tolerance pairs from BirdieCameraXFragment.ACCURACY, falling back to
 * ScanningAccuracy.PRECISE_POINT_CONVENIENT when the needed map is null. A check passes only when
 * each measured ratio lies strictly between its LOWER and UPPER bound. isWithinCutout writes
 * newHKID onto the PaperRectangle, and matchesSecondReference reads that flag to choose its limits
 * and edges, so the first must run on the same rectangle before the second.
 */
package app.scan.vision

import android.graphics.Rect
import android.util.Log
import hk.com.zalsalia.birdiescanner.enums.ScanningAccuracy
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import hk.com.zalsalia.birdiescanner.view.PaperRectangle
import hk.com.zalsalia.birdiescanner.view.SecondReferenceRect
import kotlin.math.abs

object AccuracyChecks {
    /**
     * Single shared instance; RectChecker holds no state of its own, so callers can reuse it
     * freely.
     */
    val checker: RectChecker = RectChecker()

    class RectChecker {
        // Divides the vertical gap between the face box's top and the paper's bottom-left corner
        // by faceSize. Example: a face top of 400, a corner y of 250 and a faceSize of 100 give
        // 1.5, which passes only if LOWER_F2F < 1.5 < UPPER_F2F. A faceSize of 0 yields Infinity
        // or NaN, and both fail the strict comparison.
        fun matchesFaceDistance(
            paperRect: PaperRectangle,
            faceRect: Rect,
            faceSize: Int
        ): Boolean {
            // Only the "PASS" entry of faceDistance is used here; the fallback's !! throws if that
            // entry is absent.
            val faceDistance = BirdieCameraXFragment.ACCURACY.faceDistance?.get("PASS")
                ?: ScanningAccuracy.PRECISE_POINT_CONVENIENT.faceDistance!!.get("PASS")!!

            val faceToF2FDistance: Double =
                abs(faceRect.top - paperRect.bottomLeft.y).toDouble() / faceSize

            // getValue throws NoSuchElementException instead of returning null when a bound key is
            // missing.
            val lowerTolerance = faceDistance.getValue("LOWER_F2F")
            val upperTolerance = faceDistance.getValue("UPPER_F2F")

            Log.e("KINNNNNN", "widthRatio: $faceToF2FDistance")
            Log.e("KINNNNNN", "Lower: $lowerTolerance")
            Log.e("KINNNNNN", "Upper: $upperTolerance")

            return faceToF2FDistance > lowerTolerance && faceToF2FDistance < upperTolerance
        }

        // Divides the horizontal gap between the paper and the second reference box by faceSize
        // and checks it against the layout's F2F bounds. With newHKID set, the gap runs from the
        // paper's right edge to the reference's left edge; otherwise it runs from the reference's
        // right edge to the paper's left edge.
        fun matchesSecondReference(
            paperRect: PaperRectangle,
            secondReferenceRect: SecondReferenceRect,
            faceSize: Int
        ): Boolean {
            // Each layout reads its own limits ("NEW" or "OLD"), and the edges measured differ.
            val layout = if (paperRect.newHKID) "NEW" else "OLD"
            val secondReferenceDistance = BirdieCameraXFragment.ACCURACY.faceDistance?.get(layout)
                ?: ScanningAccuracy.PRECISE_POINT_CONVENIENT.faceDistance!!.get(layout)!!

            // New HKID
            if (paperRect.newHKID) {
                // Example: a reference left x of 900, a paper right x of 780 and a faceSize of 80
                // give a ratio of 1.5.
                val faceToF2FDistance: Double =
                    abs(secondReferenceRect.topLeft.x - paperRect.topRight.x).toDouble() / faceSize

                val lowerTolerance = secondReferenceDistance.getValue("LOWER_F2F")
                val upperTolerance = secondReferenceDistance.getValue("UPPER_F2F")

                if (faceToF2FDistance > lowerTolerance && faceToF2FDistance < upperTolerance) {
                    return true
                }
            } else {
                val lowerTolerance = secondReferenceDistance.getValue("LOWER_F2F")
                val upperTolerance = secondReferenceDistance.getValue("UPPER_F2F")

                val faceToF2FDistance: Double =
                    abs(paperRect.topLeft.x - secondReferenceRect.topRight.x).toDouble() / faceSize
                if (faceToF2FDistance > lowerTolerance && faceToF2FDistance < upperTolerance) {
                    return true
                }
            }

            // Reached when the ratio in the chosen branch falls on or outside either bound.
            return false
        }

        // Picks the layout by which half of the cutout holds the paper's top-left corner and
        // records it in newHKID. It then requires the paper's side, top and bottom edges each to
        // be inset from the matching cutout edges by a fraction of the cutout size. That fraction
        // must lie within that layout's threshold bounds.
        fun isWithinCutout(
            displayRect: PaperRectangle,
            cutoutX: Int,
            cutoutY: Int,
            cutoutWidth: Int,
            cutoutHeight: Int,
        ): Boolean {

            val cutoutRight = cutoutX + cutoutWidth
            val cutoutBottom = cutoutY + cutoutHeight

            // New HKID
            if (displayRect.topLeft.x < cutoutX + (cutoutWidth / 2)) {

                // The midpoint uses integer division. Example: cutoutX 100 and width 801 give 500,
                // so a top-left x of 300 takes this branch and reads the "NEW" thresholds.
                displayRect.newHKID = true

                // Rejects a left edge that is left of, or within 50 units of, the cutout's left
                // edge before any ratio is computed. Example: with cutoutX 100, any top-left x up
                // to 150 fails.
                if (displayRect.topLeft.x - 50 <= cutoutX) {
                    return false
                }

                val hkidDistance = BirdieCameraXFragment.ACCURACY.threshold?.get("NEW")
                    ?: ScanningAccuracy.PRECISE_POINT_CONVENIENT.threshold!!.get("NEW")!!
                // Left inset as a fraction of the cutout width. Example: x 300 against cutoutX 100
                // gives 200, and with width 800 that is 0.25, which must lie strictly between
                // LOWER_L2L and UPPER_L2L.
                val distanceLeftToLeft = abs(displayRect.topLeft.x - cutoutX)
                val leftToLeftMatch: Boolean =
                    distanceLeftToLeft > hkidDistance.get("LOWER_L2L")!! * cutoutWidth
                            && distanceLeftToLeft < hkidDistance.get("UPPER_L2L")!! * cutoutWidth

                // The top gap uses the top-right corner's y and the bottom gap the bottom-right
                // corner's y, both scaled by the cutout height. Because of abs, an edge above the
                // cutout edge counts the same as one below it.
                val distanceTopToTop = abs(displayRect.topRight.y - cutoutY)
                val topToTopMatch: Boolean =
                    distanceTopToTop > hkidDistance.get("LOWER_T2T")!! * (cutoutBottom - cutoutY)
                            && distanceTopToTop < hkidDistance.get("UPPER_T2T")!! * (cutoutBottom - cutoutY)

                val distanceBottomToBottom = abs(displayRect.bottomRight.y - cutoutBottom)
                val bottomToBottomMatch: Boolean =
                    distanceBottomToBottom > hkidDistance.get("LOWER_B2B")!! * (cutoutBottom - cutoutY)
                            && distanceBottomToBottom < hkidDistance.get("UPPER_B2B")!! * (cutoutBottom - cutoutY)

                return leftToLeftMatch && topToTopMatch && bottomToBottomMatch
            } else {
                // Paper starting in the right half is measured from the right edge instead of the
                // left, with the "OLD" thresholds.
                displayRect.newHKID = false

                // Rejects a right edge that reaches within 20 units of the cutout's right edge or
                // passes it.
                if (displayRect.topRight.x - 20 >= cutoutRight) {
                    return false
                }

                val hkidDistance = BirdieCameraXFragment.ACCURACY.threshold?.get("OLD")
                    ?: ScanningAccuracy.PRECISE_POINT_CONVENIENT.threshold!!.get("OLD")!!

                // Right inset as a fraction of the cutout width, checked strictly between
                // LOWER_R2R and UPPER_R2R.
                val distanceRightToRight = abs(displayRect.topRight.x - cutoutRight)
                val rightToRightMatch: Boolean =
                    distanceRightToRight > hkidDistance.get("LOWER_R2R")!! * cutoutWidth &&
                            distanceRightToRight < hkidDistance.get("UPPER_R2R")!! * cutoutWidth

                val distanceTopToTop = abs(displayRect.topRight.y - cutoutY)
                val topToTopMatch: Boolean =
                    distanceTopToTop > hkidDistance.get("LOWER_T2T")!! * (cutoutBottom - cutoutY)
                            && distanceTopToTop < hkidDistance.get("UPPER_T2T")!! * (cutoutBottom - cutoutY)

                val distanceBottomToBottom = abs(displayRect.bottomRight.y - cutoutBottom)
                val bottomToBottomMatch: Boolean =
                    distanceBottomToBottom > hkidDistance.get("LOWER_B2B")!! * (cutoutBottom - cutoutY)
                            && distanceBottomToBottom < hkidDistance.get("UPPER_B2B")!! * (cutoutBottom - cutoutY)

                return rightToRightMatch && topToTopMatch && bottomToBottomMatch
            }
        }

        // Runs the same three-edge inset test as the "NEW" branch of isWithinCutout, but against
        // the "PASS" thresholds and with no early rejection. It leaves newHKID untouched, so it
        // never decides the layout. The Log.e calls print each measured ratio beside its bounds.
        fun isAlignedWithCutout(
            displayRect: PaperRectangle,
            cutoutX: Int,
            cutoutY: Int,
            cutoutWidth: Int,
            cutoutHeight: Int
        ): Boolean {

            Log.e(
                "KINNNNNN",
                "x:${cutoutX}, y:${cutoutY}, cutoutWidth:${cutoutWidth}, cutoutHeight:${cutoutHeight}"
            )

            Log.e(
                "KINNNNNN",
                "displayRect.x:${displayRect.topLeft.x}, y:${displayRect.topLeft.y}, w:${displayRect.topRight.x - displayRect.topLeft.x}, h:${displayRect.bottomLeft.y - displayRect.topLeft.y}"
            )

            // Each get(...)!! throws NullPointerException when a bound key is missing from the
            // chosen map.
            val passDistance = BirdieCameraXFragment.ACCURACY.threshold?.get("PASS")
                ?: ScanningAccuracy.PRECISE_POINT_CONVENIENT.threshold!!.get("PASS")!!
            val distanceLeftToLeft = abs(displayRect.topLeft.x - cutoutX)
            val lowerLeftToLeftDistance = passDistance.get("LOWER_L2L")!!
            val upperLeftToLeftDistance = passDistance.get("UPPER_L2L")!!
            val leftToLeftMatch: Boolean =
                distanceLeftToLeft > lowerLeftToLeftDistance * cutoutWidth && distanceLeftToLeft < upperLeftToLeftDistance * cutoutWidth
            Log.e("KINNNNNN", "distanceLeftToLeft: ${distanceLeftToLeft.toDouble() / cutoutWidth}")
            Log.e("KINNNNNN", "Lower: ${lowerLeftToLeftDistance}")
            Log.e("KINNNNNN", "Upper: ${upperLeftToLeftDistance}")

            val distanceTopToTop = abs(displayRect.topRight.y - cutoutY)
            val lowerTopToTopDistance = passDistance.get("LOWER_T2T")!!
            val upperTopToTopDistance = passDistance.get("UPPER_T2T")!!
            val topToTopMatch: Boolean =
                distanceTopToTop > lowerTopToTopDistance * (cutoutHeight) && distanceTopToTop < upperTopToTopDistance * (cutoutHeight)
            Log.e(
                "KINNNNNN",
                "distanceTopToTop: ${distanceTopToTop.toDouble() / (cutoutHeight)}"
            )
            Log.e("KINNNNNN", "Lower: ${lowerTopToTopDistance}")
            Log.e("KINNNNNN", "Upper: ${upperTopToTopDistance}")

            // cutoutY + cutoutHeight is the cutout's bottom edge, the same value as cutoutBottom
            // in isWithinCutout.
            val distanceBottomToBottom = abs(displayRect.bottomRight.y - (cutoutY + cutoutHeight))
            val lowerBottomToBottomDistance: Double = passDistance.get("LOWER_B2B")!!
            val upperBottomToBottomDistance: Double = passDistance.get("UPPER_B2B")!!
            val bottomToBottomMatch: Boolean =
                distanceBottomToBottom > lowerBottomToBottomDistance * (cutoutHeight) && distanceBottomToBottom < upperBottomToBottomDistance * (cutoutHeight)
            Log.e(
                "KINNNNNN",
                "distanceBottomToBottom: ${distanceBottomToBottom.toDouble() / (cutoutHeight)}"
            )
            Log.e("KINNNNNN", "Lower: ${lowerBottomToBottomDistance}")
            Log.e("KINNNNNN", "Upper: ${upperBottomToBottomDistance}")

            return leftToLeftMatch && topToTopMatch && bottomToBottomMatch
        }
    }
}
