/*
 * Click listener that toggles the scanner flash: it swaps the button icon, flips the activity's
 * flashOn flag and applies the new state to the scanner view.
 */
package app.talvizo.handlers;

import android.view.View;

import hk.com.pelterel.talvizo.R;
import hk.com.pelterel.talvizo.activities.ScannerActivity;

final public class FlashToggleListener implements View.OnClickListener {
    public final ScannerActivity activity;

    public FlashToggleListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The icon is chosen from the state before the flip, so turning the flash off shows
        // ic_flash_on and turning it on shows ic_flash_off.
        if (this.activity.flashOn) {
            this.activity.flashButton.setImageResource(R.drawable.ic_flash_on);
        } else {
            this.activity.flashButton.setImageResource(R.drawable.ic_flash_off);
        }
        this.activity.flashOn = !this.activity.flashOn;
        this.activity.scannerView.setFlash(this.activity.flashOn);
    }
}
