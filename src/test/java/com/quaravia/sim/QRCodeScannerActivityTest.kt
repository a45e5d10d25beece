/*
 * Checks that QRCodeScannerActivity, given a decoded ZXing result, finishes with RESULT_OK and
 * puts the scanned text in the qrCode extra.
 */
package com.quaravia.sim

import android.app.Activity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QRCodeScannerActivityTest {
    @Test
    fun returnsTheScannedTextInTheQrCodeExtra() {
        val activity = Robolectric.buildActivity(QRCodeScannerActivity::class.java).setup().get()

        // A result with no raw bytes and no result points; only its text and format are set.
        activity.handleResult(Result("89852000000000000017", null, null, BarcodeFormat.CODE_128))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra holds the text exactly as decoded, with no trimming or reformatting.
        assertEquals("89852000000000000017", shadowOf(activity).resultIntent.getStringExtra("qrCode"))
    }
}
