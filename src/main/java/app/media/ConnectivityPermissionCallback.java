/*
 * Finds which network the device is on once the permission is granted, stores its display name on
 * the shared MiniAppNativeHelper and, if the page is listening for connectivity events, pushes
 * that name to it through onConnectivityChanged. Wi-Fi wins over mobile data, mobile data is named
 * by the carrier's operator name, and with neither a localized no-network string is used. On
 * denial a permission-denied error labelled Connectivity goes back to the page instead.
 */
package app.media;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.js.MiniAppJsBridge;
import app.util.StringUtils;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.listeners.MPPermissionCallback;
import hk.com.pelterel.talvizo.model.responses.MPNativeAPIErrorResponse;

public final class ConnectivityPermissionCallback implements MPPermissionCallback {
    /**
     * Shared helper whose networkName and connectivityListening fields this callback writes and
     * reads.
     */
    public final MiniAppNativeHelper owner;

    public ConnectivityPermissionCallback(MiniAppNativeHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onGranted(String permission) {
        MPInterface mpInterface = (MPInterface) this.owner.mpInterface;
        ConnectivityManager connectivityManager = (ConnectivityManager) mpInterface.getActivity()
                .getSystemService("connectivity");
        // Type 1 is Wi-Fi and type 0 is mobile data in ConnectivityManager; either lookup can
        // return null, hence the null checks below.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        String currentNetworkName;
        if (wifiInfo != null && wifiInfo.isConnected()) {
            currentNetworkName = StringUtils.getStringResource(mpInterface, R.string.WIFI);
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            currentNetworkName
                    = ((TelephonyManager) mpInterface.getActivity().getSystemService("phone")).getNetworkOperatorName();
        } else {
            currentNetworkName = StringUtils.getStringResource(mpInterface, R.string.NO_NETWORK);
        }
        // The name is stored whether or not the page is listening for connectivity events.
        this.owner.networkName = currentNetworkName;
        if (this.owner.connectivityListening) {
            MiniAppJsBridge mpJavascriptInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
            // The operator name comes from the network, so it is escaped before going into the script
            String networkName = this.owner.networkName;
            // A null name becomes the text null inside the quotes through string concatenation; an
            // operator name O'Net is sent as O\'Net.
            String escapedName = networkName == null ? null
                    : networkName.replace("\\", "\\\\").replace("'", "\\'");
            mpJavascriptInterface.evaluateScript("onConnectivityChanged('" + escapedName + "')");
        }
    }

    @Override
    public final void onDenied(String permission, boolean isPermanent) {
        MPInterface mpInterface = (MPInterface) owner.mpInterface;
        // The permission string as received is reported back, paired with the feature label
        // Connectivity.
        mpInterface.getMpJavascriptInterface().sendNativeApiError(MPNativeAPIErrorResponse.getPermissionDeniedResponse(permission, "Connectivity"));
    }
}
