// Stand-in for the theartofdev android-image-cropper (no registry serves it): a view that shows
// an image with its crop window and crops it. The window is the largest one of the set aspect
// ratio centred on the image (the whole image without a ratio); the user cannot drag it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Draws the bitmap and its frame itself as a plain View, where the library's CropImageView is a
 * FrameLayout holding an image view and a separate crop overlay.
 */
public class CropImageView extends View {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap or output uri, or the error. */
    public static class CropResult {

        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        public CropResult(Bitmap bitmap, Uri uri, Exception error) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint frame = new Paint();
    private volatile Bitmap bitmap;
    private volatile Exception loadError;
    private int aspectX;
    private int aspectY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        frame.setColor(Color.WHITE);
    }

    /** Loads the image on a worker thread and shows it when read. */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap read = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                read = BitmapFactory.decodeStream(in);
                if (read == null) error = new IllegalArgumentException("Not an image: " + uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = read;
            final Exception failed = error;
            main.post(() -> {
                bitmap = loaded;
                loadError = failed;
                invalidate();
            });
        }).start();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** The crop window in image pixels. */
    public Rect getCropRect() {
        Bitmap image = bitmap;
        if (image == null) return null;
        int w = image.getWidth();
        int h = image.getHeight();
        if (aspectX <= 0 || aspectY <= 0) return new Rect(0, 0, w, h);
        int cw = w;
        int ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + Math.max(cw, 1), top + Math.max(ch, 1));
    }

    /** Crops on a worker thread and reports to the listener on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap image = bitmap;
        final Rect rect = getCropRect();
        new Thread(() -> {
            CropResult result;
            if (image == null) {
                // A failed load shows up only here, as the crop's error; the library also reports
                // load failures as they happen through its set-image-uri listener, which this stub
                // does not have.
                result = new CropResult(null, null, loadError != null ? loadError : new IllegalStateException("No image to crop"));
            } else {
                result = new CropResult(Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height()), null, null);
            }
            final CropResult done = result;
            main.post(() -> {
                if (listener != null) listener.onCropImageComplete(this, done);
            });
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap image = bitmap;
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        float dx = (getWidth() - image.getWidth() * scale) / 2;
        float dy = (getHeight() - image.getHeight() * scale) / 2;
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.restore();
        Rect crop = getCropRect();
        canvas.drawRect(new RectF(dx + crop.left * scale, dy + crop.top * scale, dx + crop.right * scale, dy + crop.bottom * scale), frame);
    }
}
