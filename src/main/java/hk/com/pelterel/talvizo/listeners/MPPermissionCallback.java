package hk.com.pelterel.talvizo.listeners;

/**
 * Outcome of a system permission request.
 */
public interface MPPermissionCallback {
    void onGranted(String permission);

    void onDenied(String permission, boolean isPermanent);
}
