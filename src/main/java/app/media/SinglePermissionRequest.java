/*
 * Runnable that asks Dexter for one permission from the given activity when run, sending the
 * result to the single-permission listener and request errors to the error listener.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.single.PermissionListener;

public final class SinglePermissionRequest implements Runnable {
    public final PermissionListener listener;
    public final PermissionRequestErrorListener errorListener;
    public final FragmentActivity activity;
    public final String permission;

    public SinglePermissionRequest(FragmentActivity activity,
                            String permission,
                            PermissionListener listener,
                            PermissionRequestErrorListener errorListener) {
        this.activity = activity;
        this.permission = permission;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void run() {
        // onSameThread has Dexter deliver the callbacks on the thread running this task rather
        // than on the main thread.
        Dexter.withActivity(this.activity).withPermission(this.permission)
                .withListener(this.listener).withErrorListener(this.errorListener).onSameThread().check();
    }
}
