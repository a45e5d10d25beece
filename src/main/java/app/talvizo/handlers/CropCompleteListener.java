package app.talvizo.handlers;

import android.app.Activity;
import android.graphics.Bitmap;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.util.MPLog;
import hk.com.pelterel.talvizo.activities.MPImageActivity;

/**
 * Writes the cropped image to the activity's output file as JPEG and finishes with RESULT_OK; a
 * failed crop or write finishes with RESULT_FIRST_USER, which the caller reports as an image
 * error.
 */
public final class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    public final MPImageActivity activity;

    public CropCompleteListener(MPImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        Bitmap bitmap = result.getBitmap();
        activity.resultCode = Activity.RESULT_FIRST_USER;
        if (result.getError() == null && bitmap != null && activity.outputUri != null) {
            File file = new File(activity.outputUri.getPath());
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    activity.resultCode = Activity.RESULT_OK;
                }
            } catch (IOException e) {
                MPLog.logError("CropCompleteListener", "" + e.getMessage());
            }
        }
        activity.finish();
    }
}
