/*
 * Runnable that carries a denied-permission response so that PermissionResultListener can deliver
 * it on the main thread; running it calls notifyDenied with the stored response, which may be
 * null.
 */
package app.permission;

import com.karumi.dexter.listener.PermissionDeniedResponse;

public final class PermissionDeniedRunnable
        implements Runnable {
    public final PermissionResultListener listener;
    public final PermissionDeniedResponse response;

    public PermissionDeniedRunnable(PermissionResultListener paramPermissionResultListener, PermissionDeniedResponse paramPermissionDeniedResponse) {
        this.listener = paramPermissionResultListener;
        this.response = paramPermissionDeniedResponse;
    }

    public final void run() {
        this.listener.notifyDenied(this.response);
    }
}
