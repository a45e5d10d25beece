/*
 * Starts the cropping screen for a picked image, or reports an image-processing error to the page
 * when the source or output Uri is missing.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.activities.MPImageActivity;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public abstract class ImageCropper {

    public static void startCropActivity(MPInterface mpInterface, Uri uri,
                                         Uri outUri, int flag, int scaleX, int scaleY) {
        // Both Uris are required; a null in either means no activity starts and the page gets the
        // Unable to retrieve photo error.
        if (uri == null || outUri == null) {
            String errorId = "Unable to retrieve photo";
            Log.e("loadCropPhotoIntent: ", "uri is null");
            MiniAppJsBridge mpJavascriptInterface = mpInterface.getMpJavascriptInterface();
            mpJavascriptInterface.sendNativeApiError(MPNativeAPIErrorResponse.getImageProcessingResponse(errorId));
        } else {
            Intent intent = new Intent(mpInterface.getActivity(), MPImageActivity.class);
            intent.putExtra("CROP_URI", uri);
            intent.putExtra("CROP_OUT_URI", outUri);
            // Ratio and flag are passed through unchanged; handleImageIntent passes flag 1011 and
            // ratios already raised to at least 1.
            intent.putExtra("CROP_IMAGE_RATIO_X", scaleX);
            intent.putExtra("CROP_IMAGE_RATIO_Y", scaleY);
            intent.putExtra("CROP_IMAGE_FLAG", flag);
            // Request code 1012 identifies this launch when its result returns.
            mpInterface.startActivityForResult(intent, 1012);
        }
    }
}
