/*
 * Drives document scanning with the old Camera API. start opens the camera and routes its preview
 * to the provider's SurfaceView and to this presenter, which analyses one NV21 frame at a time on
 * a computation thread and hands the found corners to the paper outline on the main thread. shoot
 * starts autofocus through AutoFocusListener, the taken picture is decoded in onPictureTaken and
 * passed to the picture consumer, and stop undoes start. camera is null before start and after
 * stop, and the shoot and stop methods check for that.
 */
package app.scan.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import app.detection.DocumentCorners;
import app.detection.DocumentDetector;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * The Camera1 route of the document scan: shows the back camera on the provider's SurfaceView, outlines
 * the document found in the preview frames, and on shoot() focuses (AutoFocusListener) and takes the
 * picture, which goes to the picture consumer.
 */
public class ScanPresenter implements Camera.PictureCallback, Camera.PreviewCallback {
    private static final String TAG = "ScanPresenter";

    public Camera camera;
    public final CameraViewProvider viewProvider;
    private final Context context;
    private final Consumer<Bitmap> pictureConsumer;
    /**
     * Runs the detection results on the main looper, where the view may be touched.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private Disposable detection;

    public ScanPresenter(Context context, CameraViewProvider viewProvider, Consumer<Bitmap> pictureConsumer) {
        this.context = context;
        this.viewProvider = viewProvider;
        this.pictureConsumer = pictureConsumer;
    }

    /**
     * The preview callback is set before startPreview so that the first frames already reach
     * onPreviewFrame.
     */
    public void start() throws IOException {
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(viewProvider.getSurfaceView().getHolder());
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stop() {
        if (detection != null) detection.dispose();
        if (camera != null) {
            // The callback is cleared before the camera is released, so no frame arrives for a
            // released camera. stop can be called again, because camera is null afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void shoot() {
        if (camera != null) camera.autoFocus(new AutoFocusListener(this));
    }

    // One frame at a time: frames that come while one is analysed are dropped.
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // RxJava reports the disposable as disposed once the detection succeeds or fails, so the
        // next frame after that starts a new one.
        if (detection != null && !detection.isDisposed()) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        detection = Observable.fromCallable(() -> detect(data, size.width, size.height))
                .subscribeOn(Schedulers.computation())
                .observeOn(mainThread)
                .subscribe(corners -> viewProvider.getPaperRect().a(corners),
                        new ScanErrorConsumer<>(new ScanFailureHandler(this)));
    }

    // NV21 preview bytes, turned upright like the display; throws when no document is found
    private DocumentCorners detect(byte[] nv21, int width, int height) {
        // NV21 stores a full-size Y plane followed by a half-height interleaved VU plane, so a
        // 640x480 preview fills a Mat of 720 rows by 640 columns.
        Mat yuv = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        yuv.put(0, 0, nv21);
        Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21);
        // The clockwise turn matches setDisplayOrientation(90), so the 640x480 frame becomes 480
        // wide and 640 tall, the way the user sees it.
        Core.rotate(rgba, rgba, Core.ROTATE_90_CLOCKWISE);
        DocumentCorners corners = DocumentDetector.INSTANCE.detectCorners(rgba, context);
        yuv.release();
        rgba.release();
        // A frame without a document goes to the error consumer as a failure rather than a null
        // result.
        if (corners == null) throw new IllegalStateException("no document in the frame");
        return corners;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // The preview stops when a picture is taken, so it is restarted before the picture is
        // handed on.
        cam.startPreview();
        try {
            pictureConsumer.accept(BitmapFactory.decodeByteArray(data, 0, data.length));
        } catch (Exception e) {
            Log.e(TAG, "picture not handled", e);
        }
    }

    public static class ScanFailureHandler {
        public final ScanPresenter presenter;

        public ScanFailureHandler(ScanPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
