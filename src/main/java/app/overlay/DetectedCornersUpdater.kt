/*
 * Updates the paper outline overlay from one detection and reports whether the frame is
 * acceptable. After the cutout location is refreshed, a null result clears the outline with b()
 * and returns without reporting. Otherwise the four corners are checked for the expected
 * proportions, copied into the PaperRectangle view and compared with the cutout frame. Both checks
 * must pass for setAfterDetectionUI to receive true.
 */
package app.overlay

import android.app.Activity
import android.util.DisplayMetrics
import app.detection.DocumentCorners
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.enums.ScanningAccuracy
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import hk.com.zalsalia.birdiescanner.view.PaperRectangle
import android.widget.FrameLayout
import org.opencv.core.Point
import kotlin.math.abs

class DetectedCornersUpdater(
	private val fragment: BirdieCameraXFragment,
	private val corners: DocumentCorners?
) : Runnable {
	override fun run() {
		fragment.setupAccurateCutoutLocation()
		if (corners == null) {
			fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect).b()
			return
		}

		var isShape = false

		//Check ACCURACY
		if (corners.corners.size == 4) {
			//0-1  3-2
			val topLeft = corners.corners[0]
			val topRight = corners.corners[1]
			val bottomRight = corners.corners[2]
			val bottomLeft = corners.corners[3]

			if (topLeft != null && topRight != null && bottomRight != null && bottomLeft != null) {
				val width1 = topRight.x - topLeft.x
				val width2 = bottomRight.x - bottomLeft.x
				val height1 = bottomLeft.y - topLeft.y
				val height2 = bottomRight.y - topRight.y
				val widthThreshold = 30.0
				val heightThreshold = 30.0
				// Opposite sides may differ by at most 30 px, e.g. widths 400 and 425 pass but 400
				// and 435 fail.
				val widthsAreEqual = abs(width1 - width2) <= widthThreshold
				val heightsAreEqual = abs(height1 - height2) <= heightThreshold
				val originialRatio = 0.630607476635514
				// Each height is divided by the opposite width and must lie within 0.1 of the
				// ratio; e.g. corners (0,0), (400,0), (400,252), (0,252) give 252/400 = 0.63 and
				// pass, while a zero width gives an infinite or NaN ratio that fails.
				val ratios = abs(height2 / width1 - originialRatio) < 0.1 && abs(height1 / width2 - originialRatio) < 0.1
				// Check if opposite sides are of equal length (within threshold)

				isShape =  widthsAreEqual &&  heightsAreEqual && ratios
			}
		}



		//Check ACCURATE LOCATION
		val paperRect = fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect)

		val x = BirdieCameraXFragment.cutoutFrameLocationX.toDouble()
		val y = BirdieCameraXFragment.cutoutFrameLocationY.toDouble()
		val width = fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).width
		val height = fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).height
		// Ordinals 3 to 5 use the selected accuracy's own tolerance; any other ordinal falls back
		// to CARD_PRECISE_POINT_NORMAL.
		val acc = when (BirdieCameraXFragment.ACCURACY.ordinal) {
			3, 4, 5 -> BirdieCameraXFragment.ACCURACY.value
			else -> ScanningAccuracy.CARD_PRECISE_POINT_NORMAL.value
		}

		if (this.corners.corners.size == 4) {
			val paperRect = fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect)
			val displaymetrics = DisplayMetrics()
			(paperRect.context as Activity).windowManager.defaultDisplay.getMetrics(displaymetrics)
			// d and e get frame size over measured view size per axis, e.g. 1280 over 640 gives
			// 2.0.
			paperRect.d = corners.size.width / paperRect.measuredWidth
			paperRect.e = corners.size.height / paperRect.measuredHeight
			// A null corner is replaced by the origin, so the view always gets four points.
			paperRect.f = corners.corners[0] ?: Point()
			paperRect.g = corners.corners[1] ?: Point()
			paperRect.h = corners.corners[2] ?: Point()
			paperRect.i = corners.corners[3] ?: Point()
			paperRect.c()
			paperRect.j.reset()
			paperRect.j.moveTo(
				paperRect.f.x.toFloat(), paperRect.f.y.toFloat()
			)
			paperRect.j.lineTo(
				paperRect.g.x.toFloat(), paperRect.g.y.toFloat()
			)
			paperRect.j.lineTo(
				paperRect.h.x.toFloat(), paperRect.h.y.toFloat()
			)
			paperRect.j.lineTo(
				paperRect.i.x.toFloat(), paperRect.i.y.toFloat()
			)
			paperRect.j.close()
			paperRect.invalidate()
		} else {
			// With other than four corners isShape stays false, so the final report is false
			// whatever the cutout check gives.
			fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect).b()
		}

		// This is evaluated after the new corners are assigned above. It checks the left x of
		// both left corners, the top-right x against the cutout's right edge, and the bottom-right
		// y against its bottom edge.
		val isWithinCutout = abs(paperRect.topLeft.x - x) < acc && abs(paperRect.topRight.x - x - width) < acc && abs(paperRect.bottomLeft.x - x) < acc && abs(paperRect.bottomRight.y - y - height) < acc

		fragment.setAfterDetectionUI(isShape && isWithinCutout)
	}
}
