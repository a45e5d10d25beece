/*
 * Dialog button listener that reports result code 2 to its PermissionDialogCallback, whichever
 * dialog or button index triggered it.
 */
package app.media;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final PermissionDialogCallback finisher;

    public PositiveClickListener(PermissionDialogCallback finisher) {
        this.finisher = finisher;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        this.finisher.onFinished(2);
    }
}
