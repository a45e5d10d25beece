/*
 * Dexter listener for a multi-permission request that turns the report into one callback on the
 * MPInterface given at construction. When every permission is granted it passes the granted names;
 * otherwise it passes the denied names plus whether any denial is permanent. Each name is followed
 * by a comma, e.g. "A,B,".
 */
package app.permission;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import hk.com.pelterel.talvizo.MPInterface;

import java.util.Iterator;
import java.util.List;

public final class MultiplePermissionsResultListener
        implements MultiplePermissionsListener {

    /**
     * Held as Object and cast back to MPInterface at each use; the constructor accepts only an
     * MPInterface.
     */
    public final Object target;

    public MultiplePermissionsResultListener(MPInterface target) {
        this.target = target;
    }

    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        StringBuilder builder;

        if (report.areAllPermissionsGranted()) {
            builder = new StringBuilder();
            Iterator iterator = report.getGrantedPermissionResponses().iterator();

            while (iterator.hasNext()) {
                PermissionGrantedResponse response = (PermissionGrantedResponse) iterator.next();

                // Null entries are skipped, so they add neither a name nor a comma.
                if (response != null) {
                    builder.append(response.getPermissionName());
                    builder.append(",");
                }
            }

            ((MPInterface) this.target).showPermissionGranted(builder.toString());
            return;
        } else {
            builder = new StringBuilder();
            // Set once any denied permission is permanent and never cleared, so one permanent
            // denial among several reports true.
            boolean permanentlyDenied = false;

            PermissionDeniedResponse response;

            for (Iterator iterator = report.getDeniedPermissionResponses().iterator(); iterator.hasNext(); ) {
                response = (PermissionDeniedResponse) iterator.next();

                if (response != null) {
                    builder.append(response.getPermissionName());
                    builder.append(",");
                    if (response.isPermanentlyDenied()) {
                        permanentlyDenied = true;
                    }
                }
            }

            ((MPInterface) this.target).showPermissionDenied(builder.toString(), permanentlyDenied);
            return;
        }
    }

    /**
     * The permission list is ignored; only the token is forwarded, so the target can continue or
     * cancel the request.
     */
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
        ((MPInterface) this.target).showPermissionRationale(token);
    }
}
