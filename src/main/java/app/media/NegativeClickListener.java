/*
 * Dialog button listener that reports result code 0 to its PermissionDialogCallback, whichever
 * dialog or button index triggered it.
 */
package app.media;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final PermissionDialogCallback finisher;

    public NegativeClickListener(PermissionDialogCallback finisher) {
        this.finisher = finisher;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        this.finisher.onFinished(0);
    }
}
