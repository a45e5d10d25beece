// Stand-in for org.opencv.android.Utils, which ships only in OpenCV's Android AAR (its natives do not load
// on a JVM). Written for this project: it copies pixels between an android.graphics.Bitmap and an OpenCV
// Mat (desktop OpenCV, org.openpnp) in Java, with the two members the app calls.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    /** Fills {@code mat} with the bitmap's pixels as 8-bit RGBA (CV_8UC4), one row per bitmap row. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) Color.red(p);
            rgba[i * 4 + 1] = (byte) Color.green(p);
            rgba[i * 4 + 2] = (byte) Color.blue(p);
            rgba[i * 4 + 3] = (byte) Color.alpha(p);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** Writes an 8-bit grey, RGB or RGBA mat of the bitmap's size into the (mutable) bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        if (mat.depth() != CvType.CV_8U || w != bmp.getWidth() || h != bmp.getHeight() || (ch != 1 && ch != 3 && ch != 4)) {
            throw new IllegalArgumentException("matToBitmap: needs an 8-bit 1/3/4-channel Mat of the bitmap's size");
        }
        byte[] data = new byte[w * h * ch];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * ch;
            int r = data[o] & 0xff;
            int g = ch == 1 ? r : data[o + 1] & 0xff;
            int b = ch == 1 ? r : data[o + 2] & 0xff;
            int a = ch == 4 ? data[o + 3] & 0xff : 0xff;
            pixels[i] = Color.argb(a, r, g, b);
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
