/*
 * Runnable posted by PermissionResultListener to the main thread; when run, it reads the
 * listener's target, casts it to MPInterface and asks it to show the permission rationale with the
 * stored token.
 */
package app.permission;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import hk.com.pelterel.talvizo.MPInterface;

public final class PermissionRationaleRunnable
        implements Runnable {
    public final PermissionResultListener listener;
    public final PermissionToken token;

    public PermissionRationaleRunnable(PermissionResultListener paramPermissionResultListener, PermissionRequest paramPermissionRequest, PermissionToken paramPermissionToken) {
        this.listener = paramPermissionResultListener;
        this.token = paramPermissionToken;
    }

    public final void run() {
        ((MPInterface) this.listener.target).showPermissionRationale(this.token);
    }
}
