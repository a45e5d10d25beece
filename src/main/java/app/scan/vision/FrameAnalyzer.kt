package app.scan.vision

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment

/**
 * CameraX analyzer to process live produced frames (and pass to vision algo if not in offline mode)
 */
class FrameAnalyzer(val listener: () -> Unit) : ImageAnalysis.Analyzer {
    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Every frame is closed, even offline, because CameraX delivers no further frames until
        // the current ImageProxy is closed.
        if (!BirdieCameraXFragment.isOffline) {
            listener()
        }
        imageProxy.close()
    }
}
