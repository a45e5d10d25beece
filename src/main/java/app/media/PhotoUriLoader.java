/*
 * Runnable that loadPhotoFromUri starts on a new thread: it converts the Uri's content into a data
 * URL and sends it to the page with the extension, or reports the photo error through the helper
 * when the conversion gives an empty result.
 */
package app.media;

import android.net.Uri;

import app.js.MiniAppJsBridge;
import app.media2.MediaHelper;
import app.util.StringUtils;

import hk.com.pelterel.talvizo.MPInterface;

public final class PhotoUriLoader implements Runnable {
    public final Uri uri;
    public final String extension;
    public final MiniAppNativeHelper owner;

    public PhotoUriLoader(MiniAppNativeHelper owner, Uri uri, String extension) {
        this.owner = owner;
        this.uri = uri;
        this.extension = extension;
    }

    @Override
    public final void run() {
        String dataUrl = MediaHelper.uriToDataUrl(uri, extension, (MPInterface) owner.mpInterface);
        if (StringUtils.isNotEmpty(dataUrl)) {
            MiniAppJsBridge jsInterface = ((MPInterface) this.owner.mpInterface).getMpJavascriptInterface();
            // The extension gains a leading dot, so png is sent as .png.
            jsInterface.sendPhotoResult(".".concat(extension), dataUrl);
        } else {
            this.owner.sendPhotoError("Unable to retrieve photo");
        }
    }
}
