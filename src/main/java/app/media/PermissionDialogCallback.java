/*
 * Takes the status chosen in the permission dialog and stores it for the task's key. It then tells
 * the page through onPermissionsUpdated whether the store succeeded, and only after that calls the
 * task's handler callback.
 */
package app.media;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPDBResponse;
import hk.com.pelterel.talvizo.model.MPPermission;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

// Saves the user's dialog choice, reports it to the page and then to the handler callback.
public final class PermissionDialogCallback
        implements MPPermissionHelper.MiniAppPermissionCallback {

    /**
     * Supplies the permission key, interface and handler callback; this object keeps no other
     * state.
     */
    public final PermissionRequestTask task;

    public PermissionDialogCallback(PermissionRequestTask task) {
        this.task = task;
    }

    @Override
    public void onFinished(int status) {
        PermissionRequestTask t = task;
        MPDBResponse response =
                MPPermission.updateSavePermissionForSingleKey(
                        t.permissionKey, status, t.mpInterface);
        // A null response, or any status other than success (case ignored), is reported as false.
        boolean updated =
                response != null && "success".equalsIgnoreCase(response.getStatus());

        MPInterface iface = t.mpInterface;
        iface.getMpJavascriptInterface().evaluateScript("onPermissionsUpdated(" + updated + ")");

        // Negative statuses such as -1 are saved and reported but call neither handler method; 0
        // declines and any positive value accepts.
        if (status <= -1) {
            return;
        }
        if (status == 0) {
            t.callback.onDeclined();
        } else {
            t.callback.onAccepted();
        }
    }
}
