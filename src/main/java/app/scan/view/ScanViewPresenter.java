/*
 * Straightens a photographed document. crop shows the whole picture at once, makes the progress
 * view visible, and warps the area inside the four corners on a computation thread, handing the
 * resulting Mat to PictureCropConsumer on the main thread. On failure the error is logged and the
 * progress view is hidden again.
 */
package app.scan.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;

import app.detection.DocumentCorners;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * The crop step after a picture: shows it (BitmapPreviewConsumer), straightens the document inside its four
 * corners on a background thread, and shows the result (PictureCropConsumer).
 */
public class ScanViewPresenter {
    public static final String TAG = "ScanViewPresenter";

    public Bitmap previewBitmap;
    public Mat croppedMat;
    public Bitmap croppedBitmap;
    public final ScanViewProvider viewProvider;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    public ScanViewPresenter(ScanViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /** corners are in the picture's pixels, ordered top-left, top-right, bottom-right, bottom-left. */
    public void crop(Bitmap picture, DocumentCorners corners) {
        // The picture is shown before the warp starts, so the user sees it while the work runs.
        new BitmapPreviewConsumer<>(this).accept(picture);
        viewProvider.getProgressView().setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> warp(picture, corners.getCorners()))
                .subscribeOn(Schedulers.computation())
                .observeOn(mainThread)
                .subscribe(new PictureCropConsumer<>(this), error -> {
                    Log.e(TAG, "crop failed", error);
                    viewProvider.getProgressView().setVisibility(View.GONE);
                });
    }

    // perspective transform of the quadrilateral onto an upright rectangle of its longer sides
    static Mat warp(Bitmap picture, List<Point> c) {
        Mat source = new Mat();
        Utils.bitmapToMat(picture, source);
        // Each output side takes the longer of the two opposite edges. For example, corners (0,0),
        // (100,0), (110,200) and (0,190) give a top of 100 and a bottom of 110, so width 110; and
        // a left of 190 and a right of about 200.2, so height about 200.2.
        double width = Math.max(distance(c.get(0), c.get(1)), distance(c.get(3), c.get(2)));
        double height = Math.max(distance(c.get(0), c.get(3)), distance(c.get(1), c.get(2)));
        MatOfPoint2f from = new MatOfPoint2f(c.get(0), c.get(1), c.get(2), c.get(3));
        // The targets follow the same order as the corners, so each corner maps onto the matching
        // corner of the rectangle.
        MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height));
        Mat cropped = new Mat();
        Imgproc.warpPerspective(source, cropped, Imgproc.getPerspectiveTransform(from, to), new Size(width, height));
        // Only the source is released here; the caller takes charge of the returned Mat.
        source.release();
        return cropped;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
