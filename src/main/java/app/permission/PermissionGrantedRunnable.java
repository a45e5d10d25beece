/*
 * Runnable that carries a granted-permission response so that PermissionResultListener can deliver
 * it on the main thread; running it calls notifyGranted with the stored response, which may be
 * null.
 */
package app.permission;

import com.karumi.dexter.listener.PermissionGrantedResponse;

public final class PermissionGrantedRunnable
        implements Runnable {
    public final PermissionResultListener listener;
    public final PermissionGrantedResponse response;

    public PermissionGrantedRunnable(PermissionResultListener paramPermissionResultListener, PermissionGrantedResponse paramPermissionGrantedResponse) {
        this.listener = paramPermissionResultListener;
        this.response = paramPermissionGrantedResponse;
    }

    public final void run() {
        this.listener.notifyGranted(this.response);
    }
}
