/*
 * Runnable that, when run, finds the paperRect view in the fragment's root view and hides it.
 */
package app.overlay;

import hk.com.zalsalia.birdiescanner.R;
import hk.com.zalsalia.birdiescanner.scan.BirdieCameraXFragment;
import hk.com.zalsalia.birdiescanner.view.PaperRectangle;

public final class PaperRectHider implements Runnable {
    public final BirdieCameraXFragment fragment;

    public PaperRectHider(BirdieCameraXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // There is no null check, so the fragment must have a view and its layout must contain
        // paperRect.
        PaperRectangle paperRect = fragment.getView().findViewById(R.id.paperRect);
        paperRect.hide();
    }
}
