/*
 * Handles the permission outcome for video recording. A grant posts a PermissionRequestTask to the
 * main looper with the cameraStorage identifier, a camera-storage title in the interface language
 * and a VideoCaptureHandler that starts recording. A denial reports the denied permission as a
 * Camera permission error.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class VideoPermissionCallback implements MPPermissionCallback {
    /**
     * Object-typed but only set from the MPInterface constructor argument; VideoCaptureHandler
     * reads it through its owner.
     */
    public final Object mpInterface;

    public VideoPermissionCallback(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public final void onGranted(String permission) {
        MPInterface mpInterface = (MPInterface) this.mpInterface;
        String title = MPConfig.getCameraStoagePermissionName(mpInterface.getLanguage());
        String identifier = "cameraStorage";
        VideoCaptureHandler action = new VideoCaptureHandler(this);
        // Posting on the main looper moves the next step to the UI thread, whatever thread
        // delivered the grant.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PermissionRequestTask(mpInterface, identifier, action, title));
    }

    @Override
    public final void onDenied(String permission, boolean isPermanent) {
        MPInterface mpInterface = (MPInterface) this.mpInterface;
        MiniAppJsBridge mpJavascriptInterface = mpInterface.getMpJavascriptInterface();
        mpJavascriptInterface.sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse(permission, "Camera"));
    }
}
