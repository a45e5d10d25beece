/*
 * Reacts to the answer to a storage permission request for picking an image. On accept it launches
 * a GET_CONTENT picker for any image type through host.helper.mpInterface, using request code
 * 1003, which MediaResultHandler answers in its gallery branch. On decline it sends a
 * permission-denied native API error to the page instead.
 */
package app.media;

import android.content.Intent;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

// Object representing permission grant/deny listener for a gallery.
public final class GalleryPermissionCallback implements MPPermissionHelper.MiniAppPermissionHandlerCallback {
    /**
     * Reached only for host.helper.mpInterface, which both callbacks cast to MPInterface, so that
     * object must implement it.
     */
    public final GalleryPermissionCallback2 host;

    public GalleryPermissionCallback(GalleryPermissionCallback2 host) {
        this.host = host;
    }

    @Override
    public final void onAccepted() {
        // OPEN GALLERY
        Object mpInterface = host.helper.mpInterface;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((MPInterface) mpInterface).startActivityForResult(intent, 1003);
    }

    @Override
    public final void onDeclined() {
        ((MPInterface) host.helper.mpInterface).getMpJavascriptInterface().sendNativeApiError(
                MPNativeAPIErrorResponse
                        .getPermissionDeniedResponse("cameraStorage", "Camera"));
    }
}
