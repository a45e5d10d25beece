/*
 * RxJava consumer that receives a preview bitmap, stores it on the presenter and shows it in the
 * provider's preview image view.
 */
package app.scan.view;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

public final class BitmapPreviewConsumer<T> implements Consumer<Bitmap> {
    public final ScanViewPresenter presenter;

    public BitmapPreviewConsumer(ScanViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Bitmap previewBitmap) {
        // Stored before display, so the presenter keeps a reference to the bitmap currently shown.
        this.presenter.previewBitmap = previewBitmap;
        this.presenter.viewProvider.getPreviewImage().setImageBitmap(previewBitmap);
    }
}
