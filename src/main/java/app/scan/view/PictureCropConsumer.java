/*
 * RxJava consumer for a cropped OpenCV Mat that stores the Mat on the presenter, converts it into
 * a new bitmap, shows that bitmap in the preview image, and then hides the progress view and the
 * paper rectangle.
 */
package app.scan.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import io.reactivex.functions.Consumer;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public final class PictureCropConsumer<T> implements Consumer<Mat> {
    public final ScanViewPresenter presenter;

    public PictureCropConsumer(ScanViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Mat croppedMat) {
        Log.i(ScanViewPresenter.TAG, "cropped picture: " + croppedMat.toString());
        this.presenter.croppedMat = croppedMat;
        // The bitmap takes the Mat's exact width and height because Utils.matToBitmap requires
        // equal sizes, so an 800x600 Mat yields an 800x600 ARGB_8888 bitmap.
        this.presenter.croppedBitmap = Bitmap.createBitmap(croppedMat.width(), croppedMat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(croppedMat, this.presenter.croppedBitmap);
        this.presenter.viewProvider.getPreviewImage().setImageBitmap(this.presenter.croppedBitmap);
        this.presenter.viewProvider.getProgressView().setVisibility(View.GONE);
        this.presenter.viewProvider.getPaperRect().setVisibility(View.GONE);
    }
}
