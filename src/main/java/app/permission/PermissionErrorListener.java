/*
 * Dexter error listener that logs the error and reports it to the page through the target's
 * JavaScript interface, as a permission-denied native API error built from the error's text.
 */
package app.permission;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class PermissionErrorListener
        implements PermissionRequestErrorListener {

    public final Object target;

    public PermissionErrorListener(MPInterface target) {
        this.target = target;
    }

    public final void onError(DexterError error) {
        Log.e("Dexter", "There was an error: " + error.toString());
        ((MPInterface) this.target).getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse(error.toString()));
    }
}
