/*
 * Lets the user crop an image in a CropImageView and returns the result to the caller. onCreate
 * reads the source and output Uris and an optional aspect ratio from the extras, loads the image
 * and wires the close and ok buttons to listener objects built with this activity. finish copies
 * the launch extras into the result, adds the output Uri under MP_PAYLOAD_KEY and reports whatever
 * resultCode was set before.
 */
package hk.com.pelterel.talvizo.activities;

import app.talvizo.handlers.CancelClickListener;
import app.talvizo.handlers.CropClickListener;
import app.talvizo.handlers.CropCompleteListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import hk.com.pelterel.talvizo.R;


/**
 * The Class MPImageActivity.
 */

public class MPImageActivity extends AppCompatActivity {

    /**
     * Created during construction with a reference to this activity, before onCreate fills the
     * fields they work with.
     */
    public final CropCompleteListener cropListener = new CropCompleteListener(this);
    public final CropClickListener okClickListener = new CropClickListener(this);
    public final CancelClickListener closeClickListener = new CancelClickListener(this);

    //Object reference on the image
    public Uri sourceUri;
    public Uri outputUri;

    public CropImageView cropImageView;

    /**
     * Starts at 0, which equals Activity.RESULT_CANCELED, until something sets it.
     */
    public int resultCode;
    public int aspectRatioX;
    public int aspectRatioY;


    @Override
    public void finish() {
        Intent intent = new Intent();
        // Copying the launch extras lets the caller match the result with its original request.
        intent.putExtras(this.getIntent());
        intent.putExtra("MP_PAYLOAD_KEY", this.outputUri);
        setResult(this.resultCode, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.resultCode = Activity.RESULT_CANCELED;
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is the case here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_mpimage);

        ConstraintLayout constraintLayout = findViewById(R.id.mpImageActivity);
        constraintLayout.setBackgroundColor(Color.BLACK);

        this.cropImageView = findViewById(R.id.cropImageView);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.sourceUri = (Uri) bundle.get("CROP_URI");
            this.outputUri = (Uri) bundle.get("CROP_OUT_URI");
            int cropFlag = bundle.getInt("CROP_IMAGE_FLAG");
            // A missing ratio reads as 0, and the ratio is applied only when both parts are
            // positive, so the crop frame otherwise stays free.
            this.aspectRatioX = bundle.getInt("CROP_IMAGE_RATIO_X");
            this.aspectRatioY = bundle.getInt("CROP_IMAGE_RATIO_Y");

            //Set the image to be cropped
            this.cropImageView.setImageUriAsync(sourceUri);

            //Set aspect ratio
            if (this.aspectRatioX > 0 && this.aspectRatioY > 0)
                this.cropImageView.setAspectRatio(this.aspectRatioX, this.aspectRatioY);
        }

        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(closeClickListener);

        ImageView ok = findViewById(R.id.ok);
        ok.setOnClickListener(okClickListener);
    }
}
