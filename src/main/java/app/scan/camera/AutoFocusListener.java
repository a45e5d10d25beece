/*
 * Autofocus callback that, once focusing ends, asks the presenter's camera to take a picture with
 * the presenter as the JPEG callback, then plays a shutter click.
 */
package app.scan.camera;

import android.hardware.Camera;
import android.media.MediaActionSound;
import android.util.Log;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final ScanPresenter presenter;
    /**
     * Static, so every listener instance shares one sound player.
     */
    private static final MediaActionSound shutterSound = new MediaActionSound();

    public AutoFocusListener(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAutoFocus(boolean result, Camera cam) {
        Log.i("ScanPresenter", "focus result: " + result);

        // The focus result is only logged, so a picture is taken whether or not focusing
        // succeeded; the capture is skipped if the camera is null, but the click still plays.
        if (this.presenter.camera != null) {
            this.presenter.camera.takePicture(null, null, presenter);
        }

        shutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }
}
