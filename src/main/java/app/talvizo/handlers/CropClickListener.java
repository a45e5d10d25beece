/*
 * Click listener that starts an asynchronous crop of the activity's crop image view.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.activities.MPImageActivity;

public final class CropClickListener implements View.OnClickListener {
    public final MPImageActivity activity;

    public CropClickListener(MPImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The completion listener is attached before the async crop starts, so the cropped result
        // reaches the activity's cropListener.
        this.activity.cropImageView.setOnCropImageCompleteListener(this.activity.cropListener);
        this.activity.cropImageView.getCroppedImageAsync();
    }
}
