/*
 * Handles a frame with two detections: the first result drives the paper outline and the last
 * drives the reference outline. The frame is reported as accepted only when the paper outline lies
 * in the cutout, the reference outline does too, and matchesSecondReference agrees.
 */
package app.overlay

import android.widget.FrameLayout
import app.scan.vision.AccuracyChecks
import app.detection.DocumentCorners
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import hk.com.zalsalia.birdiescanner.view.PaperRectangle
import hk.com.zalsalia.birdiescanner.view.SecondReferenceRect

class PairDetectionUpdater(
	private val fragment: BirdieCameraXFragment,
	private val results: List<DocumentCorners>
) : Runnable {
	override fun run() {
		fragment.setupAccurateCutoutLocation()
		// first() and last() throw on an empty list; with one result both overlays receive the
		// same corners.
		fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect).a(results.first())

		// pass the second rect to the reference overlay
		fragment.requireView().findViewById<SecondReferenceRect>(R.id.referenceRect)
			.a(results.last())

		// Starts false, so any failed check leaves the frame unaccepted.
		var isWithinCutout = false

		val isWithinCutout1 = AccuracyChecks.checker.isWithinCutout(
			fragment.requireView().findViewById(R.id.paperRect), BirdieCameraXFragment.cutoutFrameLocationX, BirdieCameraXFragment.cutoutFrameLocationY,
			fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).width,
			fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).height)

		if (isWithinCutout1) {
			// Checked only after the paper outline passes, so the reference test is skipped for
			// frames that already fail.
			val isEnclosing = AccuracyChecks.checker.isWithinCutout(
				fragment.requireView().findViewById(R.id.referenceRect), BirdieCameraXFragment.cutoutFrameLocationX, BirdieCameraXFragment.cutoutFrameLocationY,
				fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).width,
				fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).height)

			if (isEnclosing) {
				val paperRect = fragment.requireView().findViewById<PaperRectangle>(R.id.paperRect)
				val referenceRect = fragment.requireView().findViewById<SecondReferenceRect>(R.id.referenceRect)
				val cutoutSize: Int =
					fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).width
				fragment.requireView().findViewById<FrameLayout>(R.id.cutoutFrame).height
				isWithinCutout = AccuracyChecks.checker.matchesSecondReference(
					paperRect,
					referenceRect,
					cutoutSize
				)
			}
		}

		//set UI states after detection
		fragment.setAfterDetectionUI(isWithinCutout)
	}
}
