/*
 * Reacts to the outcome of a permission request for a MiniAppNativeHelper. On grant it posts a
 * PermissionRequestTask to the main thread with the cameraStorage identifier, a title in the
 * interface language and a GalleryPermissionCallback built around this object; on denial it
 * reports a camera-storage permission error to the page.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class GalleryPermissionCallback2 implements MPPermissionCallback {
    public final MiniAppNativeHelper helper;

    public GalleryPermissionCallback2(MiniAppNativeHelper owner) {
        this.helper = owner;
    }

    @Override
    public final void onGranted(String permission) {
        MPInterface mpInterface = (MPInterface) this.helper.mpInterface;
        String description = MPConfig.getCameraStoagePermissionName(mpInterface.getLanguage());
        GalleryPermissionCallback action = new GalleryPermissionCallback(this);
        String identifier = "cameraStorage";
        // Posting to the main looper makes the task run on the UI thread, whatever thread
        // delivered the grant.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PermissionRequestTask(mpInterface, identifier, action, description));
    }

    @Override
    public final void onDenied(String permission, boolean isPermanent) {
        ((MPInterface) this.helper.mpInterface).getMpJavascriptInterface().sendNativeApiError
                (MPNativeAPIErrorResponse.getPermissionDeniedResponse("cameraStorage", "Camera"));
    }
}
