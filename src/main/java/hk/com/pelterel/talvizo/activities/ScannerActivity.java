/*
 * Full-screen QR code scanner that opens the camera in onResume, closes it in onPause, and hands
 * the first decoded code back to its caller. The scanner view calls handleResult, which returns
 * the code text under "QR_CODE" with RESULT_OK, or RESULT_CANCELED for a null result, and finishes
 * in both cases. Flash and close taps go to listener objects built with this activity.
 */
package hk.com.pelterel.talvizo.activities;

import app.talvizo.handlers.FlashToggleListener;
import app.talvizo.handlers.ScannerCloseListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import hk.com.pelterel.talvizo.R;

import app.util.MPLog;

import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;
    public ImageView flashButton;
    public boolean flashOn = false;
    /**
     * These are constructed during field initialization, before onCreate has found any views; they
     * are attached to the buttons in onCreate.
     */
    public final FlashToggleListener flashClickListener = new FlashToggleListener(this);
    public final ScannerCloseListener closeClickListener = new ScannerCloseListener(this);

    @Override
    public final void handleResult(Result result) {
        if (result != null) {
            // ZXing's Result.toString gives the decoded text of the code.
            String qrCode = result.toString();
            MPLog.logError("MP QR Code Scanner", "QR Code Result: " + qrCode);
            Intent intent = new Intent();
            intent.putExtra("QR_CODE", qrCode);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishing after the first callback means only one scan is delivered per launch.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        scannerView = findViewById(R.id.scannerView);
        flashButton = findViewById(R.id.flash);
        ImageView closeButton = findViewById(R.id.close);
        flashButton.setOnClickListener(flashClickListener);
        closeButton.setOnClickListener(closeClickListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The camera is released while paused; onResume opens it again.
        scannerView.stopCamera();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Setup runs on every resume, before startCamera, and limits decoding to QR codes only;
        // the 0.5 tolerance loosens how closely the camera preview's aspect ratio must match the
        // view's.
        scannerView.setResultHandler(this);
        scannerView.setAutoFocus(true);
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
        scannerView.setFormats(formats);
        scannerView.setAspectTolerance(0.5f);
        scannerView.startCamera();
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {}
}
