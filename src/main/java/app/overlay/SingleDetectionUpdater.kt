/*
 * Updates the paper outline from the first detection result and reports whether it sits within the
 * cutout frame.
 */
package app.overlay

import android.widget.FrameLayout
import app.scan.vision.AccuracyChecks
import app.detection.DocumentCorners
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import hk.com.zalsalia.birdiescanner.view.PaperRectangle

class SingleDetectionUpdater(
	private val fragment: BirdieCameraXFragment,
	private val results: List<DocumentCorners>
) : Runnable {
	override fun run() {
		// Only the first result is used; an empty list makes first() throw.
		val dc = results.first()
		fragment.setupAccurateCutoutLocation()

		// Any count other than four clears the outline with b(); the cutout check below still runs
		// on the view.
		if (dc.corners.size == 4) {
			fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect).a(dc)
		} else {
			fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect).b()
		}

		// Measured against paperRect after a(dc) has applied this frame's corners.
		val isWithinCutout = AccuracyChecks.checker.isWithinCutout(
			fragment.requireView().findViewById(R.id.paperRect), BirdieCameraXFragment.cutoutFrameLocationX, BirdieCameraXFragment.cutoutFrameLocationY,
			fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).width,
			fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).height)

		//set UI states after detection
		fragment.setAfterDetectionUI(isWithinCutout)
	}
}
