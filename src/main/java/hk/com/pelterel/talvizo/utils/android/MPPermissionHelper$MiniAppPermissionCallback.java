package hk.com.pelterel.talvizo.utils.android;

/**
 * Receives one status value when a mini app permission request finishes.
 */
public interface MPPermissionHelper$MiniAppPermissionCallback {
    void onFinished(int permissionStatus);
}
