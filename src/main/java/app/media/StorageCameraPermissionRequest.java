package app.media;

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
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        Dexter.withActivity(this.activity).withPermissions(permissions)
                .withListener(this.listener).withErrorListener(this.errorListener).onSameThread().check();
    }
}
