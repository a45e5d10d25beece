/*
 * Runnable that re-encodes a captured bitmap as JPEG through the shared recompressor from
 * ColorRanges and passes the result to the fragment's proceedTakenImage.
 */
package app.overlay;

import app.scan.vision.ColorRanges;

import android.graphics.Bitmap;

import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment;

public final class TakenImageRunnable implements Runnable {
    public final BirdieCameraXFragment fragment;
    public final Bitmap bitmap;

    public TakenImageRunnable(BirdieCameraXFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // The recompression runs on whichever thread executes this runnable.
        Bitmap newBitmap = ColorRanges.INSTANCE.getRecompressor().recompressJpeg(this.bitmap);
        fragment.proceedTakenImage(newBitmap);
    }
}
