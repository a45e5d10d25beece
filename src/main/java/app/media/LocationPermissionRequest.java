/*
 * Runnable that asks Dexter for coarse and fine location together when run, sending the combined
 * outcome to the given listener and request failures to the error listener.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;

import app.permission.MultiplePermissionsResultListener;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class LocationPermissionRequest implements Runnable {
    public final MultiplePermissionsResultListener listener;
    public final PermissionRequestErrorListener errorListener;
    public final FragmentActivity activity;

    public LocationPermissionRequest(FragmentActivity activity,
                              MultiplePermissionsResultListener listener,
                              PermissionRequestErrorListener errorListener) {
        this.activity = activity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void run() {
        String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // onSameThread makes Dexter call the listeners on the thread that runs this task rather
        // than on the main thread.
        Dexter.withActivity(this.activity).withPermissions(permissions)
                .withListener(this.listener).withErrorListener(this.errorListener).onSameThread().check();
    }
}
