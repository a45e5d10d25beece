package hk.com.pelterel.talvizo.utils.android;

/**
 * Callbacks of the mini app's own permission prompt. Status values: -1 undecided, 0 declined,
 * 2 accepted.
 */
public final class MPPermissionHelper {

    private MPPermissionHelper() {
    }

    /**
     * Receives one status value when a mini app permission request finishes.
     */
    public interface MiniAppPermissionCallback {
        void onFinished(int permissionStatus);
    }

    /**
     * Told whether the user accepted or declined a permission prompt.
     */
    public interface MiniAppPermissionHandlerCallback {
        void onAccepted();

        void onDeclined();
    }
}
