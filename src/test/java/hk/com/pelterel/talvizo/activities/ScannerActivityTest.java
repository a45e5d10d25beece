/*
 * Builds ScannerActivity with Robolectric and drives it without a camera. One test feeds
 * handleResult a decoded QR result. It checks that the activity finishes with RESULT_OK and the
 * text in the QR_CODE extra. The other test taps the flash button and then the close view. It
 * checks the flash state, the icon shown and a cancelled finish.
 */
package hk.com.pelterel.talvizo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hk.com.pelterel.talvizo.R;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void returnsTheScannedTextInTheQrCodeExtra() {
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        // A ZXing Result takes text, raw bytes, result points and format. Only the text and the
        // format are given here.
        activity.handleResult(new Result("https://mini.app.example/pay?id=7", null, null, BarcodeFormat.QR_CODE));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://mini.app.example/pay?id=7", shadowOf(activity).getResultIntent().getStringExtra("QR_CODE"));
    }

    @Test
    public void flashButtonTurnsTheFlashOnAndCloseCancels() {
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        activity.flashButton.performClick();
        assertTrue(activity.flashOn);
        // With the flash on, the button shows the flash-off icon. This is checked through the
        // resource id the drawable was created from.
        assertEquals(R.drawable.ic_flash_off, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        // Tapping close finishes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
