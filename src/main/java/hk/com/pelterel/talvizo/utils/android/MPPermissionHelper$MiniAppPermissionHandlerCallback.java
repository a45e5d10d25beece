package hk.com.pelterel.talvizo.utils.android;

/**
 * Told whether the user accepted or declined a permission prompt.
 */
public interface MPPermissionHelper$MiniAppPermissionHandlerCallback {
    void onAccepted();

    void onDeclined();
}
