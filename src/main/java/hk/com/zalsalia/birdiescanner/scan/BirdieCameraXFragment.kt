package hk.com.zalsalia.birdiescanner.scan

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import app.detection.DocumentDetector
import app.overlay.DetectedCornersUpdater
import app.overlay.PairDetectionUpdater
import app.overlay.PaperRectHider
import app.overlay.PhotoSaveCallback
import app.overlay.ScanRectsHider
import app.overlay.SingleDetectionUpdater
import app.overlay.TakenImageRunnable
import app.scan.vision.AccuracyChecks
import app.scan.vision.FaceDetector
import app.scan.vision.FrameAnalyzer
import app.scan.vision.IdCardListener
import app.scan.vision.IdCardRecognizer
import app.scan.vision.MrzListener
import app.scan.vision.MrzRecognizer
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.enums.BirdieScannerFlow
import hk.com.zalsalia.birdiescanner.enums.ScannerLanguage
import hk.com.zalsalia.birdiescanner.enums.ScanningAccuracy
import hk.com.zalsalia.birdiescanner.enums.ScanningAlgorithm
import hk.com.zalsalia.birdiescanner.view.PaperRectangle
import nu.pattern.OpenCV
import org.opencv.android.Utils
import org.opencv.core.Mat
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * The scanner's camera screen: a CameraX preview with a cutout frame, live detection of the document
 * (card corners, or faces on an HKID card or passport, plus the MRZ lines in passport mode), capture,
 * and the result handed to [delegate].
 *
 * enableTrace shows the detected outlines; enableReuseMRZ is passport mode, where the MRZ read from
 * the live frames is returned with the photo under "mrz".
 */
class BirdieCameraXFragment(
    var delegate: BirdieScannerResult? = null,
    private val flow: BirdieScannerFlow = BirdieScannerFlow.withPreview,
    private val enableTrace: Boolean = false,
    private val enableReuseMRZ: Boolean = false,
    algorithm: ScanningAlgorithm? = null,
    private val accuracy: ScanningAccuracy = ScanningAccuracy.PRECISE_POINT_NORMAL,
    private val language: ScannerLanguage = ScannerLanguage.EN
) : Fragment(R.layout.fragment_birdie_camera_x), MrzListener, IdCardListener {

    // by default faces: the photo (and on an HKID card its second, smaller copy), or on a passport the photo alone
    private val algorithm = algorithm
        ?: if (enableReuseMRZ) ScanningAlgorithm.FACE_LARGEST else ScanningAlgorithm.FACE_MULTI
    private val mainHandler = Handler(Looper.getMainLooper())
    private val faceDetector by lazy { FaceDetector(requireContext()) }
    private var cameraExecutor: ExecutorService? = null
    private var imageCapture: ImageCapture? = null
    private var lastMrz = ""
    private var takenBitmap: Bitmap? = null
    private var takenResult: Map<String, String> = emptyMap()

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // a fragment recreated by the system comes back without its constructor arguments
        if (delegate == null) delegate = context as? BirdieScannerResult
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isOffline = false
        ACCURACY = accuracy
        cameraExecutor = Executors.newSingleThreadExecutor()
        MrzRecognizer.instance.listener = this

        val traceVisibility = if (enableTrace) View.VISIBLE else View.INVISIBLE
        view.findViewById<View>(R.id.paperRect).visibility = traceVisibility
        view.findViewById<View>(R.id.referenceRect).visibility = traceVisibility
        view.findViewById<TextView>(R.id.cancelButton).text = text(R.array.birdie_scanner_cancel)
        view.findViewById<TextView>(R.id.captureButton).text = text(R.array.birdie_scanner_capture)
        view.findViewById<TextView>(R.id.retakeButton).text = text(R.array.birdie_scanner_retake)
        view.findViewById<TextView>(R.id.confirmButton).text = text(R.array.birdie_scanner_confirm)
        view.findViewById<View>(R.id.cancelButton).setOnClickListener { delegate?.onScanningCancel() }
        view.findViewById<View>(R.id.captureButton).setOnClickListener { capture() }
        view.findViewById<View>(R.id.retakeButton).setOnClickListener { showTakenImage(null) }
        view.findViewById<View>(R.id.confirmButton).setOnClickListener {
            takenBitmap?.let { delegate?.onScanningResult(it, takenResult) }
        }
        setAfterDetectionUI(false)

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            // answered through the activity's onRequestPermissionsResult
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (MrzRecognizer.instance.listener === this) MrzRecognizer.instance.listener = null
        cameraExecutor?.shutdown()
        cameraExecutor = null
        imageCapture = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != CAMERA_REQUEST) return
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            delegate?.onScanningError(Error("Camera permission denied"))
        }
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            val view = view ?: return@addListener
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(view.findViewById<PreviewView>(R.id.previewView).surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                analysis.setAnalyzer(cameraExecutor!!, FrameAnalyzer { onFrame() })
                val capture = ImageCapture.Builder().build()
                provider.unbindAll()
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis, capture)
                imageCapture = capture
            } catch (e: Exception) {
                Log.e(TAG, "Camera start failed: ${e.message}", e)
                delegate?.onScanningError(Error(e.message, e))
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    // analysis thread: the preview's picture is taken on the main thread, then analysed here
    private fun onFrame() {
        val grab = FutureTask { view?.findViewById<PreviewView>(R.id.previewView)?.bitmap }
        mainHandler.post(grab)
        val frame = try {
            grab.get(1, TimeUnit.SECONDS)
        } catch (e: Exception) {
            null
        } ?: return
        analyzeFrame(frame)
    }

    /** Detects the document on one preview frame (in the overlays' pixels) and posts the overlay update. */
    fun analyzeFrame(frame: Bitmap) {
        val view = view ?: return
        when (algorithm) {
            ScanningAlgorithm.CARD_ONLY -> {
                val mat = Mat()
                Utils.bitmapToMat(frame, mat)
                val corners = DocumentDetector.detectCorners(mat, requireContext())
                mat.release()
                view.post(DetectedCornersUpdater(this, corners))
            }
            ScanningAlgorithm.FACE_LARGEST -> {
                // detectFaces recycles the frame, so the MRZ is read from a copy
                val mrzFrame = if (enableReuseMRZ) frame.copy(Bitmap.Config.ARGB_8888, false) else null
                val faces = faceDetector.detectFaces(frame)
                view.post(
                    when {
                        faces.isEmpty() -> PaperRectHider(this)
                        mrzFrame != null -> Runnable {
                            this.view?.findViewById<PaperRectangle>(R.id.paperRect)?.a(faces.first())
                            MrzRecognizer.instance.recognize(mrzFrame)
                        }
                        else -> SingleDetectionUpdater(this, faces)
                    }
                )
            }
            ScanningAlgorithm.FACE_MULTI -> {
                val faces = faceDetector.detectFaces(frame)
                view.post(if (faces.isEmpty()) ScanRectsHider(this) else PairDetectionUpdater(this, faces))
            }
        }
    }

    /** Stores the cutout frame's position in the overlays' coordinates (the overlays share the preview's). */
    fun setupAccurateCutoutLocation() {
        val view = requireView()
        val cutout = IntArray(2)
        val overlay = IntArray(2)
        view.findViewById<View>(R.id.cutoutFrame).getLocationInWindow(cutout)
        view.findViewById<View>(R.id.paperRect).getLocationInWindow(overlay)
        cutoutFrameLocationX = cutout[0] - overlay[0]
        cutoutFrameLocationY = cutout[1] - overlay[1]
    }

    /** Shows whether the document sits right in the cutout: a green frame and the hint to capture. */
    fun setAfterDetectionUI(ok: Boolean) {
        val view = view ?: return
        view.findViewById<View>(R.id.cutoutFrame).isSelected = ok
        view.findViewById<TextView>(R.id.scannerHint).text =
            text(if (ok) R.array.birdie_scanner_hint_ready else R.array.birdie_scanner_hint_place)
    }

    private fun capture() {
        val capture = imageCapture ?: return
        val file = File(requireContext().cacheDir, "birdie_scan_${System.currentTimeMillis()}.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), cameraExecutor!!, PhotoSaveCallback(this, file))
    }

    /** Loads the saved photo upright, keeps the part seen inside the cutout and hands it on. */
    fun processImageURI(uri: Uri) {
        val path = uri.path ?: return
        val decoded = BitmapFactory.decodeFile(path)
        if (decoded == null) {
            delegate?.onScanningError(Error("Cannot read the photo $path"))
            return
        }
        val degrees = ExifInterface(path).rotationDegrees
        val upright = if (degrees == 0) decoded else Bitmap.createBitmap(
            decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees.toFloat()) }, true
        )
        TakenImageRunnable(this, cropToCutout(upright)).run()
    }

    // The preview fills its view and is centred (PreviewView's FILL_CENTER): map the cutout back onto the photo.
    private fun cropToCutout(photo: Bitmap): Bitmap {
        val view = view ?: return photo
        val preview = view.findViewById<View>(R.id.previewView)
        val cutout = view.findViewById<View>(R.id.cutoutFrame)
        if (preview.width == 0 || preview.height == 0 || cutout.width == 0) return photo
        val scale = max(preview.width.toDouble() / photo.width, preview.height.toDouble() / photo.height)
        val offsetX = (photo.width * scale - preview.width) / 2
        val offsetY = (photo.height * scale - preview.height) / 2
        val left = ((cutout.left + offsetX) / scale).toInt().coerceIn(0, photo.width - 1)
        val top = ((cutout.top + offsetY) / scale).toInt().coerceIn(0, photo.height - 1)
        val width = (cutout.width / scale).toInt().coerceIn(1, photo.width - left)
        val height = (cutout.height / scale).toInt().coerceIn(1, photo.height - top)
        return Bitmap.createBitmap(photo, left, top, width, height)
    }

    /** The taken photo: read the ID card's fields when the flow asks for OCR, then show or return it. */
    fun proceedTakenImage(bitmap: Bitmap) {
        if (!enableReuseMRZ && (flow == BirdieScannerFlow.previewWithOCR || flow == BirdieScannerFlow.imageOnlyWithOCR)) {
            IdCardRecognizer.instance.listener = this
            IdCardRecognizer.instance.recognize(bitmap)
        } else {
            onResult(bitmap, if (enableReuseMRZ && lastMrz.isNotEmpty()) mapOf("mrz" to lastMrz) else emptyMap())
        }
    }

    // IdCardListener, and the end of proceedTakenImage
    override fun onResult(bitmap: Bitmap, result: Map<String, String>) {
        mainHandler.post {
            if (flow == BirdieScannerFlow.withPreview || flow == BirdieScannerFlow.previewWithOCR) {
                takenResult = result
                showTakenImage(bitmap)
            } else {
                delegate?.onScanningResult(bitmap, result)
            }
        }
    }

    // MrzListener: passport mode checks the face against the cutout and its distance to the MRZ
    override fun onResult(bitmap: Bitmap, mrzText: String, mrzFrame: Rect?) {
        val view = view ?: return
        if (mrzFrame == null) {
            setAfterDetectionUI(false)
            return
        }
        lastMrz = mrzText
        setupAccurateCutoutLocation()
        val paperRect = view.findViewById<PaperRectangle>(R.id.paperRect)
        val cutout = view.findViewById<FrameLayout>(R.id.cutoutFrame)
        val faceSize = (paperRect.bottomLeft.y - paperRect.topLeft.y).toInt()
        setAfterDetectionUI(
            AccuracyChecks.checker.isAlignedWithCutout(paperRect, cutoutFrameLocationX, cutoutFrameLocationY, cutout.width, cutout.height)
                    && AccuracyChecks.checker.matchesFaceDistance(paperRect, mrzFrame, faceSize)
        )
    }

    // MrzListener (a live frame: the next one is tried) and IdCardListener (the taken photo)
    override fun onError(bitmap: Bitmap, error: Error) {
        Log.e(TAG, "Recognition failed: ${error.message}")
        if (isOffline) mainHandler.post { delegate?.onScanningError(error) }
    }

    // null goes back to the live preview
    private fun showTakenImage(bitmap: Bitmap?) {
        val view = view ?: return
        takenBitmap = bitmap
        val taken = view.findViewById<ImageView>(R.id.takenImage)
        taken.setImageBitmap(bitmap)
        taken.visibility = if (bitmap != null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.captureButton).visibility = if (bitmap != null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.retakeButton).visibility = if (bitmap != null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.confirmButton).visibility = if (bitmap != null) View.VISIBLE else View.GONE
        if (bitmap == null) isOffline = false
    }

    private fun text(arrayId: Int): String =
        resources.getStringArray(arrayId)[if (language == ScannerLanguage.ZH) 1 else 0]

    companion object {
        private const val TAG = "BirdieCameraXFragment"
        private const val CAMERA_REQUEST = 0

        var cutoutFrameLocationX = 0
        var cutoutFrameLocationY = 0
        var ACCURACY = ScanningAccuracy.PRECISE_POINT_NORMAL

        // set once a photo is taken: live frames are not analysed until the scan goes back to the preview
        @Volatile
        var isOffline = false

        init {
            // OpenCV's native library, before the first Mat
            OpenCV.loadLocally()
        }
    }
}
