// Stand-in for the theartofdev android-image-cropper (no registry serves it): the activity-result
// side the app reads.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** The crop result an activity result carries: the output uri and any error. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) return null;
        Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
        Exception error = (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        return new CropImageView.CropResult(null, uri, error);
    }
}
