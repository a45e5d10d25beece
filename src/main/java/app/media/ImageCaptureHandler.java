/*
 * Runs after the camera-storage prompt is answered. Accepting launches the system camera with
 * request code 1001 and tells it to write the photo to a new timestamped JPEG file, whose path is
 * first recorded on the interface. Declining sends a camera-storage permission-denied error to the
 * page.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import app.js.MiniAppJsBridge;
import app.media2.MediaHelper;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageCaptureHandler implements MPPermissionHelper.MiniAppPermissionHandlerCallback {
    public final ImageCapturePermissionCallback owner;

    public ImageCaptureHandler(ImageCapturePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccepted() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.VmPolicy vmPolicy = builder.build();
        StrictMode.setVmPolicy(vmPolicy);
        Intent captureImageIntent = new Intent();
        captureImageIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String mpId = ((MPInterface) this.owner.mpInterface).getMpId();
        MPInterface mpInterface = (MPInterface) this.owner.mpInterface;
        Date now = new Date();
        // The pattern has no year and one-second resolution, so two captures in the same second
        // share a file name; 3 January at 14:05:09 gives 0103140509.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
        String fileName = dateFormat.format(now) + ".jpg";
        File picturesDir = mpInterface.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String filepath;
        // getExternalFilesDir returns null when shared storage is unavailable, and only then is
        // the MediaHelper path used.
        if (picturesDir != null) {
            // The mini app id is prefixed with no separator: id abc gives
            // .../Pictures/abc0103140509.jpg.
            filepath = picturesDir.getAbsolutePath() + "/" + mpId + fileName;
        } else {
            filepath = MediaHelper.getStoragePath("/miniprogram/" + mpId + fileName, mpInterface.getActivity());
        }

        File file = new File(filepath);
        MPInterface mpInterface3 = (MPInterface) this.owner.mpInterface;
        // The path is saved on the interface before launch; the camera itself receives only the
        // Uri.
        mpInterface3.setCurrentMediaFilePath(file.toString());

        Uri imageUri = Uri.fromFile(file);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ((MPInterface) this.owner.mpInterface).startActivityForResult(captureImageIntent, 1001);

    }

    @Override
    public final void onDeclined() {
        MiniAppJsBridge jsInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
        jsInterface.sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse("cameraStorage", "Camera"));
    }
}
