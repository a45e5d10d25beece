/*
 * Callbacks an implementer receives when a scan fails, returns a bitmap with recognised strings,
 * or is cancelled.
 */
package hk.com.zalsalia.birdiescanner.scan

import android.graphics.Bitmap

interface BirdieScannerResult {
    fun onScanningError(error: Error)
    fun onScanningResult(bitmap: Bitmap, strings: Map<String, String>)
    fun onScanningCancel()
}
