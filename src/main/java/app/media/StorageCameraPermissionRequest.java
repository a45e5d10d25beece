/*
 * Runnable that requests media access and the camera as one Dexter batch, choosing the permission
 * set by Android version, and reports the combined outcome to the listener and request errors to
 * the error listener.
 */
package app.media;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.permission.MultiplePermissionsResultListener;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class StorageCameraPermissionRequest implements Runnable {
    public final MultiplePermissionsResultListener listener;
    public final PermissionRequestErrorListener errorListener;
    public final FragmentActivity activity;

    public StorageCameraPermissionRequest(FragmentActivity activity,
                                   MultiplePermissionsResultListener listener,
                                   PermissionRequestErrorListener errorListener) {
        this.activity = activity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void run() {
        // From Android 13 the storage permissions are never granted; media reads have their own.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.CAMERA"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // onSameThread makes Dexter call back on the thread that runs this task.
        Dexter.withActivity(this.activity).withPermissions(permissions)
                .withListener(this.listener).withErrorListener(this.errorListener).onSameThread().check();
    }
}
