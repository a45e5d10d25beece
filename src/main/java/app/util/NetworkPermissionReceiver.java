/*
 * Reacts to each broadcast it receives by running the network permission check again through
 * MPInterface, with a fresh ConnectivityPermissionCallback built on the bridge's helper.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.js.MiniAppJsBridge;
import app.media.ConnectivityPermissionCallback;
import hk.com.pelterel.talvizo.MPInterface;

/**
 * On every connectivity change the connection is checked again, so a listening page gets
 * onConnectivityChanged.
 */
public final class NetworkPermissionReceiver extends BroadcastReceiver {

    public final MPInterface mpInterface;

    public NetworkPermissionReceiver(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MiniAppJsBridge bridge = mpInterface.getMpJavascriptInterface();
        // With no bridge there is no page to tell, so the broadcast is ignored.
        if (bridge != null) {
            mpInterface.onNetworkPermissionRequested(new ConnectivityPermissionCallback(bridge.helper));
        }
    }
}
