/*
 * Runnable that hides both scan overlays in the fragment's layout, the paper rectangle and the
 * reference rectangle, skipping either one that is not found.
 */
package app.overlay;

import hk.com.zalsalia.birdiescanner.R;
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment;
import hk.com.zalsalia.birdiescanner.view.PaperRectangle;
import hk.com.zalsalia.birdiescanner.view.SecondReferenceRect;

public final class ScanRectsHider implements Runnable {
    public final BirdieCameraXFragment fragment;

    public ScanRectsHider(BirdieCameraXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PaperRectangle paperRect = fragment.getView().findViewById(R.id.paperRect);
        if (paperRect != null) {
            paperRect.hide();
        }
        // The view is cast to SecondReferenceRect and held as a PaperRectangle, so hide() is
        // called through the PaperRectangle type.
        PaperRectangle referenceRect = (SecondReferenceRect) fragment.getView().findViewById(R.id.referenceRect);
        if (referenceRect != null) {
            referenceRect.hide();
        }
    }
}
