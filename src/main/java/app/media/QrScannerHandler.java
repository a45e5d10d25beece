/*
 * Follow-up for the QR scanner's camera prompt: accepting starts ScannerActivity through the
 * interface with request code 1009, and declining sends a camera permission-denied error labelled
 * QR Code Scanner to the page.
 */
package app.media;

import android.content.Intent;

import app.js.MiniAppJsBridge;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.activities.ScannerActivity;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

public final class QrScannerHandler implements MPPermissionHelper.MiniAppPermissionHandlerCallback {
    public final QrScannerPermissionCallback owner;

    public QrScannerHandler(QrScannerPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccepted() {
        Intent intent = new Intent(((MPInterface) this.owner.mpInterface).getActivity(), ScannerActivity.class);
        ((MPInterface) this.owner.mpInterface).startActivityForResult(intent, 1009);

    }

    @Override
    public final void onDeclined() {
        MiniAppJsBridge jsInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
        // The fixed camera identifier is reported whichever permission was involved.
        jsInterface.sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse("camera", "QR Code Scanner"));

    }
}
