/*
 * Shows a full-screen camera scanner and returns the first decoded code to the launching activity
 * as the "qrCode" extra with RESULT_OK. Pressing Back returns an empty "qrCode" with
 * RESULT_CANCELED instead. The view is built in onCreate. The result handler is attached and the
 * camera started in onResume, and the camera is stopped in onPause. When
 * Config.ENABLE_EDGE_TO_EDGE is set, the system bars are made transparent and the scanner view is
 * padded by their insets.
 */
package com.quaravia.sim

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zalsalia.Config
import com.quaravia.sim.Common.Utility.ALog
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRCodeScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    /**
     * Set in onCreate; onPause, onResume and the insets listener dereference it with !!, so they
     * rely on onCreate having run first.
     */
    private var mScannerView: ZXingScannerView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Config.ENABLE_EDGE_TO_EDGE) {
            ALog.d("BirdieScannerActivity", "BuildConfig.DEBUG - enableEdgeToEdge")
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
                navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            )
        }
        mScannerView = ZXingScannerView(this)   // Programmatically initialize the ZXingScannerView
        setContentView(mScannerView)                // Set the scanner view as the content view
        if (Config.ENABLE_EDGE_TO_EDGE) {
            ALog.d("BirdieScannerActivity", "BuildConfig.DEBUG - enableEdgeToEdge2")
            // Padding by the system bar insets keeps the camera preview out from under the
            // transparent status and navigation bars; the insets are returned unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(mScannerView!!) { v, insets ->
                val systemBars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )
                insets
            }
            // setNavigationBarContrastEnforced exists only from API 29, hence the version check;
            // false stops the system drawing a contrast scrim behind the transparent navigation
            // bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false)
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()
    }

    public override fun onResume() {
        super.onResume()
        // The handler is registered before the camera starts, so decoded frames have somewhere to
        // go.
        mScannerView!!.setResultHandler(this)
        mScannerView!!.startCamera()
    }

    /**
     * Called by the scanner with a decoded code; logs text and format, returns the text in the
     * result Intent and finishes the activity.
     */
    override fun handleResult(rawResult: Result) {
        ALog.d("debug", "qrCode = " + rawResult.text)
        ALog.d("debug", "qrCodeFormat = " + rawResult.barcodeFormat)
        val bundle = Bundle()
        bundle.putString("qrCode", rawResult.text)
        val intent = Intent()
        intent.putExtras(bundle)
        setResult(AppCompatActivity.RESULT_OK, intent)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back answers with an empty "qrCode" extra, so callers can read the extra on both
        // outcomes; other keys and actions fall through to the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    val bundle = Bundle()
                    bundle.putString("qrCode", "")
                    val intent = Intent()
                    intent.putExtras(bundle)
                    setResult(AppCompatActivity.RESULT_CANCELED, intent)
                    finish()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
