package app.overlay

import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment
import java.io.File

/**
 * Always uses the file it was built with, not any location reported in output.
 */
class PhotoSaveCallback(
	private val fragment: BirdieCameraXFragment,
	private val file: File
) : ImageCapture.OnImageSavedCallback {
	// called right after the photo is saved
	override fun onImageSaved(output: ImageCapture.OutputFileResults) {
		val savedUri = Uri.fromFile(file)
		if (savedUri != null && savedUri!!.path != null) {
			// Set before processImageURI so processing sees the offline flag.
			BirdieCameraXFragment.isOffline = true
			// process the saved image
			fragment.processImageURI(savedUri!!)
		}
	}

	// called when the capture fails
	override fun onError(exc: ImageCaptureException) {
		Log.e(
			"BirdieCameraXFragment",
			"Photo capture failed: ${exc.message}",
			exc
		)

		// report the scanning error to the delegate
		fragment.delegate?.onScanningError(Error(exc.localizedMessage))
	}
}
