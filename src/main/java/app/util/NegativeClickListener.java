/*
 * Dialog button listener that reports a declined confirmation to the page by evaluating
 * onConfirmResult(false). The bridge is used without a null check, so it must exist when the
 * button is pressed.
 */
package app.util;

import android.content.DialogInterface;

import hk.com.pelterel.talvizo.MPInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final MPInterface mpInterface;

    public NegativeClickListener(MPInterface mpInterface) {
        this.mpInterface = mpInterface;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        mpInterface.getMpJavascriptInterface().evaluateScript("onConfirmResult(" + Boolean.FALSE + ")");
    }
}
