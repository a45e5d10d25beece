/*
 * Dexter listener for a single permission request that moves each result onto the main thread
 * before acting. Each Dexter callback posts a small runnable to a main-looper handler. That
 * runnable calls back into notifyGranted or notifyDenied, or into the target's rationale method,
 * so Dexter's results reach the MPInterface target on the main thread.
 */
package app.permission;

import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import hk.com.pelterel.talvizo.MPInterface;

public final class PermissionResultListener
        implements PermissionListener {
    public final Object target;
    public final Handler handler;

    public PermissionResultListener(MPInterface target) {
        this.target = target;
        // Bound to the main looper whatever thread constructs the listener, so posted runnables
        // run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void onPermissionGranted(PermissionGrantedResponse response) {
        this.handler.post(new PermissionGrantedRunnable(this, response));
    }

    public final void notifyGranted(PermissionGrantedResponse response) {
        // A null response yields an empty permission name rather than an exception.
        String permissionName = response == null ? "" : response.getPermissionName();
        ((MPInterface) this.target).showPermissionGranted(permissionName);
    }

    public final void onPermissionDenied(PermissionDeniedResponse response) {
        this.handler.post(new PermissionDeniedRunnable(this, response));
    }

    public final void notifyDenied(PermissionDeniedResponse response) {
        String permissionName = response == null ? "" : response.getPermissionName();
        // With no response, the denial is reported as not permanent.
        boolean permanentlyDenied = response == null ? false : response.isPermanentlyDenied();
        ((MPInterface) this.target).showPermissionDenied(permissionName, permanentlyDenied);
    }

    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        this.handler.post(new PermissionRationaleRunnable(this, request, token));
    }
}
