/*
 * Saves a whole permission object for the mini-app and tells the page through onPermissionsUpdated
 * whether the save answered success.
 */
package app.media;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPDBResponse;
import hk.com.pelterel.talvizo.model.MPPermission;

public final class PermissionSaveTask implements Runnable {

    public final MPPermission permission;
    public final MPInterface mpInterface;

    public PermissionSaveTask(MPPermission perm, MPInterface iface) {
        permission = perm;
        mpInterface = iface;
    }

    @Override
    public void run() {
        MPDBResponse response = permission.save(mpInterface);
        // A null response counts as failure; the status match ignores case.
        boolean saved =
                response != null && "success".equalsIgnoreCase(response.getStatus());
        mpInterface.getMpJavascriptInterface().evaluateScript("onPermissionsUpdated(" + saved + ")");
    }
}
