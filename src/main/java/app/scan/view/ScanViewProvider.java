/*
 * Interface that gives the scan view presenter its preview image, progress indicator and paper
 * rectangle overlay, each declared never null.
 */
package app.scan.view;

import android.widget.ImageView;

import hk.com.zalsalia.birdiescanner.view.PaperRectangle;

import org.jetbrains.annotations.NotNull;

public interface ScanViewProvider {
    @NotNull
    ImageView getPreviewImage();

    @NotNull
    ImageView getProgressView();

    @NotNull
    PaperRectangle getPaperRect();
}
