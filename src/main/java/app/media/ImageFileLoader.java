/*
 * Reads an image file from a path on whatever thread runs it, decodes it into a Bitmap, converts
 * that to a data URL and sends it to the page as a .jpeg photo result. A missing file sends the
 * Unable to retrieve photo error through the owning helper instead.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.js.MiniAppJsBridge;
import app.media2.MediaHelper;

import hk.com.pelterel.talvizo.MPInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ImageFileLoader implements Runnable {
    public final String path;
    public final MiniAppNativeHelper owner;

    public ImageFileLoader(MiniAppNativeHelper owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        FileInputStream stream = null;
        File file = new File(this.path);
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.owner.sendPhotoError("Unable to retrieve photo");
            return;
        }
        // decodeStream returns null for data it cannot decode as an image.
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            // The stream is closed before conversion; a failure to close is only printed and does
            // not stop the result.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dataUrl = MediaHelper.bitmapToDataUrl(bitmap);

        MiniAppJsBridge jsInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
        // The extension sent is always .jpeg, whatever format the file holds.
        jsInterface.sendPhotoResult(".jpeg", dataUrl);
    }
}
