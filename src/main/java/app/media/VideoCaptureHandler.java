/*
 * Follow-up for the video camera-storage prompt: accepting launches the system video recorder with
 * a size cap and request code 1004, and declining sends a cameraStorage permission-denied error
 * labelled Camera.
 */
package app.media;

import android.content.Intent;
import android.os.StrictMode;
import android.provider.MediaStore;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

public final class VideoCaptureHandler implements MPPermissionHelper.MiniAppPermissionHandlerCallback {
    public final VideoPermissionCallback owner;

    public VideoCaptureHandler(VideoPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccepted() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.VmPolicy vmPolicy = builder.build();
        // A VmPolicy built with no detections replaces the current one, turning off VM-level
        // StrictMode checks for the process from here on.
        StrictMode.setVmPolicy(vmPolicy);

        Intent captureVideoIntent = new Intent();
        captureVideoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_SIZE_LIMIT is in bytes, so recordings are capped at 15,000,000 bytes, about 15 MB.
        long  videoSize= 15000000L;
        // No EXTRA_OUTPUT is set, so the camera app chooses where the recording is stored.
        captureVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videoSize);
        ((MPInterface) this.owner.mpInterface).startActivityForResult(captureVideoIntent, 1004);
    }

    @Override
    public final void onDeclined() {
        MiniAppJsBridge jsInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
        jsInterface.sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse("cameraStorage", "Camera"));

    }
}
