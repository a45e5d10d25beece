/*
 * Dialog button listener that reports an accepted confirmation to the page by evaluating
 * onConfirmResult(true). The bridge is used without a null check, so it must exist when pressed.
 */
package app.util;

import android.content.DialogInterface;

import hk.com.pelterel.talvizo.MPInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final MPInterface mpInterface;

    public PositiveClickListener(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mpInterface.getMpJavascriptInterface().evaluateScript("onConfirmResult(" + Boolean.TRUE + ")");
    }
}
