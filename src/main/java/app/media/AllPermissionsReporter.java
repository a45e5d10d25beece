/*
 * Looks up the stored permission record for the mini-app behind the interface and passes its JSON
 * to the page's onAllPermissionsObtained function.
 */
package app.media;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPPermission;

public final class AllPermissionsReporter implements Runnable {

    public final MPInterface mpInterface;

    public AllPermissionsReporter(MPInterface iface) {
        mpInterface = iface;
    }

    @Override
    public void run() {
        MPPermission permission = MPPermission.getPermissionByMpId(mpInterface);
        // With no stored record the page gets no call at all.
        if (permission != null) {
            mpInterface.getMpJavascriptInterface()
                    .evaluateScript("onAllPermissionsObtained(" + permission.toJson() + ")");
        }
    }
}
