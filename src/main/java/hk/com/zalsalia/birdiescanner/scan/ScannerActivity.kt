package hk.com.zalsalia.birdiescanner.scan

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import hk.com.zalsalia.birdiescanner.R
import hk.com.zalsalia.birdiescanner.enums.BirdieScannerFlow

class ScannerActivity: AppCompatActivity() ,
    BirdieScannerResult {

    lateinit var cameraFragment: BirdieCameraXFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_scanner)

        // A missing extra reads as false, so passport mode stays off unless the caller sets it.
        val enablePassportMode = intent.getBooleanExtra("enablePassportMode", false)

        cameraFragment = BirdieCameraXFragment(
            this,
            BirdieScannerFlow.withPreview,
            enableTrace = false,
            enableReuseMRZ = enablePassportMode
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
        // Request code 0 reaches the fragment only when the first permission was granted, so a
        // denial is not forwarded.
        if (
            (requestCode == 0 &&
                    grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED )) {
            cameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

        // Code 10 is forwarded whatever the outcome, so the fragment also sees denials.
        if (requestCode == 10) {
            cameraFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onScanningCancel() {
        Log.e("ScannerActivity", "onScanningCancel")
        supportFragmentManager.popBackStack()
    }

    override fun onScanningError(error: Error) {
        Log.e("ScannerActivity", "onScanningError")
    }

    override fun onScanningResult(bitmap: Bitmap, strings: Map < String, String >) {
        // Size is shown in whole kilobytes, e.g. a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes,
        // logged as 3906 KB.
        Log.e("ScannerActivity", "onScanningResult = ${bitmap.byteCount/ 1024} KB, size w,h = ${bitmap.width}, ${bitmap.height}")
        supportFragmentManager.popBackStack()
    }

}
