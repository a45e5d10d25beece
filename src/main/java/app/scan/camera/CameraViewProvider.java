/*
 * Interface that supplies the camera scan code with its preview surface and paper rectangle
 * overlay, both declared never null.
 */
package app.scan.camera;

import android.view.SurfaceView;

import hk.com.zalsalia.birdiescanner.view.PaperRectangle;

import org.jetbrains.annotations.NotNull;

public interface CameraViewProvider {
    @NotNull
    SurfaceView getSurfaceView();

    @NotNull
    PaperRectangle getPaperRect();
}
