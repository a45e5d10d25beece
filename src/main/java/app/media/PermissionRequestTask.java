/*
 * Resolves one permission key for a mini-app. A stored decision answers the handler callback at
 * once; otherwise a localized accept/decline dialog asks the user. Button presses go through a
 * PermissionDialogCallback, which saves the choice before answering. Cancelling the dialog calls
 * onDeclined directly and saves nothing.
 */
package app.media;

import android.app.AlertDialog;
import android.content.DialogInterface;

import hk.com.pelterel.talvizo.MPInterface;
import hk.com.pelterel.talvizo.model.MPConfig;
import hk.com.pelterel.talvizo.model.MPPermission;
import hk.com.pelterel.talvizo.utils.android.MPPermissionHelper;

// Answers from the stored permission if one is decided, otherwise shows the permission dialog.
public final class PermissionRequestTask implements Runnable {

    public final MPInterface mpInterface;
    public final String permissionKey;
    public final MPPermissionHelper.MiniAppPermissionHandlerCallback callback;
    /**
     * Taken from the constructor's message argument; it becomes the dialog title and is also
     * passed to getPermissionQuestion to build the dialog text.
     */
    public final String title;

    public PermissionRequestTask(MPInterface iface, String key,
                                 MPPermissionHelper.MiniAppPermissionHandlerCallback cb,
                                 String message) {
        mpInterface = iface;
        permissionKey = key;
        this.callback = cb;
        title = message;
    }

    @Override
    public void run() {
        // Already-decided fast path
        MPPermission p = MPPermission.getPermissionByMpId(mpInterface);
        if (p != null) {
            int status = p.checkPermissionForKey(permissionKey);
            // A value of -1 or below means undecided and falls through to the dialog; 0 declines
            // and any higher value accepts, with no save and no page call.
            if (status > -1) {
                if (status == 0) {
                    callback.onDeclined();
                } else {
                    callback.onAccepted();
                }
                return;
            }
        }

        final String title = this.title;
        final MPInterface iface = mpInterface;
        final PermissionDialogCallback permissionCallback =
                new PermissionDialogCallback(this);

        final String questionLabel = MPConfig.getPermissionQuestion(iface.getLanguage(), title);
        // Both buttons share one PermissionDialogCallback, so accept and decline take the same
        // save-then-report path.
        DialogInterface.OnClickListener acceptListener = new PositiveClickListener(permissionCallback);
        DialogInterface.OnClickListener declineListener = new NegativeClickListener(permissionCallback);
        String posLabel = MPConfig.getAccept(iface.getLanguage());
        String negLabel = MPConfig.getDecline(iface.getLanguage());

        // Showing an AlertDialog on the activity needs its UI thread, so run this task there.
        new AlertDialog.Builder(iface.getActivity())
                .setTitle(title)
                .setMessage(questionLabel)
                .setPositiveButton(posLabel, acceptListener)
                .setNegativeButton(negLabel, declineListener)
                .setOnCancelListener(dialog -> callback.onDeclined())
                .show();
    }
}
