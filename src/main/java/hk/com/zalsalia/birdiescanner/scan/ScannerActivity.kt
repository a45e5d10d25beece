/*
 * Hosts the camera scanning fragment and turns its callbacks into this activity's result. onCreate
 * reads the intent extras, builds the fragment with this activity as its BirdieScannerResult and
 * mounts it in R.id.fragment. Permission results with codes 0 and 10 go on to that fragment. A
 * scan ends with RESULT_OK plus a JPEG and string extras, and an error or cancel ends with
 * RESULT_CANCELED.
 */
package hk.com.zalsalia.birdiescanner.scan

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.enums.BirdieScannerFlow
import hk.com.zalsalia.birdiescanner.enums.ScannerLanguage
import hk.com.zalsalia.birdiescanner.enums.ScanningAlgorithm
import java.io.File

class ScannerActivity: AppCompatActivity() ,
    BirdieScannerResult {

    /**
     * Set in onCreate; reading it before then throws, as it is lateinit.
     */
    lateinit var cameraFragment: BirdieCameraXFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_scanner)

        // A missing extra means false, and the value is passed on as enableReuseMRZ.
        val enablePassportMode = intent.getBooleanExtra("enablePassportMode", false)
        // Optional enum names ("CARD_ONLY", "ZH"...); without them the fragment's defaults apply.
        val algorithm = intent.getStringExtra("scanningAlgorithm")?.let { ScanningAlgorithm.valueOf(it) }
        // valueOf throws IllegalArgumentException for a name that is not in the enum.
        val language = intent.getStringExtra("scannerLanguage")?.let { ScannerLanguage.valueOf(it) }

        // A null algorithm reaches the fragment as it is, while language falls back to EN.
        cameraFragment = BirdieCameraXFragment(
            this,
            BirdieScannerFlow.withPreview,
            enableTrace = false,
            enableReuseMRZ = enablePassportMode,
            algorithm = algorithm,
            language = language ?: ScannerLanguage.EN
        )

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment, cameraFragment )
            .commit();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Request code 0 (the camera) reaches the fragment granted or not, so it learns of a denial.
        if (requestCode == 0) {
            cameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        // Other request codes reach only the superclass.
        if (requestCode == 10) {
            cameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onScanningCancel() {
        Log.e("ScannerActivity", "onScanningCancel")
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onScanningError(error: Error) {
        Log.e("ScannerActivity", "onScanningError", error)
        // Same result as a cancel, with no data, so the caller cannot tell the two apart.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onScanningResult(bitmap: Bitmap, strings: Map < String, String >) {
        // Integer division, so 1,500,000 bytes logs as 1464 KB.
        Log.e("ScannerActivity", "onScanningResult = ${bitmap.byteCount/ 1024} KB, size w,h = ${bitmap.width}, ${bitmap.height}")
        // The photo goes back as a JPEG file in the data Uri, each recognised field as a String extra.
        val file = File(cacheDir, "birdie_scanner_result.jpg")
        // Quality 90 on a 0 to 100 scale; use closes the stream even if compress throws, and each
        // result overwrites this one file.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val data = Intent().setData(Uri.fromFile(file))
        for ((key, value) in strings) data.putExtra(key, value)
        setResult(RESULT_OK, data)
        finish()
    }

}
