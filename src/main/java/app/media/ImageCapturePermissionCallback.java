/*
 * Handles the camera permission outcome for photo capture. A grant posts a PermissionRequestTask
 * to the main thread with the cameraStorage identifier, a title in the interface language and an
 * ImageCaptureHandler that launches the camera once that step is accepted. A denial reports the
 * denied permission to the page as a Camera permission error.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class ImageCapturePermissionCallback implements MPPermissionCallback {
    /**
     * Held as Object and cast to MPInterface at each use; the constructor only stores an
     * MPInterface.
     */
    public final Object mpInterface;

    public ImageCapturePermissionCallback(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }


    @Override
    public final void onGranted(String permission) {
        String logMessage = "Granted " + permission;
        if (logMessage == null) {
            Log.d("MPLogHelper", "Null Log message");
        }
        MPInterface mpInterface = (MPInterface) this.mpInterface;
        String title = MPConfig.getCameraStoagePermissionName(mpInterface.getLanguage());
        String identifier = "cameraStorage";
        // The handler keeps a reference to this callback and reads mpInterface through it.
        ImageCaptureHandler action = new ImageCaptureHandler(this);
        // Posting on the main looper moves the next step to the UI thread, whatever thread
        // delivered the grant.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PermissionRequestTask(mpInterface, identifier, action, title));
    }


    @Override
    public final void onDenied(String permission, boolean isPermanent) {
        String logMessage = "Denied " + permission;

        if (logMessage == null) {
            Log.d("MPLogHelper", "Null Log message");
        }

        MPInterface mpInterface = (MPInterface) this.mpInterface;
        MiniAppJsBridge mpJavascriptInterface = mpInterface.getMpJavascriptInterface();
        mpJavascriptInterface.sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse(permission, "Camera"));
    }
}
